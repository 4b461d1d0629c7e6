package admob;

import app.ads.Analytics;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds the loaded app-open ad; either way the loading flag is cleared, so a failed load can be retried.
 */
public final class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final int index;

    public AppOpenLoadListener(int index) {
        this.index = index;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        AdmobState.appOpenAd = ad;
        // The ad is stored before the flag clears, so a reader that sees loading over also sees
        // the ad.
        AdmobState.appOpenLoading = false;
        Analytics.logEvent(100, index, null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        AdmobState.appOpenLoading = false;
        Analytics.logEvent(101, index, String.valueOf(error));
    }
}
