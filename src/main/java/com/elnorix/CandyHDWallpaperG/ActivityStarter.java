/*
 * Starts the given intent from the given activity, adding no flags or checks.
 */
package com.elnorix.CandyHDWallpaperG;

import android.app.Activity;
import android.content.Intent;

public class ActivityStarter {
	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
