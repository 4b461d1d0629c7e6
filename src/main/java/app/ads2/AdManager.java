/*
 * Routes ad work to one of several ad SDKs by an integer network id: 1 drives the Google Mobile
 * Ads classes, 4 the Facebook Audience Network classes and 5 IronSource, while any other id falls
 * through each switch without effect. The expected order is initSdk, then the load methods, then
 * showAd. Several loaders keep flags or cached ad objects in per-network state classes, so
 * repeated calls skip work already in progress. Frequency control shares four static fields:
 * config supplies per-show arrays, showCount indexes them, requestCount counts checks since the
 * last show, and lastShowTime is the clock that isWithinInterval measures against.
 */
package app.ads2;

import android.util.Log;

import app.ads.Analytics;
import app.ads.ApiClient;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import admob.AdmobInitListener;
import admob.AdmobInterstitialLoader;
import admob.AdmobRewardedLoader;
import admob.AdmobShower;
import admob.AdmobState;
import admob.AppOpenLoadListener;

import fbads.FacebookInterstitialListener;
import fbads.FacebookShowRunnable;
import fbads.FacebookState;

import com.alibaba.fastjson.util.TypeUtils;

import sdk.AppKeys;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

/**
 * 广告管理器 - 统一管理多个广告源
 * 封装各个广告SDK的初始化和展示
 */
public final class AdManager {
    // 广告配置
    public static JSONObject config;
    /**
     * Counts showAd calls and selects the entry of the actionInterval and interval arrays in
     * config; once it passes the end of an array, the last entry keeps being used.
     */
    public static int showCount;

    // 请求计数
    public static int requestCount;

    // 上次展示时间
    public static long lastShowTime;

    /**
     * 加载App Open Ad（开屏广告）
     */
    public static void loadAppOpen(int networkId, int index, String placementId) {
        // Only network 1 can load an app-open ad; other ids do nothing.
        switch (networkId) {
            case 1:
                // Skips the request while one is already loading or a loaded ad is still held in
                // AdmobState.appOpenAd.
                if (!AdmobState.appOpenLoading && AdmobState.appOpenAd == null) {
                    // The flag is raised before the asynchronous load starts, so a second call
                    // made during the request is rejected by the check above.
                    AdmobState.appOpenLoading = true;
                    com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
                    // The listener is built with the caller's index, and the ad is requested in
                    // portrait orientation.
                    com.google.android.gms.ads.appopen.AppOpenAd.load(Analytics.activity, placementId, request,
                            com.google.android.gms.ads.appopen.AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            new AppOpenLoadListener(index));
                }
                break;
        }
    }

    /**
     * 获取当前间隔配置值
     */
    public static int getActionInterval() {
        // With no config loaded, three requests are allowed between shows.
        if (config == null) return 3;

        try {
            // A missing actionInterval key yields null and the size call throws, so the catch
            // below falls back to 3; an empty array fails the same way on index -1.
            JSONArray actionIntervalArr = config.getJSONArray("actionInterval");
            // Example: with [1, 2, 5], showCount 0 returns 1 and showCount 1 returns 2, while
            // showCount 4 is past the end, so the last value 5 is used.
            if (actionIntervalArr.size() > showCount) {
                return actionIntervalArr.getIntValue(showCount);
            }

            return actionIntervalArr.getIntValue(actionIntervalArr.size() - 1);
        } catch (Exception ex) {
            ApiClient.reportError(ex);
            ex.printStackTrace();
        }

        return 3;
    }

