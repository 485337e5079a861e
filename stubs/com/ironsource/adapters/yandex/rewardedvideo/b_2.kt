// Stand-in for IronSource's Yandex rewarded adapter step (IronSource is not served).
package com.ironsource.adapters.yandex.rewardedvideo

import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

object b_2 {
    @JvmStatic
    fun c(loader: RewardedAdLoader, configuration: AdRequestConfiguration) = loader.loadAd(configuration)
}
