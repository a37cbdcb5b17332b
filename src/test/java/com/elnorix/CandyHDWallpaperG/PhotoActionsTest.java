/*
 * Robolectric tests of the long-press menu on a thumbnail, which offers wallpaper and share.
 * Wallpaper first needs WRITE_EXTERNAL_STORAGE, showing a rationale dialog after a denial. It then
 * copies the photo into a Pictures subfolder under a free name and starts a set-as chooser. When
 * nothing handles set-as, it sets the wallpaper directly and shows one toast on the change
 * broadcast. Share sends a stream URI that FileAssetProvider serves. Helpers long-press a
 * thumbnail, pick a menu item and read assets.
 */
package com.elnorix.CandyHDWallpaperG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoActionsTest {
	/**
	 * Passed both to onRequestPermissionsResult and to grantPermissions.
	 */
	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Positions in the menu dialog's item list, as the first test asserts.
	 */
	private static final int WALLPAPER_ITEM = 0;
	private static final int SHARE_ITEM = 1;

	/** Long-presses the thumbnail at the position and returns the context menu's dialog. */
	private static android.app.AlertDialog longPress(Gallery58722 gallery, int position) {
		((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(position).performLongClick();
		// The menu shows as a platform AlertDialog, while the rationale below is the
		// support-library AlertDialog.
		return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void choose(Gallery58722 gallery, int position, int item) {
		shadowOf(longPress(gallery, position)).clickOnItem(item);
		// Runs whatever the chosen item posted to the main thread, so its effects are visible once
		// choose returns.
		shadowOf(gallery.getMainLooper()).idle();
	}

	private static byte[] bytes(InputStream in) throws Exception {
		// readAllBytes needs Java 9 or later on the test JVM.
		final byte[] bytes = in.readAllBytes();
		in.close();
		return bytes;
	}

	private static byte[] photo(Gallery58722 gallery, int index) throws Exception {
		// Indexes are 0-based and file names 1-based: index 1 reads photo_2.jpg.
		return bytes(gallery.getAssets().open(GalleryTest.FOLDER + "photo_" + (index + 1) + ".jpg"));
	}

	@Test
	public void longPressOffersWallpaperAndShareForThatPosition() throws Exception {
		final Gallery58722 gallery = (Gallery58722) Launch.startLauncher();
		final android.app.AlertDialog menu = longPress(gallery, 2);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
		final ListAdapter items = menu.getListView().getAdapter();
		assertEquals(2, items.getCount());
		final MenuItem wallpaper = (MenuItem) items.getItem(WALLPAPER_ITEM);
		final MenuItem share = (MenuItem) items.getItem(SHARE_ITEM);
		assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
		// Group ids differ (1 and 3) while both items carry id 2, so the group is what tells them
		// apart.
		assertEquals(1, wallpaper.getGroupId());
		assertEquals(3, share.getGroupId());
		assertEquals(2, wallpaper.getItemId());
		assertEquals(2, share.getItemId());
	}

	@Test
	public void wallpaperAsksForStorageFirst() throws Exception {
		final Gallery58722 gallery = (Gallery58722) Launch.startLauncher();
		final ShadowActivity shadow = shadowOf(gallery);
		choose(gallery, 1, WALLPAPER_ITEM);
		// Request code 2 marks the storage request, and the same code is passed to
		// onRequestPermissionsResult below.
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);
		shadow.clearNextStartedActivities();
		// A denial starts nothing.
		gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(shadow.getNextStartedActivity());

		// after a denial Android asks for the rationale: only its OK requests the permission again
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		// Kept to tell whether a later request creates a new PermissionsRequest.
		final ShadowActivity.PermissionsRequest denied = shadow.getLastRequestedPermission();
		// With the rationale flag set, choosing wallpaper shows the explanation dialog instead of
		// asking straight away.
		choose(gallery, 1, WALLPAPER_ITEM);
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(gallery.getString(R.string.file_save_permission_request),
				((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
		// Negative button: no new request is made, so the last request stays the same object.
		rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(gallery.getMainLooper()).idle();
		assertSame(denied, shadow.getLastRequestedPermission());
		choose(gallery, 1, WALLPAPER_ITEM);
		rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		// Positive button requests the permission again, with code 2.
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(gallery.getMainLooper()).idle();
		assertNotSame(denied, shadow.getLastRequestedPermission());
		assertEquals(2, shadow.getLastRequestedPermission().requestCode);

		shadow.clearNextStartedActivities();
		// The grant is recorded in the shadow and also reported through the callback; only then
		// does the chooser start.
		shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
		gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void wallpaperCopiesThePhotoUnderAFreeNameAndOffersSetAs() throws Exception {
		final Gallery58722 gallery = (Gallery58722) Launch.startLauncher();
		shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
		// The public Pictures directory plus this subfolder, which the copies are expected to land
		// in.
		final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Candy HD Wallpaper G");
		choose(gallery, 1, WALLPAPER_ITEM);
		// The first copy takes wallpaper.jpg.
		assertArrayEquals(photo(gallery, 1), bytes(new FileInputStream(new File(folder, "wallpaper.jpg"))));
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		// The data is a MediaStore image URI, so the copy is handed over through MediaStore rather
		// than as a file path.
		assertTrue(setAs.getData().toString().startsWith(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

		// wallpaper.jpg already exists, so the second copy takes wallpaper1.jpg and must hold the
		// other photo.
		choose(gallery, 2, WALLPAPER_ITEM);
		assertArrayEquals(photo(gallery, 2), bytes(new FileInputStream(new File(folder, "wallpaper1.jpg"))));
	}

	@Test
	public void withNoSetAsAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
		final Gallery58722 gallery = (Gallery58722) Launch.startLauncher();
		shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
		// checkActivities makes startActivity fail when nothing resolves the intent, which pushes
		// the screen to set the wallpaper through WallpaperManager.
		shadowOf(gallery.getApplication()).checkActivities(true);
		choose(gallery, 3, WALLPAPER_ITEM);
		assertTrue(null != shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// No toast yet; it waits for the change broadcast.
		assertEquals(0, ShadowToast.shownToastCount());

		// Android announces the change; a second change not started here shows nothing
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Delivers the broadcast to the registered receiver.
		shadowOf(gallery.getMainLooper()).idle();
		// A second change that this screen did not request.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(gallery.getMainLooper()).idle();
		// Exactly one toast: the receiver reacts only to the wallpaper set here.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsAStreamThatTheProviderServes() throws Exception {
		final Gallery58722 gallery = (Gallery58722) Launch.startLauncher();
		// Position 2 shares photo_3.jpg, the file that photo(gallery, 2) reads.
		choose(gallery, 2, SHARE_ITEM);
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(gallery.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The resolver's type comes from FileAssetProvider.getType guessing from the .jpg name.
		assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
		// The bytes read through openInputStream must equal the asset, showing that openAssetFile
		// served the right file.
		assertArrayEquals(photo(gallery, 2), bytes(gallery.getContentResolver().openInputStream(stream)));
	}
}
