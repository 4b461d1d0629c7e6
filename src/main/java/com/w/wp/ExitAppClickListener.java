package com.w.wp;

import android.content.DialogInterface;
import android.os.Process;

import app.ads.Analytics;

/**
 * "Exit App": closes the current screen and ends the process.
 */
public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (Analytics.currentActivity != null) Analytics.currentActivity.finish();
        // The process is killed right after finish(), ending the app without waiting for other
        // screens.
        Process.killProcess(Process.myPid());
    }
}
