/*
 * Drives one fullscreen slot as a FullscreenAd when mode is 0, or a RewardedAd for any other mode,
 * and routes both SDK listener interfaces to the same AdUnit callbacks. On the main thread,
 * onRequestMainThread releases the previous instance and builds a new one with this object as
 * listener. It stores that instance in ad and loads it with a bid id when params supplies one.
 * showAd reads ad, consumes the bid URL once and shows it. disposeAd hands ad to
 * destroyMainThread, which releases it by mode. mode never changes, and ad is only assigned the
 * type mode selects, which the casts on ad rely on.
 */
package com.velvovik.adapters.mytarget

import android.app.Activity
import app.ads.interstitial.InterstitialAdBase
import app.ads.interstitial.FullscreenAdEvents
import app.ads.interstitial.FullscreenAd
import app.ads.interstitial.Reward
import app.ads.interstitial.RewardedAdEvents
import app.ads.interstitial.RewardedAd
import com.velvovik.mediation.AdUnit
import com.velvovik.mediation.bidding.BiddingUnit
import app.ads.error.AdError

/**
 * mode 0 drives a FullscreenAd instance; any other value drives a RewardedAd instance.
 */
internal class MyTargetFullscreenAd(
    private val slotId: Int,
    private val params: MyTargetBid?,
    private val mode: Int
) : AdUnit(slotId.toString()),
    FullscreenAdEvents,
    RewardedAdEvents {

    /**
     * Holds the latest instance of the type chosen by mode. It is null before the first request
     * and after disposeAd.
     */
    private var ad: InterstitialAdBase? = null

    public override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(ad)
        ad = null
    }

    /**
     * In both modes, a ready ad needs the base class's cached state and a stored instance.
     */
    override fun isAdCached(): Boolean = when (mode) {
        0 -> super.isAdCached() && ad != null
        else -> super.isAdCached() && ad != null
    }

    override fun onVideoFinished(fullscreenAd: FullscreenAd) {
        // Unused
    }

    override fun onNoAd(error: AdError, fullscreenAd: FullscreenAd) {
        // Either path reports load failures with the SDK message and code 3.
        onAdFailedToLoad(error.message, 3)
    }

    override fun onLoaded(fullscreenAd: FullscreenAd) {
        onAdLoaded()
    }

    override fun onDisplayed(fullscreenAd: FullscreenAd) {
        onAdShown()
    }

    override fun onClicked(fullscreenAd: FullscreenAd) {
        onAdClicked()
    }

    override fun onDismissed(fullscreenAd: FullscreenAd) {
        onAdClosed()
    }

    override fun onLoaded(rewardedAd: RewardedAd) {
        onAdLoaded()
    }

    override fun onNoAd(error: AdError, rewardedAd: RewardedAd) {
        onAdFailedToLoad(error.message, 3)
    }

    override fun onDisplayed(rewardedAd: RewardedAd) {
        onAdShown()
    }

    override fun onClicked(rewardedAd: RewardedAd) {
        onAdClicked()
    }

    override fun onDismissed(rewardedAd: RewardedAd) {
        onAdClosed()
    }

    /**
     * Only the RewardedAd path reports completion.
     */
    override fun onReward(reward: Reward, rewardedAd: RewardedAd) {
        onAdCompleted()
    }

    override fun requestAd() {
        // The request is passed on through requestMainThread rather than loaded here.
        requestMainThread()
    }

    override fun onRequestMainThread() {
        when (mode) {
            0 -> {
                // The previous instance is released before a new request. A failure here is only
                // logged.
                try {
                    (ad as FullscreenAd?)?.releaseAd()
                } catch (e: Throwable) {
                    warning("On destroy error: $e")
                }
                val context = contextService.getApplication()
                FullscreenAd(slotId, context).apply {
                    listener = this@MyTargetFullscreenAd
                    // ad is set before loading, so a show or dispose during the load finds this
                    // instance.
                    ad = this

                    val params = params
                    if (params != null) {
                        val adMarkup = params.getBidId()
                        if (adMarkup != null) {
                            log("Load with bid: $adMarkup")
                            // Because apply's lambda is inline, this return leaves
                            // onRequestMainThread itself and skips the customParams setup and the
                            // plain load.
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
            else -> {
                (ad as RewardedAd?)?.releaseAd()
                val context = contextService.getApplication()
                RewardedAd(slotId, context).apply {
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
            // With as?, a target of the other type, or null, becomes a no-op instead of a cast
            // exception.
            0 -> (target as? FullscreenAd)?.releaseAd()
            else -> (target as? RewardedAd)?.releaseAd()
        }
    }

    override fun showAd(activity: Activity) {
        val ad = ad
        // With no instance, the unit reports not ready. Otherwise the bid URL is consumed at show
        // time. The field is cleared first, so a second show does not consume it again.
        if (ad == null) onAdNotReadyToShow() else {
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
