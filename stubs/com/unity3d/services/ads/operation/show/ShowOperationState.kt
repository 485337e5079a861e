// Stand-in for Unity Ads' show operation state (not served): the static steps TaggedRunnable
// forwards to, doing nothing.
package com.unity3d.services.ads.operation.show

import com.unity3d.ads.UnityAds

class ShowOperationState {
    companion object {
        @JvmStatic fun b(target: ShowOperationState, placementId: String) {}
        @JvmStatic fun d(target: ShowOperationState, state: UnityAds.UnityAdsShowCompletionState) {}
    }
}
