/*
 * Two fixed build switches that both return false, plus showFallback, which starts the system's
 * ACTION_SET_WALLPAPER picker regardless of either switch.
 */
package com.elnorix.CandyHDWallpaperG;

import android.app.Activity;
import android.content.Intent;

/** How the app was built to pick a wallpaper: the "set as" chooser, not forced, with no fallback. */
public class WallpaperChooser {
	public static boolean isChooserForced() {
		return false;
	}

	public static boolean hasFallback() {
		return false;
	}

	/** Opens the system's wallpaper picker. */
	public static void showFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
