package app.wallpaper;

import android.app.AlertDialog;

import app.ads.Analytics;
import model.PicItem;

import com.w.wp.ZApplication;

/**
 * Receives the rewarded-ad result (it registers itself as Analytics.rewardCallback): the pending
 * item is stored as unlocked on this device, its unlock dialog closes and its detail opens.
 */
public final class WallpaperListCallback implements Runnable {
    public final WallpaperListAdapter adapter;
    public PicItem item;
    public AlertDialog dialog;

    public WallpaperListCallback(WallpaperListAdapter adapter) {
        this.adapter = adapter;
        // Each new callback replaces the earlier one, so only the latest registered adapter
        // receives the reward.
        Analytics.rewardCallback = this;
    }

    @Override
    public void run() {
        if (item == null) return;
        // Keyed by the id as a string, the same key PicItem.isLocked reads.
        ZApplication.unlockPrefs.edit().putBoolean(String.valueOf(item.id), true).apply();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        PicItem unlocked = item;
        // Cleared before opening, so a repeated run() returns at the null check and opens nothing
        // twice.
        item = null;
        adapter.openDetail(unlocked);
    }
}
