package com.velvovik.adapters.mytarget

import android.app.Activity
import Z5.a_2
import Z5.c_2
import Z5.d_2
import Z5.j_2
import Z5.l_2
import Z5.n_2
import com.velvovik.internal.services.ServiceContext
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.bidding.BiddingUnit
import b6.b_2

/**
 * adType 0 drives a d_2 instance; any other value drives an n_2 instance.
 */
internal class MyTargetFullscreenAd(
    private val slotId: Int,
    private val params: MyTargetBid?,
    private val adType: Int
) : AdUnit(slotId.toString()),
    c_2,
    l_2 {

    private var ad: a_2? = null

    public override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
    }

    override fun isAdCached(): Boolean = when (adType) {
        // Cached only while an ad object exists and the base unit also reports cached.
        0 -> super.isAdCached() && ad != null
        else -> super.isAdCached() && ad != null
    }

    override fun y(p0: d_2) {
        // Unused
    }

    override fun q(error: b_2, p1: d_2) {
        // Load errors from both ad kinds are reported with code 3.
        onAdFailedToLoad(error.message, 3)
    }

    override fun v(p0: d_2) {
        onAdLoaded()
    }

    override fun s(p0: d_2) {
        onAdShown()
    }

    override fun C(p0: d_2) {
        onAdClicked()
    }

    override fun w(p0: d_2) {
        onAdClosed()
    }

    override fun t(p0: n_2) {
        onAdLoaded()
    }

    override fun m(error: b_2, p1: n_2) {
        onAdFailedToLoad(error.message, 3)
    }

    override fun g(p0: n_2) {
        onAdShown()
    }

    override fun e(p0: n_2) {
        onAdClicked()
    }

    override fun x(p0: n_2) {
        onAdClosed()
    }

    /**
     * Only the n_2 path reports completion.
     */
    override fun f(p0: j_2, p1: n_2) {
        onAdCompleted()
    }

    override fun requestAd() {
        requestMainThread()
    }

    override fun onRequestMainThread() {
        when (adType) {
            0 -> {
                // Only the adType 0 path releases the previous instance before a new request. A
                // failure there is only logged.
                try {
                    (ad as d_2?)?.g()
                } catch (e: Throwable) {
                    warning("On destroy error: $e")
                }
                val context = (contextService as ServiceContext).application
                d_2(slotId, context).apply {
                    // The listener and the ad field are set before any load call, so callbacks
                    // reach this unit.
                    e = this@MyTargetFullscreenAd
                    ad = this

                    val params = params
                    if (params != null) {
                        val adMarkup = params.getBidId()
                        if (adMarkup != null) {
                            log("Load with bid: $adMarkup")
                            c(adMarkup)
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
                val context = (contextService as ServiceContext).application
                n_2(slotId, context).apply {
                    e = this@MyTargetFullscreenAd
                    ad = this

                    val params = params
                    if (params != null) {
                        val adMarkup = params.getBidId()
                        if (adMarkup != null) {
                            log("Load with bid: $adMarkup")
                            c(adMarkup)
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
        when (adType) {
            // The safe cast ignores a target of the other ad kind.
            0 -> (target as? d_2)?.g()
            else -> (target as? n_2)?.g()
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
            ad.e(activity)
        }
    }
}
