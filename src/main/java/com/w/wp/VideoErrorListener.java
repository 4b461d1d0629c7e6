package com.w.wp;

import android.media.MediaPlayer;

import app.ads.ApiClient;

/**
 * Reports a failing preview video; the error counts as handled.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ApiClient.reportError(new Exception("VIDEO ERROR " + what + "," + extra));
        // true marks the error handled, so MediaPlayer does not go on to call the completion
        // listener.
        return true;
    }
}
