package config;

/**
 * Values the app learns at start (from "init", "review-type" and its own preferences).
 */
public final class AppConfig {
    /**
     * Plain statics: every new process starts with false, 0 or null until the start-up requests
     * fill them.
     */
    public static boolean setImpressionClick;
    public static boolean logImpressionClick;
    public static int versionType;
    public static boolean showReviewDialog;
    public static String packageName;
    public static int mode;
    public static boolean hasSetWallpaper;
    public static int openTimes;
    public static String deviceId;
}
