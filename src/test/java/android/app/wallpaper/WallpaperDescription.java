/*
 * Stand-in for a host class: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which the SDK 35 jar lacks, so WallpaperManager cannot load without it. It is only named, never used.
 */
package android.app.wallpaper;

/**
 * Has no members, so only its name has to resolve when the WallpaperManager shadow loads.
 */
public final class WallpaperDescription {
}
