package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import admob.AdmobState;

import app.ads2.AdManager;
import app.ads2.IronSourceState;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import fbads.FacebookState;

import java.util.HashSet;

/**
 * Events go to the backend's "log"; full-screen ads of AdManager.config "ads" are shown from here.
 */
public final class Analytics {
    // The resumed activity, kept by com.w.wp.ActivityCallbacks; AdManager runs the ads on it.
    public static Activity activity;
    /**
     * AdRow's list-row constructor uses this as the banner's context.
     */
    public static Activity currentActivity;
    // Run once when the next full-screen ad closes
    public static Runnable backPressedHandler;
    // Run on the main thread when a rewarded ad grants its reward
    public static Runnable rewardCallback;
    public static final HashSet<Integer> clickedDiverseIds = new HashSet<>();
    public static final HashSet<Integer> clickedWallpaperIds = new HashSet<>();

    public static void logEvent(String name) {
        ApiClient.sendTypedLog("event", name);
    }

    public static void logEvent(String name, Bundle params) {
        JSONObject json = new JSONObject();
        // params must not be null; every value is written into the JSON.
        for (String key : params.keySet()) json.put(key, params.get(key));
        ApiClient.sendTypedLog("event", name + " " + json.toJSONString());
    }

    /**
     * Ad events: code 100 loaded, 101 failed; index is the ad's index in AdManager.config "ads".
     */
    public static void logEvent(int code, int index, String msg) {
        Log.d("ZAds", code + "," + index + "," + msg);
        // A null msg is left out: (100, 3, null) sends "100,3", while logcat shows "100,3,null".
        ApiClient.sendTypedLog("ad", code + "," + index + (msg == null ? "" : "," + msg));
    }

    public static void recordSource(String source) {
        ApiClient.sendTypedLog("source", source);
    }

    public static void logForeground() {
        ApiClient.sendTypeOnly("foreground");
    }

    /**
     * Shows a loaded "I" ad once the action count is reached and the interval has passed.
     * Returns whether one was shown.
     */
    public static boolean showInterstitial(String source) {
        // Both guards must be false: the action count reached and the time interval passed.
        if (!AdManager.isWithinActionInterval() && !AdManager.isWithinInterval()) {
            JSONObject ad = loadedAd("I");
            if (ad != null) {
                ApiClient.sendTypedLog("interstitial", source);
                // an is the network, index the slot in AdManager.config "ads".
                AdManager.showAd(ad.getIntValue("an"), ad.getIntValue("index"));
                // The next one loads while this one shows
                AdManager.loadInterstitial(ad.getIntValue("an"), ad.getIntValue("index"), ad.getString("pid"));
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a loaded "RI" ad, without the frequency rules. Returns whether one was shown.
     */
    public static boolean showRewarded(String source) {
        JSONObject ad = loadedAd("RI");
        if (ad == null) return false;
        ApiClient.sendTypedLog("rewarded", source);
        // AdManager.showAd shows IronSource interstitials only
        if (ad.getIntValue("an") == 5) IronSource.showRewardedVideo(IronSourceState.rewardedPlacement);
        else AdManager.showAd(ad.getIntValue("an"), ad.getIntValue("index"));
        // The next rewarded ad starts loading right after this one is shown.
        AdManager.loadRewarded(ad.getIntValue("an"), ad.getIntValue("index"), ad.getString("pid"));
        return true;
    }

    // The first ad of the space in AdManager.config "ads" that its network holds loaded
    static JSONObject loadedAd(String space) {
        // No config or no "ads" array gives null, so nothing shows before init answers.
        JSONArray ads = AdManager.config == null ? null : AdManager.config.getJSONArray("ads");
        for (int i = 0; ads != null && i < ads.size(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (!space.equals(ad.getString("space"))) continue;
            int index = ad.getIntValue("index");
            InterstitialAd fbAd;
            // Networks other than 1, 4 and 5 are never reported loaded.
            switch (ad.getIntValue("an")) {
                case 1:
                    if (AdmobState.fullScreenAds.get(index) != null) return ad;
                    break;
                case 4:
                    fbAd = FacebookState.interstitials.get(index);
                    if (fbAd != null && fbAd.isAdLoaded()) return ad;
                    break;
                case 5:
                    // IronSource keeps one interstitial and one rewarded slot, so readiness
                    // depends on the space, not the index.
                    if (space.equals("I") ? IronSource.isInterstitialReady() : IronSource.isRewardedVideoAvailable()) return ad;
                    break;
            }
        }
        return null;
    }

    public static void onAdClosed() {
        // Cleared before it runs, so it runs at most once even if a second close arrives or it
        // sets a new handler.
        Runnable handler = backPressedHandler;
        backPressedHandler = null;
        if (handler != null) handler.run();
    }

    public static void onRewarded() {
        // Posted so the callback runs on the main thread whichever thread reports the reward.
        if (rewardCallback != null) new Handler(Looper.getMainLooper()).post(rewardCallback);
    }
}
