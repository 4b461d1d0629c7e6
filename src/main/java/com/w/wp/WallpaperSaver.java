package com.w.wp;

/**
 * A save to the gallery requested on one detail screen.
 */
public final class WallpaperSaver {
    /**
     * The screen that asked for the save. The success dialog uses it to show the review prompt.
     */
    public final DetailActivity activity;

    public WallpaperSaver(DetailActivity activity) {
        this.activity = activity;
    }
}
