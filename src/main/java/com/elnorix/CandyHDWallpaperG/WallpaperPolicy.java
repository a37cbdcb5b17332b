/*
 * Always returns false, so setting a wallpaper is never disabled.
 */
package com.elnorix.CandyHDWallpaperG;

/** Whether the app was built with "set as wallpaper": it was. */
public class WallpaperPolicy {
	public static boolean isWallpaperDisabled() {
		return false;
	}
}
