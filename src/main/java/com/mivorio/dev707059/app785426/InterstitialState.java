/*
 * Int codes for the moment the caller's action runs, from at once through after the ad is shown or
 * closed.
 */
package com.mivorio.dev707059.app785426;

/**
 * When InterstitialHelperBase runs the caller's action.
 */
final class InterstitialState {
    static final int RUN_IMMEDIATELY = 0;
    static final int RUN_AFTER_SHOW = 1;
    static final int RUN_ON_SHOWN = 2;
    static final int RUN_ON_SHOWN_OR_CLOSED = 3;

    private InterstitialState() {
    }
}
