/*
 * Receives IronSource interstitial events for one ad index. Ready and failed loads become
 * Analytics events 100 and 101, and the close runs Analytics.onAdClosed so that a pending
 * back-pressed handler fires.
 */
package app.ads2;

import app.ads.Analytics;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * Logs the IronSource interstitial load result for an index and reports its close.
 */
public final class IronSourceInterstitialListener implements LevelPlayInterstitialListener {
    public final int index;

    public IronSourceInterstitialListener(int index) {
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

    /**
     * Opening needs no action; the close is what lets the app's flow continue.
     */
    @Override
    public void onAdOpened(AdInfo adInfo) {
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        Analytics.onAdClosed();
    }
}
