/*
 * Creates the favorites store, a single table, when the database is first opened at schema version
 * 1.
 */
package app.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favorites database: one row per favorite wallpaper, created_at in seconds.
 */
public final class FavoriteDatabaseHelper extends SQLiteOpenHelper {

    public FavoriteDatabaseHelper(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite_data(_id INTEGER, type INTEGER, p INTEGER, created_at INTEGER)");
    }

    /**
     * The version passed to super is 1, so this runs only if that number is raised, and even then
     * it alters nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
