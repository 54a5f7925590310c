package com.mivorio.dev707059.app785426;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsStartListener implements com.flurry.android.FlurryAgentListener
{
    /**
     * Runs no check before sending, unlike the Analytics methods.
     */
    @Override
    public final void onSessionStarted()
    {
        // The package name is sent twice: as a session property and as an app_launch parameter.
        com.flurry.android.FlurryAgent.addSessionProperty("package_name", "com.mivorio.dev707059.app785426");
        final Map<String,String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev707059.app785426");
        com.flurry.android.FlurryAgent.logEvent("app_launch", params);
    }

}
