/*
 * Covers SplashActivity launching online and offline, and DiverseActivity when the backend is
 * unreachable. Each test starts its own BackendServer, points ApiClient at it and empties
 * ZApplication.homeDataList, so a filled list can only come from that test. The await helper polls
 * without asserting, so each test checks its conditions itself afterwards.
 */
package com.w.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import androidx.startup.InitializationProvider;

import app.ads.ApiClient;

import backend.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Statics carry over between tests, so the base URL and home data are reset for each one.
        ApiClient.baseUrl = server.url();
        ZApplication.homeDataList = new JSONArray();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Loops for at most 10000 ms of wall time; each pass advances the main looper by 20 ms and
     * sleeps 20 ms for background threads. On timeout it returns quietly, unlike
     * MainScreenTest.waitFor, which asserts.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void onlineLaunchOpensMainScreenWithHomeData() throws Exception {
        // As on a device, the manifest's startup provider lets the app see it comes to the foreground.
        Robolectric.setupContentProvider(InitializationProvider.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(splash::isFinishing);
        // The foreground log can arrive after the splash finishes, so it gets its own wait before
        // being asserted.
        await(() -> server.logs.stream().anyMatch(log -> "foreground".equals(log.getString("type"))));
        assertTrue(server.logs.stream().anyMatch(log -> "foreground".equals(log.getString("type"))));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home data must hold 5 sections, with Hot first.
        assertEquals(5, ZApplication.homeDataList.size());
        assertEquals("Hot", ZApplication.homeDataList.getJSONObject(0).getString("name"));
    }

    @Test
    public void offlineLaunchShowsExitDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // Every network the ConnectivityManager reports is marked DISCONNECTED, so the splash
        // finds no connection.
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Unavailable", shadowOf(dialog).getTitle().toString());
        assertEquals("Exit App", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work from the button click, after which the activity is finishing
        // and the process has been killed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backendFailureStillClearsLoadingFlag() throws Exception {
        // The server is stopped before the activity is built, so every request fails.
        server.stop();
        // The home data is prefilled with one category, id 1, holding one picture, which
        // DiverseActivity shows without the backend.
        ZApplication.homeDataList = JSON.parseArray("[{\"name\":\"Categories\",\"type\":438,\"list\":"
                + "[{\"id\":1,\"name\":\"Nature\",\"pics\":[{\"id\":101,\"type\":1,\"p\":1,\"lock\":0}]}]}]");
        Bundle params = new Bundle();
        params.putInt("id", 1);
        params.putString("name", "Nature");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiverseActivity.class).putExtra("params", params);
        DiverseActivity diverse = Robolectric.buildActivity(DiverseActivity.class, intent).setup().get();
        // loading must be cleared even though the request failed, while noMoreData stays false, so
        // the failure is not treated as the end of the list.
        await(() -> !diverse.loading);
        assertFalse(diverse.loading);
        assertFalse(diverse.noMoreData);
        // Only the prefilled picture is listed.
        assertEquals(1, diverse.picList.size());
    }
}
