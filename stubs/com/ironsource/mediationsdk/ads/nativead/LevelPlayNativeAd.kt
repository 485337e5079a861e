// Stand-in for LevelPlay's native ad (IronSource is not served).
package com.ironsource.mediationsdk.ads.nativead

import com.ironsource.mediationsdk.logger.IronSourceError

class LevelPlayNativeAd {
    companion object {
        @JvmStatic
        fun e(ad: LevelPlayNativeAd, error: IronSourceError) {
        }
    }
}
