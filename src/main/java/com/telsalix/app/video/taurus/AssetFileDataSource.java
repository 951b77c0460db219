/*
 * Feeds media bytes from a content URI to the ijk player. open gets an AssetFileDescriptor through
 * the ContentResolver, and the first call to getSize copies the whole stream into memory. readAt
 * then answers by copying slices of that in-memory array. readAt relies on getSize having run
 * first, because getSize is the only place data is filled. close releases both the descriptor and
 * the buffer.
 */
package com.telsalix.app.video.taurus;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class AssetFileDataSource implements IMediaDataSource {

    private AssetFileDescriptor fileDescriptor;
    private byte[] data;

    /**
     * One-entry table that decodeString XORs with the caller's key; open takes its mode argument
     * from it.
     */
    private static short[] encodedChars = new short[]{3219};

    /**
     * Builds a string of k2 - k1 chars, where char i is encodedChars[k1 + i] XOR k3; k1 must not
     * exceed k2 and the slice must lie inside the table.
     */
    private static String decodeString(int k1, int k2, int k3) {
        char[] stringChars = new char[k2 - k1];
        for (int i = 0; i < k2 - k1; i++) {
            char xorChar = (char) (encodedChars[k1 + i] ^ k3);
            stringChars[i] = xorChar;
        }
        return new String(stringChars);
    }

    private AssetFileDataSource(AssetFileDescriptor fd) {
        fileDescriptor = fd;
    }

    /**
     * Returns null instead of throwing when the resolver cannot open the URI, so every caller has
     * to check the result.
     */
    public static AssetFileDataSource open(Context context, Uri uri) {
        AssetFileDataSource dataSource = null;
        String mode = decodeString(0, 1, 3297);
        try {
            AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(uri, mode);
            dataSource = new AssetFileDataSource(afd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return dataSource;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so the entire content is held in memory at
     * once.
     */
    private byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            os.write(buffer, 0, count);
        }
        return os.toByteArray();
    }

    @Override
    public void close() throws IOException {
        if (fileDescriptor != null) {
            fileDescriptor.close();
        }
        fileDescriptor = null;
        data = null;
    }

    @Override
    public long getSize() throws IOException {
        // The size reported comes from the descriptor, not from data.length, and the stream is
        // read only on the first call; later calls reuse data.
        long length = fileDescriptor.getLength();
        if (data == null) {
            data = readAll(fileDescriptor.createInputStream());
        }
        return length;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= data.length) {
            return -1;
        }
        if (size + position >= data.length) {
            size = (int) (data.length - position);
            // clamp to the destination buffer length
            if (size > buffer.length) {
                size = buffer.length;
            }
        }
        System.arraycopy(data, (int) position, buffer, offset, size);
        return size;
    }

}
