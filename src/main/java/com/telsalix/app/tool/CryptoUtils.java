package com.telsalix.app.tool;

import android.util.Base64;

import com.telsalix.app.MyApplication;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over the NApi payloads, Base64 (no wrap) on the wire. The key and IV are the
 * shared secret held in MyApplication.keyBytes / ivBytes; when none was provisioned, a random pair
 * is made once for the process.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static synchronized void ensureKey() {
        if (MyApplication.keyBytes == null || MyApplication.ivBytes == null) {
            SecureRandom random = new SecureRandom();
            byte[] key = new byte[16];
            byte[] iv = new byte[16];
            random.nextBytes(key);
            random.nextBytes(iv);
            MyApplication.keyBytes = key;
            MyApplication.ivBytes = iv;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        ensureKey();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(MyApplication.keyBytes, "AES"), new IvParameterSpec(MyApplication.ivBytes));
        return cipher;
    }

    /**
     * Returns null when the text cannot be encrypted.
     */
    public static String encrypt(String plain) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for text that is not Base64 or does not decrypt with the shared key.
     */
    public static String decrypt(String encrypted) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
