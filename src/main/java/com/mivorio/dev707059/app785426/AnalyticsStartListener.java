package com.mivorio.dev707059.app785426;

import java.util.HashMap;
import java.util.Map;

final class AnalyticsStartListener implements com.flurry.android.b
{
    /**
     * Runs no check before sending, unlike the Analytics methods.
     */
    @Override
    public final void a()
    {
        // The package name is sent twice: once on its own and once as an app_launch parameter.
        com.flurry.android.a.a("package_name", "com.mivorio.dev707059.app785426");
        final Map<String,String> params = new HashMap<String, String>();
        params.put("package_name", "com.mivorio.dev707059.app785426");
        com.flurry.android.a.a("app_launch", params);
    }

}
