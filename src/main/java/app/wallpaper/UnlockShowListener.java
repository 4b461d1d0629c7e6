package app.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.ads.Analytics;
import model.PicItem;

/**
 * The unlock dialog's "show" button: plays a rewarded ad for the locked item. The reward reaches
 * a WallpaperListCallback for this adapter, which unlocks and opens the item.
 */
public final class UnlockShowListener implements View.OnClickListener {
    public final WallpaperListAdapter adapter;
    public final PicItem item;
    public final Activity activity;
    public final AlertDialog dialog;

    /**
     * The dialog must be the one holding this button: the reward closes it once the item is
     * unlocked.
     */
    public UnlockShowListener(WallpaperListAdapter adapter, PicItem item, Activity activity, AlertDialog dialog, Button button) {
        this.adapter = adapter;
        this.item = item;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Registered anew on each click: the last adapter built may belong to another screen.
        WallpaperListCallback callback = new WallpaperListCallback(adapter);
        // Item and dialog are set before the ad plays, so the reward finds them. run() returns
        // early while item is null.
        callback.item = item;
        callback.dialog = dialog;
        // false means no video played. The dialog stays open, so the user can try again.
        if (!Analytics.showRewarded("Unlock")) {
            Toast.makeText(activity, "The video is not ready yet, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
