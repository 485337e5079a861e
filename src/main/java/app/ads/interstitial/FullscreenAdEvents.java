package app.ads.interstitial;

import app.ads.error.AdError;

/**
 * Listener of {@link FullscreenAd} events.
 */
public interface FullscreenAdEvents {
    /**
     * This method is called when fullscreen ad is loaded and ready to be displayed.
     */
    void onLoaded(FullscreenAd ad);

    /**
     * This method is called when fullscreen load error occurs.
     */
    void onNoAd(AdError adError, FullscreenAd ad);

    /**
     * This method is called when fullscreen ad shown on screen.
     */
    void onDisplayed(FullscreenAd ad);

    /**
     * Ad is clicked by user.
     */
    void onClicked(FullscreenAd ad);

    /**
     * Called when the ad is dismissed.
     */
    void onDismissed(FullscreenAd ad);

    /**
     * Called when the user has completely watched the video in video ad.
     */
    void onVideoFinished(FullscreenAd ad);
}
