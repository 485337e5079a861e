/*
 * Loads an e_2 native ad for a banner-style slot and receives its results through the c_2
 * callbacks. Each main-thread request creates and stores a new e_2, sets this object as d, and
 * loads by bid id when params has one or by a plain load otherwise. k and D act only for the
 * stored instance. disposeAd tears down adView on the main thread and clears all three fields.
 */
package com.velvovik.adapters.mytarget

import android.view.View
import com.velvovik.mediation.BannerUnit
import com.velvovik.mediation.bidding.BiddingUnit
import com.velvovik.sdk.base.CASBase
import h6.c_2
import h6.e_2
import app.ads.error.AdError
import tasks.ReloadTask

internal class MyTargetNativeAdLoader(
    private val slotId: Int,
    private val params: MyTargetBid?
) : BannerUnit(slotId.toString()),
    c_2 {

    /**
     * The latest requested instance, used as the reference in the identity checks.
     */
    var nativeAd: e_2? = null
    var adView: MyTargetNativeAd? = null
    var contentView: View? = null

    /**
     * bidUrl is cleared before being consumed, so it is consumed at most once.
     */
    override fun create() {
        params?.let { bid ->
            bid.bidUrl?.let { url ->
                bid.bidUrl = null
                BiddingUnit.consume(url, null)
            }
        }
    }

    public override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(adView)
        adView = null
        contentView = null
        nativeAd = null
    }

    override fun getView(): View? = contentView

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        if (target is MyTargetNativeAd) {
            target.unregisterAd()
        }
    }

    override fun k(
        banner: i6.c_2,
        ad: e_2
    ) {
        if (ad != nativeAd) return
        // For the current instance, this schedules ReloadTask(this, 15) through CASBase.schedule
        // with 10, instead of reporting a load here.
        CASBase.schedule(10, ReloadTask(this, 15))
    }

    override fun A(ad: e_2) {
        // Unused
    }

    override fun D(error: AdError, ad: e_2) {
        // As in k, an error from an instance that a newer request replaced is ignored.
        if (ad != nativeAd) return
        onAdFailedToLoad(error.message, 3)
    }

    override fun i(ad: e_2) {
        onAdClicked()
    }

    override fun d(ad: e_2) {
        // Unused
    }

    override fun o(ad: e_2) {
        // Unused
    }

    override fun u(ad: e_2) {
        // Unused
    }

    override fun onRequestMainThread() {
        // A new instance on every request makes the identity checks in k and D drop callbacks from
        // older ones.
        val nativeAd = e_2(slotId, context)
        nativeAd.d = this
        nativeAd.g = 5
        // sizeId 2 passes 0 to d, and any other sizeId passes 1. For example, sizeId 1 gives d(1).
        nativeAd.d(
            if (sizeId == 2) 0
            else 1
        )
        this.nativeAd = nativeAd
        val params = params
        if (params != null) {
            val adMarkup = params.getBidId()
            if (adMarkup != null) {
                // A bid id loads through c and returns before the plain load.
                this.nativeAd?.c(adMarkup)
                return
            }
        }
        this.nativeAd?.load()
    }
}
