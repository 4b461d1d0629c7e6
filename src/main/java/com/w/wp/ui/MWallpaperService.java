/*
 * Wallpaper service whose engine plays an MP4 from the app's external files directory on the
 * wallpaper surface. Each engine opens a MediaPlayer when its surface is created, pauses or
 * restarts it as visibility changes, and releases it when the surface is destroyed. The visibility
 * and destroy callbacks check player for null, which is its value once setup has failed or the
 * surface is gone.
 */
package com.w.wp.ui;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.ads.ApiClient;

import config.AppConfig;

/**
 * The live wallpaper: plays the video the detail screen copied, muted and looped, on the
 * engine's surface.
 */
public final class MWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public final class VideoEngine extends Engine {
        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The file name uses the configured package name when one is set and the app's own
            // otherwise, giving liveWallpaper_ followed by that name and .mp4.
            String packageName = AppConfig.packageName != null ? AppConfig.packageName : getPackageName();
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(getExternalFilesDir(null) + "/liveWallpaper_" + packageName + ".mp4");
                player.setVolume(0, 0);
                player.setLooping(true);
                // prepare blocks until the file is ready, so start runs only on a prepared player.
                player.prepare();
                player.start();
            } catch (Exception e) {
                ApiClient.reportError(e);
                // The player is released and nulled after a failure, so the engine keeps running
                // with no video.
                player.release();
                player = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (player != null) {
                // The player is released before the superclass tears down the surface it draws to.
                player.release();
                player = null;
            }
            super.onSurfaceDestroyed(holder);
        }
    }
}
