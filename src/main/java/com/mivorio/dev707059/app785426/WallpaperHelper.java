package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper {
    private WallpaperHelper() {
    }

    static boolean isChooserSupported() {
        return true;
    }

    /**
     * The app ships no other picker, so a failed "set as" chooser sets the wallpaper directly.
     */
    static boolean hasAlternative() {
        return false;
    }

    static void openAlternative(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
