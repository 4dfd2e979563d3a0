/*
 * Trims an image URL down to its path starting at "uploads". The end of the path is taken from an
 * "@" marker or, if there is none, from the end of a known image suffix. getImagePath relies on
 * imgeHzIndex, which scans a fixed suffix list in order.
 */
package com.garrelor.evtenix.ui.jyq.mrsp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * URL字符串处理
 */
public class StrInterUtils {

    /**
     * 获取oss图片路径
     */
    public static String getImagePath(String pathAllPath) {
        int uploads = pathAllPath.indexOf("uploads");
        if (uploads > 0) {
            int uploasdOss = pathAllPath.indexOf("@");
            if (uploasdOss < 0) {
                uploasdOss = imgeHzIndex(pathAllPath);
            }
            if (uploasdOss > 0) {
                pathAllPath = pathAllPath.substring(uploads, uploasdOss);
            } else {
                pathAllPath = pathAllPath.substring(uploads, pathAllPath.length());
            }
        }
        return pathAllPath;
    }

    /**
     * 返回图片后缀结束位置，未找到返回0
     */
    public static int imgeHzIndex(String pathAllPath) {
        if (!TextUtils.isEmpty(pathAllPath)) {
            int isIndex = 0;
            String lStr = pathAllPath.toLowerCase();
            for (String str : imageHz()) {
                // Matching is case-insensitive because it runs on the lowercased copy. The first
                // suffix in list order that is found after index 0 wins, and the result is the
                // index just past it.
                isIndex = lStr.indexOf(str);
                if (isIndex > 0) {
                    return isIndex + str.length();
                }

            }
            return 0;
        } else {
            return 0;
        }

    }

    /**
     * 后缀
     */
    private static List<String> imageHz() {
        List<String> imageHz = new ArrayList<>();
        if (imageHz.isEmpty()) {
            imageHz.add(".jpg");
            imageHz.add(".png");
            imageHz.add(".jpeg");
            imageHz.add(".jpe");
            imageHz.add(".wbmp");
            imageHz.add(".gif");
            imageHz.add(".ico");
            imageHz.add(".rp");
            imageHz.add(".fax");
            imageHz.add(".tif");
            imageHz.add(".tiff");
            imageHz.add(".jfif");
        }
        return imageHz;

    }
}
