// Stand-ins for the IronSource ads init request and listener (the SDK is not served).
package com.unity3d.ironsourceads

class InitRequest

interface InitListener
