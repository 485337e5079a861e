package app.ads.interstitial;

import app.ads.error.AdError;

/**
 * Listener of {@link RewardedAd} events.
 */
public interface RewardedAdEvents {
    /**
     * This method is called when rewarded ad is loaded and ready to be displayed.
     */
    void onLoaded(RewardedAd rewardedAd);

    /**
     * This method is called when rewarded ad load error occurs.
     */
    void onNoAd(AdError adError, RewardedAd rewardedAd);

    /**
     * This method is called when rewarded ad shown on screen.
     */
    void onDisplayed(RewardedAd rewardedAd);

    /**
     * This method is called when ad is clicked by user.
     */
    void onClicked(RewardedAd rewardedAd);

    /**
     * This method is called when user should be rewarded.
     */
    void onReward(Reward reward, RewardedAd rewardedAd);

    /**
     * This method is called when the ad is dismissed.
     */
    void onDismissed(RewardedAd rewardedAd);
}
