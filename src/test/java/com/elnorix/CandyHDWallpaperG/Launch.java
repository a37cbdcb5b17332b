/*
 * Test entry that launches the app the way the home screen does. startLauncher resolves this
 * package's ACTION_MAIN/CATEGORY_LAUNCHER activity and builds it through setup. awaitThumbnails
 * alternates main-looper idling with short sleeps until no thumbnail tag remains. start uses both
 * helpers, prints the title and thumbnail count, and draws the decor view into a PNG; GalleryTest
 * and PhotoActionsTest reuse the two static helpers.
 */
package com.elnorix.CandyHDWallpaperG;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part. Starts the manifest's launcher activity under Robolectric,
 * waits for the thumbnails, prints the toolbar's title and the number of thumbnails, and saves the
 * screen to target/screen.png. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		final Activity activity = startLauncher();
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		// Without this wait, the saved screen could show thumbnails still being decoded.
		awaitThumbnails(recycler);
		System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
		System.out.println("Thumbnails shown: " + recycler.getChildCount());
		final View screen = activity.getWindow().getDecorView();
		// Uses the decor view's size after setup; a zero width or height would make createBitmap
		// throw.
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or this throws FileNotFoundException.
		final FileOutputStream out = new FileOutputStream("target/screen.png");
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved to target/screen.png");
	}

	/** Starts the activity that the manifest names as launcher, as the host does. */
	static Activity startLauncher() throws ClassNotFoundException {
		final Context context = RuntimeEnvironment.getApplication();
		// setPackage limits resolution to this app, so launchers from other packages are not
		// considered.
		final Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Gives null when the manifest declares no launcher, and the next line then throws
		// NullPointerException.
		final ResolveInfo launcher = context.getPackageManager().resolveActivity(intent, 0);
		// asSubclass throws ClassCastException if the named class is not an Activity.
		final Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so views are laid out when it
		// returns.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/** Lets the background loads finish and their results reach the views on the main thread. */
	static void awaitThumbnails(RecyclerView recycler) throws InterruptedException {
		// At most 500 rounds of about 10 ms each. On time-out it returns silently and leaves the
		// caller's assertions to fail.
		for (int wait = 0; wait < 500; wait++) {
			// Runs the posted results, which clear tags, before checking.
			shadowOf(Looper.getMainLooper()).idle();
			boolean pending = false;
			for (int i = 0; i < recycler.getChildCount(); i++) {
				// A non-null tag marks a load that has not been applied yet.
				pending |= null != recycler.getChildAt(i).findViewById(R.id.thumbnail).getTag();
			}
			if (!pending) {
				return;
			}
			Thread.sleep(10);
		}
	}
}
