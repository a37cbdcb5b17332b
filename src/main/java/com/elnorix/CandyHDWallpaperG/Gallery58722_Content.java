/*
 * Detail screen: after the base onCreate inflates photo_detail and the toolbar, it reads
 * index_position from the intent, maps it through R.array.Gallery58722_photo_files to an asset
 * name, and decodes that asset into R.id.photo.
 */
package com.elnorix.CandyHDWallpaperG;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** The detail screen: shows the photo at the intent's index_position. */
public class Gallery58722_Content extends AndromoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come first: the base onCreate sets the layout, so R.id.photo exists for the lookup
		// below.
		super.onCreate(savedInstanceState);
		// A missing extra gives 0. An index at or past fileNames.length throws
		// ArrayIndexOutOfBoundsException below, which the IOException catch does not handle.
		final int index = getIntent().getIntExtra("index_position", 0);
		final String[] fileNames = getResources().getStringArray(R.array.Gallery58722_photo_files);
		try {
			final InputStream in = getAssets().open("Gallery58722/gallery_465374_333925_58722/" + fileNames[index]);
			((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		}
		catch (IOException e) {
			// A missing asset leaves the photo view empty, but the screen still opens.
			e.printStackTrace();
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_detail);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery58722_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Detail";
	}
}
