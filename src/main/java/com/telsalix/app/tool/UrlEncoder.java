/*
 * Percent-encodes text in form-encoding style. Characters in safeCharacters pass through
 * unchanged, except space, which becomes '+'. Runs of other characters are collected, converted to
 * bytes in the requested charset and written as %XX with uppercase hex. When nothing changed, the
 * original string instance is returned.
 */
package com.telsalix.app.tool;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;

public class UrlEncoder {
    /**
     * Holds ASCII letters, digits and the punctuation listed below, filled once by the static
     * initializer; BitSet.get returns false for indices never set, so every char above 255 counts
     * as unsafe.
     */
    static BitSet safeCharacters = new BitSet(256);

    private static short[] encodedStrings = {					6215, 	6220, 	6213, 	6230, 	6231, 	6209, 	6224, 	6250, 	6213, 	6217, 	6209 	};

// XOR-decodes the slice [from, to) of encodedStrings with the given key
private static String decodeString(final int from, final int to, final int multi) {
        final char[] value = new char[to - from];
        for (int index = 0; index < to - from; index++) {
            value[index] = (char) (encodedStrings[from + index] ^ multi);
        }
        return new String(value);
    }

    // Static initializer for safeCharacters
    static {
        // Add ASCII characters to accepted list
        for (int i = 97; i <= 122; ++i)
            safeCharacters.set(i);
        // Uppercase letters, followed by the digits in the next loop.
        for (int i = 65; i <= 90; ++i)
            safeCharacters.set(i);
        for (int i = 48; i <= 57; ++i)
            safeCharacters.set(i);

        // In addition, append special characters
        safeCharacters.set(' ');
        safeCharacters.set('-');
        safeCharacters.set('_');
        safeCharacters.set('.');
        safeCharacters.set('*');
        safeCharacters.set(':');
        safeCharacters.set('/');
        safeCharacters.set('?');
        safeCharacters.set(';');
        safeCharacters.set('&');
        safeCharacters.set('=');
        safeCharacters.set('~');
        safeCharacters.set('!');
        safeCharacters.set('"');
        safeCharacters.set('@');
        safeCharacters.set(',');
        safeCharacters.set('?');
        // Because '%' is safe, already-escaped input such as "a%20b" is returned as is and not
        // encoded a second time.
        safeCharacters.set('%');
        safeCharacters.set('#');
        safeCharacters.set('[');
        safeCharacters.set(']');
        safeCharacters.set('(');
        safeCharacters.set(')');
        safeCharacters.set('\'');
    }

    /**
     * Encodes all characters except ASCII letters, digits, and special
     * characters that have a special meaning in URLs.
     */
    public static String encode(String value, String encode) throws UnsupportedEncodingException {
        boolean needToBeEncoded = false;
        StringBuffer out = new StringBuffer(value.length());
        CharArrayWriter charArrayWriter = new CharArrayWriter();

        if (encode == null) {
            // A null value would already have thrown at value.length() above, so only a null
            // charset name reaches this check.
            throw new NullPointerException(decodeString(0, 11, 6180));
        }

        Charset charset;
        try {
            // Both a malformed and an unsupported charset name surface as the checked
            // UnsupportedEncodingException.
            charset = Charset.forName(encode);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(encode);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(encode);
        }

        for (int i = 0;i < value.length();) {
            int c = (int) value.charAt(i);

            if (safeCharacters.get(c)) {
                // Space is in the safe set but is rewritten to '+', which also marks the output as
                // changed.
                if (c == ' ') {
                    c = '+';
                    needToBeEncoded = true;
                }
                out.append((char)c);
                i++;
            } else {
                // Consecutive unsafe characters are gathered so that multi-char sequences are
                // converted to bytes together.
                do {
                    charArrayWriter.write(c);

                    // A high surrogate followed by a low surrogate is written as a pair so
                    // getBytes sees a whole code point; an unpaired surrogate is written alone.
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if ( (i+1) < value.length()) {
                            int d = (int) value.charAt(i+1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }

                    i++;

                } while (i < value.length() && !safeCharacters.get((int)(c = (int) value.charAt(i))));

                charArrayWriter.flush();
                String str = new String(charArrayWriter.toCharArray());
                // For example, "é" in UTF-8 gives the bytes C3 A9, which are written as "%C3%A9".
                byte[] ba = str.getBytes(charset);
                for (int j=0 ; j<ba.length ; j++) {
                    out.append('%');
                    char ch;
                    // Masking after the shift drops sign extension: 0xC3 is -61 as a byte, -61 >>
                    // 4 is -4, and -4 & 0xF is 12, giving 'c'.
                    ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        // Character.forDigit returns lowercase a-f, and subtracting 32 turns them
                        // into uppercase ASCII.
                        ch -= 32;
                    }
                    out.append(ch);
                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    if (Character.isLetter(ch)) {
                        ch -= 32;
                    }
                    out.append(ch);
                }
                // Cleared so the next unsafe run starts empty.
                charArrayWriter.reset();
                needToBeEncoded = true;
            }
        }
        return (needToBeEncoded ? out.toString() : value);
    }
}
