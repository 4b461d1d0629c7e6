/*
 * Launches the app the way a user does, then checks the main screen's tabs, the wallpaper grid and
 * its paging, the category cards, locked wallpapers and the rate-us row. setUp builds MainActivity
 * from the intent the splash starts, so it gets the same extras. Helpers select a tab and find its
 * fragment, pick a grid cell, and read which DetailActivity picture was opened. waitFor is static
 * and is shared with DetailActivityTest.
 */
package com.w.wp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.Analytics;
import app.ads.ApiClient;
import app.ui.BaseFragment;
import app.ui.DetailListFragment;
import app.ui.ListFragment;
import app.ui.PlaceholderFragment;
import backend.BackendServer;
import com.google.android.material.tabs.TabLayout;
import com.sr.waterfall.R;
import config.AppConfig;
import model.PicItem;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main screen, wallpaper grid, categories, locked wallpapers and the rate-us row. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    BackendServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ApiClient.baseUrl = server.url();
        // versionType, showReviewDialog and the reward callback are statics, so they are reset for
        // each test; the rate-us test changes the first two.
        AppConfig.versionType = 0;
        AppConfig.showReviewDialog = false;
        Analytics.rewardCallback = null;
        // Launched as the user does: the splash posts "init" and opens the main screen.
        ShadowActivity splash = shadowOf(Robolectric.setupActivity(SplashActivity.class));
        // The splash starts the main screen only after the init request returns, so this waits for
        // the started intent.
        waitFor(() -> splash.peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActivity.class, splash.getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * t counts 20 per pass up to 10000, so there are at most 500 passes of 20 ms of looper time
     * plus a 20 ms real sleep. The final assert turns a timeout into a test failure.
     */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int t = 0; !cond.getAsBoolean() && t < 10000; t += 20) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(cond.getAsBoolean());
    }

    /** Selects tab i and returns its page. */
    BaseFragment page(int i) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(i).select();
        // Advancing 100 ms lets the tab switch's posted work attach the page before the fragments
        // are searched; null is returned when no page has that index.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && ((BaseFragment) f).index == i) return (BaseFragment) f;
        }
        return null;
    }

    static View cell(ListView list, int row, int col) {
        // row is a position among the ListView's laid-out children, not an adapter position, and
        // col is a child of that row's R.id.row group.
        return ((ViewGroup) list.getChildAt(row).findViewById(R.id.row)).getChildAt(col);
    }

    Intent opened() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // This also consumes the started intent, so each call checks the next activity started.
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static int id(Intent detail) {
        return ((PicItem) detail.getBundleExtra("params").getSerializable("wallPaper")).id;
    }

    @Test
    public void mainScreenHasOneTabPerSection() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        // These arrays are parallel: the tab at index i must have the name, fragment class and
        // type at index i.
        String[] names = {"Hot", "Live", "Categories", "Favorites", "News"};
        Class<?>[] kinds = {DetailListFragment.class, DetailListFragment.class, ListFragment.class,
                DetailListFragment.class, PlaceholderFragment.class};
        int[] types = {439, 439, 438, 75, 1};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            BaseFragment page = page(i);
            assertEquals(kinds[i], page.getClass());
            assertEquals(types[i], page.type);
        }
        assertEquals("Hot", ((DetailListFragment) page(0)).source);
        TextView label = page(4).getView().findViewById(R.id.section_label);
        assertEquals("Hello world from section: 4", label.getText().toString());
        // The first back only warns (a second within 2 s exits the process).
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The toast text is compared exactly as the app shows it.
        assertEquals("Touch again to exist", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void wallpaperGridShowsThreePerRowAndPages() throws Exception {
        DetailListFragment hot = (DetailListFragment) page(0);
        ListView list = hot.listView;
        for (int col = 0; col < 3; col++) {
            assertEquals(View.VISIBLE, cell(list, 0, col).findViewById(R.id.itemImage).getVisibility());
        }
        // The first page holds 12 items, with all three cells of the first row showing images.
        assertEquals(12, hot.items.size());
        // Scrolling to the end asks for "more" until an empty page ends the list with "The End".
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return hot.finished && list.getChildAt(list.getChildCount() - 1) == hot.endFooter;
        });
        // 30 items ending with id 130 means the pages brought 30 items in total; at three per row
        // that is 30 / 3 = 10 adapter rows.
        assertEquals(30, hot.items.size());
        assertEquals(130, ((PicItem) hot.items.get(29)).id);
        assertEquals(10, hot.adapter.getCount());
    }

    @Test
    public void categoryCardOpensItsPicturesAndPages() throws Exception {
        ListView cards = page(2).getView().findViewById(R.id.listView);
        // Four categories at two per row make 2 rows.
        assertEquals(2, cards.getAdapter().getCount());  // four categories, two per row
        cell(cards, 0, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        DiverseActivity diverse = Robolectric.buildActivity(DiverseActivity.class, intent).setup().get();
        assertEquals("Nature", ((TextView) diverse.findViewById(R.id.title)).getText().toString());
        // The picture list starts at 301 and, after paging, ends at 320 with 20 items.
        assertEquals(301, diverse.picList.get(0).id);
        ListView list = diverse.findViewById(R.id.listView);
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return diverse.noMoreData;
        });
        assertEquals(20, diverse.picList.size());
        assertEquals(320, diverse.picList.get(19).id);
    }

    @Test
    public void lockedWallpaperOpensAfterRewardedAdAndStaysUnlocked() throws Exception {
        ListView list = ((DetailListFragment) page(0)).listView;
        // In the second row, the first cell is picture 104, which is locked.
        View locked = cell(list, 1, 0).findViewById(R.id.itemImage);  // picture 104, locked
        locked.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A locked click must show the unlock dialog and start nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());
        dialog.findViewById(R.id.btn_unlock_show).performClick();
        // The dialog must close and the server must log an Unlock event before the detail opens.
        waitFor(() -> !dialog.isShowing() && server.logs.toString().contains("Unlock"));
        assertEquals(104, id(opened()));
        // Once unlocked, 104 opens directly; the latest dialog is still the same one, so no new
        // dialog was shown.
        locked.performClick();
        assertEquals(104, id(opened()));
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // An unlocked picture in the first row opens without a dialog.
        cell(list, 0, 0).findViewById(R.id.itemImage).performClick();
        assertEquals(101, id(opened()));
    }

    @Test
    public void rateUsRowFollowsConfigAndCloseCountsInviteReview() {
        DetailListFragment hot = (DetailListFragment) page(0);
        // With the default config, position 2 has no rate-us button; once versionType is 1 and
        // showReviewDialog is true, position 2 has one and position 1 still does not.
        assertNull(hot.adapter.getView(2, null, hot.listView).findViewById(R.id.rate_us_btn));
        AppConfig.versionType = 1;
        AppConfig.showReviewDialog = true;
        assertNull(hot.adapter.getView(1, null, hot.listView).findViewById(R.id.rate_us_btn));
        hot.adapter.getView(2, null, hot.listView).findViewById(R.id.rate_us_btn).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_rate_close).performClick();
        assertFalse(rate.isShowing());
        // Closing the dialog sets invite_review_tag to 1, and rating sets it to 1000 and opens the
        // market page.
        assertEquals(1, main.getSharedPreferences("invite_review_tag", 0).getInt("invite_review_tag", 0));
        hot.adapter.getView(2, null, hot.listView).findViewById(R.id.rate_us_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.sr.waterfall", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(1000, main.getSharedPreferences("invite_review_tag", 0).getInt("invite_review_tag", 0));
    }
}
