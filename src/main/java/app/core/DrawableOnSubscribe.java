package app.core;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.cloudinject.feature.App;

import java.io.File;

import rxc.Observable$OnSubscribe;
import rxc.Subscriber;
import rxc.internal.operators.CryptoBox;

/**
 * Emits a drawable for url. A fresh cached copy is used when one exists, otherwise the image is
 * downloaded first.
 */
class DrawableOnSubscribe implements Observable$OnSubscribe<Drawable> {
    private static short[] encoded = {23016, 22933, 22936, 23019, 22932, 22937, 22940, 23019, 22933, 22936, 22943, 22939,
            22942, 22942, 23022, 22937, 22940, 22937, 22940, 22942, 23022, 23023, 23020, 22932, 22942, 22936, 22932,
            22941, 22936, 23019, 23017, 23019, 32114, 32001, 32004, 32006, 32001, 32002, 32121, 32113, 32004, 32006,
            32006, 32113, 32003, 32120, 32003, 32121, 32113, 32121, 32117, 32003, 32113, 32120, 32006, 32004, 32119,
            32120, 32112, 32003, 32120, 32003, 32117, 32113, 32112, 32001, 32002, 32006, 32006, 32112, 32113, 32117,
            32121, 32114, 32003, 32118, 32117, 32112, 32121, 32116, 23702, 23787, 23782, 23701, 23786, 23783, 23778,
            23701, 23787, 23782, 23777, 23781, 23776, 23776, 23696, 23783, 23778, 23783, 23778, 23776, 23696, 23697,
            23698, 23786, 23776, 23782, 23786, 23779, 23782, 23701, 23703, 23701, 23120, 23075, 23078, 23076, 23075,
            23072, 23131, 23123, 23078, 23076, 23076, 23123, 23073, 23130, 23073, 23131, 23123, 23131, 23127, 23073,
            23123, 23130, 23076, 23078, 23125, 23130, 23122, 23073, 23130, 23073, 23127, 23123, 23122, 23078, 23130,
            23127, 23072, 23072, 23130, 23076, 23076, 23079, 23130, 23131, 23127, 23125, 23073, 23121, 26804, 26823,
            26818, 26816, 26823, 26820, 26815, 26807, 26818, 26816, 26816, 26807, 26821, 26814, 26821, 26815, 26821,
            26818, 26806, 26816, 26815, 26802, 26805, 26818, 26821, 26803, 26802, 26818, 26806, 26818, 26820, 26801,
            26821, 26807, 26807, 26804, 26806, 26814, 26814, 26807, 26806, 26802, 26800, 26816, 26805, 26801, 26803,
            26803};

    final String url;
    final DrawableLoader loader;

    DrawableOnSubscribe(DrawableLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void call(Subscriber<? super Drawable> subscriber) {
        try {
            // The cache name is the hash of url, so the same url always maps to the same file in
            // the cache directory.
            File file = new File(App.getContext().getCacheDir(), DigestUtil.hash(url));
            // a cached copy younger than three days is reused
            if (file.exists() && file.length() > 0 && (System.currentTimeMillis() - file.lastModified()) < 259200000L) {
                Log.d(CryptoBox.decrypt(decode(0, 32, 22957)), CryptoBox.decrypt(decode(32, 80, 32064)));
                subscriber.onNext(loader.decodeFile(file));
            } else {
                Log.d(CryptoBox.decrypt(decode(80, 112, 23763)), CryptoBox.decrypt(decode(112, 160, 23138)));
                // Runs before the download, which writes to this same path.
                CacheFiles.prepare(file);
                // The retry count starts at 0, and the observer checks the file again once the
                // download reports success.
                FileDownloader.download(url, file.getAbsolutePath(), 0, new DrawableFileObserver(DrawableOnSubscribe.this, subscriber, file));
            }
        } catch (Exception e) {
            // Any exception here, including one from decoding a cached file, becomes one fixed
            // error. The cause is dropped.
            subscriber.onError(new Exception(CryptoBox.decrypt(decode(160, 208, 26758))));
        }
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
