/*
 * Decodes Base64 text to raw bytes with Android's Base64 and the DEFAULT flags.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.util.Base64;

/**
 * 编码工具
 */
public class EncodeUtils {

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
