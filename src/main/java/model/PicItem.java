package model;

import app.ads.ApiClient;

import com.alibaba.fastjson.JSONObject;
import com.w.wp.ZApplication;

import java.io.Serializable;

/**
 * One wallpaper: type 1 is an image, type 2 a video. Its files are found on the backend by id,
 * type and p alone.
 */
public final class PicItem implements Serializable {
    public int id;
    public int type;
    /**
     * Read from the "p" field.
     */
    public int position;
    public boolean locked;

    public PicItem(JSONObject json) {
        this(json.getIntValue("id"), json.getIntValue("type"), json.getIntValue("p"));
        // Only "lock" equal to 1 locks the item. A missing or other value leaves it unlocked.
        locked = json.getIntValue("lock") == 1;
    }

    public PicItem(int id, int type, int p) {
        this.id = id;
        this.type = type;
        this.position = p;
    }

    public String getBase() {
        // Example: id 1000 and p 1 give <baseUrl>pic/1/1000, and getThumbUrl adds "-thumb.jpg".
        return ApiClient.baseUrl + "pic/" + position + "/" + id;
    }

    public String getThumbUrl() {
        return getBase() + "-thumb.jpg";
    }

    public String getFullUrl() {
        return getBase() + ".jpg";
    }

    public String getImageUrl() {
        return getBase() + "-cover.jpg";
    }

    /**
     * Same as getBase. Callers append their own suffix.
     */
    public String getGifBase() {
        return getBase();
    }

    public String getVideoUrl() {
        return getBase() + ".mp4";
    }

    /**
     * A locked item stays locked until it is unlocked on this device (key: its id).
     */
    public boolean isLocked() {
        return locked && !ZApplication.unlockPrefs.getBoolean(String.valueOf(id), false);
    }
}
