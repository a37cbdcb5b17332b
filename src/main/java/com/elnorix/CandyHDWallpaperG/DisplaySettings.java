/*
 * Reads the saved display mode from the default shared preferences and falls back to 1 (grid) when
 * the key was never written.
 */
package com.elnorix.CandyHDWallpaperG;

import android.content.Context;
import android.preference.PreferenceManager;

public class DisplaySettings {
	private static final String DISPLAY_MODE = "display_mode";
	private static final int GRID = 1;

	/** The display mode saved in the app's settings, else the grid. */
	public static int getDisplayMode(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(DISPLAY_MODE, GRID);
	}
}
