/*
 * Launch screen that starts two ad SDKs, records the screen size in portrait order and a density
 * bucket in ZApplication statics, then checks connectivity. With a connected network it posts an
 * init request whose reply goes to InitCallback, and it loads the saved wallpaper flag into
 * AppConfig. Without a network it logs an event and shows a dialog whose button and dismissal both
 * go to exit listeners.
 */
package com.w.wp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AdManager;
import app.favorite.InitCallback;
import app.ads.Analytics;
import app.ads.ApiClient;

import com.sr.waterfall.R;

import config.AppConfig;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    @SuppressLint("ResourceAsColor")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // This is set before any of the Analytics calls below run.
        Analytics.activity = this;
        // Initialize the ad networks 1 and 5
        AdManager.initSdk(1);
        AdManager.initSdk(5);

        int w, h;
        w = getResources().getDisplayMetrics().widthPixels;
        h = getResources().getDisplayMetrics().heightPixels;
        // Width and height are stored in portrait order whatever the current rotation; for
        // example, a 1920x1080 landscape reading becomes height 1920 and width 1080.
        if (h > w) {
            ZApplication.screenHeight = h;
            ZApplication.screenWidth = w;
        } else {
            ZApplication.screenHeight = w;
            ZApplication.screenWidth = h;
        }
        // The two checks run in order, so the larger bucket wins: width 720 gives 240, width 1080
        // gives 360, and below 540 density keeps its prior value.
        if (ZApplication.screenWidth >= 540) {
            ZApplication.density = 240;
        }
        if (ZApplication.screenWidth >= 1080) {
            ZApplication.density = 360;
        }

        boolean isNetworkAvailable = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            // Any single network in the CONNECTED state counts as available.
            NetworkInfo[] all = manager.getAllNetworkInfo();
            if (null != all) {
                for (int i = 0; i < all.length; i++) {
                    if (all[i].getState() == NetworkInfo.State.CONNECTED) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        }

        if (isNetworkAvailable) {
            HashMap params = new HashMap<>();
            params.put("adSpaces", "I,RI,OpenAd,B");
            // an lists the same networks 1 and 5 that were initialised above, and openTimes passes
            // the current AppConfig value.
            params.put("an", "1,5");
            params.put("openTimes", AppConfig.openTimes);
            ApiClient.postApi("init", params, new InitCallback(this), 0);
            // The preference file and the key share the name IS_USER_WALLPAPERS, and the value
            // defaults to false when it was never written.
            AppConfig.hasSetWallpaper = this.getSharedPreferences("IS_USER_WALLPAPERS", MODE_PRIVATE).getBoolean("IS_USER_WALLPAPERS", false);
        } else {
            Analytics.logEvent("Network Unavailable");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Both the button and dismissal are wired to listeners, so closing the dialog in
            // either way runs one of them.
            builder
                    .setTitle("Network Unavailable")
                    .setMessage("Please make sure you are connected to a stable network or try again later，Click 'OK' to exist.")
                    .setPositiveButton("Exit App", new ExitAppClickListener())
                    .setOnDismissListener(new ExitAppDismissListener());
            AlertDialog alertDialog = builder.show();
            // getButton returns the button only after show, which is why the colour is applied to
            // the dialog already shown.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.colorPrimary));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
