/*
 * Drives DetailActivity under Robolectric against a local BackendServer: image and video details,
 * related-item paging, favorites, setting a still or live wallpaper, saving to MediaStore, the
 * interstitial on back, a failed download, and the review and share actions. setUp resets static
 * app and ad settings, makes ShadowMediaPlayer report every clip as 1000 ms with no preparation
 * delay, and records each player created. previewPlaying uses those records to find a muted,
 * started preview. Waiting goes through MainScreenTest.waitFor, which idles the main looper and
 * sleeps in 20 ms steps until the condition holds, then asserts it.
 */
package com.w.wp;

import static com.w.wp.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;

import app.ads.ApiClient;
import app.ads.FavoriteDatabaseHelper;
import app.ads2.AdManager;
import app.ads2.AdRow;
import app.ui.DetailListFragment;
import backend.BackendServer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sr.waterfall.R;
import com.w.wp.ui.MWallpaperService;
import config.AppConfig;
import model.PicItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    BackendServer server;
    /**
     * A copy-on-write list lets previewPlaying stream the players while the create listener is
     * still adding new ones, without a ConcurrentModificationException.
     */
    final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // The activity's requests go to this server because ApiClient.baseUrl is a static pointed
        // at it before any activity is built.
        ApiClient.baseUrl = server.url();
        // These statics survive from one test to the next, so they are reset here; otherwise a
        // test that changes mode, as the review test sets 2, or records a wallpaper set would
        // alter later tests.
        AppConfig.mode = 0;
        AppConfig.hasSetWallpaper = false;
        AdRow.placements = new JSONObject();
        // MediaInfo takes the duration and the preparation delay, so every data source reports a
        // 1000 ms clip that is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // The listener is static, so it is cleared to stop later tests adding players to this
        // instance's list.
        ShadowMediaPlayer.setCreateListener(null);
        server.stop();
    }

    /**
     * Wraps a PicItem(id, type, p) as the "wallPaper" entry of a "params" bundle; the tests pass
     * type 1 with p 1 for images and type 2 with p 2 for videos. setup() runs the activity through
     * create, start and resume before returning it.
     */
    static DetailActivity open(int id, int type, int p) {
        Bundle params = new Bundle();
        params.putSerializable("wallPaper", new PicItem(id, type, p));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("params", params);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /** Whether the latest dialog shows the text. */
    static boolean dialogShows(CharSequence text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This is false when no dialog has been shown or the latest one was dismissed, so a stale
        // success dialog does not count.
        if (dialog == null || !dialog.isShowing()) return false;
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    boolean previewPlaying() {
        // A preview is a player in STARTED state with left volume 0, that is, playing muted; other
        // players do not satisfy this.
        return players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED && p.getLeftVolume() == 0);
    }

    @Test
    public void imageDetailShowsAndPagesRelated() throws Exception {
        DetailActivity a = open(101, 1, 1);
        View mini = a.headerView.findViewById(R.id.detailMiniImage);
        // The first page must bring at least 12 items and hide the mini image before paging
        // starts.
        waitFor(() -> a.wallpapers.size() >= 12 && mini.getVisibility() == View.GONE);
        // Scrolling to the end asks for "detail-more" again once the first page has completed;
        // the list is checked between pages, while none is arriving.
        waitFor(() -> {
            a.listView.setSelection(a.listView.getCount() - 1);
            return a.wallpapers.size() >= 24 && !a.isLoadingMore;
        });
        // Counts the distinct ids other than the opened picture 101; this equals the list size
        // only if no id repeats and 101 itself is absent, so a duplicated page makes the count
        // smaller.
        assertEquals(a.wallpapers.size(), a.wallpapers.stream().mapToInt(w -> ((PicItem) w).id).filter(id -> id != 101).distinct().count());
    }

    @Test
    public void videoDetailDownloadsAndPlaysPreview() throws Exception {
        DetailActivity a = open(201, 2, 2);
        // The preview has to be playing and the download progress dialog closed before the cache
        // is read.
        waitFor(() -> previewPlaying() && !a.progressDialog.isShowing());
        File[] cached = a.getCacheDir().listFiles((dir, name) -> name.endsWith(".mp4"));
        // The first cached .mp4 must be byte-for-byte as long as the stub clip the server serves,
        // which shows the whole file was downloaded.
        assertEquals(new File("stubs/backend/media/clip.mp4").length(), cached[0].length());
    }

    @Test
    public void favoriteToggleWritesRowAndFavoritesTabListsIt() throws Exception {
        DetailActivity a = open(105, 1, 1);
        View fab = a.headerView.findViewById(R.id.favorite);
        fab.performClick();
        // The icon resource is read from the view's private mIcon field by reflection; it switches
        // to the full icon once the item is a favorite.
        assertEquals(R.mipmap.favorite_full_icon, (int) ReflectionHelpers.getField(fab, "mIcon"));
        SQLiteDatabase db = new FavoriteDatabaseHelper(a).getReadableDatabase();
        // The row is matched on both _id and p, so a favorite written with the wrong p value would
        // not count.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "favorite_data", "_id=105 AND p=1"));

        DetailListFragment tab = new DetailListFragment();
        // Type 75 is the Favorites tab type, as MainScreenTest's tab table shows.
        tab.type = 75;
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // items is already filled right after commitNow, while the adapter count is only waited
        // for afterwards.
        assertEquals(105, ((PicItem) tab.items.get(0)).id);
        waitFor(() -> tab.adapter.getCount() == 1);

        fab.performClick();
        assertEquals(R.mipmap.favorite_icon, (int) ReflectionHelpers.getField(fab, "mIcon"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "favorite_data"));
        // Back on the tab, the removed favorite is gone; 61 favorites load in two pages.
        Runnable resume = () -> {
            // Capping the fragment at STARTED and then at RESUMED pauses and resumes it, as
            // switching back to the tab would, which makes it reload from the database.
            a.getSupportFragmentManager().beginTransaction().setMaxLifecycle(tab, Lifecycle.State.STARTED).commitNow();
            a.getSupportFragmentManager().beginTransaction().setMaxLifecycle(tab, Lifecycle.State.RESUMED).commitNow();
        };
        resume.run();
        waitFor(() -> tab.adapter.getCount() == 0);
        // Rows 1 to 61 are inserted directly into the table, bypassing the activity.
        for (int id = 1; id <= 61; id++) {
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("type", 1);
            row.put("p", 1);
            db.insert("favorite_data", null, row);
        }
        resume.run();
        waitFor(() -> {
            // Each pass scrolls to the current last row to trigger the next page, until the
            // fragment sets finished.
            tab.listView.setSelection(tab.listView.getCount() - 1);
            return tab.finished;
        });
        assertEquals(61, tab.items.size());
        // The readable database opened above is closed here.
        db.close();
    }

    @Test
    public void setAsLockScreenSetsWallpaper() throws Exception {
        DetailActivity a = open(102, 1, 1);
        a.headerView.findViewById(R.id.setBtn).performClick();
        // The set button opens an AlertDialog with a list of targets, and position 1 is clicked.
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        WallpaperManager manager = WallpaperManager.getInstance(a);
        waitFor(() -> dialogShows(a.getText(R.string.set_success)));
        // Only the lock-screen bitmap may be set; the home-screen bitmap must stay null.
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals(null, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void setOnVideoCopiesItAndOpensLivePicker() throws Exception {
        ComponentName picker = new ComponentName("com.android.wallpaper.livepicker", "LivePicker");
        // A picker activity with a default-category filter for ACTION_CHANGE_LIVE_WALLPAPER is
        // registered so the activity's intent resolves; without it nothing could be started for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
        // The storage permission and a mounted external storage are set up before the copy into
        // external files is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DetailActivity a = open(202, 2, 2);
        waitFor(() -> previewPlaying() && !a.progressDialog.isShowing());

        a.headerView.findViewById(R.id.setBtn).performClick();
        // The set button must start the live-wallpaper picker for a result, naming
        // MWallpaperService as the component.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MWallpaperService.class.getName(), service.getClassName());
        // The copy's name combines the fixed prefix with the package name, and it must be as long
        // as the stub clip.
        File copy = new File(a.getExternalFilesDir(null), "liveWallpaper_" + a.getPackageName() + ".mp4");
        assertEquals(new File("stubs/backend/media/clip.mp4").length(), copy.length());
        // Feeding RESULT_OK back stands for the user confirming in the picker, after which the
        // success dialog must appear.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> dialogShows(a.getText(R.string.set_success)));

        // Players are cleared so that index 0 is the player the wallpaper engine creates, not the
        // preview's.
        players.clear();
        WallpaperService.Engine engine = Robolectric.setupService(MWallpaperService.class).onCreateEngine();
        engine.onSurfaceCreated(new SurfaceView(a).getHolder());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The engine plays the copied file from its path once its surface exists.
        assertEquals(DataSource.toDataSource(copy.getPath()), players.get(0).getDataSource());
    }

    @Test
    public void downloadSavesJpegThroughMediaStore() throws Exception {
        DetailActivity a = open(103, 1, 1);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The output stream is registered for the MediaStore image uri ending in /1, so whatever
        // the save writes there lands in saved.
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        a.headerView.findViewById(R.id.downloadBtn).performClick();
        waitFor(() -> dialogShows(a.getText(R.string.save_success)));
        // The inserted row's display name is built from the picture id: 103 gives
        // wallpaper-103.jpg.
        assertEquals("wallpaper-103.jpg", shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_display_name"));
        // The two bytes FF D8 are the JPEG start-of-image marker, so the saved data must be a
        // JPEG.
        assertEquals((byte) 0xFF, saved.toByteArray()[0]);
        assertEquals((byte) 0xD8, saved.toByteArray()[1]);
    }

    @Test
    public void backShowsInterstitialThenClosesDetail() throws Exception {
        DetailActivity a = open(106, 1, 1);
        // The config has zero intervals and one interstitial entry with pid inter; lastShowTime
        // and showCount are zeroed so no earlier show blocks this one.
        AdManager.config = JSON.parseObject("{\"actionInterval\":[0],\"interval\":[0],"
                + "\"ads\":[{\"an\":1,\"space\":\"I\",\"index\":0,\"pid\":\"inter\"}]}");
        AdManager.lastShowTime = 0;
        AdManager.showCount = 0;
        AdManager.loadInterstitial(1, 0, "inter");
        // Idling the looper lets the interstitial load finish before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        a.headerView.findViewById(R.id.backBtn).performClick();
        // The ad has to be shown at the click itself, and the activity may finish only after that.
        assertEquals(1, AdManager.showCount);
        waitFor(a::isFinishing);
    }

    @Test
    public void failedDownloadShowsToast() throws Exception {
        // Id 999 makes the download fail; afterwards the toast must show and no file may remain at
        // cachePath.
        DetailActivity a = open(999, 1, 1);
        a.headerView.findViewById(R.id.downloadBtn).performClick();
        waitFor(() -> a.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!new File(a.cachePath).exists());
    }

    @Test
    public void reviewPromptLoadsStarThenAsksForReviewAndShareSendsLink() throws Exception {
        // Mode 2 is set before the activity opens.
        AppConfig.mode = 2;
        DetailActivity a = open(107, 1, 1);
        a.showReviewDialog("ActionSetSuccess");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button is clicked, the invite_review_tag preference must be 999.
        assertEquals(999, a.getSharedPreferences("invite_review_tag", 0).getInt("invite_review_tag", 0));
        waitFor(() -> ((ImageView) a.findViewById(R.id.star_img)).getDrawable() != null);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The review request ends by opening the app's market details page.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());

        a.headerView.findViewById(R.id.shareBtn).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the send intent; its text must be the
        // wallpaper's full URL.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(a.wallPaper.getFullUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
