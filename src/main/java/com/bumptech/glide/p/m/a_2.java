package com.bumptech.glide.p.m;

import android.graphics.drawable.Drawable;

/**
 * A {@link com.bumptech.glide.p.m.e_2} that builds {@link com.bumptech.glide.p.m.b_2} transitions, which use
 * {@link android.graphics.drawable.TransitionDrawable} to perform transitions.
 */
public class a_2 implements e_2<Drawable> {
  private final int a;
  private final boolean b;

  private b_2 c;

  protected a_2(int duration, boolean isCrossFadeEnabled) {
    this.a = duration;
    this.b = isCrossFadeEnabled;
  }

  /**
   * Built on first use and then reused for every call, since it holds only the fixed duration and
   * cross-fade flag.
   */
  private d_2<Drawable> a() {
    if (c == null) {
      c = new b_2(a, b);
    }
    return c;
  }

  /**
   * Results from data source e get c_2.a() instead of the cross fade; every other source shares
   * the one cached b_2.
   */
  @Override
  public d_2<Drawable> a(com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
    // No cross fade for this one data source.
    return dataSource == com.bumptech.glide.load.a_2.e ? c_2.a() : a();
  }

  /**
   * A builder class for {@link com.bumptech.glide.p.m.a_2}.
   */
  public static class a_3 {
    private final int a;
    private boolean b;

    public a_3(int defaultDuration) {
      this.a = defaultDuration;
    }

    public a_2 a() {
      return new a_2(a, b);
    }
  }
}
