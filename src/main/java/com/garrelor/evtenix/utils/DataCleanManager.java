package com.garrelor.evtenix.utils;

import java.io.File;

/**
 * Sizes and empties cache folders (settings' "clear cache").
 */
public class DataCleanManager {

    /** Bytes in the folder and everything below it; 0 for a missing folder. */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            return file != null && file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** Deletes the folder's content and the folder. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteDir(c);
            }
        }
        return dir.delete();
    }
}
