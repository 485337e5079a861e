/*
 * Forwards the g2_2.a_2 callbacks of a built rewarded ad to the RewardedAdEvents of its owning
 * RewardedAd, dropping any event that arrives while listener is null. Rewards do not pass through
 * here; RewardListener carries them. Display drives the owner's tracker, which onStartDisplaying
 * creates and onDisplay reports to before notifying the listener.
 */
package app.ads.interstitial;

import app.ads.error.AdError;

import com.my.target.g2_2;
import com.my.target.r5;

/**
 * Listener that handles events from rewarded ad. Listener notifies {@link RewardedAdEvents} if it's set.
 */
public final class RewardedAdListener implements g2_2.a_2 {

    public final RewardedAd owner;

    public RewardedAdListener(RewardedAd owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoad() {
        // onResult calls onLoaded directly only on the html path, so the mraid path relies on this
        // forwarding.
        if (owner.listener != null)
            owner.listener.onLoaded(owner);
    }

    @Override
    public final void onNoAd(AdError adError) {
        RewardedAdEvents rewardedAdEvents = owner.listener;
        if (rewardedAdEvents != null)
            rewardedAdEvents.onNoAd(adError, owner);
    }

    @Override
    public final void onDismiss() {
        RewardedAdEvents rewardedAdEvents = owner.listener;
        if (rewardedAdEvents != null)
            rewardedAdEvents.onDismissed(owner);
    }

    @Override
    public final void onVideoCompleted() {
        // do nothing for rewarded ad
    }

    @Override
    public final void onClick() {
        RewardedAdEvents rewardedAdEvents = owner.listener;
        if (rewardedAdEvents != null)
            rewardedAdEvents.onClicked(owner);
    }

    @Override
    public final void onDisplay() {
        // When onStartDisplaying has not run, tracker is null and is skipped, but onDisplayed
        // still fires.
        r5 statEvent = owner.tracker;
        if (statEvent != null) {
            statEvent.b();
            owner.tracker.b(owner.context);
        }

        RewardedAdEvents rewardedAdEvents = owner.listener;
        if (rewardedAdEvents != null)
            rewardedAdEvents.onDisplayed(owner);
    }

    @Override
    public final void onStartDisplaying() {
        // Each call replaces tracker with a new one from metricFactory.
        owner.initTracker();
    }
}
