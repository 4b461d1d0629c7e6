/*
 * Shows the full-screen AdMob ad stored for an index and passes its outcome to Analytics. A
 * dismissal runs Analytics.onAdClosed, which fires the pending back-pressed handler, and an earned
 * reward runs Analytics.onRewarded. The ad is removed from the map before it is shown, so showing
 * the same index again finds nothing until a new load fills it.
 */
package admob;

import app.ads.Analytics;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Shows the ad loaded for an index (run on the UI thread); the ad is used once, so it is removed first.
 */
public final class AdmobShower extends FullScreenContentCallback implements Runnable, OnUserEarnedRewardListener {
    public final int index;

    public AdmobShower(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        Object ad = AdmobState.fullScreenAds.remove(index);
        // If the entry is missing or of another type, nothing is shown and no close callback
        // follows.
        if (ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).setFullScreenContentCallback(this);
            ((InterstitialAd) ad).show(Analytics.activity);
        } else if (ad instanceof RewardedAd) {
            ((RewardedAd) ad).setFullScreenContentCallback(this);
            ((RewardedAd) ad).show(Analytics.activity, this);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Analytics.onAdClosed();
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        Analytics.onRewarded();
    }
}
