package com.telsalix.app.tool;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and clears the app's cache and download folders.
 */
public class CacheUtils {

    /**
     * Bytes held by a file, or by everything under a folder. A missing file counts 0.
     */
    public static long calculateSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calculateSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as B, KB, MB or GB with two decimals, e.g. 1536 gives 1.50KB.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * The size of what clearing the cache removes: the internal and the external cache folder.
     */
    public static String getCacheSizeText(Context context) {
        return formatSize(calculateSize(context.getCacheDir()) + calculateSize(context.getExternalCacheDir()));
    }

    /**
     * Deletes everything inside a folder and keeps the folder itself.
     */
    public static void clearFile(Context context, File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    public static void clearPath(Context context, String path) {
        if (path != null) {
            clearFile(context, new File(path));
        }
    }

    /**
     * Deletes a file or a whole folder on a background thread.
     */
    public static void deleteFileAsync(File file) {
        if (file == null) {
            return;
        }
        new Thread(() -> delete(file)).start();
    }

    /**
     * Deletes, on a background thread, the given file or folder and every sibling whose name
     * starts with its name (the parts and temporary copies written next to it).
     */
    public static void deleteMatchingFilesAsync(File file) {
        if (file == null) {
            return;
        }
        new Thread(() -> {
            File parent = file.getParentFile();
            File[] siblings = parent != null ? parent.listFiles() : null;
            if (siblings != null) {
                for (File sibling : siblings) {
                    if (sibling.getName().startsWith(file.getName())) {
                        delete(sibling);
                    }
                }
            }
            delete(file);
        }).start();
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
