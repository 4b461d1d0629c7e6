/*
 * Robolectric tests of Analytics and the ad glue around it. They check that the resumed activity
 * becomes the ad activity. They check that an allowed interstitial counts a show, runs and clears
 * the back handler when it closes, and leaves a new ad loading. They also check that list rows
 * carry the banner and in-house ads their configs name.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import admob.AdmobState;

import app.ads2.AdManager;
import app.ads2.AdRow;
import app.wallpaper.WallpaperListAdapter;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.ads.AdView;
import com.sr.waterfall.R;

import java.util.ArrayList;
import java.util.List;

import model.PicItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The static fields outlive each test, so an activity, handler, cached ad or counter left by
     * an earlier test would change the results of the next.
     */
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
        // The first activity becomes current again although the second was created later, so only
        // the order of resumes decides.
        first.pause().resume();
        assertSame(first.get(), Analytics.activity);
        assertSame(first.get(), Analytics.currentActivity);
    }

    @Test
    public void interstitialShownWhenRulesAllowAndCloseRunsBackHandler() {
        Robolectric.buildActivity(Activity.class).setup();
        // Zero action and time intervals leave no frequency rule to block the show, and the single
        // ad entry uses index 0, the index loaded below.
        AdManager.config = JSON.parseObject("{\"actionInterval\":[0],\"interval\":[0],"
                + "\"ads\":[{\"an\":1,\"space\":\"I\",\"index\":0,\"pid\":\"inter\"}]}");
        AdManager.lastShowTime = 0;
        AdManager.loadInterstitial(1, 0, "inter");
        // Idling the main looper lets the load complete before the show is tried.
        shadowOf(Looper.getMainLooper()).idle();
        final boolean[] closed = {false};
        Analytics.backPressedHandler = () -> closed[0] = true;

        assertTrue(Analytics.showInterstitial("BackDetail"));
        assertEquals(1, AdManager.showCount);
        // The close is delivered on the main looper, so idling again runs the back handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertNull(Analytics.backPressedHandler);
        // the next one loads while this one shows
        assertNotNull(AdmobState.fullScreenAds.get(0));
    }

    @Test
    public void listRowsCarryTheAdsThatInitNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Placement "BL" names a banner at row 3 and innerAds an in-house ad at row 6; row 4
        // appears in neither, so its slot stays empty.
        AdRow.placements = JSON.parseObject("{\"BL\":{\"3\":{\"an\":1,\"pid\":\"banner-list\"}}}");
        AdLoader.innerAds = JSON.parseObject("{\"6\":{\"img\":\"file:///none.jpg\",\"link\":\"https://example.org/app\"}}");
        List<PicItem> items = new ArrayList<>();
        // Thirty items give the adapter enough rows for rows 3, 4 and 6 to exist.
        for (int i = 0; i < 30; i++) items.add(new PicItem(1000 + i, 1, 1));
        WallpaperListAdapter adapter = new WallpaperListAdapter(activity, items);
        adapter.category = "BL";
        ListView parent = new ListView(activity);

        assertTrue(afterRow(adapter, 3, parent).getChildAt(0) instanceof AdView);
        assertEquals(0, afterRow(adapter, 4, parent).getChildCount());
        afterRow(adapter, 6, parent).getChildAt(0).performClick();
        // Clicking the in-house ad starts an activity whose data is the configured link.
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Returns the afterContent container of the row's view, where the adapter places any ad that
     * follows that row.
     */
    static ViewGroup afterRow(WallpaperListAdapter adapter, int row, ListView parent) {
        return adapter.getView(row, null, parent).findViewById(R.id.afterContent);
    }
}
