// Stand-in for Unity Ads' bidding manager (not served): the static steps TaggedRunnable forwards
// to, doing nothing.
package com.unity3d.services.ads.gmascar.managers

import com.unity3d.services.ads.gmascar.models.BiddingSignals

class BiddingBaseManager {
    companion object {
        @JvmStatic fun a(target: BiddingBaseManager, signals: BiddingSignals) {}
        @JvmStatic fun b(target: BiddingBaseManager, message: String) {}
    }
}
