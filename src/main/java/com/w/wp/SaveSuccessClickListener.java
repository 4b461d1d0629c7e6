package com.w.wp;

import android.content.DialogInterface;

/**
 * "Ok" on the save-success dialog: closes it and goes on to the review prompt.
 */
public final class SaveSuccessClickListener implements DialogInterface.OnClickListener {
    public final SaveWallpaperTask task;

    public SaveSuccessClickListener(SaveWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after dismiss, so the review prompt does not appear over the success dialog.
        task.saver.activity.showReviewDialog("ActionDownloadSuccess");
    }
}
