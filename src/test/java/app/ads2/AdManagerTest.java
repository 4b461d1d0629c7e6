package app.ads2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import admob.AdmobState;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Before
    public void reset() {
        AdManager.config = null;
        AdManager.showCount = AdManager.requestCount = 0;
        AdmobState.appOpenAd = null;
        AdmobState.appOpenLoading = false;
    }

    @Test
    public void frequencyRules() {
        assertEquals(3, AdManager.getActionInterval());
        AdManager.lastShowTime = System.currentTimeMillis() - 299_000;
        assertTrue(AdManager.isIntervalElapsed());
        AdManager.lastShowTime -= 2_000;
        assertFalse(AdManager.isIntervalElapsed());

        AdManager.config = JSON.parseObject("{\"actionInterval\":[1,2,5],\"interval\":[60]}");
        assertEquals(1, AdManager.getActionInterval());
        assertTrue(AdManager.canShowActionAd());
        assertFalse(AdManager.canShowActionAd());
        AdManager.showAd(0, 0);
        assertEquals(2, AdManager.getActionInterval());
        assertTrue(AdManager.canShowActionAd());
        assertTrue(AdManager.canShowActionAd());
        assertFalse(AdManager.canShowActionAd());
        AdManager.showCount = 7;
        assertEquals(5, AdManager.getActionInterval());
        AdManager.lastShowTime = System.currentTimeMillis() - 59_000;
        assertTrue(AdManager.isIntervalElapsed());
        AdManager.lastShowTime -= 2_000;
        assertFalse(AdManager.isIntervalElapsed());
    }

    @Test
    public void appOpenLoadsOnceWhilePending() {
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.loadAppOpen(1, 2, "open-pid");
        AdManager.loadAppOpen(1, 2, "open-pid");
        assertTrue(AdmobState.appOpenLoading);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(AdmobState.appOpenAd);
        assertFalse(AdmobState.appOpenLoading);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
