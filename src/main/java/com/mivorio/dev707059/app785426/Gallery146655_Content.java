/*
 * Shows the bundled gallery photos in a swipeable pager and lets the user set the current photo as
 * wallpaper or share it. Each page is a PhotoViewerFragment built from three parallel string
 * arrays: file names, titles and captions. Caption visibility is one activity-wide flag,
 * captionsShown. It is saved across recreation and pushed into live fragments on page scroll, on
 * page selection and from the captions menu item. Wallpaper requests from either menu go through a
 * WRITE_EXTERNAL_STORAGE check, and a grant with request code 2 resumes the same path. The
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast only after a
 * direct WallpaperManager call has set wallpaperPending.
 */
package com.mivorio.dev707059.app785426;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery146655_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares one helper; shouldShowBanner asks it
     * whether to show the banner.
     */
    private static MivorioActivity.BannerHelper helper = new MivorioActivity.BannerHelper();
    Gallery146655_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * Set to 2 before the rationale dialog reads it, so that request carries the same code that
     * onRequestPermissionsResult handles in its case 2.
     */
    private int permissionRequestCode;
    int pendingIndex = -1;
    /**
     * When true, onCreate opens the pager at the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Fixed when the activity is constructed; it gates both wallpaper menu entries and
     * setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * False here, so the captions menu item is removed and a fresh launch starts with captions
     * hidden.
     */
    private boolean captionsEnabled = false;
    private final BroadcastReceiver wallpaperSetReceiver = new WallpaperSetReceiver();
    /**
     * True only while a WallpaperManager.setStream call started here is in progress or has
     * succeeded; the receiver consumes it, so wallpaper changes from elsewhere show no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption state for every page; saved and restored under the "CaptionState" key.
     */
    private boolean captionsShown;
    /**
     * Assigned in onCreate before the adapter is created, so every fragment built by getItem
     * receives the cache.
     */
    private ImageCache imageCache = null;

    public Gallery146655_Content() {
        captionsShown = captionsEnabled;
    }

    /**
     * Handles ACTION_WALLPAPER_CHANGED. It shows the toast only when wallpaperPending is set and
     * then clears it, so one direct set gives at most one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Gallery146655_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery146655_Content.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Builds pages from the photo arrays. It also keeps a weak reference per position, so the
     * captions toggle can reach live fragments without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public final int getCount() {
            // Read on each call. The titles and captions arrays must be at least this long,
            // because getItem indexes all three arrays at the same position.
            String[] files = Gallery146655_Content.this.getResources().getStringArray(R.array.Gallery146655_photo_files);
            return files.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = Gallery146655_Content.this.getResources();
            if(resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery146655_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery146655_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery146655_photo_captions);
                if(files != null && titles != null && captions != null) {
                    // Uses the same folder prefix as getPhotoAssetPath, so a page and the share or
                    // wallpaper action for that index refer to one asset file.
                    fragment = PhotoViewerFragment.newInstance("Gallery146655/gallery_785426_707059_146655/" + files[position], titles[position], captions[position], Gallery146655_Content.this.captionsShown, Gallery146655_Content.this.imageCache);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position, or one from
            // getItem if it has none; updateFragmentCaption depends on this to reach the visible
            // page.
            Object item = super.instantiateItem(container, position);
            if(item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)item;
                WeakReference<Fragment> reference = this.fragments.get(position);
                // The old reference is cleared before being replaced, so the map holds one
                // reference per position.
                if(reference != null) {
                    reference.clear();
                }

                this.fragments.put(position, new WeakReference<Fragment>(fragment));
            }

            return item;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object item) {
            super.destroyItem(container, position, item);
            // The key stays in the map after destroy; later lookups get a reference whose get()
            // returns null, which the captions loop treats as no fragment.
            WeakReference<Fragment> reference = this.fragments.get(position);
            if(reference != null) {
                reference.clear();
            }

        }
    }

    // Appends a counter to the name until no file of that name exists in the directory.
    private static Uri uniqueFileUri(String directory, String baseName, String extension) {
        int counter = 0;
        String fileName = baseName + extension;

        File file;
        // Example with base "wallpaper" and ".jpg": wallpaper.jpg is tried first, then
        // wallpaper1.jpg, wallpaper2.jpg, and so on until a name is free.
        for(file = new File(directory, fileName); file.exists(); file = new File(directory, fileName)) {
            ++counter;
            fileName = baseName + counter + extension;
        }

        return Uri.parse("file://" + directory + File.separator + fileName);
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. The return inside the loop still runs the
     * finally block, so streams opened before a failure are closed. IO errors are printed and then
     * rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        BufferedOutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));

            while(true) {
                int read = input.read(buffer);
                if(read == -1) {
                    return;
                }

                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(input != null) {
                    input.close();
                }

                if(output != null) {
                    output.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * Copies the photo at index into a folder under the public Pictures directory and asks the
     * media scanner to index it. When the copy throws, it tells the user that the wallpaper was not
     * set and still returns the file URI. It returns null when index has no asset path.
     */
    private Uri copyPhotoToShared(int index, boolean asWallpaper) {
        String assetPath = this.getPhotoAssetPath(index);
        if(assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if(assetUri != null) {
                File target = null;
                String baseName = assetUri.getLastPathSegment();
                // For an asset path ending in "photo_03.jpg", the last segment is "photo_03.jpg"
                // and the extension is ".jpg".
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // In wallpaper mode each copy is named wallpaper plus the asset's extension.
                // Repeated sets therefore accumulate wallpaper.jpg, wallpaper1.jpg and so on
                // through uniqueFileUri.
                if(asWallpaper) {
                    if(baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if(baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    extension = ".jpg";
                }

                File directory;
                // API 8 and later use the public Pictures directory call; older versions build the
                // same Pictures subfolder path from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Hatsune Miku Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Hatsune Miku Wallpaper");
                }

                // Creates the folder and any missing parents on first use.
                if(!directory.exists()) {
                    directory.mkdirs();
                }

                String directoryPath = directory.getAbsolutePath();
                Uri fileUri = null;
                if(directoryPath != null) {
                    fileUri = uniqueFileUri(directoryPath, baseName, extension);
                    if(fileUri != null) {
                        target = new File(fileUri.getPath());
                    }
                }

                if(target != null) {
                    try {
                        // openFd throws an IOException for an asset stored compressed in the
                        // package, and that failure reaches the toast below.
                        AssetFileDescriptor descriptor = this.getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(descriptor, target);
                        // The media scan runs asynchronously. The MediaStore query in
                        // setAsWallpaper may therefore miss the file, in which case it inserts the
                        // row itself.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        this.sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return fileUri;
            }
        }

        return null;
    }

    /**
     * Returns null when sharing is off or the index has no asset. Otherwise it wraps an
     * ACTION_SEND for image/jpeg in a chooser, with a stream URI of the app's provider authority
     * followed by the asset-relative path.
     */
    private Intent createShareIntent(int index) {
        Intent chooser = null;
        if(this.shareEnabled) {
            Intent sendIntent = null;
            if(this.shareEnabled) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String assetPath = this.getPhotoAssetPath(index);
                if(assetPath != "") {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev707059.app785426.provider.FileAssetProvider/" + assetPath));
                } else {
                    sendIntent = null;
                }
            }

            if(sendIntent != null) {
                chooser = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
            }
        }

        return chooser;
    }

    /**
     * Yields the asset-relative path for index. It returns an empty string for an index outside
     * the files array or a blank entry, and every caller treats that as no photo.
     */
    private String getPhotoAssetPath(int index) {
        String path = "";
        Resources resources = this.getResources();
        String[] files = resources.getStringArray(R.array.Gallery146655_photo_files);
        if(index >= 0 && index < files.length && !"".equals(files[index])) {
            path = "Gallery146655/gallery_785426_707059_146655/" + files[index];
        }

        return path;
    }

    /**
     * Before API 9, unless WallpaperHelper.isChooserSupported() holds, the asset is streamed straight
     * into WallpaperManager. Otherwise the photo is copied to shared storage, found in or added to
     * MediaStore, and offered through an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int index) {
        Uri mediaUri = null;
        if(this.wallpaperEnabled) {
            // This branch runs only below API 9 and when WallpaperHelper reports no chooser
            // support; every other case takes the copy-and-chooser branch.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
                String assetPath = this.getPhotoAssetPath(index);
                if(assetPath != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast finds it
                        // true; the IOException path resets it, so a failure shows no success
                        // toast.
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(stream);
                        } finally {
                            // Closing in finally releases the asset stream even when setStream
                            // throws.
                            stream.close();
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if(this.wallpaperEnabled) {
                String assetPath = this.getPhotoAssetPath(index);
                if(assetPath != "") {
                    // Copies in wallpaper mode, so the shared file is named wallpaper with a
                    // counter when needed.
                    Uri fileUri = this.copyPhotoToShared(index, true);
                    File file = new File(fileUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    ContentResolver resolver = this.getContentResolver();
                    Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
                    // Matches the MediaStore row whose DATA column equals the copied file's
                    // absolute path, reusing the id the scanner gave it if it already ran.
                    String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
                    String[] selectionArgs = new String[]{absolutePath};
                    Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
                    if(cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        // For id 42 this gives EXTERNAL_CONTENT_URI with "/42" appended.
                        mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if(file.exists()) {
                        // When no row exists yet but the file is on disk, a row holding only its
                        // path is inserted, and the returned URI is used instead.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        mediaUri = resolver.insert(contentUri, values);
                    }
                    // Closed after either branch, including when moveToFirst found no row.
                    if(cursor != null) {
                        cursor.close();
                    }

                    if(mediaUri != null) {
                        // ACTION_ATTACH_DATA with an image type lets the chooser list apps that
                        // accept an image, such as a wallpaper picker; the "mimeType" extra
                        // repeats the type as an extra.
                        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        attachIntent.setDataAndType(mediaUri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        // These flags grant the chosen app both read and write access on mediaUri.
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(attachIntent, this.getString(R.string.set_as_chooser_title));
                        // FLAG_ACTIVITY_NEW_TASK starts the chosen app in its own task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            this.startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            if(WallpaperHelper.hasAlternative()) {
                                WallpaperHelper.openAlternative(this);
                            } else {
                                try {
                                    if(assetPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream stream = this.getResources().getAssets().open(assetPath);
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                wallpaperManager.setStream(stream);
                                            } finally {
                                                stream.close();
                                            }
                                        } catch (IOException ioException) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * With the permission already held, it sets the current page as wallpaper at once. Otherwise
     * it requests the permission with code 2, and the work resumes in onRequestPermissionsResult.
     */
    private void checkPermissionAndSetWallpaper() {
        this.permissionRequestCode = 2;
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, a dialog explains it first, and only the positive button
            // sends the request.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = this.getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery146655_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery146655_Content.this.permissionRequestCode);
                            default:
                        }
                    }
                };
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                builder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                // Uses the literal 2, which equals permissionRequestCode as set above.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            int currentItem = this.viewPager.getCurrentItem();
            this.setAsWallpaper(currentItem);
        }

    }

    /**
     * Positions outside 0 to count-1 are ignored, so callers may pass position+1 on the last page.
     * Calling instantiateItem returns the held fragment for the position, or a new one from
     * getItem.
     */
    private void updateFragmentCaption(int position, boolean showCaption, boolean animate) {
        if(position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if(fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Both the page being left and the next page take the current caption state without animation,
     * so a page sliding into view already matches. Scrolling from page 3 toward 4 updates 3 and 4;
     * on the last page, position+1 equals the count and is skipped.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        this.updateFragmentCaption(position, this.captionsShown, false);
        int nextPosition = position + 1;
        this.updateFragmentCaption(nextPosition, this.captionsShown, false);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    /**
     * Without animation, since the page is already on screen when selection settles.
     */
    @Override
    public final void onPageSelected(int position) {
        this.updateFragmentCaption(position, this.captionsShown, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery146655_activity_title);
    }

    @Override
    protected final boolean shouldShowBanner() {
        return helper.isBannerEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail theme for its pinned counterpart; any other theme id passes
     * through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int themeResId = super.getThemeResId();
        if(themeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(themeResId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return themeResId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids added in onCreateContextMenu: 1 for wallpaper and 3 for share.
     * Group 2 is consumed with no action, and any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int currentItem = this.viewPager.getCurrentItem();
        if(currentItem != -1) {
            switch(item.getGroupId()) {
                case 1:
                    if(this.wallpaperEnabled) {
                        this.checkPermissionAndSetWallpaper();
                    }
                    break;
                case 2:
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
                // The default label sits before this case, but Java matches switch labels by
                // value, so group 3 still reaches here.
                case 3:
                    if(this.shareEnabled) {
                        Intent shareIntent = this.createShareIntent(currentItem);
                        if(shareIntent != null) {
                            this.startActivity(shareIntent);
                        }

                        result = true;
                    }
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initActionBar();
        if(savedInstanceState != null) {
            // After recreation the saved state wins and falls back to true if the key is missing;
            // a fresh launch uses captionsEnabled.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsEnabled;
        }

        // Fetched before the adapter is created, because getItem passes it to every page.
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; adding another registration or removing
        // either call breaks that pairing.
        this.registerReceiver(this.wallpaperSetReceiver, filter);
        this.pagerAdapter = new Gallery146655_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = this.findViewById(R.id.pager);
        Resources resources = this.getResources();
        float marginDp = 16.0F;
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 16 dp on a screen of density 2.0 gives 32 px. The int cast drops any fraction.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, metrics);
        this.viewPager.setPageMargin(pageMargin);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // Runs after setAdapter, since setCurrentItem needs pages to select. A missing extra or -1
        // leaves the first page, and false jumps without the scroll animation.
        if(this.useIntentIndex) {
            Intent intent = this.getIntent();
            Bundle extras = intent.getExtras();
            int startIndex = -1;
            if(extras != null) {
                startIndex = extras.getInt("index_position", startIndex);
            }

            if(startIndex != -1) {
                this.viewPager.setCurrentItem(startIndex, false);
            }
        }

        LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
        AdLoader.loadBanner(this, adLayout, AdSettings.BannerType.CONTENT);
    }

    /**
     * The group ids added here (1 and 3) are the values onContextItemSelected switches on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        int groupId = 1;
        int itemId = 0;
        int order = 0;
        if(this.wallpaperEnabled) {
            menu.add(groupId, itemId, order, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    /**
     * Removes inflated items that the flags turn off. It then adds share with the id R.id.share,
     * the id onOptionsItemSelected matches.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            if(!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(this.shareEnabled) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if(shareItem != null) {
                // SHOW_AS_ACTION_ALWAYS keeps share on the action bar.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperSetReceiver);
    }

    /**
     * Toggling captions animates only the current page. Other live pages are updated through the
     * adapter's weak references, and pages created later get the new state from getItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch(item.getItemId()) {
            case R.id.captions:
                this.captionsShown = !this.captionsShown;
                int currentItem = this.viewPager.getCurrentItem();
                this.updateFragmentCaption(currentItem, this.captionsShown, true);

                for(int position = 0; position < this.pagerAdapter.getCount(); ++position) {
                    WeakReference<Fragment> reference = this.pagerAdapter.fragments.get(position);
                    PhotoViewerFragment fragment;
                    if(reference != null) {
                        fragment = (PhotoViewerFragment) reference.get();
                    } else {
                        fragment = null;
                    }

                    if(position != currentItem && fragment != null) {
                        fragment.setCaptionVisible(this.captionsShown, false);
                    }
                }
                break;
            case R.id.set_as_wallpaper:
                this.checkPermissionAndSetWallpaper();
                break;
            case R.id.share:
                Intent shareIntent = this.createShareIntent(this.viewPager.getCurrentItem());
                this.startActivity(shareIntent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the code used by both request paths in checkPermissionAndSetWallpaper.
        switch(requestCode) {
            case 2:
                // A denied request, or an empty result from a cancelled one, does nothing.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int currentItem = this.viewPager.getCurrentItem();
                    this.setAsWallpaper(currentItem);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same key as onCreate and also defaults to true when it is missing.
        if(savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // Written after the superclass saves its state, under the key that onCreate and
            // onRestoreInstanceState read.
            outState.putBoolean("CaptionState", this.captionsShown);
        }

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
