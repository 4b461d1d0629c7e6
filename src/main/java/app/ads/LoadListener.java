package app.ads;

/**
 * Result of a LiveWallpaperLoader. onLoaded's flag is true when the file was downloaded, in
 * which case the callbacks come from the loader's thread.
 */
public interface LoadListener {
    void onLoaded(String cacheFile, boolean isThread);

    /**
     * total is the percent of the content length received so far.
     */
    void onProgress(int total);

    void onError();
}
