/*
 * Shows the bundled asset photos as a grid of square thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. Taps go from the
 * view holder back to openPhotoDetail through the PhotoClickListener interface. Menu items carry
 * the adapter position as their item id and a group id that picks the action, which
 * onContextItemSelected dispatches. Setting a wallpaper copies the asset to a public pictures
 * folder, finds or creates a media-store URI for the copy and offers it through a "set as"
 * chooser, writing it through WallpaperManager when no handler exists or on older platforms. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast only when
 * wallpaperSetPending was raised here.
 */
package com.mivorio.dev707059.app785426;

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

public class Gallery146655 extends MivorioActivity implements PhotoClickListener {
    /*
     * ===========================================================
     * Fields.
     * ===========================================================
     */

    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Static so the nested static adapter and view holder can read it. Together with
     * wallpaperEnabled it decides whether a long-press shows a context menu at all and which
     * entries that menu holds.
     */
    private static boolean shareEnabled = true;
    /**
     * One helper is shared by every instance of this screen; shouldShowBanner queries it with the
     * fixed key "none".
     */
    private static MivorioActivity.BannerHelper sharedHelper = new MivorioActivity.BannerHelper();

    /**
     * -1 means not yet resolved; onCreate fills it from OptionsMenuHandler only while it still
     * holds -1.
     */
    int menuIndex = -1;
    PhotoGridAdapter photoAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code for the storage permission prompt. It is set to 2 before asking so that the
     * dialog's positive button and the case 2 branch of onRequestPermissionsResult use the same
     * code.
     */
    int pendingRequestCode;
    /**
     * Adapter position picked from the context menu, kept across the asynchronous permission
     * request so setAsWallpaper can resume with the same photo.
     */
    private int pendingItemId;
    private int lastIndex = -1;
    /**
     * Raised just before WallpaperManager.setStream and cleared on failure or when the
     * wallpaper-changed broadcast arrives, so the success toast appears only for changes this
     * screen made directly.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Side length in pixels of each square thumbnail, computed in onCreate from the display size;
     * it stays 0 if the recycler view is missing.
     */
    private int thumbSize = 0;
    /**
     * Number of grid columns, derived in onCreate together with thumbSize.
     */
    private int columnCount = 0;

    // 0 = linear list, 1 = grid
    private int layoutMode = 1;

