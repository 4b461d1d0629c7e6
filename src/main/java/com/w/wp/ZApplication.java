/*
 * Holds process-wide setup and state shared by the activities. onCreate initializes Firebase,
 * opens the preference stores, registers activity callbacks and observes the process lifecycle, so
 * each move to the foreground is logged. Once the Firebase installation id arrives, its MD5
 * becomes AppConfig.deviceId and handleInstallReferrer runs. That method reports a stored referrer
 * URL right away, and otherwise binds the install referrer service by hand. reportReferrer counts
 * app opens and posts the referrer, together with locale and SDK data, to the review-type
 * endpoint.
 */
package com.w.wp;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.Analytics;
import app.ads.ApiClient;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;

import config.AppConfig;

import install.ReferrerClient;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.alibaba.fastjson.JSONArray;

import logging.ReferrerLog;

import referrer.ReferrerServiceClient;

public class ZApplication extends Application implements LifecycleObserver {
    /**
     * Home sections shared with the activities. MainActivity treats an empty array as a reason to
     * show the splash screen, and DiverseActivity reads sections from it by index.
     */
    public static JSONArray homeDataList = new JSONArray();
    public static String channel = "";
    /**
     * Default sizes; DiverseActivity sizes its list view from screenWidth and screenHeight.
     */
    public static int screenWidth = 1080;
    public static int screenHeight = 2160;
    public static int density = 180;
    public static SharedPreferences imgCdnPrefs;
    /** The items unlocked by a rewarded ad, by id. */
    public static SharedPreferences unlockPrefs;
    /**
     * MainActivity applies fullscreen only while this is 0.
     */
    public static int adShown = 0;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        try {
            // Analytics failures are logged and swallowed, so the lifecycle callback does not
            // throw.
            Analytics.logForeground();
        } catch (Exception e) {
            Log.e("GPSDK", e.toString());
        }
    }

    public static void handleInstallReferrer(ZApplication myApp) {
        SharedPreferences prefs = myApp.getSharedPreferences("InstallReferrer", Context.MODE_PRIVATE);

        // A saved referrer URL skips the service entirely: it is reported, sent as a visit log,
        // and nothing is bound.
        String stored = prefs.getString("referrerUrl", null);
        if (stored != null) {
            myApp.reportReferrer(stored);
            ApiClient.sendTypedLog("visit", stored);
            return;
        }

        ReferrerServiceClient client = new ReferrerServiceClient(myApp);
        ReferrerClient rc = new ReferrerClient(myApp, client);

        // State 2 with both service and connection set counts as already connected and reports OK,
        // while states 1 and 3 report DEVELOPER_ERROR. The client is created just above, so which
        // branch runs depends on the state its constructor leaves.
        boolean alreadyConnected = client.state == 2 && client.service != null && client.connection != null;
        if (alreadyConnected) {
            ReferrerLog.verbose("Service connection is valid. No need to re-initialize.");
            rc.notifyResult(InstallReferrerResponse.OK);
            return;
        }
        if (client.state == 1) {
            ReferrerLog.warn("Client is already in the process of connecting to the service.");
            rc.notifyResult(InstallReferrerResponse.DEVELOPER_ERROR);
            return;
        }
        if (client.state == 3) {
            ReferrerLog.warn("Client was already closed and can't be reused. Please create another instance.");
            rc.notifyResult(InstallReferrerResponse.DEVELOPER_ERROR);
            return;
        }

        ReferrerLog.verbose("Starting install referrer service setup.");
        Intent service = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        service.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        // The service is resolved by an explicit component; no match means the feature is
        // unsupported on this device.
        List<ResolveInfo> intentServices = client.context.getPackageManager().queryIntentServices(service, 0);
        if (intentServices == null || intentServices.isEmpty()) {
            client.state = 0;
            ReferrerLog.verbose("Install Referrer service unavailable on device.");
            rc.notifyResult(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
            return;
        }

        // Only the first resolved entry is checked. It must come from the com.android.vending
        // package and have a class name.
        ResolveInfo serviceInfo = intentServices.get(0);
        ServiceInfo si = serviceInfo.serviceInfo;
        if (si != null) {
            String pkg = si.packageName;
            String cls = si.name;
            if (!"com.android.vending".equals(pkg) || cls == null) {
                ReferrerLog.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                client.state = 0;
                rc.notifyResult(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
                return;
            }

            PackageManager pm = client.context.getPackageManager();
            boolean playStoreOk;
            try {
                // The installed store's versionCode must reach the threshold; a missing package
                // counts as failing.
                playStoreOk = pm.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA).versionCode >= 80837300;
            } catch (PackageManager.NameNotFoundException ex) {
                playStoreOk = false;
            }
            if (!playStoreOk) {
                ReferrerLog.warn("Play Store missing or incompatible. Version 8.3.73 or later required.");
                client.state = 0;
                rc.notifyResult(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
                return;
            }

            Intent bindIntent = new Intent(service);
            // After a successful bind this method returns without calling rc.notifyResult, so any
            // later result has to come through this connection, which is given rc.
            client.connection = client.new Connection(rc);
            boolean bound;
            try {
                bound = client.context.bindService(bindIntent, client.connection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                ReferrerLog.warn("No permission to connect to service.");
                client.state = 0;
                rc.notifyResult(InstallReferrerResponse.PERMISSION_ERROR);
                return;
            }

            if (bound) {
                ReferrerLog.verbose("Service was bonded successfully.");
                return;
            }
            ReferrerLog.warn("Connection to service is blocked.");
            // Every failure path sets state to 0 before notifying rc.
            client.state = 0;
            rc.notifyResult(InstallReferrerResponse.SERVICE_UNAVAILABLE);
            return;
        }

        // Reached when the resolved entry has no serviceInfo; this is reported as unsupported.
        client.state = 0;
        ReferrerLog.verbose("Install Referrer service unavailable on device.");
        rc.notifyResult(InstallReferrerResponse.FEATURE_NOT_SUPPORTED);
    }

    public final void reportReferrer(String referrerUrl) {
        // A null argument falls back to the saved referrer; if none is saved, the method does
        // nothing.
        if (referrerUrl == null) {
            SharedPreferences prefs = getSharedPreferences("InstallReferrer", Context.MODE_PRIVATE);
            referrerUrl = prefs.getString("referrerUrl", null);
        }

        if(referrerUrl == null) return;

        // While AppConfig.openTimes is 0, the stored count is read, increased by one and saved,
        // and later calls skip this block while it stays nonzero. For example, a stored 4 becomes
        // 5 and is written back.
        if(AppConfig.openTimes == 0) {
            SharedPreferences itemData = getSharedPreferences("com.sr.waterfall.openTimes", Context.MODE_PRIVATE);
            AppConfig.openTimes = itemData.getInt("i", 0) + 1;

            SharedPreferences.Editor editor = itemData.edit();
            editor.putInt("i", AppConfig.openTimes);
            editor.apply();
        }

        HashMap map = new HashMap();
        map.put("referrerUrl", referrerUrl);
        map.put("androidSDK", Build.VERSION.SDK_INT);
        map.put("lan", Locale.getDefault().getLanguage());
        map.put("country", Locale.getDefault().getCountry());
        map.put("openTimes", AppConfig.openTimes);
        ApiClient.postApi("review-type", map, new ReviewTypeCallback(), 0);


    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppConfig.packageName = getPackageName();

        // Firebase must be initialized before FirebaseApp.getInstance is used on the next line.
        FirebaseApp.initializeApp(this);
        FirebaseInstallations.getInstance(FirebaseApp.getInstance()).getId().addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String uuid) {
                try {
                    Log.i("UUID", uuid);

                    SharedPreferences itemData = ZApplication.this.getSharedPreferences("unlockWallpaper", Context.MODE_PRIVATE);
                    // The same preferences that onCreate assigns below, before this callback runs.
                    ZApplication.unlockPrefs = itemData;

                    // The device id is the MD5 of the installation id and is set before the
                    // referrer is handled. A NoSuchAlgorithmException from hashing is only
                    // printed, and it also skips handleInstallReferrer.
                    AppConfig.deviceId = ApiClient.Md5.Md5(uuid);

                    ZApplication.handleInstallReferrer(ZApplication.this);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });

        // Assigned synchronously, so neither is null before the installation id arrives.
        imgCdnPrefs = getSharedPreferences("IMG_CDN", Context.MODE_PRIVATE);
        unlockPrefs = getSharedPreferences("unlockWallpaper", Context.MODE_PRIVATE);

        registerActivityLifecycleCallbacks(new ActivityCallbacks());

        // Registers this object so onMoveToForeground runs on each process ON_START.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }
}
