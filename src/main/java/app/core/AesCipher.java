/*
 * Wraps a pair of javax.crypto Cipher objects, one for encryption and one for decryption, both
 * keyed from the same string, and adds hex conversion helpers. Algorithm names, the default key
 * and other fixed strings are rebuilt at run time by unscramble, which XORs a slice of the encoded
 * array with a mask; most results are then passed through CryptoBox.decrypt. The usual path is
 * decode or decrypt: hex text goes through fromHex into bytes, then doFinal on the decrypt cipher,
 * then back to a String in the platform charset.
 */
package app.core;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import rxc.internal.operators.CryptoBox;

public class AesCipher {

    /**
     * Holds the character codes for every fixed string in the class; each unscramble call reads
     * one range, e.g. 0..48 for the no-argument constructor's key and 48..64 and 64..80 for the
     * two cipher names.
     */
    private static short[] encoded = {3402, 3405, 3401, 3388, 3390, 3405, 3406, 3400, 3385, 3404, 3401, 3387, 3389, 3406, 3387, 3403, 3403, 3387, 3407, 3406, 3393, 3407, 3404, 3406, 3389, 3405, 3387, 3404, 3401, 3385, 3388, 3402, 3390, 3386, 3405, 3401, 3393, 3385, 3400, 3403, 3392, 3403, 3406, 3402, 3404, 3388, 3407, 3404, 3927, 3875, 3877, 3876, 3926, 3920, 3925, 3922, 3875, 3876, 3924, 3934, 3920, 3872, 3879, 3920, 3429, 3345, 3351, 3350, 3428, 3426, 3431, 3424, 3345, 3350, 3430, 3436, 3426, 3346, 3349, 3426, -26354, -26353, -26246, -26242, -26356, -26242, -26365, -26359, -26366, -26358, -26358, -26248, -26357, -26355, -26354, -26354, 31364, 31472, 31478, 31479, 31365, 31363, 31366, 31361, 31472, 31479, 31367, 31373, 31363, 31475, 31476, 31363, 10126, 10121, 10238, 10237, 10236, 10124, 10127, 10123, 10118, 10118, 10126, 10118, 10119, 10122, 10236, 10123, 31356, 31357, 31358, 31353, 31341, 31348, 31340, 31303, 31339, 31357, 31355, 31338, 31357, 31340, 31303, 31347, 31357, 31329};
    private static String transformation = unscramble(128, 146, 31256);
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public AesCipher(String key) {

        try {
            // Key bytes come from the platform default charset, so the same text can give
            // different keys where that default differs.
            Key sKey = buildKey(key.getBytes());

            // Both ciphers are initialised with the same key, each from its own range of encoded.
            encryptCipher = Cipher.getInstance(CryptoBox.decrypt(unscramble(48, 64, 3942)));
            encryptCipher.init(Cipher.ENCRYPT_MODE, sKey);

            decryptCipher = Cipher.getInstance(CryptoBox.decrypt(unscramble(64, 80, 3412)));
            decryptCipher.init(Cipher.DECRYPT_MODE, sKey);

        } catch (Exception e) {
        }

    }

    public AesCipher() {
        // Delegates to the main constructor with a built-in key string.
        this(CryptoBox.decrypt(unscramble(0, 48, 3448)));
    }


    public static String decode(String key, String encStr) {
        // Returns "" without building a cipher when the input is empty or starts with a fixed
        // marker string; any decryption failure below also ends in "" after the stack trace is
        // printed.
        if (ActivityChecker.isEmpty(encStr) || encStr.startsWith(CryptoBox.decrypt(unscramble(80, 96, -26309)))) {
            return "";
        }
        // A new instance, and so new Cipher objects, is created on every call.
        AesCipher ac = new AesCipher(key);
        try {
            return ac.decrypt(encStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Decrypt a hex string and returning a String
     *
     * @param str to decrypt
     * @return decrypted String
     * @throws Exception
     */
    public String decrypt(String str) throws Exception {
        // Input must be hex text; each pair of characters becomes one cipher byte before
        // decryption.
        return new String(doFinal(fromHex(str)));
    }

    /**
     * Decrypts the given bytes with the decrypt cipher.
     *
     * @param input the encrypted byte array
     * @return decrypted bytes
     * @throws Exception
     */
    public byte[] doFinal(byte[] input) throws Exception {
        // Uses the cipher set up in the constructor; doFinal resets it afterwards, so one instance
        // can decrypt successive messages.
        return decryptCipher.doFinal(input);
    }

    /**
     * Convert byte array to hex String
     *
     * @param buf byte array
     * @return Hexadecimal string
     * @throws Exception
     */
    public static String toHex(byte[] buf) throws Exception {
        int length = buf.length;
        StringBuffer result = new StringBuffer(2 * length);

        int ubyte;
        for (int i = 0; i < length; i++) {
            // The loop below turns a signed byte into 0..255, e.g. -1 becomes 255 and prints as
            // "ff".
            ubyte = buf[i];
            while (ubyte < 0) ubyte += 256;
            // Integer.toString gives only one digit below 16, so a fixed string is prepended first
            // to keep the width, e.g. for 10 before "a".
            if (ubyte < 16)
                result.append(CryptoBox.decrypt(unscramble(112, 128, 10175)));
            result.append(Integer.toString(ubyte, 16));
        }
        return result.toString();
    }

    /**
     * Convert hex string to byte[]
     * byte within the range -128 to 127
     *
     * @param hexString the hex string
     * @return byte[]
     * @throws Exception
     */
    public static byte[] fromHex(String hexString) throws Exception {

        // Bytes of the hex text are read in pairs; the length must be even or the last pair reads
        // past the end and throws.
        byte[] buf = hexString.getBytes();
        int length = buf.length;

        byte result[] = new byte[length / 2];

        for (int i = 0; i < length; i += 2) {
            String s = new String(buf, i, 2);
            // parseInt yields 0..255 and the cast wraps values above 127, e.g. "ff" gives 255 and
            // then -1.
            result[i / 2] = (byte) Integer.parseInt(s, 16);
        }
        return result;
    }

    private Key buildKey(byte[] key) throws Exception {
        // The key is always exactly 8 bytes: longer keys are cut after byte 8 and shorter ones end
        // in zero bytes, e.g. "abc" becomes a, b, c and five zeros.
        byte[] clean = new byte[8];
        for (int i = 0; i < key.length && i < clean.length; i++) {
            clean[i] = key[i];
        }
        return new SecretKeySpec(clean, CryptoBox.decrypt(unscramble(96, 112, 31413)));
    }

    /**
     * Rebuilds a string of length end - start, taking encoded[start + j] XOR mask for each char;
     * end is exclusive.
     */
    private static String unscramble(int start, int end, int mask) {
        char[] chars = new char[end - start];
        for (int j = 0; j < (end - start); j++) {
            chars[j] = (char) (AesCipher.encoded[start + j] ^ mask);
        }
        return new String(chars);
    }
}
