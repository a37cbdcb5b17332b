/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and leaves the ad layout
 * empty.
 */
package com.elnorix.CandyHDWallpaperG;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdHelper {
	public static void showContentAd(Activity activity, LinearLayout adLayout) {
	}
}
