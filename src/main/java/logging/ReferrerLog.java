/*
 * Thin wrappers over android.util.Log that write verbose and warning lines under one fixed tag.
 */
package logging;

import android.util.Log;

/**
 * The install referrer client's log lines.
 */
public final class ReferrerLog {
    public static final String TAG = "InstallReferrerClient";

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }
}
