/*
 * Toggles the shown wallpaper's favorite state on tap by deleting or inserting its row in the
 * local favorite_data table, then flips the activity's isFavorite flag, swaps the button icon and
 * logs an analytics event when the item ends up favorited.
 */
package app.favorite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.ads.ApiClient;
import app.ads.Analytics;
import app.ads.FavoriteDatabaseHelper;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.sr.waterfall.R;
import com.w.wp.DetailActivity;

import java.util.Objects;

public final class FavoriteClickListener implements View.OnClickListener {
    public final DetailActivity activity;

    public FavoriteClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        try {
            SQLiteDatabase db = new FavoriteDatabaseHelper(activity).getWritableDatabase();
            // Branches on the state before the tap; the flag only flips after the database write
            // succeeds.
            if (activity.isFavorite) {
                db.delete("favorite_data", "_id=?", new String[]{String.valueOf(activity.wallPaper.id)});
            } else {
                ContentValues cv = new ContentValues();
                cv.put("_id", activity.wallPaper.id);
                cv.put("type", activity.wallPaper.type);
                cv.put("p", activity.wallPaper.position);
                // Stored in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
                cv.put("created_at", System.currentTimeMillis() / 1000);
                db.insert("favorite_data", null, cv);
            }
            db.close();
            ((FloatingActionButton) activity.findViewById(R.id.favorite)).setIcon((activity.isFavorite = !activity.isFavorite) ? R.mipmap.favorite_full_icon : R.mipmap.favorite_icon);
            Log.i("DetailActivity", "isFavorite:" + activity.isFavorite);
        } catch (Exception ex) {
            ApiClient.reportError(ex);
            ex.printStackTrace();
        }
        // Reads the flag after the toggle, so the event fires when the tap added a favorite or
        // when a removal failed and the flag stayed true.
        if (activity.isFavorite) {
            Bundle b = new Bundle();
            b.putString("id", String.valueOf(activity.wallPaper.id));
            Analytics.logEvent("detailFavorite", b);
        }
    }
}
