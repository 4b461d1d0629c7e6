/*
 * Builds the app's own row ads from the "innerAds" map that InitCallback fills. Each entry becomes
 * a fixed-size, center-cropped image, loaded by Glide, that opens its link when tapped.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

/**
 * The app's own ads after list rows: an image that opens its link.
 */
public final class AdLoader {
    // init's "innerAds": row key -> {"img", "link"}
    public static JSONObject innerAds;

    /**
     * Returns false before init has answered, or when its answer had no innerAds.
     */
    public static boolean hasAd(String key) {
        return innerAds != null && innerAds.containsKey(key);
    }

    /**
     * Expects hasAd(key) to be true, because the entry is read without a null check.
     */
    public View createInnerAdView(String key, final Activity activity, int width, int height) {
        final JSONObject ad = innerAds.getJSONObject(key);
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(ad.getString("img")).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app can open the link; the error is reported
                // instead of crashing the click.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getString("link"))));
                } catch (Exception e) {
                    ApiClient.reportError(e);
                }
            }
        });
        return view;
    }
}
