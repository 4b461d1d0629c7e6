package com.w.wp;

import android.app.WallpaperManager;
import android.content.DialogInterface;

/**
 * The "Set as" choice: 0 home screen, 1 lock screen, 2 both. The wallpaper is set once its
 * file is ready.
 */
public final class SetAsDialogListener implements DialogInterface.OnClickListener {
    public final SetWallpaperClickListener listener;

    public SetAsDialogListener(SetWallpaperClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final DetailActivity activity = listener.activity;
        // which 2 (both) maps to 0. Any value other than 0 or 1 does the same. Example: 1 gives
        // FLAG_LOCK.
        final int flags = which == 0 ? WallpaperManager.FLAG_SYSTEM : which == 1 ? WallpaperManager.FLAG_LOCK : 0;
        // The task starts only once the wallpaper file is ready. It uses the flags chosen here.
        activity.callback = activity.new Callback() {
            @Override
            public void onDone() {
                activity.new SetWallpaperTask(flags).execute();
            }
        };
        DetailActivity.prepareWallpaperFile(activity);
    }
}
