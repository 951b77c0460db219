/*
 * Reads and writes single values in a private SharedPreferences file, choosing the typed getter or
 * putter by the simple class name of the default or value. Five names are compared against decoded
 * strings; for any other type getPreference returns null and putPreference applies an empty edit.
 * Each method decodes the file name from its own slice and key.
 */
package com.telsalix.app.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static short[] encodedStrings = {     		3493, 	3497, 	3490, 	3581, 	3573, 	3577, 	
        3578, 	3557, 	3535, 	3572, 	3569, 	3556, 	3569, 	8752, 	8727, 	8717, 	8732, 	8734, 	8732, 	8715, 	5369, 	5332, 	5332, 	5335, 	5342, 	5338, 	5333, 	5511, 	5536, 	5542, 	5565, 	5562, 	5555, 	1499, 	1521, 	1522, 	1532, 	1513, 	5443, 	5472, 	5473, 	5480, 	976, 	988, 	983, 	904, 	896, 	908, 	911, 	912, 
954, 	897, 	900, 	913, 	900, 	1622, 	1649, 	1643, 	1658, 	1656, 	1658, 	1645, 	3615, 	3634, 	3634, 	3633, 	3640, 	3644, 	3635, 	3301, 	3266, 	3268, 	3295, 	3288, 	3281, 	5922, 	5896, 	5899, 	5893, 	5904, 	27, 	56, 	57, 	48 	};

// XOR-decodes the slice [from, to) of encodedStrings with the given key
private static String decodeString(final int from, final int to, final int multi) {
        final char[] value = new char[to - from];
        for (int index = 0; index < to - from; index++) {
            value[index] = (char) (encodedStrings[from + index] ^ multi);
        }
        return new String(value);
    }

    public static Object getPreference(Context context, String key, Object defValue) {

        // defValue must not be null, since its class drives the dispatch; a null throws
        // NullPointerException before any read.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(0, 13, 3472), Context.MODE_PRIVATE);

        if (decodeString(13, 20, 8825).equals(type)) {
            // The cast succeeds only when defValue is an Integer, so the decoded name compared
            // above has to match that class.
            return sharedPreferences.getInt(key, (Integer) defValue);

        } else if (decodeString(20, 27, 5307).equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);

        } else if (decodeString(27, 33, 5588).equals(type)) {
            return sharedPreferences.getString(key, (String) defValue);

        } else if (decodeString(33, 38, 1437).equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defValue);

        } else if (decodeString(38, 42, 5391).equals(type)) {
            return sharedPreferences.getLong(key, (Long) defValue);
        }
        // Unmatched types yield null, not defValue.
        return null;
    }

    public static void putPreference(Context context, String key, Object value) {
        // A null value throws NullPointerException here, before the editor is opened.
        String type = value.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(decodeString(42, 55, 997), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (decodeString(55, 62, 1567).equals(type)) {
            editor.putInt(key, (Integer) value);

        } else if (decodeString(62, 69, 3677).equals(type)) {
            editor.putBoolean(key, (Boolean) value);

        } else if (decodeString(69, 75, 3254).equals(type)) {
            editor.putString(key, (String) value);

        } else if (decodeString(75, 80, 5988).equals(type)) {
            editor.putFloat(key, (Float) value);

        } else if (decodeString(80, 84, 87).equals(type)) {
            editor.putLong(key, (Long) value);
        }

        // apply updates the in-memory preferences at once and writes to disk asynchronously; it
        // also runs when no branch matched, committing nothing.
        editor.apply();
    }
}
