package app.core;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

import rxc.internal.operators.CryptoBox;

/**
 * Receives the download result for the overlay's cache file. Success is judged from
 * overlay.cacheFile, not from the file passed to onNext.
 */
class CacheFileObserver extends Callback<File> {
    private static short[] encoded = {-16887, -16884, -16888, -16775, -16773, -16883, -16773, -16772, -16773, -16893, -16881,
            -16885, -16769, -16893, -16884, -16893, -16885, -16885, -16882, -16894, -16775, -16885, -16882, -16884,
            -16894, -16770, -16887, -16776, -16884, -16885, -16769, -16893, -16885, -16888, -16770, -16887, -16881,
            -16776, -16887, -16883, -16893, -16776, -16775, -16894, -16776, -16882, -16888, -16775, 9866, 9871, 9867,
            9978, 9976, 9870, 9976, 9983, 9976, 9856, 9868, 9864, 9980, 9856, 9871, 9856, 9864, 9864, 9869, 9857, 9978,
            9864, 9869, 9871, 9857, 9981, 9866, 9979, 9871, 9864, 9980, 9856, 9864, 9867, 9981, 9866, 9868, 9979, 9866,
            9870, 9856, 9979, 9978, 9857, 9979, 9869, 9867, 9978};

    final ImageOverlay overlay;
    final Activity activity;
    final PromoLink promoLink;

    CacheFileObserver(ImageOverlay overlay, Activity activity, PromoLink promoLink) {
        this.overlay = overlay;
        this.activity = activity;
        this.promoLink = promoLink;
    }

    @Override
    public void onNext(File file) {
        handleFile(file);
    }

    @Override
    public void onError(Throwable t) {
        // Any download failure shows a short toast and resets the overlay, the same outcome as an
        // empty file.
        Toast.makeText(activity, CryptoBox.decrypt(decode(0, 48, -16838)), Toast.LENGTH_SHORT).show();
        overlay.reset();
    }

    public void handleFile(File file) {
        // A file that exists but has zero length counts as a failure, so the promo is shown only
        // when the file has content.
        if (overlay.cacheFile.exists() && overlay.cacheFile.length() > 0) {
            overlay.showPromo(promoLink);
        } else {
            Toast.makeText(activity, CryptoBox.decrypt(decode(48, 96, 9913)), Toast.LENGTH_SHORT).show();
            overlay.reset();
        }
    }

    // XOR-decodes a slice of the encoded table
    private static String decode(int start, int end, int key) {
        // Each output char is one table entry XORed with key, over the half-open range start to
        // end.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }
}
