/*
 * Exposes one shared instance through a(), created when the class loads. The private constructor
 * keeps it the only instance, and toString builds its text from the short table on each call.
 */
package com.bumptech.glide.q;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.g_2;

import java.security.MessageDigest;

/** A {@link com.bumptech.glide.load.g_2} implementation that does not add any data to the digest. */
public final class a_2 implements g_2 {
  private static short[] $ = new short[]{29602, 29578, 29591, 29587, 29598, 29620, 29582, 29568, 29577, 29574, 29587, 29586,
          29589, 29570};

  /**
   * Returns end minus start chars, each being the table entry at that offset XOR-ed with key.
   */
  private static String $(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++)
      chars[index] = (char) ($[start + index] ^ key);
    return new String(chars);
  }

  private static final a_2 b = new a_2();

  @NonNull
  public static a_2 a() {
    return b;
  }

  private a_2() {
    // Intentionally empty.
  }

  @Override
  public void a(@NonNull MessageDigest messageDigest) {
    // Intentionally empty.
  }

  @Override
  public String toString() {
    return $(0, 14, 29671);
  }
}
