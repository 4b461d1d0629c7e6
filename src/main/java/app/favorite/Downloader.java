/*
 * Runs on its own thread and fetches the full image from wallPaper.getFullUrl into
 * activity.cachePath, reporting to the activity's handler. Bytes go to a ".part" file that is
 * renamed only after the whole body is read, so cachePath holds only a complete download. Any
 * error deletes the partial file, reports it and ends with message 4 instead of 3.
 */
package app.favorite;

import android.os.Message;

import app.ads.ApiClient;

import com.w.wp.DetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the detail's full image to its cachePath: handler message 2 with the progress in
 * percent, 3 when done, 4 on failure.
 */
public final class Downloader extends Thread {
    public final DetailActivity activity;

    public Downloader(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The download goes to a temporary file, so a broken one is never taken as cached.
        File part = new File(activity.cachePath + ".part");
        Message message = new Message();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(activity.wallPaper.getFullUrl()).openConnection();
            if (conn.getResponseCode() != 200) throw new IOException("download: HTTP " + conn.getResponseCode());
            int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buf = new byte[8192];
            long done = 0;
            int percent = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                // Progress is sent only when the whole percent rises, so at most 100 messages go
                // out, and none when the length is unknown (-1). Example: for a 2,000,000-byte
                // image, after 30,000 bytes done*100/length is 1, so message 2 carries 1.
                if (length > 0 && done * 100 / length > percent) {
                    percent = (int) (done * 100 / length);
                    Message progress = new Message();
                    progress.what = 2;
                    progress.arg1 = percent;
                    activity.handler.sendMessage(progress);
                }
            }
            out.close();
            in.close();
            if (!part.renameTo(new File(activity.cachePath))) throw new IOException("rename " + part);
            message.what = 3;
        } catch (Exception e) {
            part.delete();
            ApiClient.reportError(e);
            message.what = 4;
        }
        activity.handler.sendMessage(message);
    }
}
