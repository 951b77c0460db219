/*
 * Follows a throwable's cause chain to its end.
 */
package app.util;

public class Throwables {

    private static short[] encoded = {8795, 8825, 8822, 8822, 8823, 8812, 8760, 8813, 8822, 8815, 8810, 8825, 8808, 8760,
            8822, 8813, 8820, 8820, 8760, 8812, 8816, 8810, 8823, 8815, 8825, 8826, 8820, 8829};

    // Decodes the characters of encoded from start to end with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int idx = 0; idx < end - start; idx++) {
            chars[idx] = (char) (encoded[start + idx] ^ key);
        }
        return new String(chars);
    }

    public Throwables() { }



    /**
     * Returns the last throwable reached through getCause, or the argument itself when it has no
     * cause. A null argument throws IllegalArgumentException.
     */
    public static Throwable rootCause(Throwable throwable) {
        if (throwable == null) throw new IllegalArgumentException(decode(0, 28, 8728));
        Throwable cause = throwable;
        while (cause != null) {
            throwable = cause;
            cause = cause.getCause();
        }
        return throwable;
    }


}
