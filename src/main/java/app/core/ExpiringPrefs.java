/*
 * Stores strings in a private SharedPreferences file together with an expiry time, and drops them
 * once they are read after that time. A single lazily created instance is shared; init must run
 * with a Context before put, getString or remove, since they all use the prefs field it sets. put
 * appends a separator and either 0 or an absolute millisecond deadline to the value; both
 * getString methods split that back apart, return the value while it is current, and remove the
 * key once it has expired.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import rxc.internal.operators.CryptoBox;

public class ExpiringPrefs {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ExpiringPrefs instance = null;
    private SharedPreferences prefs;
    /**
     * Text placed between the value and its expiry; both getString methods split on it.
     */
    private String separator = CryptoBox.decrypt(unscramble(0, 16, 1922));

    private static short[] encoded = {1985, 1979, 1978, 1990, 1985, 1990, 1970, 1971, 1987, 1971, 1974, 1991, 1969, 1974, 1971, 1990, -25099, -25101, -25099, -25098, -25098, -25215, -25209, -25215, -25212, -25211, -25201, -25098, -25212, -25201, -25202, -25099, -26953, -26960, -26955, -26942, -26940, -26942, -26940, -26938, -26940, -26930, -26956, -26930, -26942, -26957, -26958, -26943, -29244, -29242, -29263, -29261, -29249, -29250, -29262, -29258, -29259, -29242, -29250, -29246, -29258, -29264, -29245, -29264, -29245, -29249, -29264, -29262, -29258, -29247, -29257, -29264, -29263, -29264, -29258, -29263, -29244, -29261, -29263, -29261, -27181, -27182, -27180, -27226, -27179, -27179, -27231, -27170, -27178, -27230, -27229, -27229, -27183, -27229, -27169, -27184, -27184, -27169, -27182, -27181, -27181, -27231, -27226, -27226, -27183, -27227, -27169, -27170, -27170, -27183, -27169, -27184, -27230, -27179, -27230, -27180, -27183, -27229, -27169, -27226, -27170, -27226, -27178, -27181, -27178, -27178, -27229, -27181, 28303, 28297, 28408, 28415, 28299, 28410, 28409, 28299, 28414, 28408, 28414, 28302, 28409, 28303, 28302, 28412, 28414, 28296, 28300, 28403, 28297, 28415, 28408, 28412, 28303, 28408, 28403, 28410, 28296, 28402, 28303, 28408, 28303, 28410, 28409, 28414, 28412, 28408, 28413, 28411, 28408, 28408, 28302, 28414, 28414, 28303, 28408, 28408};

    public static ExpiringPrefs getInstance() {
        if (instance == null) {
            synchronized (ExpiringPrefs.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new ExpiringPrefs();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(CryptoBox.decrypt(unscramble(128, 176, 28362)), Context.MODE_PRIVATE);
    }

    public void put(String key, String value, int expirationInSeconds) {
        // Zero is stored literally as "no expiry"; other values become an absolute deadline, e.g.
        // 60 seconds at time T stores T + 60000.
        if (expirationInSeconds == 0) {
            prefs.edit().putString(key, value + separator + expirationInSeconds).apply();
        } else {
            // 1000L forces long arithmetic so large second counts do not overflow int.
            prefs.edit().putString(key, value + separator + (System.currentTimeMillis() + 1000L * expirationInSeconds)).apply();
        }
    }

    public String getString(String key) {
        try {
            String valWithExp = prefs.getString(key, null);

            if (ActivityChecker.isEmpty(valWithExp)) {
                return null;
            }
            // The split pattern wraps separator in two other fixed strings, unlike the
            // two-argument getString, which splits on separator alone; split treats the whole as a
            // regular expression.
            String[] parts = valWithExp.split(CryptoBox.decrypt(unscramble(16, 32, -25161)) + separator + CryptoBox.decrypt(unscramble(32, 48, -26890)));
            // Values stored without an expiry part read as missing.
            if (parts.length < 2) {
                return null;
            }
            String val = parts[0];
            // parts[1] must be a number; a value that itself contains the separator can shift the
            // parts, and a parse failure lands in the catch and returns null.
            long exp = Long.parseLong(parts[1]);
            // A deadline equal to the current time already counts as expired.
            if (exp == 0) {//no exp
                return val;
            } else if (exp > System.currentTimeMillis()) {
                return val;
            } else {
                // Expired entries are deleted on read, so later reads see them as absent.
                remove(key);// expired
                return null;
            }
        } catch (Throwable e) {
            // Any failure, including init not having been called, is printed and reported as null.
            e.printStackTrace();
        }
        return null;
    }

    public String getString(String key, String defVal) {
        try {
            String valWithExp = prefs.getString(key, null);
            if (ActivityChecker.isEmpty(valWithExp)) {
                return defVal;
            }
            // Here the bare separator is the regular expression.
            String[] parts = valWithExp.split(separator);
            if (parts.length < 2) {
                return defVal;
            }
            String val = parts[0];
            long exp = Long.parseLong(parts[1]);
            if (exp == 0) {//no exp
                return val;
            }
            // Logs the stored deadline and the current time before the comparison.
            LogUtil.debug(CryptoBox.decrypt(unscramble(48, 80, -29305)) + exp + CryptoBox.decrypt(unscramble(80, 128, -27161)) + System.currentTimeMillis());
            if (exp > System.currentTimeMillis()) {
                return val;
            } else {
                remove(key);// expired
                return defVal;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the default is returned as for a missing key.
        return defVal;
    }

    public void remove(String key) {
        // apply writes to disk asynchronously while the in-memory preferences change at once.
        prefs.edit().remove(key).apply();
    }

    private static String unscramble(int start, int end, int mask) {
        char[] chars = new char[end - start];
        for (int j = 0; j < (end - start); j++) {
            chars[j] = (char) (ExpiringPrefs.encoded[start + j] ^ mask);
        }
        return new String(chars);
    }

}
