package com.obdadex.wyxunke.teacher.util;

import android.graphics.Bitmap;

import com.obdadex.wyxunke.teacher.basic.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Files of the app: pictures saved for upload, and the image cache folder.
 */
public class FileUtils {

    /**
     * Writes the bitmap as a PNG into the app's files folder and returns its path.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(BaseApplication.getInstance().getFilesDir(),
                System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * The folder downloaded images are kept in; created when absent.
     */
    public static File getImageCacheDir() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Size of a file, or of everything under a folder, as text: "0B", "12.5KB", "1.2MB".
     */
    public static String getAutoFileOrFilesSize(File file) {
        long size = getSize(file);
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes the file, or the folder with everything under it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
