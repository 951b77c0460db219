/*
 * Wraps any non-null object as a key. Equality and hash both come from the wrapped object, and the
 * digest is fed the bytes of its toString in the g_2.a_4 charset, so equal wrapped objects produce
 * matching keys.
 */
package com.bumptech.glide.q;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.util.i_2;

import java.security.MessageDigest;

/** A commonly applicable {@link com.bumptech.glide.load.g_2} implementation based on object equality. */
public final class b_2 implements g_2 {
  private static short[] $ = new short[]{19598, 19619, 19627, 19620, 19618, 19637, 19594, 19620, 19640, 19642, 19630, 19619,
          19627, 19620, 19618, 19637, 19708};

  private static String $(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++)
      chars[index] = (char) ($[start + index] ^ key);
    return new String(chars);
  }

  private final Object b;

  public b_2(@NonNull Object key) {
    i_2.a(key);
    this.b = key;
  }

  @Override
  public void a(@NonNull MessageDigest messageDigest) {
    messageDigest.update(b.toString().getBytes(g_2.a_4));
  }

  @Override
  public boolean equals(Object o) {
    // Only another b_2 can be equal. Two wrappers are equal exactly when their wrapped objects
    // are, which matches hashCode.
    if (o instanceof b_2) {
      b_2 other = (b_2) o;
      return b.equals(other.b);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return b.hashCode();
  }

  @Override
  public String toString() {
    // The wrapped object's toString goes between the table-built prefix and the closing brace.
    return $(0, 17, 19649) + b + "}";
  }
}
