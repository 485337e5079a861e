package app.ads.interstitial;

import app.ads.error.AdError;

/**
 * Listener of {@link MyTargetView} ad events.
 */
public interface AdSlotEvents {
    /**
     * This method is called when ad was loaded
     */
    void onLoaded(MyTargetView slot);

    /**
     * This method is called when ad load error occurs.
     */
    void onNoAd(AdError adError, MyTargetView slot);

    /**
     * This method is called when ad shown on screen.
     */
    void onDisplayed(MyTargetView slot);

    /**
     * This method is called when ad is clicked by user.
     */
    void onClicked(MyTargetView slot);
}
