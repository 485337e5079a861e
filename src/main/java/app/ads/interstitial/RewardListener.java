package app.ads.interstitial;

import com.my.target.g2_2;

/**
 * Forwards the reward of a rewarded ad to its {@link RewardedAdEvents} if it's set.
 */
public final class RewardListener implements g2_2.b_2 {

    public final RewardedAd owner;

    public RewardListener(RewardedAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onReward(Reward reward) {
        // Read when the reward arrives, so a reward after releaseAd is dropped.
        RewardedAdEvents rewardedAdEvents = owner.listener;
        if (rewardedAdEvents != null)
            rewardedAdEvents.onReward(reward, owner);
    }
}
