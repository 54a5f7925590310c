/*
 * Implements AdSlot so that each check answers false and the position is zero. The slot is
 * therefore disabled and cannot be shown.
 */
package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * No-op ad slot that never shows anything.
 */
public final class NoOpAdSlot extends AdSlot {
  @Override
  protected final boolean canShow(final Activity activity, final View parentView) {
    return false;
  }

  @Override
  public final boolean showAd(final Activity activity, final ViewGroup parent, final int slotNum) {
    // Ignores activity, parent and slotNum, and adds no view to parent.
    return false;
  }

  @Override
  protected final boolean isEnabled() {
    return false;
  }

  @Override
  protected final int getPosition() {
    return 0;
  }
}
