/*
 * Receives IronSource rewarded-video events for one ad index. Load results are logged as events
 * 100 and 101. The reward runs Analytics.onRewarded, which posts rewardCallback to the main
 * thread, and the close runs the pending back-pressed handler.
 */
package app.ads2;

import app.ads.Analytics;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

/**
 * Logs the IronSource rewarded load result for an index, hands on the reward and reports the close.
 */
public final class IronSourceRewardedListener implements LevelPlayRewardedVideoManualListener {
    public final int index;

    public IronSourceRewardedListener(int index) {
        this.index = index;
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
        Analytics.logEvent(100, index, null);
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        Analytics.logEvent(101, index, String.valueOf(error));
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
    }

    /**
     * The placement is not passed on; Analytics.onRewarded only posts the callback held in
     * Analytics.rewardCallback, if one is set.
     */
    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        Analytics.onRewarded();
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        Analytics.onAdClosed();
    }
}
