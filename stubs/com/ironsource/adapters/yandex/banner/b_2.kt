// Stand-ins for IronSource/LevelPlay internals and its Yandex adapter (IronSource is not served):
// the static calls the tree makes, each doing nothing.
package com.ironsource.adapters.yandex.banner

import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

object b_2 {
    @JvmStatic
    fun c(view: BannerAdView, request: AdRequest) = view.loadAd(request)
}
