package com.ixrorel.middleware.utils;

import android.graphics.Bitmap;

/**
 * 内存估算工具
 */
public class MemoryUtil {

    /**
     * 预计解码 width*height 的图片（按 multiple 倍余量）时可用堆内存是否够用
     */
    public static boolean memoryEnough(int width, int height, Bitmap.Config config, int multiple) {
        int bytesPerPixel = 4;
        if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        }
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return (long) width * height * bytesPerPixel * multiple < free;
    }
}
