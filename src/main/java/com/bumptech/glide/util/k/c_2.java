package com.bumptech.glide.util.k;

import androidx.annotation.NonNull;

/** Helps verify that an object moves through the expected set of states. */
public abstract class c_2 {
  /**
   * The private constructor keeps the nested b_2 as the only subclass.
   */
  private c_2() {
    // Do nothing
  }

  /** Returns a new verifier. */
  @NonNull
  public static c_2 b() {
    return new b_2();
  }

  /** Throws if the object is in an unexpected state. */
  public abstract void a();

  /**
   * The pool wrapper passes true on release and false on acquire.
   */
  abstract void a(boolean isRecycled);

  private static class b_2 extends c_2 {
    private static short[] $ = new short[]{873, 836, 858, 845, 841, 844, 849, 776, 858, 845, 836, 845, 841, 859, 845, 844};

    private static String $(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++)
        chars[index] = (char) ($[start + index] ^ key);
      return new String(chars);
    }

    /**
     * Volatile, so a flag set on one thread is seen by a check on another.
     */
    private volatile boolean a;

    @Override
    public void a() {
      // Throws while the object is marked recycled, catching use after release.
      if (a) {
        throw new IllegalStateException($(0, 16, 808));
      }
    }

    @Override
    public void a(boolean isRecycled) {
      this.a = isRecycled;
    }
  }
}
