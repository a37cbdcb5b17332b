/*
 * Asset thumbnail loader shared through getInstance. load returns a cached drawable at once;
 * otherwise it returns null and queues a decode on one background thread. The decoded drawable is
 * posted back to the main looper, where it is cached and, only if the view's tag still equals the
 * asset path, set on the view, after which the tag is cleared. Callers therefore tag the view with
 * the path before the post runs, and can treat a cleared tag as meaning the image has been
 * applied.
 */
package com.elnorix.CandyHDWallpaperG;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails from assets off the main thread and keeps them in memory. One per app.
 */
public class ThumbnailLoader {
	private static ThumbnailLoader instance;
	private final Context context;
	/** Read and written on the main thread only. */
	private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();
	/**
	 * One worker thread, so decodes run one at a time in the order they were queued.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Hands results back to the main thread, the only thread that writes the cache.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ThumbnailLoader(Context context) {
		this.context = context;
	}

	public static synchronized ThumbnailLoader getInstance(Context context) {
		// Storing the application context rather than the activity keeps no screen reachable
		// through the static field.
		final Context app = context.getApplicationContext();
		// A different application context replaces the instance, and the old cache goes with it.
		if (null == instance || instance.context != app) {
			instance = new ThumbnailLoader(app);
		}
		return instance;
	}

	/**
	 * Returns the cached thumbnail, else null; then the asset is decoded in the background and set
	 * on the request's view if the view's tag still names this path, and the tag is cleared.
	 */
	public BitmapDrawable load(final String assetPath, final ThumbnailRequest request) {
		// Reads the cache on the caller's thread. Writes happen only on the main thread, so call
		// load from the main thread.
		final BitmapDrawable cached = cache.get(assetPath);
		if (null != cached) {
			return cached;
		}
		// Two calls for the same uncached path queue two decodes, and the later put overwrites the
		// earlier one.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final InputStream in = context.getAssets().open(assetPath);
					final BitmapDrawable thumbnail = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
					in.close();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Cached even when the view has moved on, so a later load for this
							// path returns the drawable directly.
							cache.put(assetPath, thumbnail);
							// The tag check keeps a reused view from showing a photo it no longer
							// stands for; loaderCachesAndLeavesAViewThatMovedOnAlone depends on
							// this.
							if (assetPath.equals(request.imageView.getTag())) {
								request.imageView.setImageDrawable(thumbnail);
								// A cleared tag marks the view as done, and Launch.awaitThumbnails
								// waits for every thumbnail tag to become null.
								request.imageView.setTag(null);
							}
						}
					});
				}
				catch (IOException e) {
					// After a failed open nothing is posted, so no cache entry is made and the
					// view keeps its tag.
					e.printStackTrace();
				}
			}
		});
		// Null means the result will arrive later through the view, not through this return value.
		return null;
	}
}
