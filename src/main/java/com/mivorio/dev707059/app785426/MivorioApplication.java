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
        // Opens the analytics session; the listener logs the launch.
        com.flurry.android.a.a(this, new AnalyticsStartListener());
    }
}
