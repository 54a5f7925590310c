package com.mivorio.dev707059.app785426;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
  // A reference to the view to animate, so we don't accidentally hang on to
  // it and risk memory leaks.
  private final WeakReference<View> viewRef;
  private final Animation animation;

  public AnimationStarter(final View view, final Animation animation) {
    viewRef = new WeakReference<>(view);
    this.animation = animation;
  }

  @Override
  public final void run() {
    final View view = viewRef.get();
    // The view may have been collected or set to GONE by the time this runs, and then nothing
    // starts. INVISIBLE views still animate.
    if (view != null && animation != null && view.getVisibility() != View.GONE) {
      view.startAnimation(animation);
    }
  }
}
