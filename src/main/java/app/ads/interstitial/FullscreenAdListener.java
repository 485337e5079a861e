/*
 * Forwards the g2_2.a_2 callbacks of a built fullscreen ad to the FullscreenAdEvents of its owning
 * FullscreenAd. Each callback reads ad.listener when it fires, so releaseAd or a later assignment
 * affects events that arrive afterwards, and a null listener drops the event. Display also drives
 * the owner's tracker: onStartDisplaying creates it, and onDisplay reports to it before notifying
 * the listener.
 */
package app.ads.interstitial;

import app.ads.error.AdError;

import com.my.target.g2_2;
import com.my.target.r5;

/**
 * Listener that handles events from fullscreen ad. Listener notifies {@link
 * FullscreenAdEvents} if it's set.
 */
public final class FullscreenAdListener implements g2_2.a_2 {
    public final FullscreenAd ad;

    public FullscreenAdListener(FullscreenAd fullscreenAd) {
        this.ad = fullscreenAd;
    }

    @Override
    public final void onLoad() {
        // onResult calls onLoaded directly only on the html path, so the mraid path relies on this
        // forwarding.
        FullscreenAdEvents fullscreenAdEvents = ad.listener;
        if (fullscreenAdEvents != null) {
            fullscreenAdEvents.onLoaded(ad);
        }
    }

    @Override
    public final void onNoAd(AdError adError) {
        FullscreenAdEvents fullscreenAdEvents = this.ad.listener;
        if (fullscreenAdEvents != null) {
            fullscreenAdEvents.onNoAd(adError, ad);
        }
    }

    @Override
    public final void onDismiss() {
        FullscreenAdEvents fullscreenAdEvents = ad.listener;
        if (fullscreenAdEvents != null) {
            fullscreenAdEvents.onDismissed(ad);
        }
    }

    @Override
    public final void onVideoCompleted() {
        FullscreenAdEvents fullscreenAdEvents = ad.listener;
        if (fullscreenAdEvents != null) {
            fullscreenAdEvents.onVideoFinished(ad);
        }
    }

    @Override
    public final void onClick() {
        FullscreenAdEvents fullscreenAdEvents = ad.listener;
        if (fullscreenAdEvents != null) {
            fullscreenAdEvents.onClicked(ad);
        }
    }

    @Override
    public final void onDisplay() {
        // tracker stays null until onStartDisplaying has run; if it is still null, onDisplay skips
        // it but still notifies the listener.
        r5 statEvent = ad.tracker;
        if (statEvent != null) {
            statEvent.b();
            // This uses the context given at construction, not the activity context passed to
            // showAd.
            ad.tracker.b(ad.context);
        }
        FullscreenAdEvents fullscreenAdEvents = ad.listener;
        if (fullscreenAdEvents != null) {
            fullscreenAdEvents.onDisplayed(ad);
        }
    }

    @Override
    public final void onStartDisplaying() {
        ad.initTracker();
    }
}
