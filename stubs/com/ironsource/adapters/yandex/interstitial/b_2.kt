// Stand-in for IronSource's Yandex interstitial adapter step (IronSource is not served).
package com.ironsource.adapters.yandex.interstitial

import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

object b_2 {
    @JvmStatic
    fun c(loader: InterstitialAdLoader, configuration: AdRequestConfiguration) = loader.loadAd(configuration)
}
