/*
 * Stores a List<String> property in one String column for greenDAO. On write, each element is
 * followed by a separator that decode builds from ENCODED. On read, the stored text is split on a
 * pattern decoded from the same array. A null value maps to null in both directions.
 */
package com.telsalix.app.plugin.bean;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 数据库 String转换
 *
 */

public class StringConverter implements PropertyConverter<List<String>, String> {

    /**
     * Holds the encoded characters for both delimiters. decode XORs entries [from, to) with a key.
     * The write separator uses indices 0–15 and the read pattern uses 15–30, each with its own
     * key.
     */
    private static short[] ENCODED = {14905,14905,14969,14970,14966,14969,14970,14966,14953,14966,14971,14970,14960,14905,14905,-32371,-32371,-32307,-32306,-32318,-32307,-32306,-32318,-32291,-32318,-32305,-32306,-32316,-32371,-32371};
    private static String decode(int from, int to, int key) {
        char[] ret = new char[to - from];
        for(int i = 0; i < to - from; i++) {
            ret[i] = (char)(ENCODED[from + i] ^ key);
        }
        return new String(ret);
    }

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // String.split treats its argument as a regular expression and drops trailing empty
            // strings. Arrays.asList returns a fixed-size list, so callers cannot add to or remove
            // from the result.
            return Arrays.asList(databaseValue.split(decode(15, 30, -32341)));
        }
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for(String link : entityProperty) {
                sb.append(link);
                // The separator goes after every element, the last one included. A list [a, b]
                // becomes a, sep, b, sep, and an empty list becomes the empty string.
                sb.append(decode(0, 15, 14879));
            }
            return sb.toString();
        }
    }
}
