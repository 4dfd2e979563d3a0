/*
 * Maps text to uppercase pinyin initials. ASCII is uppercased; any other char is encoded in GB2312
 * and its zone-position code is looked up between the bounds of AREA_CODES. getHeadChar keeps only
 * the initial of the trimmed text, with "#" for anything outside A to Z.
 */
package com.garrelor.evtenix.utils;

import java.nio.charset.Charset;

/**
 * 汉字拼音首字母（按 GB2312 一级汉字的区位排序取首字母）
 */
public class StringHelper {

    private static final int[] AREA_CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * There is one letter fewer than bounds: letter i covers codes from AREA_CODES[i] up to, but
     * not including, AREA_CODES[i + 1].
     */
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * 每个字的拼音首字母（大写），字母原样大写，其它字符原样保留
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            sb.append(headOf(str.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * 首字的拼音首字母，非字母为 "#"
     */
    public static String getHeadChar(String str) {
        if (str == null || str.trim().length() == 0) {
            return "";
        }
        char c = headOf(str.trim().charAt(0));
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }

    private static char headOf(char c) {
        if (c < 128) {
            return Character.toUpperCase(c);
        }
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length < 2) {
            return c;
        }
        // Zone and position are each byte minus 160. Bytes 0xB0 0xA1 give 16 * 100 + 1 = 1601, the
        // first bound, so the result is 'A'.
        int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= AREA_CODES[i] && code < AREA_CODES[i + 1]) {
                return LETTERS[i];
            }
        }
        // Codes below the first bound or from the last one up come back unchanged, as do chars
        // with no two-byte GB2312 form.
        return c;
    }
}
