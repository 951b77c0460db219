/*
 * Holds the generated integer resource id for the app_name string.
 */
package ren.yale.android.retrofitcachelibrx2;

public final class R$string {
  public static final int app_name = 2131755038;

  private R$string() {}
}
