/*
 * Single-method callback that takes an int photo index.
 */
package com.elnorix.CandyHDWallpaperG;

public interface PhotoSelectionListener {
	void onPhotoSelected(int index);
}
