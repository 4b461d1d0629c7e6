/*
 * Sends every backend request. postApi adds the device id and package name to the caller's params,
 * then on a new thread posts them as JSON through post, parses the answer and hands it to the
 * callback. The log helpers build a {type, value} body for the "log" endpoint and ignore its
 * answer. reportError writes the throwable to logcat before sending it as an "error" log.
 */
package app.ads;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * The app's backend: each call posts its params as JSON to baseUrl + name, off the main thread.
 */
public final class ApiClient {
    /**
     * The backend's base address, the one setting for it; the system property waterfall.api
     * points it elsewhere.
     */
    public static String baseUrl = System.getProperty("waterfall.api", "http://127.0.0.1:8080/");

    /**
     * Both callbacks run on the worker thread, so any callback that touches views must switch to
     * the UI thread, as InitCallback does.
     */
    public static void postApi(final String name, Map params, final ApiCallback callback, int flag) {
        final JSONObject body = new JSONObject(params);
        body.put("deviceId", AppConfig.deviceId);
        body.put("packageName", AppConfig.packageName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onSuccess(JSON.parseObject(post(name, body.toJSONString())));
                } catch (Exception e) {
                    // A failing log call is not logged again.
                    if (!"log".equals(name)) reportError(e);
                } finally {
                    // Runs after a success and after any failure, including an exception thrown by
                    // onSuccess itself.
                    callback.onComplete();
                }
            }
        }).start();
    }

    /**
     * Any status other than 200, 204 included, throws. Otherwise the whole body is returned,
     * decoded as UTF-8.
     */
    public static String post(String name, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + name).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        if (conn.getResponseCode() != 200) throw new Exception(name + ": HTTP " + conn.getResponseCode());
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) data.write(buf, 0, n);
        in.close();
        return data.toString("UTF-8");
    }

    public static void sendTypedLog(String type, String value) {
        JSONObject params = new JSONObject();
        params.put("type", type);
        params.put("value", value);
        postApi("log", params, new ApiCallback() {
        }, 0);
    }

    public static void sendTypeOnly(String type) {
        sendTypedLog(type, null);
    }

    public static void reportError(Throwable e) {
        Log.e("ApiClient", String.valueOf(e));
        sendTypedLog("error", String.valueOf(e));
    }

    /**
     * Returns the lowercase hex MD5 of the text's bytes in the platform default charset, two
     * digits per byte, so 32 characters in all.
     */
    public static final class Md5 {
        public static String Md5(String text) throws NoSuchAlgorithmException {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        }
    }
}
