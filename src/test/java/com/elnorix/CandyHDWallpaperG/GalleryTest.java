/*
 * Robolectric tests of the gallery screen. Launching through the manifest's launcher must yield
 * Gallery58722 with its toolbar title and a grid whose span equals columnCount, with every
 * thumbnail loaded and cached. The loader must leave alone a view whose tag has moved on, and
 * tapping item 1 must start Gallery58722_Content with index 1, which decodes the matching photo.
 */
package com.elnorix.CandyHDWallpaperG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * Must match the folder that Gallery58722_Content opens; PhotoActionsTest also builds its
	 * photo paths from it.
	 */
	static final String FOLDER = "Gallery58722/gallery_465374_333925_58722/";

	@Test
	public void opensAGridWithOneLoadedThumbnailPerPhoto() throws Exception {
		// The cast also checks that the manifest's launcher is the gallery screen.
		final Gallery58722 gallery = (Gallery58722) Launch.startLauncher();
		assertEquals(gallery.getString(R.string.Gallery58722_activity_title),
				((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		assertEquals(gallery.columnCount, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		final String[] photos = gallery.getResources().getStringArray(R.array.Gallery58722_photo_index_files);
		// Waits until every visible thumbnail's tag is cleared, meaning its load was applied.
		Launch.awaitThumbnails(recycler);
		// Requires a child for every photo, which holds only while the whole list fits on the
		// Robolectric screen.
		assertEquals(photos.length, recycler.getChildCount());
		final ThumbnailLoader loader = ThumbnailLoader.getInstance(gallery);
		for (int i = 0; i < photos.length; i++) {
			final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			// A null tag means the loader's post reached this view.
			assertNull(thumbnail.getTag());
			// A second load must hit the cache and return the very drawable already on the view.
			assertSame(loader.load(FOLDER + photos[i], new ThumbnailRequest(thumbnail, FOLDER + photos[i])),
					thumbnail.getDrawable());
		}
	}

	@Test
	public void loaderCachesAndLeavesAViewThatMovedOnAlone() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final ThumbnailLoader loader = ThumbnailLoader.getInstance(context);
		final ImageView view = new ImageView(context);
		final ThumbnailRequest request = new ThumbnailRequest(view, FOLDER + "photo_1.jpg");
		// the view was bound to another photo before this one came back
		view.setTag(FOLDER + "photo_2.jpg");
		// The first call misses the cache, queues the decode and returns null.
		assertNull(loader.load(FOLDER + "photo_1.jpg", request));
		BitmapDrawable cached = null;
		// Polls up to 500 times at 10 ms, about 5 s: the sleep lets the worker decode, idle runs
		// the posted result, and load returns non-null once the drawable is cached.
		for (int wait = 0; wait < 500 && null == cached; wait++) {
			Thread.sleep(10);
			shadowOf(context.getMainLooper()).idle();
			cached = loader.load(FOLDER + "photo_1.jpg", request);
		}
		assertTrue(null != cached);
		// The tag named photo_2, so the result was cached but not applied, and the tag was kept.
		assertNull(view.getDrawable());
		assertEquals(FOLDER + "photo_2.jpg", view.getTag());
	}

	/**
	 * NATIVE graphics makes decodeStream produce real pixels, so sameAs below compares actual
	 * images.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tappingAThumbnailOpensItsPhoto() throws Exception {
		final Gallery58722 gallery = (Gallery58722) Launch.startLauncher();
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// Position 1 is the second thumbnail.
		recycler.getChildAt(1).performClick();
		final Intent detail = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery58722_Content.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("index_position", -1));
		// Builds the detail screen from the captured intent, as the system would start it.
		final Gallery58722_Content content = Robolectric.buildActivity(Gallery58722_Content.class, detail).setup().get();
		final ImageView photo = content.findViewById(R.id.photo);
		// Compares pixels with a fresh decode of photo_2.jpg, so index 1 must map to that file in
		// Gallery58722_photo_files.
		assertTrue(BitmapFactory.decodeStream(content.getAssets().open(FOLDER + "photo_2.jpg"))
				.sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));
	}
}
