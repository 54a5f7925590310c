/*
 * Base for interstitial ad helpers. showThen stores an action and runs it at the point chosen by
 * getState(): at once, right after the show attempt, or when a subclass reports the ad shown or
 * closed through onAdShown or onAdClosed. Each of those paths reports to
 * AdLoader.onInterstitialFinished. Static fields and AudioServiceReceiver record a paused audio
 * item when one is awaited.
 */
package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    private Runnable pendingAction;
    static boolean awaitingAudioItem;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    boolean readyFlag = true;
    static AudioItem pausedAudioItem;

    /**
     * Clearing after the run means a later callback finds nothing and the action runs at most once
     * per showThen.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean isReady();

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract void load();

    /**
     * When no ad is ready, or the state is RUN_AFTER_SHOW, the action runs before returning; the
     * return value tells the caller whether an ad was ready.
     */
    final public boolean showThen(Runnable value) {
        pendingAction = value;

        if (getState() == InterstitialState.RUN_IMMEDIATELY) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        boolean shown = isReady();

        if (!shown || getState() == InterstitialState.RUN_AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialFinished();
        }

        return shown;
    }

    protected abstract boolean showIn(Activity activity);

    protected final void onAdShown() {
        if (getState() == InterstitialState.RUN_ON_SHOWN || getState() == InterstitialState.RUN_ON_SHOWN_OR_CLOSED)
            runPendingAction();

        AdLoader.onInterstitialFinished();
    }

    protected final void onAdClosed() {
        if (getState() == InterstitialState.RUN_ON_SHOWN_OR_CLOSED)
            runPendingAction();

        AdLoader.onInterstitialFinished();
    }

    protected void onAdLoadFailed() {
    }

    /**
     * On a Paused playback state it stores the parcelable item only while awaitingAudioItem is
     * set, then clears the flag, so just the first such broadcast is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null)
                return;

            String extra = "";

            switch (intent.getAction()) {
                case "":
                    extra = intent.getStringExtra("");
                    switch (AudioPlayback.State.valueOf(extra)) {
                        case Paused:
                            if (awaitingAudioItem) {
                                pausedAudioItem = intent.getParcelableExtra("");
                                awaitingAudioItem = false;
                            }
                            break;
                        default:
                            break;
                    }

                    break;
            }
        }
    }
}
