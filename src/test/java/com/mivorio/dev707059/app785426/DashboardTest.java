/*
 * Robolectric tests of the dashboard screen and its helpers. A tap on the first row starts the
 * gallery. The share menu action starts a chooser carrying the app name and store link. The banner
 * slot is offered the content ad layout but leaves it empty. ColumnGridLayoutManager derives its
 * span count from the list width. The list releases its adapter and rows when detached.
 */
package com.mivorio.dev707059.app785426;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Depth-first search that returns the first view of the given type, checking the view itself
     * before its children.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void tappingTheGalleryEntryOpensTheGallery() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The test expects the start to be recorded at once, with no interstitial holding it back.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery146655.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareActionStartsAChooserWithTheStoreLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main thread's posted work, which the menu item views need before find can see
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        ActionMenuItemView share = (ActionMenuItemView) find(activity.getWindow().getDecorView(), ActionMenuItemView.class);
        assertEquals(R.id.share, share.getItemData().getItemId());
        assertNotNull(share.getItemData().getIcon());
        share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(activity.getString(R.string.app_name)));
        assertTrue(text, text.contains("play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void contentAdSlotIsAskedAndStaysEmpty() throws Exception {
        // SLOTS is private, so reflection reaches the live list. Adding after the static sort
        // appends the probe at the end, whatever its position value.
        Field field = AdLoader.class.getDeclaredField("SLOTS");
        field.setAccessible(true);
        List<AdSlot> slots = (List<AdSlot>) field.get(null);
        final View[] asked = new View[1];
        AdSlot probe = new AdSlot() {
            // Records the parent it was offered and declines, so the probe never fills the layout.
            protected boolean canShow(Activity a, View parent) { asked[0] = parent; return false; }
            public boolean showAd(Activity a, ViewGroup parent, int n) { return false; }
            protected boolean isEnabled() { return true; }
            protected int getPosition() { return 9; }
        };
        slots.add(probe);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
            // Same instance: the slot was offered the content ad layout itself.
            assertSame(ads, asked[0]);
            assertEquals(0, ads.getChildCount());
            RecyclerView list = activity.findViewById(R.id.recycler);
            assertTrue(list.getChildAt(0).isShown());
        } finally {
            // Removed in finally because the list is static and outlives this test.
            slots.remove(probe);
        }
    }

    @Test
    public void spanCountFollowsTheListWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default test display is 320 pixels wide, narrower than the 640-pixel list below.
        assertEquals(320, ScreenUtils.getScreenWidth(activity));
        RecyclerView wide = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        wide.setLayoutManager(manager);
        activity.setContentView(wide, new FrameLayout.LayoutParams(640, 100));
        // Before any layout the manager keeps the span count it was given.
        assertEquals(2, manager.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs layout at 640 pixels, the count becomes 4.
        assertEquals(4, manager.getSpanCount());
        ViewGroup content = (ViewGroup) wide.getParent();
        content.removeView(wide);
        content.addView(wide);
        // Detaching and reattaching the list keeps the computed count.
        assertEquals(4, manager.getSpanCount());
        wide.setLayoutParams(new FrameLayout.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, wide.getWidth());
        ColumnGridLayoutManager narrow = new ColumnGridLayoutManager(activity, 2);
        wide.setLayoutManager(narrow);
        // A new manager starts from its given count of 2 again until a layout pass runs.
        assertEquals(2, narrow.getSpanCount());
    }

    @Test
    public void listDropsAdapterAndItemsWhenItLeavesTheWindow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The dashboard shows exactly one row here.
        assertEquals(1, list.getChildCount());
        ((ViewGroup) list.getParent()).removeView(list);
        assertNull(list.getAdapter());
        assertEquals(0, list.getChildCount());
    }
}
