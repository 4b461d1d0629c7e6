package app.ads;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a wallpaper video into the cache dir and starts on construction. A cached file is
 * handed over at once; otherwise this thread downloads it, reporting progress in percent.
 */
public final class LiveWallpaperLoader extends Thread {
    public final String url;
    public final File file;
    public final LoadListener listener;

    public LiveWallpaperLoader(Context context, String url, LoadListener listener) {
        this.url = url;
        this.listener = listener;
        // Named by the URL's hashCode, so two URLs with equal hashes share one cached file.
        this.file = new File(context.getCacheDir(), "video-" + Integer.toHexString(url.hashCode()) + ".mp4");
        // A cached file calls onLoaded on the caller's thread, before the constructor returns.
        if (file.exists()) {
            listener.onLoaded(file.getPath(), false);
        } else {
            start();
        }
    }

    @Override
    public void run() {
        // The download goes to a temporary file, so a broken one is never taken as cached.
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != 200) throw new IOException(url + ": HTTP " + conn.getResponseCode());
            int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                // Skipped when the length is unknown (-1); called for every buffer, so the same
                // percent can repeat.
                if (length > 0) listener.onProgress((int) (done * 100 / length));
            }
            out.close();
            in.close();
            if (!part.renameTo(file)) throw new IOException("rename " + part);
        } catch (Exception e) {
            // The partial file goes, so the next attempt starts from scratch.
            part.delete();
            ApiClient.reportError(e);
            listener.onError();
            return;
        }
        // Outside the try, so an exception from the listener is not reported as a download error.
        listener.onLoaded(file.getPath(), true);
    }
}
