// Stands in for the SDK 36 class android.app.wallpaper.WallpaperDescription, absent from the SDK 35
// android-all jar: Robolectric 4.18's ShadowWallpaperManager names it in method signatures, so
// WallpaperManager cannot load without it (robolectric/robolectric#11520). Never instantiated.
package android.app.wallpaper;

/**
 * Empty on purpose: only its name has to resolve.
 */
public final class WallpaperDescription {
}
