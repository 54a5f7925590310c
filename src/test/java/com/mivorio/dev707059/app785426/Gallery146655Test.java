/*
 * Robolectric tests for the gallery grid activity Gallery146655: thumbnail decoding, column
 * sizing, tap and long-press actions, the wallpaper permission flow, setting the wallpaper, and
 * sharing. Each test starts a fresh activity through start(), acts on the RecyclerView's child
 * cells, and checks dialogs, started intents, media-store inserts, wallpaper bitmaps and toasts
 * through shadows. pick() and click() idle the main looper after acting, so posted work is done
 * before the asserts run.
 */
package com.mivorio.dev707059.app785426;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Intent.*;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.support.v7.widget.*;
import android.widget.ImageView;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery146655Test {
    static final String DIR = "Gallery146655/gallery_785426_707059_146655/";

    static Gallery146655 start() {
        // Robolectric's MediaStore refuses _data, as scoped storage; app targets 28.
        ShadowContentResolver.registerProviderInternal("media", null);
        // The media provider is replaced before the activity is built, so any insert it makes
        // while starting already goes to the replacement.
        return Robolectric.buildActivity(Gallery146655.class).setup().get();
    }

    static RecyclerView grid(Activity a) {
        return a.findViewById(R.id.recycler);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Long-presses the grid cell at position, clicks list entry item in the resulting dialog (0
     * wallpaper, 1 share), then idles.
     */
    static void pick(Activity a, int position, int item) {
        grid(a).getChildAt(position).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /**
     * Clicks a button by id in the latest dialog; button1 is the positive button and button2 the
     * negative one.
     */
    static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /**
     * Checks each colour byte of the centre pixel within 23 of the expected 0xRRGGBB.
     */
    static void near(int rgb, Bitmap b) {
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        for (int s = 0; s < 24; s += 8) assertTrue(Math.abs((p >> s & 255) - (rgb >> s & 255)) < 24);
    }

    /**
     * Checks the span count and the thumbnail width of the first cell in pixels.
     */
    static void columns(RecyclerView rv, int count, int size) {
        assertEquals(count, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(size, rv.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }

    @Test
    public void gridShowsDecodedThumbnails() throws Exception {
        RecyclerView rv = grid(start());
        int[] colours = {0xD32F2F, 0x388E3C, 0x1976D2};
        // Three photos give three cells; at the default qualifiers the grid has 4 columns of 80
        // px.
        assertEquals(3, rv.getChildCount());
        columns(rv, 4, 80);
        for (int i = 0; i < 3; i++) {
            ImageView thumb = rv.getChildAt(i).findViewById(R.id.thumbnail);
            // Thumbnails decode asynchronously; polling lasts about two seconds before the cast
            // fails.
            for (int n = 0; n < 200 && thumb.getDrawable() == null; n++) {
                Thread.sleep(10);
                idle();
            }
            near(colours[i], ((BitmapDrawable) thumb.getDrawable()).getBitmap());
        }
    }

    @Test
    public void columnsRoundUpToFillTheWidth() {
        // At mdpi a dp is one pixel, so 6 columns of 320 fill 1920 and 3 columns of 360 fill 1080
        // exactly.
        RuntimeEnvironment.setQualifiers("w1920dp-h1080dp-mdpi");
        columns(grid(start()), 6, 320);
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp-mdpi");
        columns(grid(start()), 3, 360);
    }

    @Test
    public void tapOpensThePhotoThroughIntentLauncher() {
        // Stub ad that is ready and loaded, and whose state holds the action until the ad is
        // shown.
        InterstitialHelperBase ad = new InterstitialHelperBase() {
            protected boolean isReady() { return true; }
            protected int getState() { return InterstitialState.RUN_ON_SHOWN; }
            protected boolean isLoaded() { return true; }
            protected void load() { }
            protected boolean showIn(Activity x) { return true; }
        };
        // Set through the static AdLoader field and reset in finally, since the field outlives
        // this test.
        AdLoader.interstitial = ad;
        try {
            var a = start();
            grid(a).getChildAt(1).performClick();
            // Nothing starts on tap while the ad is pending.
            assertNull(shadowOf(a).getNextStartedActivity());
            ad.onAdShown();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(Gallery146655_Content.class.getName(), started.getComponent().getClassName());
            // The tapped cell's position is passed as the "index_position" extra.
            assertEquals(1, started.getIntExtra("index_position", -1));
        } finally {
            AdLoader.interstitial = new NoOpInterstitialHelper();
        }
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        var a = start();
        assertTrue(grid(a).getChildAt(0).performLongClick());
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The title and item labels are the English resource strings.
        assertEquals("Photo", menu.getTitle().toString());
        assertEquals("Wallpaper", menu.getAdapter().getItem(0).toString());
        assertEquals("Share", menu.getAdapter().getItem(1).toString());
    }

    @Test
    public void wallpaperAsksPermissionAndWaitsForGrant() {
        var a = start();
        // Without the permission, the first pick requests it with code 2.
        pick(a, 0, 0);
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        a = start();
        // When a rationale is asked for, the activity shows an explanation dialog before
        // requesting.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        pick(a, 0, 0);
        // Declining with the negative button must not request the permission.
        click(android.R.id.button2);
        assertNull(shadowOf(a).getLastRequestedPermission());
        pick(a, 0, 0);
        click(android.R.id.button1);
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perms = {WRITE_EXTERNAL_STORAGE};
        // A denial (-1) and an empty result array both leave the media store alone; only the grant
        // that follows leads to exactly one insert.
        a.onRequestPermissionsResult(2, perms, new int[] {-1});
        a.onRequestPermissionsResult(2, perms, new int[0]);
        ShadowContentResolver media = shadowOf(a.getContentResolver());
        assertTrue(media.getInsertStatements().isEmpty());
        a.onRequestPermissionsResult(2, perms, new int[] {0});
        assertEquals(1, media.getInsertStatements().size());
    }

    @Test
    public void wallpaperCopiesAreNumberedAndOffered() throws Exception {
        // Granted up front, so the pick copies the photo at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        var a = start();
        pick(a, 0, 0);
        File copy = new File(shadowOf(a.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("_data"));
        assertEquals("wallpaper.jpg", copy.getName());
        // The copy sits one folder below the public Pictures directory.
        assertEquals(Environment.getExternalStoragePublicDirectory("Pictures"), copy.getParentFile().getParentFile());
        assertEquals(a.getAssets().openFd(DIR + "photo_01.jpg").getLength(), copy.length());
        Intent attach = shadowOf(a).getNextStartedActivity().getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_ATTACH_DATA, attach.getAction());
        // The offered Uri is the media-store row from the insert; the shadow resolver numbers the
        // first recorded insert 1.
        assertEquals(EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
        // From here, queries on the images table return a cursor whose int columns all read 7.
        shadowOf(a.getContentResolver()).setCursor(EXTERNAL_CONTENT_URI, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String c) { return 0; }
            public int getInt(int c) { return 7; }
            public void close() {}
        });
        pick(a, 0, 0);
        // wallpaper.jpg already exists, so the next copy gets the suffix 1.
        assertTrue(new File(copy.getParentFile(), "wallpaper1.jpg").exists());
        attach = shadowOf(a).getNextStartedActivity().getParcelableExtra(EXTRA_INTENT);
        // This time the Uri carries id 7, read through the stubbed cursor rather than taken from
        // an insert.
        assertEquals(EXTERNAL_CONTENT_URI + "/7", attach.getData().toString());
    }

    @Test
    public void noSetAsAppStreamsAssetAndToastsOnce() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, nothing resolves the attach intent, so the activity sets the
        // wallpaper itself.
        app.checkActivities(true);
        var a = start();
        Intent changed = new Intent(ACTION_WALLPAPER_CHANGED);
        // A change broadcast before any wallpaper is set shows no toast.
        a.sendBroadcast(changed);
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        pick(a, 1, 0);
        // Cell 1 holds the green photo, which is now the system wallpaper.
        near(0x388E3C, shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two broadcasts after one set give exactly one toast.
        a.sendBroadcast(changed);
        a.sendBroadcast(changed);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() {
        var a = start();
        pick(a, 2, 1);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("Share using", chooser.getStringExtra(EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream Uri names the asset path under the FileAssetProvider authority.
        assertEquals("content://com.mivorio.dev707059.app785426.provider.FileAssetProvider/" + DIR + "photo_03.jpg",
                send.getParcelableExtra(EXTRA_STREAM).toString());
    }

    @Test
    public void upArrowFinishes() {
        var a = start();
        // clickMenuItem returns true when the activity handled the home item.
        assertTrue(shadowOf(a).clickMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }
}
