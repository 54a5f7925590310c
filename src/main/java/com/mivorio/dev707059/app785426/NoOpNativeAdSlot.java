/*
 * Implements AdSlot for native ads with every method answering false or zero. The slot is
 * therefore disabled and cannot show.
 */
package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpNativeAdSlot extends AdSlot {
  @Override
  protected final boolean canShow(final Activity activity, final View parentView) {
    return false;
  }

  @Override
  public final boolean showAd(final Activity activity, final ViewGroup parent, final int slotNum) {
    // The arguments are ignored and no view is added to parent.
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
