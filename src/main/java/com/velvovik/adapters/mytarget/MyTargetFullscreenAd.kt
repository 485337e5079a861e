package com.velvovik.adapters.mytarget

import android.app.Activity
import app.ads.interstitial.InterstitialAdBase as a_2
import app.ads.interstitial.FullscreenAdEvents as c_2
import app.ads.interstitial.FullscreenAd as d_2
import app.ads.interstitial.AdRequest2 as j_2
import app.ads.interstitial.RewardedAdEvents as l_2
import app.ads.interstitial.RewardedAd as n_2
import com.velvovik.internal.services.ServiceContext
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.bidding.BiddingUnit
import app.ads.error.AdError as b_2

/**
 * mode 0 drives a d_2 instance; any other value drives an n_2 instance.
 */
internal class MyTargetFullscreenAd(
    private val slotId: Int,
    private val params: MyTargetBid?,
    private val mode: Int
) : AdUnit(slotId.toString()),
    c_2,
    l_2 {

    private var ad: a_2? = null

    public override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
    }

    override fun isAdCached(): Boolean = when (mode) {
        // Cached only while an ad object exists and the base unit also reports cached.
        0 -> super.isAdCached() && ad != null
        else -> super.isAdCached() && ad != null
    }

    override fun onVideoFinished(p0: d_2) {
        // Unused
    }

    override fun onNoAd(error: b_2, p1: d_2) {
        // Load errors from both ad kinds are reported with code 3.
        onAdFailedToLoad(error.message, 3)
    }

    override fun onLoaded(p0: d_2) {
        onAdLoaded()
    }

    override fun onDisplayed(p0: d_2) {
        onAdShown()
    }

    override fun onClicked(p0: d_2) {
        onAdClicked()
    }

    override fun onDismissed(p0: d_2) {
        onAdClosed()
    }

    override fun onLoaded(p0: n_2) {
        onAdLoaded()
    }

    override fun onNoAd(error: b_2, p1: n_2) {
        onAdFailedToLoad(error.message, 3)
    }

    override fun onDisplayed(p0: n_2) {
        onAdShown()
    }

    override fun onClicked(p0: n_2) {
        onAdClicked()
    }

    override fun onDismissed(p0: n_2) {
        onAdClosed()
    }

    /**
     * Only the n_2 path reports completion.
     */
    override fun onReward(p0: j_2, p1: n_2) {
        onAdCompleted()
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        when (mode) {
            0 -> {
                // The previous instance is released before a new request. A failure here is only
                // logged.
                try {
                    (ad as d_2?)?.releaseAd()
                } catch (e: Throwable) {
                    warning("On destroy error: $e")
                }
                val context = (contextService as ServiceContext).application
                d_2(slotId, context).apply {
                    // The listener and the ad field are set before any load call, so callbacks
                    // reach this unit.
                    listener = this@MyTargetFullscreenAd
                    ad = this

                    val params = params
                    if (params != null) {
                        val adMarkup = params.getBidId()
                        if (adMarkup != null) {
                            log("Load with bid: $adMarkup")
                            loadWithBid(adMarkup)
                            // This return leaves onRequestMainThread, skipping customParams and
                            // load().
                            return
                        }
                    }
                    customParams.apply {
                        f(0)
                        h(-1)
                    }
                    load()
                }
            }
            else -> {
                (ad as n_2?)?.releaseAd()
                val context = (contextService as ServiceContext).application
                n_2(slotId, context).apply {
                    listener = this@MyTargetFullscreenAd
                    ad = this

                    val params = params
                    if (params != null) {
                        val adMarkup = params.getBidId()
                        if (adMarkup != null) {
                            log("Load with bid: $adMarkup")
                            loadWithBid(adMarkup)
                            return
                        }
                    }
                    customParams.apply {
                        f(0)
                        h(-1)
                    }
                    load()
                }
            }
        }
    }

    override fun onDestroyMainThread(target: Any) {
        when (mode) {
            // The safe cast ignores a target of the other ad kind.
            0 -> (target as? d_2)?.releaseAd()
            else -> (target as? n_2)?.releaseAd()
        }
    }

    override fun showAd(activity: Activity) {
        val ad = ad
        if (ad == null) onAdNotReadyToShow() else {
            // The bid URL is consumed at show time and cleared first, so a repeated show reports
            // it only once.
            params?.let { bid ->
                bid.bidUrl?.let { url ->
                    bid.bidUrl = null
                    BiddingUnit.consume(url, null)
                }
            }
            ad.showAd(activity)
        }
    }
}
