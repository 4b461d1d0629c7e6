package app.favorite;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.w.wp.DetailActivity;

/**
 * Result of the review-flow request: launches the in-app review and hides the star box, or
 * falls back to the Play Store page.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final DetailActivity activity;
    public final LinearLayout imgBox;
    public final ReviewManager reviewManager;

    public ReviewCompleteListener(DetailActivity activity, LinearLayout imgBox, ReviewManager reviewManager) {
        this.activity = activity;
        this.imgBox = imgBox;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // On failure the store page opens instead, so the user still has a way to rate.
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, task.getResult());
            // Hidden as soon as the flow is requested, without waiting for its result.
            imgBox.setVisibility(View.GONE);
        } else {
            activity.openPlayStore();
        }
    }
}
