// Stand-in for Unity Ads' SDK properties (not served): the static step DispatchRunnable kind 28
// forwards to, doing nothing.
package com.unity3d.services.core.properties

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class SdkProperties {
    companion object {
        @JvmStatic fun a(listener: IUnityAdsInitializationListener, error: UnityAds.UnityAdsInitializationError, message: String) {}
    }
}
