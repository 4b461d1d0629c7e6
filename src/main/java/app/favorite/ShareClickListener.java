/*
 * Sends the wallpaper's full-size image URL as plain text through the system share chooser, which
 * shows no title, so the user picks the receiving app.
 */
package app.favorite;

import android.content.Intent;
import android.view.View;

import com.w.wp.DetailActivity;

/**
 * Shares the wallpaper's link through the system chooser.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public ShareClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.wallPaper.getFullUrl());
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
