package com.bumptech.glide.p.m;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Works with {@link com.bumptech.glide.p.m.a_2} and {@link
 * android.graphics.drawable.TransitionDrawable} to perform a cross fade animation between two
 * drawables.
 */
public class b_2 implements d_2<Drawable> {
  private final int a;
  private final boolean b;

  public b_2(int duration, boolean isCrossFadeEnabled) {
    this.a = duration;
    this.b = isCrossFadeEnabled;
  }

  @Override
  public boolean a(Drawable current, d_2.a_2 adapter) {
    Drawable previous = adapter.b();
    // We might get a null result.
    if (previous == null) {
      previous = new ColorDrawable(Color.TRANSPARENT);
    }

    // Layer order matters: index 0 shows at the start and index 1 at the end.
    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, current});
    transitionDrawable.setCrossFadeEnabled(b);
    transitionDrawable.startTransition(a);
    adapter.a(transitionDrawable);
    // Always returns true once the transition drawable has been handed to the adapter.
    return true;
  }
}
