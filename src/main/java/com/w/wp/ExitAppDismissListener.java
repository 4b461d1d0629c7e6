/*
 * Any dismissal of the dialog finishes the activity Analytics last saw, when there is one, and
 * then kills the app's own process.
 */
package com.w.wp;

import android.content.DialogInterface;
import android.os.Process;

import app.ads.Analytics;

/**
 * Dismissing the offline dialog leaves the app too.
 */
public final class ExitAppDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (Analytics.currentActivity != null) Analytics.currentActivity.finish();
        Process.killProcess(Process.myPid());
    }
}
