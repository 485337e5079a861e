package app.ads.interstitial;

import android.content.Context;

import app.ads.error.AdError;
import app.settings.ResponseCallback;

import com.my.target.g2_2;
import com.my.target.g4_2;
import com.my.target.ha_2;
import com.my.target.m_2;
import com.my.target.r5;
import com.my.target.TimeoutAdLoader;

/**
 * Base interstitial ad class
 */
public abstract class InterstitialAdBase extends com.my.target.common.a_2 {
    public final Context context;
    public g2_2 currentAd;
    public r5 tracker;
    public final boolean enabled = true;

    public InterstitialAdBase(Context context, int adSlotId, String format) {
        super(adSlotId, format);
        this.context = context;
    }

    /**
     * Called with the load result; adResponse is null when nothing was loaded.
     */
    public abstract void onResult(g4_2 adResponse, AdError adError);

    /**
     * Sets the bid id and loads the ad.
     */
    public final void loadWithBid(String bidId) {
        // The bid id must be in adConfig before load() builds the request; if load was already
        // called, it is stored but nothing is sent.
        adConfig.setBidId(bidId);
        load();
    }

    public final void disableMediation() {
        adConfig.setMediationEnabled(false);
    }

    /**
     * Shows the loaded ad, using the ad's own context when none is given.
     */
    public final void showAd(Context activityContext) {
        if (currentAd == null) {
            ha_2.c("Base interstitial ad show - no ad");
            return;
        }
        currentAd.a(activityContext == null ? context : activityContext);
    }

    public final void initTracker() {
        // Replaces any earlier tracker; the listeners call this when display starts, before
        // onDisplay reads it.
        tracker = metricFactory.b();
    }

    public final void load() {
        // Only one load per instance; a repeated call reports m_2.t through onResult with a null
        // response and sends no request.
        if (isLoadCalled()) {
            ha_2.a("BaseInterstitialAd: Interstitial/Rewarded doesn't support multiple load");
            onResult(null, m_2.t);
            return;
        }
        r5 statEvent = metricFactory.a();
        TimeoutAdLoader.create(adConfig, metricFactory, 10).withCallback(new ResponseCallback(this, 15)).loadAd(statEvent, context);
    }

    /**
     * Loads the ad from an already received response.
     */
    public final void handleResponse(g4_2 adResponse) {
        // Same path as load() but starts from a given response and skips the isLoadCalled check.
        r5 statEvent = this.metricFactory.a();
        TimeoutAdLoader.createForSection(adResponse, adConfig, metricFactory, 10).withCallback(new ResponseCallback(this, 15)).loadAd(statEvent, context);
    }
}
