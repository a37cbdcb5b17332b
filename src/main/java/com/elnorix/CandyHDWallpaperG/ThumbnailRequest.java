/*
 * Pairs a target ImageView with an asset path. ThumbnailLoader reads imageView but takes the path
 * from its own argument rather than from path.
 */
package com.elnorix.CandyHDWallpaperG;

import android.widget.ImageView;

/** A thumbnail to load: the asset's path and the view that waits for it. */
public class ThumbnailRequest {
	final ImageView imageView;
	final String path;

	public ThumbnailRequest(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}
}
