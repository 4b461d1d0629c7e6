/*
 * Handles a click on the rate button: hides the dialog when it can, then hands over to the
 * adapter's rateApp.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * The rate dialog's "rate" button: closes the dialog and opens the app's store page.
 */
public final class RateClickListener implements View.OnClickListener {
    public final WallpaperListAdapter adapter;
    public final AlertDialog dialog;
    public final Activity activity;

    public RateClickListener(WallpaperListAdapter adapter, AlertDialog dialog, Activity activity) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismissing a dialog whose activity is finishing or destroyed can throw. So the dialog is
        // dismissed only while it is showing and its activity is alive, and rateApp runs either
        // way.
        if (dialog.isShowing() && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.dismiss();
        }
        adapter.rateApp();
    }
}
