/*
 * Stores Java-serialized values on disk, one file per key, under an ACache folder in the app cache
 * directory. Each file is named by its key's hashCode. put writes a value with ObjectOutputStream,
 * getAsObject reads it back, and remove deletes the file. Errors are printed and lead to no write
 * or to a null result.
 */
package com.ixrorel.appframe.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存：应用缓存目录下每个 key 一个文件
 */
public class ACache {

    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    private File newFile(String key) {
        // Keys with equal hashCode share one file, so the later put replaces the earlier value.
        return new File(cacheDir, key.hashCode() + "");
    }

    public void put(String key, String value) {
        // The cast selects the Serializable overload. Without it, this method would call itself.
        put(key, (Serializable) value);
    }

    public void put(String key, Serializable value) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(newFile(key)));
            oos.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) oos.close();
            } catch (Exception e) {
            }
        }
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        // Null when nothing is stored, when reading fails, or when the stored object is not a
        // String.
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (ois != null) ois.close();
            } catch (Exception e) {
            }
        }
    }

    public boolean remove(String key) {
        // False when no file exists for the key.
        return newFile(key).delete();
    }
}