    /* ===========================================================
     * Extended Functions.
     * ===========================================================
     */

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery146655_activity_title);
    }
    /**
     * handle back navigation
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean shouldShowBanner() {
        // Passing "none" as the key means the banner decision rests entirely on the helper's own
        // rules for that key.
        return sharedHelper.isBannerEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    /*
     * ===========================================================
     * Image Gallery Additions
     * ===========================================================
     */

    private static final String ASSETS_PREFIX = "Gallery146655/gallery_785426_707059_146655/";
    /**
     * Maps a list position to an asset path by indexing the photo-file array. An empty entry
     * yields "", which every caller treats as "no image". The index must lie inside the array. The
     * adapter counts items from the photo index array, so positions only line up if both arrays
     * have the same order and length.
     */
    private String getPhotoPath(final int aIndex) {
        final String[] photoFileNames =
                getResources().getStringArray(R.array.Gallery146655_photo_files);
        return "".equals(photoFileNames[aIndex])
                ? "" : ASSETS_PREFIX + photoFileNames[aIndex];
    }

    /**
     * Does nothing when wallpapers are disabled or the position maps to no asset. On the chooser
     * path it copies the asset to storage, resolves a content URI for the copy and lets the user
     * pick a target app. Otherwise it writes the asset bytes straight to the system wallpaper.
     */
    private void setAsWallpaper(final int aIndex) {
        if (!wallpaperEnabled) {
            return;
        }

        // The chooser path is taken on Gingerbread or later, or when WallpaperHelper reports
        // chooser support. Only older platforms without that support fall to the direct setStream
        // branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                WallpaperHelper.isChooserSupported()) {
            if (wallpaperEnabled) {
                final String filePathStr = getPhotoPath(aIndex);

                if (filePathStr == "") {
                    return;
                }

                Uri fileUri = saveImageToPictures(aIndex, wallpaperEnabled);
                final File originalImageFile = new File(fileUri.getPath());
                final String filePath = originalImageFile.getAbsolutePath();
                Uri uri = null;
                // Looks for an existing media-store row whose DATA equals the copied path, so a
                // file that is already indexed reuses its id instead of being inserted again.
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID },
                        MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[] {
                                filePath
                        },
                        null);

                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(
                            cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    // For example, a row id of 42 gives EXTERNAL_CONTENT_URI followed by "/42".
                    uri = Uri.withAppendedPath(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
                } else if (originalImageFile.exists()) {
                    // A row holding only DATA is enough to register the file; insert returns the
                    // new content URI, or null, in which case nothing is launched.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    uri = getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (uri != null) {
                    // ACTION_ATTACH_DATA with an image MIME type lists "set as" targets. The grant
                    // flags let the chosen app open the content URI without its own storage
                    // permission.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(
                            intent,
                            getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start as its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooser);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        // When no app handles the chooser, a helper-provided alternative wins.
                        // Only without one does the asset get written straight to the wallpaper.
                        if (WallpaperHelper.hasAlternative()) {
                            WallpaperHelper.openAlternative(this);
                        } else {
                            try {
                                if (filePathStr == "") {
                                    return;
                                }
                                try {
                                    // The flag must be set before setStream because the
                                    // wallpaper-changed broadcast can arrive while the call is
                                    // still running.
                                    wallpaperSetPending = true;
                                    final InputStream input = getResources().getAssets().open(filePathStr);
                                    WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                    try {
                                        // setStream consumes the whole image stream; the finally
                                        // block closes the asset stream even when setStream
                                        // throws.
                                        wpManager.setStream(input);
                                    } finally {
                                        input.close();
                                    }
                                } catch (IOException e) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }

                            } catch (NullPointerException e) {
                                // The image file may not exist on the device.
                            }
                        }
                    }
                }
            }
        } else {
            // Path used only on platforms that take neither chooser route: no copy is made and no
            // permission is involved, because the asset is read straight from the package.
            final String filePathStr = getPhotoPath(aIndex);

            if (filePathStr == "") {
                return;
            }

            try {
                // Set first for the same reason as on the fallback path, so the receiver
                // recognises the resulting broadcast.
                wallpaperSetPending = true;
                final InputStream input = getResources().getAssets().open(filePathStr);
                WallpaperManager wpManager = WallpaperManager.getInstance(this);
                try {
                    wpManager.setStream(input);
                } finally {
                    input.close();
                }
            } catch (IOException e) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private Uri saveImageToPictures(final int position, final boolean isWallpaper) {
        final String filePathStr = getPhotoPath(position);

        if (filePathStr == "") {
            return null;
        }

        final Uri assetUri = Uri.parse(filePathStr);

        if (assetUri == null) {
            return null;
        }

        // get filename
        String newFileName = assetUri.getLastPathSegment();
        // Example: the asset path ending in "sunset.jpg" gives last segment "sunset.jpg" and ext
        // ".jpg".
        String ext = newFileName.substring(newFileName.lastIndexOf("."));

        if (isWallpaper) {
            if (newFileName != null && !"".equals(newFileName)) {
                ext = newFileName.substring(newFileName.lastIndexOf("."));
            } else {
                ext = ".jpg";
            }

            // Because the base name is fixed, repeated wallpaper saves produce wallpaper.jpg,
            // wallpaper1.jpg, wallpaper2.jpg and so on, via uniqueFileUri.
            newFileName = "wallpaper";
        } else {
            if (newFileName == null || "".equals(newFileName)) {
                newFileName = "image";
                ext = ".jpg";
            }

        }

        File directory;

        // Froyo and later use the public Pictures directory API. Older versions build the same
        // layout by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            directory = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES),
                    File.separator + "Hatsune Miku Wallpaper");
        } else {
            directory = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures"
                            + File.separator + "Hatsune Miku Wallpaper");
        }

        if (!directory.exists()) {
            // Creates any missing parent folders along with the target folder.
            directory.mkdirs();
        }

        String destinationPath = directory.getAbsolutePath();
        if (destinationPath != null) {
            destinationPath = uniqueFileUri(destinationPath,
                    newFileName, ext);
        }

        Uri imageUri = null;

        File destinationFile = null;

        if (destinationPath != null) {
            imageUri = Uri.parse(destinationPath);
            if (imageUri != null) {
                destinationFile = new File(imageUri.getPath());
            }
        }

        if (destinationFile != null) {
            try {
                // openFd throws IOException for assets stored compressed in the package, which
                // lands in the catch below with a failure toast.
                AssetFileDescriptor afd
                        = getResources().getAssets().openFd(
                        filePathStr);
                copyAssetToFile(afd, destinationFile);
                // Asks the media scanner to index the new file so it appears in other apps'
                // galleries.
                sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        // The URI is returned even when the copy failed, because it is assigned before the copy is
        // attempted.
        return imageUri;
    }

    /**
     * Streams the asset into the destination file in 8 KiB chunks. Any IOException is logged and
     * rethrown, so the caller's catch shows the failure toast.
     */
    private static void copyAssetToFile(final AssetFileDescriptor descriptor,
                                        final File destinationFile)
            throws IOException {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        try {
            byte[] buffer = new byte[8 * 1024];

            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(
                    new FileOutputStream(destinationFile));

            int i = -1;
            // read returns the number of bytes filled, or -1 at the end. Only that count is
            // written, because the last chunk is usually shorter than the buffer.
            while ((i = input.read(buffer)) != -1) {
                output.write(buffer, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its remaining bytes to the file, so a failure
            // there also counts as a failed copy.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private static String uniqueFileUri(String path, String filename,
                                        String ext) {
        int i = 0;
        String destName = filename + ext;
        File destFile = new File(path, destName);
        while (destFile.exists()) {
            i++;
            destName = filename + i + ext;
            destFile = new File(path, destName);
        }
        return "file://" + path + File.separator + destName;
    }

    @Override
    public void onCreate(final Bundle extra) {
        // The base class runs first; setContentLayout presumably supplies the layout that
        // findViewById searches below.
        super.onCreate(extra);

        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the screen and paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (menuIndex == -1) {
            menuIndex = OptionsMenuHandler.getIndex(this);
        }

        initActionBar();

        // get the recycler view and populate it with the appropriate items
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            final Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // The cell size starts as a third of the shorter screen side, then the column count
            // rounds up to fill the width. For 1080x1920: min(360,640)=360, 1080/360=3, which is
            // exact, so there are 3 columns of 360. For 1000x1920: 333, 1000/333=3 but 3.003 is
            // larger, so there are 4 columns and thumbSize becomes 250.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbSize;
            if (columnCount < ((double)display.getWidth()/thumbSize)) {
                ++columnCount;
            }

            // Recomputed so that the columns together span the display width (up to integer
            // rounding) rather than leaving a gap at the edge.
            thumbSize = display.getWidth() / columnCount;

        // Item views are sized by thumbSize, not by their content, so the recycler can skip
        // remeasuring itself when items change.
        recyclerView.setHasFixedSize(true);

        // layoutMode is 1 by default, so a grid with columnCount columns is used. Any value other
        // than 0 or 1 falls back to a single-column list.
        switch (layoutMode) {
            case 0:
                // use a linear layout manager
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                // use grid layout manager
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            default:
                // use a linear layout manager
                layoutManager = new LinearLayoutManager(this);
                break;
        }

        recyclerView.setLayoutManager(layoutManager);

                // The activity itself is passed as the click listener, so thumbnail taps end in
                // openPhotoDetail.
                photoAdapter = new PhotoGridAdapter(this, thumbSize, this);

                // The spacing decoration is added only in grid mode.
                if (layoutMode == 1) {
                    // decorate recycler view...
                    recyclerView.addItemDecoration(
                            new SpacingDecoration(this, 4.0F));
                }

        recyclerView.setAdapter(photoAdapter);
        }

        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);

        // The banner is requested even if the layout has no contentAdLayout; then adLayout is
        // null.
        AdLoader.loadBanner(this, adLayout, AdSettings.BannerType.CONTENT);

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Dispatches on the group id set in onCreateContextMenu: 1 is wallpaper and 3 is share. Each
     * of these returns true once handled. Unknown groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        // Items are added with the adapter position as their id. NO_POSITION falls through to
        // the default handling.
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: // Wallpaper
                if (wallpaperEnabled) {

                    // Both values are stored before any permission check, so the dialog callback
                    // and onRequestPermissionsResult can resume with the same photo.
                    pendingRequestCode = 2;
                    pendingItemId = itemId;

                    // Check if we do not have permission already
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            // Only the positive button requests the permission. Cancel just
                            // dismisses, so the wallpaper is not set.
                            DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery146655.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            };


                            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, handler)
                                    .setNegativeButton(android.R.string.cancel, handler);
                            dialog.create()
                                    .show();
                        } else {

                            // No explanation needed, we can request the permission.

                            ActivityCompat.requestPermissions(this,
                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);

                            // The callback method gets the
                            // result of the request.
                        }
                    } else {
                        // The permission is already granted, so the wallpaper is set at once and
                        // the pending fields go unused.
                        setAsWallpaper(pendingItemId);
                    }
                }
                break;

            case 2: // Save
                // No menu entry uses group 2, and this case still consumes the event without doing
                // anything.
                break;

            case 3: // Share
                if (shareEnabled) {
                    // Sharing needs no storage permission, because the intent points at the asset
                    // through a content provider instead of a copied file.
                    final String shareFilePathStr = getPhotoPath(itemId);
                    Intent shareIntent = getShareWallpaperIntent(shareFilePathStr);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;

            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Builds an ACTION_SEND chooser whose stream is a provider content URI made from the asset
     * path. It returns null when sharing is off or the path is empty, and the caller then starts
     * nothing.
     */
    private Intent getShareWallpaperIntent(final String filePathStr) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        if (filePathStr != "") {
            shareIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.parse("content://com.mivorio.dev707059.app785426.provider.FileAssetProvider/" + filePathStr));
            shareIntent = Intent.createChooser(
                    shareIntent,
                    getString(R.string.share_using));
        } else {
            shareIntent = null;
        }
        return shareIntent;
    }

    /**
     * Supplies one square thumbnail per entry of the photo index array. Images come from
     * ImageCache, keyed by their asset path. A cache miss is handed an ImageLoadTask bound to the
     * thumbnail view.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        private int thumbSize;
        private PhotoClickListener clickListener;
        int photoIndexArrayId = R.array.Gallery146655_photo_index_files;
        Resources resources;
        String[] photoFiles;

        public PhotoGridAdapter(final Context aContext, int thumbSize, final PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(aContext);
            imageCache = ImageCache.getInstance(aContext);
            resources = aContext.getResources();
            // Read once at construction, so getItemCount is the array length for the adapter's
            // whole life.
            photoFiles = resources.getStringArray(photoIndexArrayId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }
        @Override
        final public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        final public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PhotoViewHolder vh = (PhotoViewHolder) holder;

            if (vh == null || vh.thumbnail == null) {
                return;
            }
            // The asset path serves as the cache key and as the view tag.
            String data = ASSETS_PREFIX + photoFiles[position];
            ImageLoadTask loadTask
                    = new ImageLoadTask(vh.thumbnail, data);
            // The tag is set before the cache lookup and cleared only when a cached drawable is
            // shown here, so a tag left set marks a thumbnail not filled by this call.
            vh.thumbnail.setTag(data);
            BitmapDrawable bitmapDrawable = imageCache.getBitmap(data, loadTask);

            if (bitmapDrawable != null) {
                vh.thumbnail.setImageDrawable(bitmapDrawable);
                vh.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // create a new view
            View v =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.index_grid_entry, parent, false);

            // pass the view to ViewHolder
            return new PhotoViewHolder(v, thumbSize, clickListener);
        }

        /**
         * Sends a tap to the listener with the current adapter position. On long-press it builds a
         * context menu whose item ids are that position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements  View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, final int aThumbSize, final PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);

                // No context menu listener is attached when both actions are disabled, so a
                // long-press then shows nothing.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces the thumbnail to a thumbSize square, which keeps grid cells uniform
                    // whatever the image's own size.
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(aThumbSize,
                                    aThumbSize));
                }
            }

            @Override
            public final void onClick(View aView) {
                if (clickListener != null) {
                    final int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu aMenu, View aView,
                                                  ContextMenu.ContextMenuInfo aMenuInfo) {
                // The position becomes the item id and the group id picks the action: 1 is
                // wallpaper and 3 is share. These match the switch in onContextItemSelected.
                final int position = getAdapterPosition();
                aMenu.setHeaderTitle(
                        R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    aMenu.add(1, //group
                            position, //id
                            0, //order
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    aMenu.add(3, //group
                            position, //id
                            0, //order
                            R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Loads the detail screen's class by name and starts it with the tapped position under
     * "index_position". CLEAR_TOP reuses an existing instance in the task, with the activities
     * above it finished. A missing class is swallowed, so the tap then does nothing.
     */
    @Override
    public final void openPhotoDetail(final int position) {
        try {
            Class<?> theClass = Class.forName
                    ("com.mivorio.dev707059.app785426.Gallery146655_Content");
            final Intent photoPageIntent =
                    new Intent(
                            this,
                            theClass);
            photoPageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            photoPageIntent.putExtra("index_position", position);
            IntentLauncher.launch(this, photoPageIntent);
        } catch (ClassNotFoundException e) {

        }
    }

    /**
     * Shows the success toast only while wallpaperSetPending is raised and lowers it afterwards,
     * so changes from other apps or the chooser path show no toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context aContext, Intent aIntent) {

            if (wallpaperSetPending) {
                // The current intent initiated a wallpaper refresh.
                Toast.makeText(aContext, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    };

    /**
     * Request code 2 is the storage prompt from the wallpaper menu. An empty result array means
     * the prompt was cancelled, and nothing happens. Other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
    protected void onStop() {
        super.onStop();
    }

}
