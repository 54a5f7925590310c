package com.mivorio.dev707059.app785426;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Opens the analytics session when an API key is set; the listener logs the launch.
        String apiKey = getString(R.string.flurry_api_key);
        if (!apiKey.isEmpty()) {
            new com.flurry.android.FlurryAgent.Builder()
                    .withListener(new AnalyticsStartListener())
                    .build(this, apiKey);
        }
    }
}
