/*
 * Turns a load result into a fullscreen ad that can be shown, and reports the outcome to listener.
 * The base class's load delivers the response to onResult. onResult builds from the html part
 * through u3_2.a, or from the mraid part through k5_2.a when html is absent. Each built ad gets a
 * new FullscreenAdListener, so later events reach the same listener field. The built ad is kept in
 * currentAd for showAd and releaseAd.
 */
package app.ads.interstitial;

import android.content.Context;

import app.ads.error.AdError;

import com.my.target.g4_2;
import com.my.target.h5_2;
import com.my.target.ha_2;
import com.my.target.k5_2;
import com.my.target.m_2;
import com.my.target.r3_2;
import com.my.target.u3_2;

/**
 * Fullscreen (interstitial) ad.
 */
public final class FullscreenAd extends InterstitialAdBase {
    public FullscreenAdEvents listener;

    public FullscreenAd(int adSlotId, Context context) {
        super(context, adSlotId, "fullscreen");
        ha_2.c("Interstitial ad created. Version - 5.20.1");
    }

    /**
     * This method が load のコールバックを受け取ります。
     */
    @Override
    public final void onResult(g4_2 adResponse, AdError adError) {
        // With no listener the whole result is dropped and nothing is built, so a listener set
        // after the result arrived never hears of it.
        FullscreenAdEvents fullscreenAdEvents = listener;
        if (fullscreenAdEvents == null) {
            return;
        }

        // A null response keeps any given error, such as m_2.t from a repeated load, and falls
        // back to m_2.o only when none was passed.
        if (adResponse == null) {
            if (adError == null) {
                adError = m_2.o;
            }
            fullscreenAdEvents.onNoAd(adError, this);
            return;
        }

        r3_2 html = adResponse.c();
        h5_2 mraid = adResponse.b();
        if (html == null) {
            if (mraid != null) {
                k5_2 mraidAd = k5_2.a(mraid, adConfig, metricFactory, new FullscreenAdListener(this));
                currentAd = mraidAd;
                // onLoaded is not called here; any result on this path reaches the listener
                // through the FullscreenAdListener given to k5_2.a.
                mraidAd.b(context);
            } else {
                fullscreenAdEvents = listener;
                if (adError == null) {
                    adError = m_2.u;
                }
                fullscreenAdEvents.onNoAd(adError, this);
            }
        } else {
            // A null result from u3_2.a is reported as m_2.o even when adError was set.
            currentAd = u3_2.a(html, adResponse, enabled, new FullscreenAdListener(this));
            if (currentAd != null) {
                listener.onLoaded(this);
            } else {
                listener.onNoAd(m_2.o, this);
            }
        }
    }

    /**
     * Release fullscreen ad instance and callback.
     */
    public final void releaseAd() {
        // Nulling currentAd makes a second call a no-op, and clearing listener stops the wrappers
        // from forwarding later events.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        listener = null;
    }
}
