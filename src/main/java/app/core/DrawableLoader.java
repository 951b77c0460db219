package app.core;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DrawableLoader {
    private static short[] encoded = {17154, 17204, 17191, 17201, 17191, 17188, 17194, 17187, 17163, 17191, 17192, 17191,
            17185, 17187, 17204};
    /**
     * Decoded once when the class loads, without the CryptoBox step used in the other classes.
     */
    public static String TAG = decode(0, 15, 17222);

    private static DrawableLoader instance;

    public static DrawableLoader getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is still null. The second check stops two
            // threads from each creating one.
            synchronized (DrawableLoader.class) {
                if (instance == null) {
                    instance = new DrawableLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url, Callback<Drawable> observer) {
        // Each call builds a new source, so every load checks the cache again and may download
        // again.
        new Observable<>(new DrawableOnSubscribe(this, url)).subscribe(observer);
    }

    final Drawable decodeFile(File file) {
        try (FileInputStream stream = new FileInputStream(file)) {
            // The file name serves as the drawable's source name. Null is returned when the file
            // cannot be opened.
            return Drawable.createFromStream(stream, file.getName());
        } catch (IOException ignored) {
        }
        return null;
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
