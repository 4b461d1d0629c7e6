package fbads;

import android.util.SparseArray;

import com.facebook.ads.InterstitialAd;

/**
 * Audience Network state: one interstitial per ad index, and whether the SDK was initialized.
 */
public final class FacebookState {
    /**
     * Keyed by ad index. get returns null for an index that never had an ad.
     */
    public static final SparseArray<InterstitialAd> interstitials = new SparseArray<>();
    public static boolean initialized;
}
