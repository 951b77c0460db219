package app.core;

import com.cloudinject.feature.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rxc.Subscriber;
import rxc.internal.operators.CryptoBox;

public class FileDownloader {
    /**
     * retryCount starts at 0, so up to six attempts (counts 0 through 5) run before the callback
     * gets onError.
     */
    private static int MAX_RETRIES = 5;
    private static short[] encoded = {7158, 7158, 7047, 7164, 7045, 7045, 7153, 7042, 7047, 7041, 7157, 7159, 7152, 7042,
            7045, 7164, 7158, 7045, 7047, 7153, 7159, 7165, 7040, 7154, 7165, 7042, 7154, 7155, 7165, 7154, 7154, 7045,
            2797, 2797, 2716, 2791, 2718, 2718, 2794, 2713, 2716, 2714, 2798, 2796, 2795, 2713, 2718, 2791, 2718, 2795,
            2797, 2718, 2790, 2717, 2794, 2798, 2791, 2715, 2798, 2797, 2793, 2792, 2799, 2795, 2716, 2718, 2798, 2792,
            2796, 2792, 2714, 2796, 2792, 2794, 2718, 2713, 2794, 2795, 2717, 2717};

    public static void download(final String fileUrl, final String destFile, final int retryCount, final Callback<File> callback) {
        // Checked before any connection opens, so a call with retryCount 6 reports the error at
        // once.
        if (retryCount > MAX_RETRIES) {
            callback.onError(new RuntimeException(CryptoBox.decrypt(decode(0, 32, 7108))));
            return;
        }
        Observable<File> obs = new Observable<>(subscriber ->
                downloadInternal(fileUrl, destFile, retryCount, callback, subscriber));
        // The callback gets the file only through the subscriber. A failed attempt does not reach
        // it directly but leads to another attempt.
        obs.subscribe(callback);
    }

    private static void downloadInternal(String fileUrl,
                                         String destFile,
                                         int retryCount,
                                         Callback<File> callback,
                                         Subscriber<? super File> subscriber) {
        InputStream input = null;
        OutputStream output = null;
        try {
            final URL url = new URL(fileUrl);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            final InputStream is = connection.getInputStream();
            input = is;
            final OutputStream os = new FileOutputStream(destFile);
            output = os;
            // Copies in 5 KiB (5120-byte) chunks. Only count bytes of each read are written, since
            // the last read is usually partial.
            byte[] data = new byte[5 * 1024];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            subscriber.onNext(new File(destFile));
        } catch (Throwable t) {
            t.printStackTrace();
            SignedHttpClient.post(CryptoBox.decrypt(decode(32, 80, 2783)),
                    CrashHandler.buildReport(App.getContext(), t));
            // The partial file is deleted before retrying, so a failed attempt leaves no truncated
            // file for a later existence check to accept.
            CacheFiles.delete(destFile);
            // Retrying through download rechecks the limit, and retryCount grows by one with each
            // failure.
            download(fileUrl, destFile, (retryCount + 1), callback);
        } finally {
            // Runs on both paths. Either stream may still be null if opening failed.
            StreamCloser.closeAll(input, output);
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
