package com.mivorio.dev707059.app785426;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial: it never loads, is never ready and shows nothing,
 * so showThen runs the caller's action at once.
 */
final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void load() {
    }

    @Override
    protected boolean showIn(Activity activity) {
        return false;
    }
}
