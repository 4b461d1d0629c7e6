/*
 * Loads one AdMob interstitial for an ad index and stores it in AdmobState.fullScreenAds, where
 * Analytics.loadedAd finds it and AdmobShower removes it. The same object is both the Runnable
 * that starts the load and the callback that receives its result.
 */
package admob;

import app.ads.Analytics;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads an AdMob interstitial (run on the UI thread) and keeps it under its index.
 */
public final class AdmobInterstitialLoader extends InterstitialAdLoadCallback implements Runnable {
    public final int index;
    public final String placementId;

    public AdmobInterstitialLoader(int index, String placementId) {
        this.index = index;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InterstitialAd.load(Analytics.activity, placementId, new AdRequest.Builder().build(), this);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // The put replaces any ad still stored under this index from an earlier load.
        AdmobState.fullScreenAds.put(index, ad);
        Analytics.logEvent(100, index, null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Analytics.logEvent(101, index, String.valueOf(error));
    }
}
