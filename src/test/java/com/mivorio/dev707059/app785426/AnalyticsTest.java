package com.mivorio.dev707059.app785426;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String PKG = "com.mivorio.dev707059.app785426";

    private static List<String> logs() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            out.add(item.msg);
        }
        return out;
    }

    private static Gallery146655 startGallery() {
        return Robolectric.buildActivity(Gallery146655.class).setup().get();
    }

    @After
    public void reopenSession() {
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void appStartOpensSessionAndLogsLaunchOnce() {
        assertTrue(Analytics.isAnalyticsEnabled());
        List<String> logs = logs();
        assertEquals(2, logs.size());
        assertTrue(logs.contains("package_name " + PKG));
        assertTrue(logs.contains("app_launch {package_name=" + PKG + "}"));
    }

    @Test
    public void screenLogsPageViewWithItsType() {
        startGallery();
        String last = logs().get(logs().size() - 1);
        assertTrue(last, last.startsWith("page_view {"));
        assertTrue(last, last.contains("package_name=" + PKG));
        assertTrue(last, last.contains("activity_type=Photo Index"));
    }

    @Test
    public void nullOrEmptyTypeIsLeftOut() {
        Analytics.trackPageView(null);
        Analytics.trackPageView("");
        List<String> logs = logs();
        assertEquals("page_view {package_name=" + PKG + "}", logs.get(logs.size() - 2));
        assertEquals("page_view {package_name=" + PKG + "}", logs.get(logs.size() - 1));
    }

    @Test
    public void afterEndSessionNothingIsLogged() {
        Analytics.endSession();
        assertFalse(Analytics.isAnalyticsEnabled());
        int before = logs().size();
        startGallery();
        Analytics.trackPageView("Photo");
        Analytics.trackBannerImpression();
        assertEquals(before, logs().size());
    }

    @Test
    public void bannerLoadAddsNothingAndLogsNoImpression() {
        Gallery146655 activity = startGallery();
        LinearLayout layout = new LinearLayout(activity);
        int before = logs().size();
        AdLoader.loadBanner(activity, layout, AdSettings.BannerType.CONTENT);
        assertEquals(0, layout.getChildCount());
        assertEquals(before, logs().size());
    }

    @Test
    public void photoTapLaunchesThroughIntentLauncherAtOnceOnce() {
        Gallery146655 activity = startGallery();
        activity.openPhotoDetail(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery146655_Content.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
