/*
 * Checks the install-referrer flow that ZApplication starts, in three cases: a fake Play Store
 * whose referrer service answers, a referrer already stored in preferences, and no Play Store at
 * all. Each test installs the store or stores the referrer before await lets the main looper run,
 * so the pending callback sees that setup. Results are read from the InstallReferrer preferences,
 * the server's visit log, AppConfig statics and the shadow's service connections.
 */
package com.w.wp;

import static com.w.wp.LaunchTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import app.ads.ApiClient;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.installations.FirebaseInstallations;

import config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** ZApplication.onCreate runs before each test; its Firebase callback waits for the main looper. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    /**
     * This is the Play Store component that the bind intent, the resolve info and the bound
     * service all use.
     */
    private static final ComponentName SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiClient.baseUrl = server.url();
        // deviceId is cleared so the no-store test can wait for it to be set, and versionType and
        // mode are reset so the referrer tests can see them change.
        AppConfig.deviceId = null;
        AppConfig.versionType = 0;
        AppConfig.mode = 0;
        AppConfig.showReviewDialog = false;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharedPreferences referrerPrefs() {
        return app.getSharedPreferences("InstallReferrer", 0);
    }

    private String visit() {
        // Returns the value of the first visit log the server received, or null if none has
        // arrived yet.
        for (JSONObject log : server.logs) if ("visit".equals(log.getString("type"))) return log.getString("value");
        return null;
    }

    /** A Play Store new enough, whose referrer service answers "utm_source=play". */
    private void installPlayStore() {
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(SERVICE);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = SERVICE.getPackageName();
        info.serviceInfo.name = SERVICE.getClassName();
        // The resolve info lets the bind intent resolve to the Play Store service.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        PackageInfo store = new PackageInfo();
        store.packageName = SERVICE.getPackageName();
        store.versionCode = 80837300;
        // The store package is installed with the version code given here.
        shadowOf(app.getPackageManager()).installPackage(store);
        // Binding the intent hands back this stub, whose c override answers every call with a
        // bundle holding install_referrer utm_source=play.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, SERVICE, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle args) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=play");
                return answer;
            }
        });
    }

    @Test
    public void playStoreReferrerIsStoredAndSentWithReviewType() throws Exception {
        installPlayStore();
        // The referrer must be stored, sent as the visit value and its connection unbound once,
        // and the app must switch to mode 2 with the review dialog enabled.
        await(() -> AppConfig.versionType == 1 && visit() != null);
        assertEquals("utm_source=play", referrerPrefs().getString("referrerUrl", null));
        assertEquals("utm_source=play", visit());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        assertEquals(2, AppConfig.mode);
        assertTrue(AppConfig.showReviewDialog);
    }

    @Test
    public void storedReferrerSkipsTheService() throws Exception {
        installPlayStore();
        // commit writes synchronously, so the stored value is in place before await lets the
        // callback read it.
        referrerPrefs().edit().putString("referrerUrl", "utm_source=stored").commit();
        await(() -> AppConfig.versionType == 1 && visit() != null);
        assertEquals("utm_source=stored", visit());
        // A stored referrer is sent as is, and no service is bound.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void startWithoutPlayStoreStoresDeviceIdAndBindsNothing() throws Exception {
        // A one-element array lets the listener lambda store the Firebase id it receives.
        String[] fid = new String[1];
        FirebaseInstallations.getInstance().getId().addOnSuccessListener(id -> fid[0] = id);
        await(() -> fid[0] != null && AppConfig.deviceId != null);
        // The device id must be the MD5 of the Firebase installation id.
        assertEquals(ApiClient.Md5.Md5(fid[0]), AppConfig.deviceId);
        // ZApplication keeps the same preferences instance that the IMG_CDN name returns.
        assertSame(app.getSharedPreferences("IMG_CDN", Application.MODE_PRIVATE), ZApplication.imgCdnPrefs);
        // Without a Play Store, the referrer client logs that the service is unavailable, binds
        // nothing, stores no referrer and leaves versionType at 0.
        assertTrue(ShadowLog.getLogsForTag("InstallReferrerClient").stream()
                .anyMatch(log -> log.msg.equals("Install Referrer service unavailable on device.")));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(referrerPrefs().getString("referrerUrl", null));
        assertEquals(0, AppConfig.versionType);
    }
}
