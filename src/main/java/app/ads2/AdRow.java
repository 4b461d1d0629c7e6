/*
 * Creates AdMob banner views from the "placements" config that InitCallback stores. The
 * two-argument constructor builds the banner for a list row and keeps it for getView. createView
 * builds the main screen's "B" banner with the given listener attached. Both go through
 * createAdView, which returns null for any placement whose network is not 1.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import app.ads.Analytics;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.w.wp.BannerListener;

/**
 * A banner ad: the main screen's banner ("B" of placements) or the banner after a list row
 * (placements[category][position]). Only network 1 (AdMob) has banners; others give no view.
 */
public final class AdRow {
    // init's "placements"
    public static JSONObject placements;

    public View view;

    public AdRow() {
    }

    public AdRow(int position, String category) {
        // The position becomes a string key. Unlike createView, nothing here checks that
        // placements, the category or the position exists.
        view = createAdView(Analytics.currentActivity, placements.getJSONObject(category).getJSONObject("" + position), null);
    }

    public View createView(BannerListener listener) {
        if (placements == null || !placements.containsKey("B")) return null;
        return createAdView(listener.slot.getContext(), placements.getJSONObject("B"), listener);
    }

    public View getView() {
        return view;
    }

    public static View createAdView(Context context, JSONObject placement, AdListener listener) {
        if (placement.getIntValue("an") != 1) return null;
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(placement.getString("pid"));
        if (listener != null) adView.setAdListener(listener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
