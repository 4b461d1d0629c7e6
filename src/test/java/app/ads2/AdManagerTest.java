/*
 * Robolectric tests of AdManager's static scheduling. They cover the default and configured action
 * intervals and time windows. They also check that an app-open load is not started again while one
 * is pending, and that IronSource interstitial and rewarded loads run again for an equal
 * placement. Each test starts from a cleared config and zeroed show and request counters.
 */
package app.ads2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import admob.AdmobState;

import com.alibaba.fastjson.JSON;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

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
        // With no config the action interval is 3 and the time window is 300 seconds, so 299 s
        // since the last show is inside it and 301 s is outside.
        assertEquals(3, AdManager.getActionInterval());
        AdManager.lastShowTime = System.currentTimeMillis() - 299_000;
        assertTrue(AdManager.isWithinInterval());
        AdManager.lastShowTime -= 2_000;
        assertFalse(AdManager.isWithinInterval());

        // actionInterval is picked by showCount: no shows gives 1, one show gives 2, and seven
        // shows give 5, the last entry; the time window becomes 60 seconds.
        AdManager.config = JSON.parseObject("{\"actionInterval\":[1,2,5],\"interval\":[60]}");
        assertEquals(1, AdManager.getActionInterval());
        // The check returns true for as many calls as the current interval and then false: one
        // true at interval 1, two trues at interval 2.
        assertTrue(AdManager.isWithinActionInterval());
        assertFalse(AdManager.isWithinActionInterval());
        // showAd counts a show, which moves the action interval on to the next entry.
        AdManager.showAd(0, 0);
        assertEquals(2, AdManager.getActionInterval());
        assertTrue(AdManager.isWithinActionInterval());
        assertTrue(AdManager.isWithinActionInterval());
        assertFalse(AdManager.isWithinActionInterval());
        AdManager.showCount = 7;
        assertEquals(5, AdManager.getActionInterval());
        AdManager.lastShowTime = System.currentTimeMillis() - 59_000;
        assertTrue(AdManager.isWithinInterval());
        AdManager.lastShowTime -= 2_000;
        assertFalse(AdManager.isWithinInterval());
    }

    @Test
    public void appOpenLoadsOnceWhilePending() {
        AdManager.loadAppOpen(1, 2, "open-pid");
        AdManager.loadAppOpen(1, 2, "open-pid");
        assertTrue(AdmobState.appOpenLoading);
        // Idles in 20 ms steps, for at most 10 seconds, until the load has stored an ad.
        for (int t = 0; AdmobState.appOpenAd == null && t < 10000; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertNotNull(AdmobState.appOpenAd);
        assertFalse(AdmobState.appOpenLoading);
        // Each load that finishes logs "100,<index>": the repeat call made none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowLog.getLogsForTag("ZAds").size());
    }

    @Test
    public void ironSourceLoadsAgainForAnEqualPlacementWhileLoading() {
        Robolectric.buildActivity(Activity.class).setup();
        // Distinct String objects with equal text check that a second request with an equal pid
        // still loads and logs its own 100 event for that index.
        AdManager.loadInterstitial(5, 3, new String("is-pid"));
        AdManager.loadInterstitial(5, 3, new String("is-pid"));
        AdManager.loadRewarded(5, 4, new String("rv-pid"));
        AdManager.loadRewarded(5, 4, new String("rv-pid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ShadowLog.getLogsForTag("ZAds").stream().filter(log -> log.msg.equals("100,3,null")).count());
        assertEquals(2, ShadowLog.getLogsForTag("ZAds").stream().filter(log -> log.msg.equals("100,4,null")).count());
    }
}
