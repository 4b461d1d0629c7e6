package com.w.wp;

import android.media.MediaPlayer;

/**
 * Starts the prepared preview video, muted and looped.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Muted before start, so no sound plays at all.
        mp.setVolume(0, 0);
        mp.setLooping(true);
        mp.start();
    }
}
