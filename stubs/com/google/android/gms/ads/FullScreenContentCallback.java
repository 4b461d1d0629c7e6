// Stands in for the Google Mobile Ads SDK class FullScreenContentCallback (shown and dismissed events).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
