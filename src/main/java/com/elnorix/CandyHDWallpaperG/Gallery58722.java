/*
 * Shows a scrollable grid of thumbnail images bundled in the app's assets and lets the user open
 * one, share it, or set it as wallpaper. onCreate sizes square cells from the screen and hands
 * them to PhotoAdapter, whose holders send taps to onPhotoSelected and build a long-press menu in
 * which the group id is the action and the item id is the position. onContextItemSelected routes
 * that choice either to a share chooser or, once the storage permission is held, to
 * setAsWallpaper. setAsWallpaper copies the asset into the public Pictures folder, finds or adds
 * its MediaStore row and offers it to a "set as" chooser, with a direct WallpaperManager write as
 * the other route. The wallpaperPending flag links that direct write to the broadcast receiver
 * that shows the success toast.
 */
package com.elnorix.CandyHDWallpaperG;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery58722 extends AndromoActivity implements PhotoSelectionListener {
	/**
	 * These flags are read by the static nested ThumbnailHolder as well as by the activity, so
	 * they are static; wallpaperEnabled is computed once from WallpaperPolicy when the class
	 * loads.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !WallpaperPolicy.isWallpaperDisabled();
	private static AndromoActivity.UpgradeChecker upgradeActivitiesHelper = new AndromoActivity.UpgradeChecker();
  /**
   * -1 means not yet chosen; onCreate then reads the value from DisplaySettings.
   */
  int displayMode = -1;
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
  /**
   * Side length in pixels of each square thumbnail cell, set in onCreate.
   */
  protected int itemSize = 0;
  protected int columnCount = 0;
  /**
   * 1 selects a grid with spacing; 0 and any other value give a single-column list.
   */
  protected int layoutType = 1;
  protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Request code for the storage permission; onContextItemSelected also stores it in
	 * pendingAction, which the rationale dialog passes as the request code.
	 */
	private static final int FILE_PERMISSION_REQUEST = 2;
	/**
	 * Context menu group ids: onCreateContextMenu adds items under these and onContextItemSelected
	 * switches on them.
	 */
	private static final int WALLPAPER = 1;
	private static final int SHARE = 3;
	int pendingAction;
	/**
	 * Adapter position waiting for the storage permission. onRequestPermissionsResult reads it
	 * back, so it must be set before the request is made.
	 */
	private int selectedIndex;
	private int pendingIndex = -1;
	/**
	 * Set just before a direct WallpaperManager write, so that only wallpaper changes made here
	 * produce the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// ACTION_WALLPAPER_CHANGED also fires for changes made elsewhere, so the toast is
			// shown only while a write from this activity is pending. The flag is then cleared so
			// the toast shows once.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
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
      return false;
  }

  @Override
  protected String getActivityTypeForAnalytics() {
      return "Photo Index";
  }

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
  protected boolean getHandleCustomWindowColor() { return false; }
  
  @Override
  public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }
  
  @Override
  protected boolean isParentReachable() {
      // The parent screen counts as reachable only when the "material" upgrade is present.
      return upgradeActivitiesHelper.hasUpgrade(this, "material");
  }

  @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered here, before any wallpaper can be set from this screen.
		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (-1 == displayMode) {
      displayMode = DisplaySettings.getDisplayMode(this);
    }

    setToolbarTitle(R.string.Gallery58722_activity_title);

		// If the layout lacks the recycler view, no list or adapter is built, but the ad is still
		// shown.
		recyclerView = findViewById(R.id.recycler);
		if (null != recyclerView) {
			final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			// The cell starts at a third of the shorter screen side. Example: a 1920x1080 screen
			// gives min(640, 360) = 360.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// round the column count up so the thumbnails fill the whole width
			columnCount = display.getWidth() / itemSize;
	    // Continuing the example, 1920 / 360 is 5 in integers but 5.33 as a double, so the count
	    // rises to 6. The cell size is then recomputed as 1920 / 6 = 320, so six cells exactly
	    // fill the width. A 1080-wide portrait screen gives 3 columns of 360 with no change.
	    if (columnCount < ((double) display.getWidth() / itemSize)) {
	      ++columnCount;
	    }
			itemSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;

				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;

				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new PhotoAdapter(this, itemSize, this);
	    // Spacing is added only for the grid layout; the list layout gets none.
	    if (layoutType == 1) {
	      recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
	    }
			recyclerView.setAdapter(adapter);
		}

		// The content ad goes into its own layout slot, whether or not the grid was built.
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdHelper.showContentAd(this, adLayout);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This matches the registration in onCreate; without it the receiver would stay registered
		// to a destroyed activity.
		unregisterReceiver(wallpaperReceiver);
	}

  @Override
  public void onBackPressed() {
      super.onBackPressed();
  }
  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
  public void onDelayedAdLoad() {
      super.onDelayedAdLoad();

      // Shows the content ad again in the same slot that onCreate uses, once the delayed ad load
      // fires.
      final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
			AdHelper.showContentAd(this, adLayout);
  }


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position and the group id carries the action, as added
		// in onCreateContextMenu. NO_POSITION is returned when the holder is no longer bound.
		final int index = item.getItemId();
		if (index != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case WALLPAPER:
					// The wallpaper action first needs write access to external storage, because
					// setAsWallpaper copies the image into the public Pictures folder.
					if (wallpaperEnabled) {
						pendingAction = FILE_PERMISSION_REQUEST;
						selectedIndex = index;
						if (ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// When a rationale should be shown, the permission is requested only
							// after the user taps OK; cancel leaves the choice with no action.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
	  						                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String msg = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery58722.this,
	  								                     new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	  								                     pendingAction);
												break;

											default:
										}
									}
								};
								final AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(msg)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create();
								alertDialog.show();
								// Returning true consumes the item. The wallpaper is set later
								// from onRequestPermissionsResult, using selectedIndex.
								return true;

							}
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	  								                     FILE_PERMISSION_REQUEST);
							return true;
						}
						else {
							// The permission is already held, so the wallpaper is set at once.
							setAsWallpaper(selectedIndex);
						}
					}
					break;
				// group 2 is not added to this menu
				case 2:
					break;
				case SHARE:
					if (shareEnabled) {
						// createShareIntent returns null for an empty file name; the item then
						// falls through to return true without starting anything.
						final Intent shareIntent = createShareIntent(index);
						if (null != shareIntent) {
							startActivity(shareIntent);
							return true;
						}
					}
					break;
				default:
					// Groups this activity does not own are passed to the superclass.
					return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case FILE_PERMISSION_REQUEST: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// A denied or cancelled request does nothing. Only a grant goes on, with the
					// position saved when the menu item was chosen.
					setAsWallpaper(selectedIndex);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	private Uri copyAssetToPictures(int index, boolean highRes) {
		final String filename =  photoPath(index);
		if (!"".equals(filename)) {
			File outFile = null;
			Uri fileUri = null;
			
			Uri sourceUri = Uri.parse(filename);
			if (null != sourceUri) {
				final String lastPathSegment = sourceUri.getLastPathSegment();
				String baseName = lastPathSegment;
				String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				if (highRes) {
					if (lastPathSegment == null || "".equals(lastPathSegment)) {
						baseName = "wallpaper";
						extension = ".jpg";
					}
					else {
						extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						baseName = "wallpaper";
					}
				}
				else {
					if (lastPathSegment == null || "".equals(lastPathSegment)) {
						baseName = "image";
						extension = ".jpg";
					}
				}

				File picturesFolder;
				// Older API levels lack getExternalStoragePublicDirectory, so there the Pictures
				// path is built by hand from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Candy HD Wallpaper G");
				}
				else {
					picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Candy HD Wallpaper G");
				}
				if (!picturesFolder.exists()) {
					picturesFolder.mkdirs();
				}
				String url = picturesFolder.getAbsolutePath();
				
				if (url != null) {
					url = uniqueFileUrl(url, baseName, extension);
				}
				if (url != null) {
					fileUri = Uri.parse(url);
					if (fileUri != null) {
						outFile = new File(fileUri.getPath());
					}
				}

				if (outFile != null) {
					try {
						final AssetFileDescriptor descriptor = getResources().getAssets()
						                                                     .openFd(filename);
						copyStream(descriptor, outFile);
						// Asks the media scanner to index the new file so that it shows up in
						// galleries and MediaStore queries.
						final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
						sendBroadcast(intent);
					}
					catch (IOException e) {
						e.printStackTrace();
						outFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				
			}
			return fileUri;
		}
		return null;
	}
  @SuppressWarnings("StringConcatenationInLoop")
  private static String uniqueFileUrl(String folder, String baseName, String extension) {
  	String fileName = baseName + extension;
    File outputFile = new File(folder, fileName);
    int index = 0;
    while (outputFile.exists()) {
        index++;
        fileName = baseName + index + extension;
        outputFile = new File(folder, fileName);
    }
    return "file://" + folder + File.separator + fileName;
  }
  
  /**
   * Copies the whole asset to out in 8 KB chunks, where read returns -1 at end of stream. Both
   * streams are closed in finally, and an IOException from copying or closing is printed and
   * rethrown to the caller.
   */
  private static void copyStream(AssetFileDescriptor descriptor, File out) throws IOException {

    InputStream fin = null;
    OutputStream fout = null;
    
    try {
      final byte buffer[] = new byte[8192];
      int bytesRead;
      fin = new BufferedInputStream(descriptor.createInputStream());
      fout = new BufferedOutputStream(new FileOutputStream(out));
      while ((bytesRead = fin.read(buffer)) != -1) {
        fout.write(buffer, 0, bytesRead);
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
      throw ioe;
    } finally {
      try {
        if (fin != null) {
          fin.close();
        }
        if (fout != null) {
          fout.close();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
        throw ioe;
      }
    }
  }

	/**
	 * Maps an adapter position to an asset path under the gallery's asset folder, or to an empty
	 * string when the array entry is empty; callers treat the empty string as no photo. It reads
	 * the photo_files array while the adapter lists photo_index_files, so both arrays are indexed
	 * by the same position.
	 */
	private String photoPath(int fileIndex) {
		final String[] fileNames = getResources().getStringArray(R.array.Gallery58722_photo_files);
		return (!"".equals(fileNames[fileIndex])) ? ("Gallery58722/gallery_465374_333925_58722/" + fileNames[fileIndex]) : ("");
	}
	/**
	 * Sets the wallpaper by one of two routes. On API 9 and later, or when the chooser is forced,
	 * the image is copied out, given a MediaStore Uri and offered to an ACTION_ATTACH_DATA
	 * chooser; otherwise the asset stream is written straight to WallpaperManager.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperChooser.isChooserForced()) {
			if (wallpaperEnabled) {
				final String filename =  photoPath(index);
				if (!"".equals(filename)) {
					final Uri fileUri = copyAssetToPictures(index, wallpaperEnabled);
					final File image = new File(fileUri.getPath());
					final String path = image.getAbsolutePath();
					Uri uri = null;
					// Looks up an existing MediaStore row for the copied file by its path; a match
					// reuses that row's id instead of adding another row.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
							 MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
							new String[]{ path }, null);
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					}
					else if (image.exists()) {
						// When no row matches but the file exists, a row is inserted with the
						// path, so the chooser still receives a content Uri.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, path);
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (null != uri) {
						final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(uri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// The receiving app is granted access to the content Uri, and NEW_TASK
						// starts the chooser in a new task.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(chooserIntent);
						}
						catch (ActivityNotFoundException ex) {
							// When no app handles the chooser, a fallback screen is shown if one
							// exists; otherwise the asset is written directly.
							if (WallpaperChooser.hasFallback()) {
                // activity not found
                WallpaperChooser.showFallback(this);
              }
              else {
								try {
									if (!"".equals(filename)) {
										try {
											// Set before setStream so that the change broadcast
											// finds the flag set. It is cleared on failure so that
											// a later change from elsewhere does not trigger the
											// success toast.
											wallpaperPending = true;
											final InputStream is = getResources().getAssets().open(filename);
											WallpaperManager mgr = WallpaperManager.getInstance(this);
											mgr.setStream(is);
											is.close();
											getActivityTitleForAnalytics();
										}
										catch (IOException e) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								}
								catch (NullPointerException npe) { }

              }
						}
					}
				}
			}
      }
      else {
				// On API levels below 9, when the chooser is not forced, this is the same direct
				// write as the fallback above.
				final String filename =  photoPath(index);
				if (!"".equals(filename)) {
					try {
						wallpaperPending = true;
						final InputStream is = getResources().getAssets().open(filename);
						WallpaperManager mgr = WallpaperManager.getInstance(this);
						mgr.setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					}
					catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
      }
		}
	}
	
	/**
	 * Builds a share chooser for an image/jpeg ACTION_SEND whose stream is a content Uri: the
	 * app's FileAssetProvider authority followed by the asset path. Returns null when sharing is
	 * off or the file name is empty.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {
  		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
  		shareIntent.setType("image/jpeg");
  		final String filename =  photoPath(index);
  		if (!"".equals(filename)) {
  			Uri uri = Uri.parse("content://com.elnorix.CandyHDWallpaperG.provider.FileAssetProvider/" + filename);
  			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
  			return Intent.createChooser(shareIntent, getString(R.string.share_using));
  		}
		}
		return null;
	}

	@Override
	public final void onPhotoSelected(int index) {
    try {
      final String CLASS_NAME = "com.elnorix.CandyHDWallpaperG.Gallery58722_Content";
      final Class<?> clazz = Class.forName(CLASS_NAME);

      final Intent detailIntent = new Intent(this, clazz);
      detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detailIntent.putExtra("index_position", index);
			ActivityStarter.start(this, detailIntent);
    }
    catch (ClassNotFoundException e) {
    }
	}

  @Override
  protected void onResume() {
  	super.onResume();
  }

  @Override
  protected void onStart() {
      super.onStart();
  }

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Supplies one square thumbnail cell per entry of the photo index array and forwards taps to
	 * the listener given by the activity.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
    private ThumbnailLoader imageLoader = null;
    private final LayoutInflater inflater;
    Resources resources;
    String[] photoFiles;
    private PhotoSelectionListener clickListener;
    private int thumbnailSize;
		int photoArrayRes = R.array.Gallery58722_photo_index_files;

    public PhotoAdapter(Context context, int size, PhotoSelectionListener listener) {
      inflater = LayoutInflater.from(context);
      // The loader comes from getInstance rather than being created per adapter.
      imageLoader = ThumbnailLoader.getInstance(context);
      resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayRes);
      thumbnailSize = size;
      clickListener = listener; 
    }


    /**
     * Holds one cell's image view. It registers for long-press menus only when at least one menu
     * action is enabled, so otherwise no menu appears.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        private PhotoSelectionListener clickListener;
		    ImageView thumbnail = null;
        public ThumbnailHolder(View view, int size, PhotoSelectionListener listener) {
            super(view);
            clickListener = listener;
            view.setOnClickListener(this);
						if (wallpaperEnabled || shareEnabled) {
							view.setOnCreateContextMenuListener(this);
						}
		        thumbnail = view.findViewById(R.id.thumbnail);
		        if (thumbnail != null) {
			        thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		        }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
            	// getAdapterPosition can be NO_POSITION when the holder is not bound, and the
            	// value is passed on as it is.
            	final int position = getAdapterPosition();
	            clickListener.onPhotoSelected(position);
            }
        }
				@Override
				public void onCreateContextMenu(ContextMenu contextMenu, View view,
						                            ContextMenu.ContextMenuInfo contextMenuInfo) {

					// Each menu item's id is the cell's adapter position and its group is the
					// action; onContextItemSelected decodes both.
					final int position = getAdapterPosition();

					contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
					if (wallpaperEnabled) {
						contextMenu.add(WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
					}
					if (shareEnabled) {
						contextMenu.add(SHARE, position, 0, R.string.photo_context_menu_share);
					}
				}
      }

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType) {
			// create a new view
			View view = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.index_grid_entry, viewGroup, false);
			// Every holder gets the same square size computed in onCreate.
			return new ThumbnailHolder(view, thumbnailSize, clickListener );
		}

	
		@Override
		public final int getItemCount() {
			// The count comes from the string array read once in the constructor.
			return photoFiles.length;
		}

		// Replace the contents of a view (invoked by the layout manager)
		@SuppressWarnings("NullableProblems")
		@Override
		public final void onBindViewHolder (RecyclerView.ViewHolder holder, final int position) {
			ThumbnailRequest request;
			final ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
			
			if ((null != thumbnailHolder) && (null != thumbnailHolder.thumbnail)) {
				// The path is built with the same asset folder prefix that photoPath uses.
				final String filename = "Gallery58722/gallery_465374_333925_58722/" + photoFiles[position];
				request = new ThumbnailRequest(thumbnailHolder.thumbnail, filename);
		 		// The view is tagged with the file name while a load is outstanding. When the
		 		// loader returns a drawable at once, it is shown and the tag is cleared; a null
		 		// result leaves the tag and the request, which holds the view and file name, with
		 		// the loader.
		 		thumbnailHolder.thumbnail.setTag(filename);
		 		BitmapDrawable thumbnail = imageLoader.load(filename, request);
		 		if (thumbnail != null) {
		 			thumbnailHolder.thumbnail.setImageDrawable(thumbnail);
		 			thumbnailHolder.thumbnail.setTag(null);
		 		}
			}

		}

	}

}
