/*
 * Launches the app end to end in one Robolectric test against a loopback HTTP backend. The
 * backend's address goes into ApiClient.baseUrl, and the launcher activity is built from the
 * manifest's launch intent. The main looper is then idled in 20 ms steps until that activity
 * starts another one. That started activity is built from its intent and idled for three more
 * seconds. Its tab titles, the adapter count of the pager's first page and a PNG of its decor view
 * are then written out, and the backend is stopped at the end.
 */
package com.w.wp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.ApiClient;
import backend.BackendServer;

import com.google.android.material.tabs.TabLayout;
import com.sr.waterfall.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: the backend stand-in, then the app from its manifest launcher
 * under Robolectric until the main screen shows; prints the screen and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start(0);
        // Assigned before any activity is built, so the base URL is already in place when the
        // launcher activity starts.
        ApiClient.baseUrl = backend.url();
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, the manifest's startup provider runs before the first activity.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Backend stand-in at " + backend.url() + ", launching " + launch.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Intent next = null;
        // Robolectric's main looper runs queued work only when idled, so each pass advances it 20
        // ms and checks for a started activity, giving up after 30 s of real time; if none was
        // started, next stays null and the build below throws NullPointerException.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(app).getNextStartedActivity();
        }
        // Robolectric does not launch a started intent by itself, so its target activity is built
        // by hand from that intent and set up through resume.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Three more seconds of idling let work posted by the new activity, including replies from
        // the backend's own threads, reach the views before they are read.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("Showing " + main.getClass().getSimpleName());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab " + i + ": " + tabs.getTabAt(i).getText() + (i == tabs.getSelectedTabPosition() ? " (selected)" : ""));
        }
        ViewPager pager = main.findViewById(R.id.view_pager);
        ListView list = pager.getChildAt(0).findViewById(R.id.listView);
        System.out.println("  list of the selected tab: " + ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() + " rows of 3 wallpapers");
        View root = main.getWindow().getDecorView();
        // The decor view's size comes from the Robolectric display; NATIVE graphics mode makes
        // draw render real pixels into this bitmap.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved target/main-screen.png");
        backend.stop();
    }
}
