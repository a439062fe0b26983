/*
 * Stand-in for an Android 16 class that the host's SDK 35 jar lacks. Robolectric 4.18.1's
 * WallpaperManager shadow names it in its fields and methods, so WallpaperManager can't load
 * without it; the app itself never uses it.
 */
package android.app.wallpaper;

/**
 * Has no members here, unlike the platform class, which describes a wallpaper.
 */
public final class WallpaperDescription {
}
