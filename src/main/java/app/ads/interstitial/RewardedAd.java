/*
 * Turns a load result into a rewarded ad and reports the outcome to listener. onResult builds from
 * the html part through u3_2.a, or from the mraid part through p5_2.a when html is absent. Each
 * built ad gets a RewardedAdListener for its events and a RewardListener for rewards, and both
 * read this object's listener field. The ad is kept in currentAd for showAd and releaseAd.
 */
package app.ads.interstitial;

import android.content.Context;

import app.ads.error.AdError;

import com.my.target.g4_2;
import com.my.target.h5_2;
import com.my.target.ha_2;
import com.my.target.m_2;
import com.my.target.p5_2;
import com.my.target.r3_2;
import com.my.target.u3_2;

/**
 * Interstitial rewarded ad
 */
public final class RewardedAd extends InterstitialAdBase {
    public RewardedAdEvents listener;

    public RewardedAd(int adSlotId, Context context) {
        super(context, adSlotId, "rewarded");
        ha_2.c("Rewarded ad created. Version - 5.20.1");
    }

    /**
     * This method が load のコールバックを受け取ります。
     */
    @Override
    public final void onResult(g4_2 adResponse, AdError adError) {
        // With no listener nothing is built, so a listener set after the result arrived never
        // hears of it.
        RewardedAdEvents rewardedAdEvents = listener;
        if (rewardedAdEvents == null) {
            return;
        }

        // A given error such as m_2.t from a repeated load is kept; m_2.o is used only when none
        // was passed.
        if (adResponse == null) {
            if (adError == null) {
                adError = m_2.o;
            }
            rewardedAdEvents.onNoAd(adError, this);
            return;
        }

        r3_2 html = adResponse.c();
        h5_2 mraid = adResponse.b();
        if (html == null) {
            if (mraid != null) {
                p5_2 mraidAd = p5_2.a(mraid, adConfig, metricFactory, new RewardedAdListener(this));
                // The reward listener is attached before the load below starts, so no reward can
                // fire before it is in place.
                mraidAd.a(new RewardListener(this));
                currentAd = mraidAd;
                // onLoaded is not called here; the result arrives through RewardedAdListener.
                mraidAd.b(context);
            } else {
                rewardedAdEvents = listener;
                if (adError == null) {
                    adError = m_2.u;
                }
                rewardedAdEvents.onNoAd(adError, this);
            }
        } else {
            currentAd = u3_2.a(html, adResponse, enabled, new RewardedAdListener(this));
            if (currentAd != null) {
                // The reward listener is attached only when u3_2.a returned an ad; a null result
                // is reported as m_2.o even when adError was set.
                currentAd.a(new RewardListener(this));
                listener.onLoaded(this);
            } else {
                listener.onNoAd(m_2.o, this);
            }
        }
    }

    /**
     * Release rewarded ad instance and callback.
     */
    public final void releaseAd() {
        // Clearing listener also silences both wrappers, since they read it when they fire.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        listener = null;
    }
}
