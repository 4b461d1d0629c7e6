package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import admob.AdmobState;

import app.ads2.AdManager;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Before
    public void reset() {
        Analytics.activity = Analytics.currentActivity = null;
        Analytics.backPressedHandler = null;
        AdmobState.fullScreenAds.clear();
        AdManager.showCount = AdManager.requestCount = 0;
    }

    @Test
    public void resumedActivityBecomesTheAdActivity() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), Analytics.activity);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, Analytics.activity);
        first.pause().resume();
        assertSame(first.get(), Analytics.activity);
        assertSame(first.get(), Analytics.currentActivity);
    }

    @Test
    public void interstitialShownWhenRulesAllowAndCloseRunsBackHandler() {
        Robolectric.buildActivity(Activity.class).setup();
        AdManager.config = JSON.parseObject("{\"actionInterval\":[0],\"interval\":[0],"
                + "\"ads\":[{\"an\":1,\"space\":\"I\",\"index\":0,\"pid\":\"inter\"}]}");
        AdManager.lastShowTime = 0;
        AdManager.loadInterstitial(1, 0, "inter");
        shadowOf(Looper.getMainLooper()).idle();
        final boolean[] closed = {false};
        Analytics.backPressedHandler = () -> closed[0] = true;

        assertTrue(Analytics.showInterstitial("BackDetail"));
        assertEquals(1, AdManager.showCount);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertNull(Analytics.backPressedHandler);
        // the next one loads while this one shows
        assertNotNull(AdmobState.fullScreenAds.get(0));
    }
}
