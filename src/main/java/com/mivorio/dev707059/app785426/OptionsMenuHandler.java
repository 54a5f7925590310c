package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.view.MenuItem;

final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * Position of the activity's class among its getActivityClasses() entries, or -1.
     */
    static int getIndex(MivorioActivity activity) {
        String[] names = activity.getActivityClasses();
        String className = activity.getClass().getName();
        for (int i = 0; i < names.length; i++) {
            if (className.equals(activity.getPackageName() + "." + names[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The Up item closes the screen, which goes back to the one that opened it.
     */
    static boolean handleItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}
