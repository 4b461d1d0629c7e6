package app.favorite;

import com.w.wp.DetailActivity;

/**
 * Closes the detail once the interstitial shown on back has closed.
 */
public final class BackPressedHandler implements Runnable {
    public final DetailActivity activity;

    public BackPressedHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs once from Analytics.onAdClosed, so the detail stays open until the ad closes.
        activity.finish();
    }
}
