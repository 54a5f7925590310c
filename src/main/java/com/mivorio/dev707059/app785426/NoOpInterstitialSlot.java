/*
 * Implements AdSlot for interstitials with every method answering false or zero. This slot stays
 * disabled and never reports a shown ad.
 */
package com.mivorio.dev707059.app785426;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpInterstitialSlot extends AdSlot {
  @Override
  protected final boolean canShow(final Activity activity, final View parentView) {
    return false;
  }

  @Override
  public final boolean showAd(final Activity activity, final ViewGroup parent, final int slotNum) {
    // The arguments are ignored and parent is left unchanged.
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
