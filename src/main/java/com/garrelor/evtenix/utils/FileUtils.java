package com.garrelor.evtenix.utils;

import android.os.Environment;

import java.io.File;

/**
 * File helpers of the app: the picker library's ones (sizes, bitmaps, scaling) plus checks for the
 * external storage, folder creation and a whole-number file size.
 */
public class FileUtils extends com.yancy.imageselector.utils.FileUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Creates the folder and its parents if missing. */
    public static void createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The file's size in bytes (1), KB (2) or MB (3), rounded down. */
    public static long getFileSize(String filePath, int sizeType) {
        return (long) getFileSizeFloat(filePath, sizeType);
    }
}
