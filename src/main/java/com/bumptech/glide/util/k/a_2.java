package com.bumptech.glide.util.k;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Static methods for creating or wrapping object pools. */
public final class a_2 {

  /** Objects implementing this interface can check if they're being properly recycled. */
  public interface f_2 {
    @NonNull
    c_2 a();
  }

  /** An interface for subclasses to implement if they'd like to reset state before returning an object to the pool. */
  public interface g_2<T> {
    /** Reset any internal state to make the object suitable for reuse. */
    void a(@NonNull T object);
  }

  /** An interface for subclasses to implement to create the pooled objects. */
  public interface d_2<T> {
    /** Return a new instance of the pooled object's type. */
    T create();
  }

  /**
   * Default list pool, holding up to 20 lists.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> b() {
    return a(20);
  }

  /**
   * The resetter clears each list before it returns to the pool, so an acquired list is always
   * empty.
   */
  @NonNull
  public static <T> Pools.Pool<List<T>> a(int size) {
    return a(
        new Pools.SynchronizedPool<List<T>>(size),
        new d_2<List<T>>() {
          @NonNull
          @Override
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * Only for types exposing a c_2 verifier. The wrapper marks it in use on acquire and recycled on
   * release.
   */
  @NonNull
  public static <T extends f_2> Pools.Pool<T> a(int size, @NonNull d_2<T> factory) {
    return a(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  private static <T extends f_2> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory) {
    return a(pool, factory, a_2.<T>a());
  }

  @NonNull
  private static <T> Pools.Pool<T> a(
      @NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  /**
   * The unchecked cast is harmless because the shared resetter ignores its argument.
   */
  @NonNull
  private static <T> g_2<T> a() {
    return (g_2<T>) a;
  }

  private static final g_2<Object> a = new g_2<Object>() {
    @Override
    public void a(@NonNull Object object) {
      // Do nothing.
    }
  };

  /**
   * Wraps a pool. It creates objects on a miss, keeps verifier state in step, and runs the
   * resetter before handing objects back.
   */
  private static final class e_2<T> implements Pools.Pool<T> {
    private static short[] $ = new short[]{26515, 26548, 26550, 26529, 26554, 26535, 26540, 26501, 26554, 26554, 26553, 26534,
            29141, 29156, 29171, 29175, 29154, 29171, 29170, 29110, 29176, 29171, 29153, 29110};

    private static String $(int start, int end, int key) {
      char[] chars = new char[end - start];
      for (int index = 0; index < end - start; index++)
        chars[index] = (char) ($[start + index] ^ key);
      return new String(chars);
    }

    private final d_2<T> a;
    private final g_2<T> b;
    private final Pools.Pool<T> c;

    e_2(@NonNull Pools.Pool<T> pool, @NonNull d_2<T> factory, @NonNull g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool returns null, so the factory makes a fresh object. The verbose log fires
      // only on this miss.
      T result = c.acquire();
      if (result == null) {
        result = a.create();
        if (Log.isLoggable($(0, 12, 26581), Log.VERBOSE)) {
          Log.v($(0, 12, 26581), $(12, 24, 29078) + result.getClass());
        }
      }
      // Clears the recycled flag so the verifier accepts use of this object again.
      if (result instanceof f_2) {
        ((f_2) result).a().a(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The object is marked recycled before the reset. Any later use through an old reference
      // then fails the verifier check.
      if (instance instanceof f_2) {
        ((f_2) instance).a().a(true);
      }
      // The reset runs even if the inner pool is full and keeps nothing. The return value reports
      // whether the object was kept.
      b.a(instance);
      return c.release(instance);
    }
  }
}
