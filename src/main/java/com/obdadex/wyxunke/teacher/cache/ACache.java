/*
 * Stores and reads back Serializable objects with Java serialization, one file per key named by
 * the key itself inside the cache folder's ACache subfolder. Failures are printed and swallowed:
 * put reports nothing, and getAsObject answers null alike for a missing key and an unreadable
 * file.
 */
package com.obdadex.wyxunke.teacher.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache: each key keeps one serialized object in a file of the app's cache folder.
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        // Runs on every get; a folder already there is left as is.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, Serializable value) {
        try {
            // Replaces any earlier value stored under the key.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // False when the key has no file.
        return new File(cacheDir, key).delete();
    }
}
