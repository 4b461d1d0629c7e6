package com.w.wp;

import android.view.View;

/**
 * Hides the status and navigation bars (immersive sticky) on the given decor view.
 */
public final class FullscreenTask implements Runnable {
    public final View decorView;

    public FullscreenTask(View decorView) {
        this.decorView = decorView;
    }

    @Override
    public void run() {
        // STICKY lets a swipe show the bars briefly before they hide again. The LAYOUT_ flags lay
        // content out as if the bars were absent, so it does not jump.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
