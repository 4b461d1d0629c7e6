// Stands in for the IronSource LevelPlay 7.x SDK class IronSource: loads succeed, shows open then close (and reward).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {
    public enum AD_UNIT {INTERSTITIAL, REWARDED_VIDEO, BANNER}

    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static boolean interstitialReady, rewardedAvailable;

    /**
     * Does nothing here, while the SDK's init starts the listed ad units.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void init(Activity activity, String appKey, final InitializationListener listener, AD_UNIT... adUnits) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInitializationComplete();
            }
        });
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                // Loads always succeed here, on the next main-looper turn; load failures are never
                // reported.
                interstitialListener.onAdReady(new AdInfo());
            }
        });
    }

    public static void loadRewardedVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedAvailable = true;
                rewardedListener.onAdReady(new AdInfo());
            }
        });
    }

    public static void showInterstitial(String placementName) {
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = false;
                interstitialListener.onAdOpened(new AdInfo());
                interstitialListener.onAdClosed(new AdInfo());
            }
        });
    }

    public static void showRewardedVideo(String placementName) {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedAvailable = false;
                rewardedListener.onAdOpened(new AdInfo());
                // Open, reward and close fire in one turn, so every show rewards; the SDK rewards
                // when the user finishes the video.
                rewardedListener.onAdRewarded(new Placement(), new AdInfo());
                rewardedListener.onAdClosed(new AdInfo());
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