    /**
     * 加载插页广告（Interstitial）
     */
    public static void loadInterstitial(int networkId, int index, String placementId) {
        // Handles networks 1, 4 and 5, and passes the placement id to each SDK unchanged.
        switch (networkId) {
            case 1:
                try {
                    // The AdMob loader is queued on the UI thread, so this method returns before
                    // the load begins.
                    Analytics.activity.runOnUiThread(new AdmobInterstitialLoader(index, placementId));
                } catch (Exception ex) {
                    ApiClient.reportError(ex);
                    ex.printStackTrace();
                    // The failure is reported to ApiClient and also logged as event 101 against
                    // the slot index.
                    Analytics.logEvent(101, index, "Exception:" + ex.toString());
                }

                break;

            case 4:
                try {
                    // One Facebook interstitial object is created per index on first use and kept
                    // in FacebookState.interstitials for later calls.
                    if (FacebookState.interstitials.get(index) == null) {
                        Log.d("MMAds", "new InterstitialAd");
                        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(Analytics.activity, placementId);
                        FacebookState.interstitials.put(index, interstitialAd);
                    }

                    // Load the ad
                    if (FacebookState.interstitials.get(index).isAdLoaded()) {
                        // An ad that is already loaded is not requested again; event 100 is logged
                        // at once instead.
                        Analytics.logEvent(100, index, null);
                    } else {
                        com.facebook.ads.InterstitialAd interstitialAd = FacebookState.interstitials.get(index);
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                .withAdListener(new FacebookInterstitialListener(index))
                                .build());
                    }
                } catch (Exception ex) {
                    // Facebook errors are only logged as event 101, with no ApiClient report.
                    Analytics.logEvent(101, index, ex.toString());
                }
                break;

            case 5:
                // IronSource work happens only when IronSourceState.isEnabled returns true.
                if (IronSourceState.isEnabled()) {
                    // While a load is flagged for one placement, requests for a different
                    // placement are dropped, and requests for the same placement go on to the
                    // readiness check.
                    if (!IronSourceState.interstitialLoading || Objects.equals(IronSourceState.interstitialPlacement, placementId)) {
                        // The first request records the placement, installs the listener for this
                        // index and initializes the interstitial unit; the loading flag stays set
                        // afterwards, so later requests reach only the readiness check.
                        if (!IronSourceState.interstitialLoading) {
                            IronSourceState.interstitialPlacement = placementId;
                            IronSource.setLevelPlayInterstitialListener(new IronSourceInterstitialListener(index));
                            IronSource.init(Analytics.activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
                            IronSourceState.interstitialLoading = true;
                        }

                        // Requests a new interstitial only when none is ready.
                        if (!IronSource.isInterstitialReady()) {
                            IronSource.loadInterstitial();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 加载激励广告（Rewarded）
     */
    public static void loadRewarded(int networkId, int index, String placementId) {
        // Follows the same pattern as loadInterstitial for networks 1 and 5; Facebook has no
        // rewarded path here.
        switch (networkId) {
            case 1:
                try {
                    Analytics.activity.runOnUiThread(new AdmobRewardedLoader(index, placementId));
                } catch (Exception ex) {
                    ApiClient.reportError(ex);
                    ex.printStackTrace();
                    Analytics.logEvent(101, index, "Exception:" + ex.toString());
                }
                break;

            case 5:
                if (IronSourceState.isEnabled()) {
                    // Applies the same placement rule as interstitials, but uses separate rewarded
                    // fields, so a pending interstitial does not block a rewarded load.
                    if (!IronSourceState.rewardedLoading || Objects.equals(IronSourceState.rewardedPlacement, placementId)) {
                        if (!IronSourceState.rewardedLoading) {
                            IronSourceState.rewardedPlacement = placementId;
                            IronSource.setLevelPlayRewardedVideoManualListener(new IronSourceRewardedListener(index));
                            IronSource.init(Analytics.activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
                            IronSourceState.rewardedLoading = true;
                        }

                        // Loads a rewarded video only when none is available.
                        if (!IronSource.isRewardedVideoAvailable()) {
                            IronSource.loadRewardedVideo();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 初始化广告SDK
     */
    public static void initSdk(int networkId) {
        try {
            switch (networkId) {
                case 1:
                    // AdMob initialization runs only while AdmobState.initialized is false; this
                    // method does not set that flag.
                    if (!AdmobState.initialized) {
                        // Applies a default request configuration before initialize.
                        MobileAds.setRequestConfiguration(new com.google.android.gms.ads.RequestConfiguration.Builder().build());
                        Log.d("AdmobSDK", "init");
                        MobileAds.initialize(Analytics.activity, new AdmobInitListener());
                    }
                    break;

                case 4:
                    // The Facebook flag is set right after initialize, so later calls skip it.
                    if (!FacebookState.initialized) {
                        com.facebook.ads.AudienceNetworkAds.initialize(Analytics.activity);
                        FacebookState.initialized = true;
                        Log.d("MMAds", "FB-INIT");
                    }
                    break;

                case 5:
                    // IronSource is initialized for banners on every call with this id, with no
                    // guard flag.
                    IronSource.init(Analytics.activity, "YOUR_IRONSOURCE_APP_KEY", AppKeys.initListener, IronSource.AD_UNIT.BANNER);
                    break;
            }
            // This starts the interval clock at SDK init, so isWithinInterval measures from here
            // until the first show.
            lastShowTime = System.currentTimeMillis();
        } catch (Exception ex) {
            // If any SDK init throws, the lastShowTime update above is skipped and the interval
            // clock keeps its previous value.
            ApiClient.reportError(ex);
            ex.printStackTrace();
        }
    }

    /**
     * 展示广告
     */
    public static void showAd(int networkId, int index) {
        // Resets the request counter, so isWithinActionInterval counts requests made since the last
        // show.
        requestCount = 0;
        Log.d("ZAds", "show:" + networkId + ",index:" + index);
        // Each network's branch only triggers its SDK; success is not checked before the counters
        // below change.
        switch (networkId) {
            case 1:
                try {
                    // The AdMob display runs on the UI thread.
                    Analytics.activity.runOnUiThread(new AdmobShower(index));
                } catch (Exception ex) {
                    ApiClient.reportError(ex);
                    ex.printStackTrace();
                    Analytics.logEvent(101, index, "Exception:" + ex.toString());
                }

                break;

            case 4:
                try {
                    Analytics.activity.runOnUiThread(new FacebookShowRunnable(index));
                } catch (Exception ex) {
                    // 忽略异常
                }
                break;

            case 5:
                // IronSource shows an interstitial only when one is ready, using the placement
                // stored by the first loadInterstitial call; rewarded video is not shown here.
                if (IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial(IronSourceState.interstitialPlacement);
                }
                break;
        }

        // Both updates run whatever the network did, including for unknown ids or an unready
        // IronSource ad, so the next lookups in getActionInterval and isWithinInterval move to the
        // next config entry.
        lastShowTime = System.currentTimeMillis();
        showCount++;
    }

    /**
     * 检查是否仍在动作间隔内（频率控制）
     */
    public static boolean isWithinActionInterval() {
        // The count is raised before the comparison, so with an interval of 3 the first three
        // calls after a show return true and the fourth returns false.
        requestCount++;
        Log.i("GPSDK-CD", showCount + "," + getActionInterval() + "," + requestCount);

        if (getActionInterval() >= requestCount) {
            return true;
        }

        return false;
    }

    /**
     * 检查距上次展示是否仍在间隔时间内（间隔单位为秒，默认300）
     */
    public static boolean isWithinInterval() {
        // Milliseconds elapsed since the last show, or since initSdk if nothing has been shown
        // yet.
        long elapsed = System.currentTimeMillis() - lastShowTime;
        // The value is in seconds; it stays 300 when config is absent or when reading the array
        // fails before an entry is assigned.
        long interval = 300;
        if (config != null) {
            try {
                JSONArray intervalArr = config.getJSONArray("interval");
                // Uses the same indexing as getActionInterval: the showCount entry, or the last
                // entry once showCount passes the end.
                if (intervalArr.size() > showCount) {
                    // castToLong accepts numbers and numeric strings; a null entry becomes 0,
                    // which removes the wait.
                    Long value = TypeUtils.castToLong(intervalArr.get(showCount));
                    interval = value != null ? value : 0;
                } else {
                    Long value = TypeUtils.castToLong(intervalArr.get(intervalArr.size() - 1));
                    interval = value != null ? value : 0;
                }
            } catch (Exception ex) {
                ApiClient.reportError(ex);
                ex.printStackTrace();
            }
        }
        // Seconds are converted to milliseconds; for example, an interval of 60 with 45000 ms
        // elapsed returns true.
        return elapsed < interval * 1000;
    }

    /**
     * 展示回调接口
     */
    public static abstract class ShowCallback {
        public abstract void onShown();

        public abstract void onFailed();
    }

    /**
     * 加载回调接口
     */
    public static abstract class LoadCallback {
        public abstract void onLoaded();
    }

    /**
     * 点击回调接口
     */
    public static abstract class ClickCallback {
        public abstract void onClicked();
    }
}
