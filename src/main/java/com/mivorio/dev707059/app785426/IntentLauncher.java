package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.content.Intent;

final class IntentLauncher {
    private IntentLauncher() {
    }

    /**
     * Starts the intent when the interstitial lets it: at once when no ad is ready.
     */
    static void launch(final Activity activity, final Intent intent) {
        AdLoader.interstitial.showThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
