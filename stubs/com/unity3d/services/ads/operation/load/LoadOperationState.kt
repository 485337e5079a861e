// Stand-in for Unity Ads' load operation state (not served): the static step DispatchRunnable
// kind 27 forwards to, doing nothing.
package com.unity3d.services.ads.operation.load

import com.unity3d.ads.UnityAds

class LoadOperationState {
    companion object {
        @JvmStatic fun b(target: LoadOperationState, error: UnityAds.UnityAdsLoadError, message: String) {}
    }
}
