package admob;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashMap;

/**
 * AdMob state shared by AdManager, the loaders and the shower.
 */
public final class AdmobState {
    // Set while an app-open ad is loading
    public static boolean appOpenLoading;
    /**
     * Set by AppOpenLoadListener; each successful load replaces it.
     */
    public static AppOpenAd appOpenAd;
    // Set once MobileAds has initialized
    public static boolean initialized;
    /**
     * The interstitial or rewarded ad loaded for each ad index, held until AdmobShower shows it.
     */
    public static final HashMap<Integer, Object> fullScreenAds = new HashMap<>();
}
