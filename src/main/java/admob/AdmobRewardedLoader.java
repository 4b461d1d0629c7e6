/*
 * Follows the same flow as the interstitial loader, for AdMob rewarded ads: run starts the load on
 * Analytics.activity, and onAdLoaded stores the ad in AdmobState.fullScreenAds under its index.
 * That map is shared with interstitials, so an index holds one ad of either format.
 */
package admob;

import app.ads.Analytics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Loads an AdMob rewarded ad (run on the UI thread) and keeps it under its index.
 */
public final class AdmobRewardedLoader extends RewardedAdLoadCallback implements Runnable {
    public final int index;
    public final String placementId;

    public AdmobRewardedLoader(int index, String placementId) {
        this.index = index;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        RewardedAd.load(Analytics.activity, placementId, new AdRequest.Builder().build(), this);
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        AdmobState.fullScreenAds.put(index, ad);
        Analytics.logEvent(100, index, null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load stores nothing; only the log event records it, with the error's string
        // form.
        Analytics.logEvent(101, index, String.valueOf(error));
    }
}
