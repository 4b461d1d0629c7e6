package app.ads;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of one backend call: onSuccess with the parsed answer, then onComplete in every case.
 */
public abstract class ApiCallback {
    /**
     * Runs on the request thread, not the main thread.
     */
    public void onSuccess(JSONObject json) {
    }

    public void onComplete() {
    }
}
