package com.ixrorel.middleware.utils;

import android.graphics.Bitmap;

public class MemoryUtil {

    /**
     * Whether the heap can still take multiple times a bitmap of width x height in config.
     */
    public static boolean memoryEnough(int width, int height, Bitmap.Config config, int multiple) {
        int bytesPerPixel = config == Bitmap.Config.ALPHA_8 ? 1
                : (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) ? 2 : 4;
        long needed = (long) width * height * bytesPerPixel * multiple;
        Runtime runtime = Runtime.getRuntime();
        long available = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return needed <= available;
    }
}
