package app.core;

import java.io.File;

import rxc.Subscriber;
import rxc.internal.operators.CryptoBox;

/**
 * Passes a download result on to the drawable subscriber. It checks its own file field rather than
 * the file emitted.
 */
class DrawableFileObserver extends Callback<File> {
    private static short[] encoded = {-24063, -24063, -23952, -24053, -23950, -23950, -24058, -23947, -23952, -23946, -24062,
            -24064, -24057, -23947, -23950, -24053, -23946, -24057, -23947, -24054, -24057, -24057, -23950, -24057,
            -24054, -24064, -23951, -24057, -24053, -23945, -24053, -23945, -23947, -23945, -23951, -24058, -24054,
            -24058, -24063, -24064, -23945, -24060, -23946, -24059, -24063, -23950, -24061, -23946, 6925, 7038, 7035,
            7033, 7038, 7037, 6918, 6926, 7035, 7033, 7033, 6926, 7036, 6919, 7036, 6918, 7036, 7035, 6927, 7033, 6918,
            6923, 6924, 7035, 7036, 6922, 6923, 7035, 6927, 7035, 7037, 6920, 7036, 6926, 6926, 6925, 6927, 6919, 6919,
            6926, 6927, 6923, 6921, 7033, 6924, 6920, 6922, 6922};

    final DrawableOnSubscribe owner;
    final Subscriber subscriber;
    final File file;

    DrawableFileObserver(DrawableOnSubscribe owner, Subscriber subscriber, File file) {
        this.owner = owner;
        this.subscriber = subscriber;
        this.file = file;
    }

    @Override
    public void onNext(File file) {
        handle(file);
    }

    @Override
    public void onError(Throwable t) {
        // The download's own error is replaced by a fixed message, and the cause is not passed on.
        subscriber.onError(new Exception(CryptoBox.decrypt(decode(0, 48, -24013))));
    }

    public void handle(File file) {
        // A missing or empty file becomes an error, so only a file with content is decoded and
        // emitted.
        if (this.file.exists() && this.file.length() > 0) {
            subscriber.onNext(owner.loader.decodeFile(this.file));
        } else {
            subscriber.onError(new Exception(CryptoBox.decrypt(decode(48, 96, 6975))));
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
