/*
 * Runs one click handler with two behaviours, chosen by mode. In mode 0, payload is a
 * WallpaperListAdapter, and the click opens the rate-us dialog, whose rate button goes to
 * RateClickListener and whose close button goes to UnlockClickListener in mode 1. In every other
 * mode, payload is an AlertDialog, and the click dismisses it. The payload's type must match the
 * mode, or the cast throws ClassCastException.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.sr.waterfall.R;

import app.ads.Analytics;

public final class RateDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object payload;
    public final Activity activity;

    public RateDialogClickListener(Object payload, Activity activity, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                // Mode 0 is used from the rate-us row that WallpaperListAdapter adds to its list.
                WallpaperListAdapter adapter = (WallpaperListAdapter) payload;
                Analytics.logEvent("rateShowClick");
                View rateDialogLayout = LayoutInflater.from(activity)
                        .inflate(R.layout.rate_us_dialog_layout, null, false);
                AlertDialog rateDialog = new AlertDialog.Builder(activity)
                        .setView(rateDialogLayout).create();
                rateDialogLayout.findViewById(R.id.btn_rate).setOnClickListener(
                        new RateClickListener(adapter, rateDialog, activity));
                // Closing goes through UnlockClickListener mode 1, which adds 1 to the adapter's
                // stored invite-review count before dismissing, so each close counts toward the
                // limit on showing the prompt.
                rateDialogLayout.findViewById(R.id.btn_rate_close).setOnClickListener(
                        new UnlockClickListener(adapter, rateDialog, 1));
                rateDialog.show();
                break;
            }
            default: {
                AlertDialog dialog = (AlertDialog) payload;
                try {
                    if (dialog != null) {
                        // The dialog is dismissed only while it is showing and the activity is
                        // neither destroyed nor finishing; any exception from dismissing is
                        // swallowed.
                        if (dialog.isShowing() && !activity.isDestroyed() && !activity.isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception ex) {
                }
                break;
            }
        }
    }
}
