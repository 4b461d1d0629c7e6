package fbads;

import com.facebook.ads.InterstitialAd;

/**
 * Shows the Audience Network interstitial of an index when it is loaded (run on the UI thread).
 */
public final class FacebookShowRunnable implements Runnable {
    public final int index;

    public FacebookShowRunnable(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        InterstitialAd ad = FacebookState.interstitials.get(index);
        // Does nothing when the index has no ad or it has not loaded yet. Nothing retries.
        if (ad != null && ad.isAdLoaded()) ad.show();
    }
}
