// Stand-in for Yandex Mobile Ads' interstitial loader (not served): loads nothing.
package com.yandex.mobile.ads.interstitial

import com.yandex.mobile.ads.common.AdRequestConfiguration

open class InterstitialAdLoader {
    open fun loadAd(configuration: AdRequestConfiguration) {
    }
}
