/*
 * Computes hex-encoded message digests of files, strings and byte arrays with one MessageDigest
 * created when the class loads. Every public method feeds data into that shared instance, calls
 * digest() to finish and reset it, and formats the result through toHex and appendHex. The
 * algorithm name and error text come from unscramble plus CryptoBox.decrypt.
 */
package app.core;

import com.cloudinject.feature.ann.Dex2C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rxc.internal.operators.CryptoBox;

@Dex2C
public class DigestUtil {
    private static short[] encoded = {4505, 4591, 4588, 4509, 4587, 4591, 4586, 4581, 4506, 4585, 4511, 4585, 4505, 4585, 4586, 4510, 4752, 4756, 4841, 4839, 4755, 4752, 4752, 4832, 4841, 4835, 4840, 4757, 4839, 4833, 4754, 4757, 4759, 4834, 4755, 4754, 4838, 4836, 4752, 4841, 4834, 4752, 4834, 4754, 4838, 4840, 4837, 4757, 4833, 4840, 4841, 4752, 4754, 4834, 4835, 4752, 4834, 4755, 4754, 4833, 4759, 4835, 4840, 4757, 4841, 4833, 4834, 4841, 4835, 4836, 4835, 4759, 4836, 4835, 4757, 4754, 4837, 4832, 4835, 4834, 4839, 4839, 4757, 4833, 4757, 4752, 4834, 4841, 4756, 4755, 4832, 4756, 4840, 4834, 4841, 4836, 4833, 4755, 4834, 4759, 4752, 4835, 4839, 4757, 4752, 4835, 4759, 4759, 4841, 4838, 4832, 4840, 4833, 4839, 4756, 4839, 4835, 4835, 4752, 4837, 4754, 4752, 4756, 4755, 4839, 4754, 4839, 4833};
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Shared by all callers; digest() resets it after each hash. If the lookup in the static block
     * fails it stays null.
     */
    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance(CryptoBox.decrypt(unscramble(0, 16, 4572)));
        } catch (NoSuchAlgorithmException nsae) {
            // The failure is only printed; class loading goes on with digest left null.
            System.err.println(DigestUtil.class.getName() + CryptoBox.decrypt(unscramble(16, 128, 4817)));
            nsae.printStackTrace();
        }
    }

    public static String hexDigest(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        try {
            // The whole file is mapped read-only from offset 0 to its current length and fed to
            // the digest in one update; the stream is closed in finally even when mapping fails.
            MappedByteBuffer bb = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            digest.update(bb);
            return toHex(digest.digest());
        } finally {
            fis.close();
        }
    }

    public static String hexDigest(String text) {
        // Text is encoded with the platform default charset before hashing.
        return hexDigest(text.getBytes());
    }

    public static String hexDigest(byte[] bytes) {
        digest.update(bytes);
        return toHex(digest.digest());
    }

    private static String toHex(byte buffer[]) {
        return toHex(buffer, 0, buffer.length);
    }

    private static String toHex(byte buffer[], int offset, int length) {
        StringBuffer hex = new StringBuffer(2 * length);
        int i = offset;
        // len is the exclusive end index, so bytes offset through offset + length - 1 are written.
        int len = i + length;
        while (i < len)
            appendHex(buffer[i++], hex);
        return hex.toString();
    }

    private static void appendHex(byte b, StringBuffer buf) {
        // Takes the high nibble then the low nibble as indexes into hexDigits, e.g. byte 0xA7
        // gives 'a' and '7'; masking first keeps the index in 0..15 even for negative bytes.
        char c0 = hexDigits[(b & 0xf0) >> 4];
        char c1 = hexDigits[b & 0x0f];
        buf.append(c0);
        buf.append(c1);
    }

    public static boolean hashMatches(String expected, String string) {
        // Hashes the first argument and compares its lowercase hex text with the second argument
        // exactly, so upper-case hex in string never matches.
        return hexDigest(expected).equals(string);
    }

    /**
     * Builds each char as encoded[start + j] XOR mask over the half-open range start..end.
     */
    private static String unscramble(int start, int end, int mask) {
        char[] chars = new char[end - start];
        for (int j = 0; j < (end - start); j++) {
            chars[j] = (char) (DigestUtil.encoded[start + j] ^ mask);
        }
        return new String(chars);
    }
}
