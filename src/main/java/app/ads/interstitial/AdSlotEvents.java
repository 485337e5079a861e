package app.ads.interstitial;

import app.ads.error.AdError;

/**
 * Listener of {@link DeleteProductCoroutine} ad events.
 */
public interface AdSlotEvents {
    /**
     * This method is called when ad was loaded
     */
    void onLoaded(DeleteProductCoroutine slot);

    /**
     * This method is called when ad load error occurs.
     */
    void onNoAd(AdError adError, DeleteProductCoroutine slot);

    /**
     * This method is called when ad shown on screen.
     */
    void onDisplayed(DeleteProductCoroutine slot);

    /**
     * This method is called when ad is clicked by user.
     */
    void onClicked(DeleteProductCoroutine slot);
}
