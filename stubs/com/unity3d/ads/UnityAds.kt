// Stand-ins for Unity Ads' public types the merged runnables name (Unity Ads is not served).
package com.unity3d.ads

object UnityAds {
    enum class UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    enum class UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }
}

/**
 * Declares none of Unity Ads' initialization callbacks.
 */
interface IUnityAdsInitializationListener
