/*
 * Handles the set-wallpaper button on the detail screen. A type-2 wallpaper is handed straight to
 * the activity's setLiveWallpaper. Any other type opens a Set as dialog listing three targets, and
 * the user's pick goes to a SetAsDialogListener built around this listener.
 */
package com.w.wp;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sr.waterfall.R;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    @Override
    public void onClick(View view) {
        Log.i("DetailActivity", "wallPaper.getType():" + this.activity.wallPaper.type);
        // Type 2 is applied directly; other types ask where to set the wallpaper
        if (this.activity.wallPaper.type == 2) {
            this.activity.setLiveWallpaper();
            return;
        }
        // setItems reports the tapped entry by its position in this array, so the order fixes the
        // meaning: 0 wallpaper, 1 lock screen wallpaper, 2 both.
        CharSequence[] choices = {this.activity.getResources().getText(R.string.wallpaper), this.activity.getResources().getText(R.string.lock_screen_wallpaper), this.activity.getResources().getText(R.string.wallpaper_and_lock_screen_wallpaper)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.activity.getResources().getText(R.string.set_as));
        SetAsDialogListener listener = new SetAsDialogListener(this);
        builder.setItems(choices, listener);
        builder.show();
    }

    public SetWallpaperClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }
}
