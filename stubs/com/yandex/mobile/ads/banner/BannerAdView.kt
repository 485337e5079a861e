// Stand-in for Yandex Mobile Ads' banner view (not served): loads nothing.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest

open class BannerAdView(context: Context) : FrameLayout(context) {
    open fun loadAd(request: AdRequest) {
    }
}
