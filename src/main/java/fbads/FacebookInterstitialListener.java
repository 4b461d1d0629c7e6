package fbads;

import app.ads.Analytics;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Logs the load result of the Audience Network interstitial for an index and reports its close.
 */
public final class FacebookInterstitialListener implements InterstitialAdListener {
    public final int index;

    public FacebookInterstitialListener(int index) {
        this.index = index;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // 100 logs a loaded ad and 101 a failed load, each with the ad index.
        Analytics.logEvent(100, index, null);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Analytics.logEvent(101, index, String.valueOf(error));
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Only the dismissal is reported. The display itself is not logged.
        Analytics.onAdClosed();
    }
}
