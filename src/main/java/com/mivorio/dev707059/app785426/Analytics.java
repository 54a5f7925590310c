package com.mivorio.dev707059.app785426;

import java.util.HashMap;
import java.util.Map;

public final class Analytics
{
    public static void trackPageView(final String pageType)
    {
        // Every call in this class is gated on a.a(); when it is false, nothing is sent.
        if (com.flurry.android.a.a())
        {
            final Map<String, String> params = new HashMap<String, String>();
            // The package name is a fixed literal, not read at runtime.
            params.put("package_name", "com.mivorio.dev707059.app785426");
            // A null or empty page type is left out rather than sent as a blank value.
            if (pageType != null && !pageType.equals(""))
            {
                params.put("activity_type", pageType);
            }
            com.flurry.android.a.a("page_view", params);
        }
    }

    /**
     * Returns the same a.a() check that gates each tracking call.
     */
    public static boolean isAnalyticsEnabled()
    {
        if (com.flurry.android.a.a())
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
        if (com.flurry.android.a.a())
        {
            com.flurry.android.a.b();
        }
    }

    public static void trackBannerImpression()
    {
        if (com.flurry.android.a.a())
        {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("package_name", "com.mivorio.dev707059.app785426");
            com.flurry.android.a.a("banner_ad", params);
        }
    }

}
