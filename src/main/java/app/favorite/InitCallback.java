/*
 * Handles a successful "init" answer. It stores the home data, ad config, banner placements, inner
 * ads and impression flags in the static fields the rest of the app reads. It then starts a load
 * for each configured full-screen ad and replaces the splash with the main screen.
 */
package app.favorite;

import android.content.Intent;

import app.ads.AdLoader;
import app.ads.ApiCallback;
import app.ads2.AdManager;
import app.ads2.AdRow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.w.wp.MainActivity;
import com.w.wp.SplashActivity;
import com.w.wp.ZApplication;

import config.AppConfig;

/**
 * Reads the "init" answer, starts the ad loads it names and opens the main screen.
 */
public final class InitCallback extends ApiCallback {
    public final SplashActivity activity;

    public InitCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        ZApplication.homeDataList = json.getJSONArray("homeData");
        AdManager.config = json.getJSONObject("adConfig");
        AdRow.placements = json.getJSONObject("placements");
        AdLoader.innerAds = json.getJSONObject("innerAds");
        // getBooleanValue gives false when a flag is absent from the answer.
        AppConfig.setImpressionClick = json.getBooleanValue("setImpressionClick");
        AppConfig.logImpressionClick = json.getBooleanValue("logImpressionClick");

        // Each ad names its network (an), its slot index and placement id (pid); the space picks
        // the ad format.
        JSONArray ads = AdManager.config.getJSONArray("ads");
        // Each ad loads with its own network, index and placement id; a space other than I, RI or
        // OpenAd starts no load here.
        for (int i = 0; i < ads.size(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            int an = ad.getIntValue("an");
            int index = ad.getIntValue("index");
            String pid = ad.getString("pid");
            String space = ad.getString("space");
            if ("I".equals(space)) {
                AdManager.loadInterstitial(an, index, pid);
            } else if ("RI".equals(space)) {
                AdManager.loadRewarded(an, index, pid);
            } else if ("OpenAd".equals(space)) {
                AdManager.loadAppOpen(an, index, pid);
            }
        }

        // onSuccess runs on ApiClient's worker thread, so starting the activity is posted to the
        // UI thread. Finishing the splash removes it from the back stack.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
    }
}
