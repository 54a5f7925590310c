/*
 * Tests the timing rules of InterstitialHelperBase: for each InterstitialState, when the action
 * passed to showThen runs relative to the ready check and the reload, and that it runs only once.
 * The Helper subclass logs "show" on isReady, "load" on load and "run" for the action into a
 * shared buffer; take() returns that log and clears it. The audio test drives AudioServiceReceiver
 * against the static awaitingAudioItem and pausedAudioItem fields, which restore() resets after
 * each test.
 */
package com.mivorio.dev707059.app785426;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
    /**
     * Captured per test instance and put back in restore(), since each Helper installs itself in
     * the static field.
     */
    private final InterstitialHelperBase saved = AdLoader.interstitial;
    private final StringBuilder events = new StringBuilder();

    private class Helper extends InterstitialHelperBase {
        final int state;
        final boolean ready;
        Helper(int state, boolean ready) { this.state = state; this.ready = ready; AdLoader.interstitial = this; }
        protected boolean isReady() { events.append("show "); return ready; }
        protected int getState() { return state; }
        protected boolean isLoaded() { return false; }
        protected void load() { events.append("load "); }
        protected boolean showIn(Activity activity) { return ready; }
        void showThen() { showThen(() -> events.append("run ")); }
    }

    @After
    public void restore() {
        AdLoader.interstitial = saved;
        InterstitialHelperBase.awaitingAudioItem = false;
        InterstitialHelperBase.pausedAudioItem = null;
    }

    private String take() {
        String s = events.toString().trim();
        events.setLength(0);
        return s;
    }

    @Test
    public void stateDecidesWhenTheActionRunsOnceEach() {
        new Helper(InterstitialState.RUN_IMMEDIATELY, true).showThen();
        // Immediate state runs the action first, then loads, then checks readiness.
        assertEquals("run load show", take());
        new Helper(InterstitialState.RUN_AFTER_SHOW, true).showThen();
        // Run-after-show checks readiness, runs the action, then loads.
        assertEquals("show run load", take());

        Helper onShown = new Helper(InterstitialState.RUN_ON_SHOWN, true);
        onShown.showThen();
        onShown.onAdClosed();
        // In on-shown state a close does not run the action.
        assertEquals("show load", take());
        onShown.onAdShown();
        onShown.onAdShown();
        // The action runs on the first shown event only, while every event triggers a load.
        assertEquals("run load load", take());

        Helper shownOrClosed = new Helper(InterstitialState.RUN_ON_SHOWN_OR_CLOSED, true);
        shownOrClosed.showThen();
        shownOrClosed.onAdClosed();
        shownOrClosed.onAdShown();
        // Shown-or-closed runs the action on whichever event comes first, here the close, and not
        // again on the second.
        assertEquals("show run load load", take());
        shownOrClosed.showThen();
        shownOrClosed.onAdShown();
        shownOrClosed.onAdClosed();
        // The reverse order gives the same log: one run per showThen.
        assertEquals("show run load load", take());
    }

    @Test
    public void notReadyAdRunsTheActionAtOnce() {
        new Helper(InterstitialState.RUN_ON_SHOWN, false).showThen();
        // In on-shown state an ad that is not ready runs the action at once instead of waiting for
        // an event.
        assertEquals("show run load", take());
    }

    @Test
    public void audioReceiverRecordsTheFirstPausedItemOnly() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem marker = new AudioItem();
        InterstitialHelperBase.awaitingAudioItem = true;
        InterstitialHelperBase.pausedAudioItem = marker;
        // An intent without the state extra changes neither field.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent());
        assertTrue(InterstitialHelperBase.awaitingAudioItem);
        assertSame(marker, InterstitialHelperBase.pausedAudioItem);

        // The receiver reads the playback state name from the extra under the empty-string key.
        Intent paused = new Intent("").putExtra("", AudioPlayback.State.Paused.name());
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertFalse(InterstitialHelperBase.awaitingAudioItem);
        // The first paused intent clears the waiting flag and stores whatever the intent's
        // parcelable extra under that key yields.
        assertSame(paused.getParcelableExtra(""), InterstitialHelperBase.pausedAudioItem);
        InterstitialHelperBase.pausedAudioItem = marker;
        // With the flag already false, a second paused intent leaves the stored item alone.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(marker, InterstitialHelperBase.pausedAudioItem);
    }
}
