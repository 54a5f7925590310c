/*
 * Robolectric tests for the photo detail screen Gallery146655_Content. Each test builds the
 * activity through ActivityController, with or without an "index_position" extra, then reads its
 * pager, the page views its adapter holds, its options menu and its dialogs. Shadows show what the
 * activity starts, inserts or toasts. Image decoding finishes on later main-looper turns, so
 * helpers poll and idle the looper until a drawable appears. The texture test changes static state
 * in MaxTextureSize and ImageCache and restores it in a finally block, so later tests decode at
 * full size again.
 */
package com.mivorio.dev707059.app785426;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.view.menu.MenuItemImpl;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery146655ContentTest {
    /**
     * Asset folder of the photos; share and wallpaper Uris are expected to end in this path plus
     * the file name.
     */
    static final String DIR = "Gallery146655/gallery_785426_707059_146655/";
    /**
     * Storage permission the wallpaper path requests and the test grants.
     */
    static final String W = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Returns an unstarted controller; a null index leaves the extra out, so the activity's
     * default start position gets tested.
     */
    static ActivityController<Gallery146655_Content> build(Integer index) {
        Intent i = new Intent();
        if (index != null) i.putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery146655_Content.class, i);
    }

    /**
     * Gets the page view for position p from the adapter's fragment references; if the fragment is
     * no longer held, get() returns null and this throws.
     */
    static View page(Gallery146655_Content a, int p) {
        return a.pagerAdapter.fragments.get(p).get().getView();
    }

    /**
     * Polls up to 200 times, 10 ms apart, idling the main looper each time so posted decode
     * results land: about two seconds before the cast fails on a null drawable.
     */
    static Bitmap photo(View page) throws Exception {
        ImageView v = page.findViewById(R.id.photo);
        for (int i = 0; i < 200 && v.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Takes the next started activity, checks it is a chooser titled with share_using, and returns
     * the stream Uri of the wrapped send intent as text.
     */
    static String shared(Gallery146655_Content a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    @Test
    public void opensOnTappedPhotoAndSwipesPagesWithPhotoTitleCaption() throws Exception {
        // Without the extra the pager opens on the first photo.
        assertEquals(0, build(null).setup().get().viewPager.getCurrentItem());
        Gallery146655_Content a = build(2).setup().get();
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(a.getResources().getStringArray(R.array.Gallery146655_photo_files).length,
                a.viewPager.getAdapter().getCount());
        // Expected centre colour of each test photo as 0xRRGGBB, in order of position: red, green,
        // blue.
        int[] colours = {0xD32F2F, 0x388E3C, 0x1976D2};
        // Walks back from the opened page, so each step moves to the adjacent page.
        for (int p = 2; p >= 0; p--) {
            a.viewPager.setCurrentItem(p, false);
            View page = page(a, a.viewPager.getCurrentItem());
            assertEquals(a.getResources().getStringArray(R.array.Gallery146655_photo_titles)[p],
                    ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(a.getResources().getStringArray(R.array.Gallery146655_photo_captions)[p],
                    ((TextView) page.findViewById(R.id.caption)).getText().toString());
            Bitmap b = photo(page);
            int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            // Compares the blue, green and red bytes in turn (shifts 0, 8 and 16) within 16, to
            // absorb JPEG error; for position 1 the green byte 0x8E (142) must read 126 to 158.
            for (int s = 0; s < 24; s += 8) assertEquals(colours[p] >> s & 255, c >> s & 255, 16);
        }
    }

    @Test
    public void captionsStartHiddenKeepStateAndDefaultToShown() {
        ActivityController<Gallery146655_Content> c = build(1).setup();
        // Captions start hidden, and the menu offers no captions toggle item.
        assertEquals(View.GONE, page(c.get(), 1).findViewById(R.id.caption).getVisibility());
        assertNull(shadowOf(c.get()).getOptionsMenu().findItem(R.id.captions));
        // Recreating the activity keeps captions hidden through the saved bundle.
        c.recreate();
        assertEquals(View.GONE, page(c.get(), 1).findViewById(R.id.caption).getVisibility());
        Bundle state = new Bundle();
        c.saveInstanceState(state);
        // The flag is saved under "CaptionState"; the default of true passed here makes the assert
        // fail if the key is missing.
        assertFalse(state.getBoolean("CaptionState", true));
        // With the key removed, restoring from this bundle shows that a missing flag means
        // captions are shown.
        state.remove("CaptionState");
        Gallery146655_Content a = build(1).setup(state).get();
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.caption).getVisibility());
        // Position 2 is the neighbour the pager builds ahead; its caption stays GONE until that
        // page becomes current.
        View built = page(a, 2);
        assertEquals(View.GONE, built.findViewById(R.id.caption).getVisibility());
        a.viewPager.setCurrentItem(2, false);
        // Same view object: the caption is shown on the existing page, not on a rebuilt one.
        assertSame(built, page(a, 2));
        assertEquals(View.VISIBLE, built.findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void actionBarOffersUpShareAndWallpaper() {
        Gallery146655_Content a = build(1).setup().get();
        // Up navigation is on in the support action bar.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Menu menu = shadowOf(a).getOptionsMenu();
        MenuItemImpl share = (MenuItemImpl) menu.findItem(R.id.share);
        // Share must sit in the bar as an action button with an icon, not in the overflow menu.
        assertTrue(share.requiresActionButton() && share.getIcon() != null);
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        a.viewPager.setCurrentItem(2, false);
        shadowOf(a).clickMenuItem(R.id.share);
        // Share acts on the current page, so after the move to position 2 the third photo's asset
        // is served through the FileAssetProvider authority.
        assertEquals("content://com.mivorio.dev707059.app785426.provider.FileAssetProvider/" + DIR + "photo_03.jpg", shared(a));
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void setAsWallpaperAsksPermissionThenOffersCurrentPhoto() throws Exception {
        Gallery146655_Content a = build(2).setup().get();
        shadowOf(a).clickMenuItem(R.id.set_as_wallpaper);
        // Request code 2 is the code the activity expects back in onRequestPermissionsResult.
        assertEquals(2, shadowOf(a).getLastRequestedPermission().requestCode);
        // Clears earlier starts, so the chooser read below comes from the grant.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a.getApplication()).grantPermissions(W);
        // the host's fake MediaStore refuses "_data" (a targetSdk 28 app may write it)
        ShadowContentResolver.registerProviderInternal("media", null);
        // Grant result 0 is PERMISSION_GRANTED, so the activity goes on to copy the photo.
        a.onRequestPermissionsResult(2, new String[] {W}, new int[] {0});
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The first media insert carries the copy's file path in "_data".
        String copy = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data");
        // The copy has the byte length of the asset; that is photo_03, since the activity opened
        // at index 2.
        assertEquals(a.getAssets().openFd(DIR + "photo_03.jpg").getLength(), new File(copy).length());
        // From here, starting an activity that nothing resolves fails, so the second wallpaper
        // click must set the bitmap through WallpaperManager rather than a chooser.
        shadowOf(a.getApplication()).checkActivities(true);
        shadowOf(a).clickMenuItem(R.id.set_as_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts after one set still give a single toast.
        a.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        a.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void longPressOnPhotoOffersWallpaperAndShare() {
        Gallery146655_Content a = build(1).setup().get();
        // performLongClick returns true only if a listener consumed the press.
        assertTrue(page(a, 1).findViewById(R.id.photo).performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // In the long-press dialog, item 0 is wallpaper and item 1 is share.
        assertEquals(a.getString(R.string.photo_context_menu_wallpaper), menu.getListView().getAdapter().getItem(0).toString());
        assertEquals(a.getString(R.string.photo_context_menu_share), menu.getListView().getAdapter().getItem(1).toString());
        shadowOf(menu).clickOnItem(1);
        // The long press was on page 1, so the second photo is shared.
        assertTrue(shared(a).endsWith(DIR + "photo_02.jpg"));
    }

    @Test
    public void runsOnPinnedDetailTheme() {
        Gallery146655_Content a = build(0).setup().get();
        // mThemeResource is the framework's private theme id field, read through reflection.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, (int) ReflectionHelpers.getField(a, "mThemeResource"));
    }

    @Test
    public void photoFitsTextureLimitAndCaptionFadesInUnlessGone() throws Exception {
        // A 100 by 100 texture bound forces the decoder to subsample; clearing ImageCache's
        // singleton keeps a full-size bitmap cached by an earlier test from being returned.
        MaxTextureSize.width = MaxTextureSize.height = 100;
        ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
        try {
            Gallery146655_Content a = build(0).setup().get();
            Bitmap b = photo(page(a, 0));
            assertTrue(b.getWidth() <= 100 && b.getHeight() <= 100);
            PhotoViewerFragment f = (PhotoViewerFragment) a.pagerAdapter.fragments.get(0).get();
            View caption = page(a, 0).findViewById(R.id.caption);
            // A show followed by a hide before the looper runs leaves no animation on the caption.
            f.setCaptionVisible(true, true);
            f.setCaptionVisible(false, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(caption).getAnimations().isEmpty());
            // Showing again with the second argument true starts a fade, recorded as an
            // AlphaAnimation.
            f.setCaptionVisible(true, true);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(caption).getAnimations().get(0) instanceof AlphaAnimation);
        } finally {
            // Zero brings back the unbounded default, matching sampleSize's treatment of a zero
            // bound as no limit.
            MaxTextureSize.width = MaxTextureSize.height = 0;
            ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
        }
    }

    @Test
    public void rulesStartIndexAndTextureBound() {
        // A negative index falls back to the first page.
        assertEquals(0, build(-1).setup().get().viewPager.getCurrentItem());
        // As the asserts use it, sampleSize takes width, height and then the two bounds; zero
        // bounds mean no limit, so the result is 1.
        assertEquals(1, ImageLoadTask.sampleSize(640, 480, 0, 0));
        assertEquals(1, ImageLoadTask.sampleSize(640, 480, 640, 480));
        // One pixel over the 640 width bound doubles the result to 2; the zero height bound is
        // ignored.
        assertEquals(2, ImageLoadTask.sampleSize(641, 480, 640, 0));
        // Height 480 against a bound of 100: halving gives 240, a factor of 4 gives 120 and a
        // factor of 8 gives 60, so 8 is the first power of two that fits.
        assertEquals(8, ImageLoadTask.sampleSize(640, 480, 0, 100));
    }
}
