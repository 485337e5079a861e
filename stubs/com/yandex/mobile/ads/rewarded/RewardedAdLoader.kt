// Stand-in for Yandex Mobile Ads' rewarded loader (not served): loads nothing.
package com.yandex.mobile.ads.rewarded

import com.yandex.mobile.ads.common.AdRequestConfiguration

open class RewardedAdLoader {
    open fun loadAd(configuration: AdRequestConfiguration) {
    }
}
