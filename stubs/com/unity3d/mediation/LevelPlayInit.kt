// Stand-ins for LevelPlay's init request and listener (the SDK is not served).
package com.unity3d.mediation

class LevelPlayInitRequest

/**
 * Unlike LevelPlay's, it declares no onInitSuccess or onInitFailed callback.
 */
interface LevelPlayInitListener
