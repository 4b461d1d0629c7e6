package app.ads2;

import app.ads.Analytics;

/**
 * IronSource loading state: one interstitial and one rewarded placement at a time.
 */
public final class IronSourceState {
    public static boolean interstitialLoading;
    public static String interstitialPlacement;
    public static boolean rewardedLoading;
    /**
     * Passed to showRewardedVideo by Analytics.showRewarded.
     */
    public static String rewardedPlacement;

    // IronSource.init needs an Activity, so nothing loads before one is known.
    public static boolean isEnabled() {
        return Analytics.activity != null;
    }
}
