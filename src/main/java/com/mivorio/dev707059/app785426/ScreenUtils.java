/*
 * Reads the display width in pixels from the context's resources; a width above zero counts as
 * available.
 */
package com.mivorio.dev707059.app785426;

import android.content.Context;

final class ScreenUtils {
    private ScreenUtils() {
    }

    static boolean isScreenWidthAvailable(Context context) {
        return getScreenWidth(context) > 0;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
