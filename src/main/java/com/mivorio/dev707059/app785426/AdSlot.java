package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network's banner slot, asked in getPosition() order.
 */
public abstract class AdSlot {
    protected abstract boolean canShow(Activity activity, View parentView);

    /**
     * Adds the ad to the parent; true when it did.
     */
    public abstract boolean showAd(Activity activity, ViewGroup parent, int slotNum);

    protected abstract boolean isEnabled();

    protected abstract int getPosition();
}
