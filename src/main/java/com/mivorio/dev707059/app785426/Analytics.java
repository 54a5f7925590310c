/*
 * Sends analytics events through FlurryAgent for page views, banner impressions and session end,
 * each only while a Flurry session is active. Page-view and banner events both carry the package
 * name as a parameter. Page views also add the activity type when one is given.
 */
package com.mivorio.dev707059.app785426;

import java.util.HashMap;
import java.util.Map;

public final class Analytics
{
    public static void trackPageView(final String pageType)
    {
        // Every call in this class is gated on isSessionActive(); when it is false, nothing is sent.
        if (com.flurry.android.FlurryAgent.isSessionActive())
        {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev707059.app785426");
            // A null or empty pageType is left out, so the event then carries only package_name.
            if (pageType != null && !pageType.equals(""))
            {
                params.put("activity_type", pageType);
            }
            com.flurry.android.FlurryAgent.logEvent("page_view", params);
        }
    }

    /**
     * Returns the same isSessionActive() check that gates each tracking call.
     */
    public static boolean isAnalyticsEnabled()
    {
        if (com.flurry.android.FlurryAgent.isSessionActive())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static void endSession()
    {
        if (com.flurry.android.FlurryAgent.isSessionActive())
        {
            // The application instance from MivorioApplication.getInstance() is the context passed
            // to onEndSession.
            com.flurry.android.FlurryAgent.onEndSession(MivorioApplication.getInstance());
        }
    }

    public static void trackBannerImpression()
    {
        if (com.flurry.android.FlurryAgent.isSessionActive())
        {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev707059.app785426");
            // Banner impressions carry only package_name, with no page or slot detail.
            com.flurry.android.FlurryAgent.logEvent("banner_ad", params);
        }
    }

}
