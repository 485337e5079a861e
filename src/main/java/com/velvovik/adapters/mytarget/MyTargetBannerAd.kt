/*
 * Wraps a MyTargetView banner as a BannerUnit. onRequestMainThread builds a fresh view sized from
 * sizeId, stores it and starts a load. The view reports back through the AdSlotEvents callbacks,
 * which forward to onAdLoaded, onAdFailedToLoad and onAdClicked. The banner field is the only
 * shared state: getView exposes it, each request replaces it, and disposeAd hands it to
 * destroyMainThread before clearing it.
 */
package com.velvovik.adapters.mytarget

import android.view.View
import app.ads.interstitial.AdSize
import app.ads.interstitial.AdSlotEvents
import app.ads.interstitial.MyTargetView
import com.velvovik.mediation.BannerUnit
import com.velvovik.mediation.bidding.BiddingUnit
import app.ads.error.AdError

internal class MyTargetBannerAd(
    private val slotId: Int,
    private val params: MyTargetBid?
) : BannerUnit(slotId.toString()), AdSlotEvents {

    private var banner: MyTargetView? = null

    /**
     * Clears bidUrl before passing it to BiddingUnit.consume, so a repeat call finds null and does
     * nothing. With no params or no URL, nothing happens.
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
        // The view must be read before the field is set to null, or the teardown would get null
        // instead of the view.
        destroyMainThread(banner)
        banner = null
    }

    override fun getView(): View? = banner

    override fun onLoaded(slot: MyTargetView) {
        onAdLoaded()
    }

    override fun onDisplayed(slot: MyTargetView) {
    }

    override fun onNoAd(error: AdError, slot: MyTargetView) {
        // Load failures pass on the SDK message with code 3, the same code the fullscreen and
        // native adapters use.
        onAdFailedToLoad(error.message, 3)
    }

    override fun onClicked(slot: MyTargetView) {
        onAdClicked()
    }

    override fun onDestroyMainThread(target: Any) {
        super.onDestroyMainThread(target)
        // Only MyTargetView targets get this extra cleanup. Setting e to null after use makes a
        // second teardown of the same view skip that step.
        if (target is MyTargetView) {
            target.e?.let {
                it.a()
                target.e = null
            }
            target.d = null
        }
    }

    override fun onRequestMainThread() {
        val context = contextService.getApplication()

        // A failure while releasing the old view is only logged, so a new view is still built and
        // loaded.
        try {
            // Release the previous view before creating a new one.
            banner?.let {
                it.e?.let { engine ->
                    engine.a()
                    it.e = null
                }
                it.d = null
            }
        } catch (e: Throwable) {
            warning("Destroy view: $e")
        }

        // sizeId 1 and 2 select specific sizes; any other value falls back to AdSize.BANNER.
        val size = when (sizeId) {
            1 -> AdSize.LEADERBOARD
            2 -> AdSize.RECTANGLE
            else -> AdSize.BANNER
        }
        val banner = MyTargetView(context)
        banner.setSlotId(slotId)
        banner.setAdSize(size)
        banner.setRefreshAd(false)
        banner.setListener(this)
        banner.setLayoutParams(createLayoutParams())
        // Stored before loading, so getView returns the new view from this point on.
        this.banner = banner
        val params = params

        if (params != null) {
            // A non-null bid id loads through b and returns early. Without one, the customParams
            // setup runs before the plain load.
            val adMarkup = params.getBidId()
            if (adMarkup != null) {
                banner.b.apply {
                    setBidId(adMarkup)
                    setRefreshAd(false)
                }
                banner.b()
                return
            }
        }
        banner.customParams.apply {
            f(0)
            h(-1)
        }
        banner.b()
    }
}
