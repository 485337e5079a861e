// Stand-in for the mediation SDK's myTarget network adapter (the adapter module is not served; the
// tree keeps its units): it reads a network's settings ("slotId", "appId", "profileId") and makes
// the units. The myTarget SDK behind them is the stand-in in com/my/target.
package com.velvovik.adapters.mytarget

import ads.AdSize
import com.velvovik.internal.RemoteConfig
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.BannerUnit
import com.velvovik.mediation.InitInfo
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.mediation.bidding.BiddingUnit
import org.json.JSONObject

class MyTargetAdapter : NetworkAdapter("myTarget") {
    override val adapterVersion = "5.20.1.0"
    override val versionAndVerify = "5.20.1"
    override val requiredVersion = "5.20.1"

    override fun initMain() {
        onInitialized()
    }

    private fun settings(info: InitInfo): JSONObject =
        (info as? RemoteConfig.NetworkConfig)?.pendingData ?: JSONObject()

    override fun initBanner(info: InitInfo, size: AdSize): BannerUnit =
        MyTargetBannerAd(settings(info).optInt("slotId"), null).also { it.size = size }

    override fun initInterstitial(info: InitInfo): AdUnit =
        MyTargetFullscreenAd(settings(info).optInt("slotId"), null, 0)

    override fun initRewarded(info: InitInfo): AdUnit =
        MyTargetFullscreenAd(settings(info).optInt("slotId"), null, 1)

    override fun initBidding(bidType: Int, info: InitInfo, size: AdSize?): BiddingUnit? {
        val settings = settings(info)
        return MyTargetBid(bidType, info, settings.optInt("slotId"), settings.optString("appId"), settings.optInt("profileId"))
    }
}
