/*
 * Small app switches and helpers. Wallpaper setting is never disabled. The share intent wraps a
 * plain-text ACTION_SEND, holding the app name followed by this package's store page address, in a
 * chooser titled with share_using.
 */
package com.mivorio.dev707059.app785426;

import android.content.Context;
import android.content.Intent;

final class FeatureFlags {
    private FeatureFlags() {
    }

    static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app's name and its store page.
     */
    static Intent createShareIntent(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(send, context.getString(R.string.share_using));
    }
}
