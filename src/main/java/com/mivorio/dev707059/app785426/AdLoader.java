/*
 * Keeps the ordered list of banner slots and the one shared interstitial, and drives both. Slots
 * are sorted once by getPosition() when the class loads. loadBanner walks them in that order and
 * stops at the first slot that is enabled, accepts the layout and shows; only that case counts an
 * impression. Screen creation and the end of an interstitial both ask for a new interstitial load
 * unless one is already loaded.
 */
package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class AdLoader {
    private static final List<AdSlot> SLOTS = new ArrayList<AdSlot>(Arrays.asList(
            new NoOpAdSlot(), new NoOpNativeAdSlot(), new NoOpRewardSlot(), new NoOpInterstitialSlot()));

    static {
        Collections.sort(SLOTS, new Comparator<AdSlot>() {
            @Override
            public int compare(AdSlot first, AdSlot second) {
                // Ascending order: a slot at position 1 is asked before one at 3.
                return first.getPosition() - second.getPosition();
            }
        });
    }

    /**
     * The one interstitial, shown around screen launches.
     */
    static InterstitialHelperBase interstitial = new NoOpInterstitialHelper();

    private AdLoader() {
    }

    /**
     * The first enabled slot that can show and does show counts one impression.
     */
    static void loadBanner(Activity activity, LinearLayout layout, AdSettings.BannerType type) {
        for (int i = 0; i < SLOTS.size(); i++) {
            AdSlot slot = SLOTS.get(i);
            // The index passed to showAd is the slot's place in the sorted list. The checks run
            // left to right, so a disabled slot is never asked canShow.
            if (slot.isEnabled() && slot.canShow(activity, layout) && slot.showAd(activity, layout, i)) {
                Analytics.trackBannerImpression();
                return;
            }
        }
    }

    static void onActivityCreated() {
        loadInterstitial();
    }

    static void onInterstitialFinished() {
        loadInterstitial();
    }

    private static void loadInterstitial() {
        if (!interstitial.isLoaded()) {
            interstitial.load();
        }
    }
}
