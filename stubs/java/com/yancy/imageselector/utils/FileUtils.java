// Small working replacement of ImageSelector's FileUtils: only the members this app calls.
package com.yancy.imageselector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;

    /** The file's size in bytes (1), KB (2) or MB (3). */
    public static float getFileSizeFloat(String filePath, int sizeType) {
        float size = new File(filePath).length();
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024f;
            case SIZETYPE_MB:
                return size / 1024f / 1024f;
            default:
                return size;
        }
    }

    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /** Writes a copy of the picture scaled to fit width x height into dir/fileName as JPEG; returns its path. */
    public static String big2Small(String bigFilePath, String dir, String fileName, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bigFilePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(bigFilePath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + bigFilePath);
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        File folder = new File(dir);
        folder.mkdirs();
        File out = new File(folder, fileName);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return out.getAbsolutePath();
    }
}
