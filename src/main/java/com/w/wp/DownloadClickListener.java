package com.w.wp;

import android.view.View;

/**
 * The detail's download button: saves the wallpaper file, fetching it first if needed.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public DownloadClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The callback is set before the file is prepared, so the save runs once the file is
        // ready, whether it was present or fetched.
        activity.callback = new SaveWallpaperTask(new WallpaperSaver(activity));
        DetailActivity.prepareWallpaperFile(activity);
    }
}
