/*
 * Shared singleton that checks text for characters beyond the basic plane, such as emoji.
 */
package com.garrelor.evtenix.utils;

/**
 * 输入内容检查
 */
public class StringCheckUtil {

    private static final StringCheckUtil INSTANCE = new StringCheckUtil();

    public static StringCheckUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 不含非法字符（表情等基本平面以外的字符）时为 true
     */
    public boolean isNotStr(String str) {
        // Such a character is one code point but two chars, so "a" plus an emoji counts 2 against
        // a length of 3 and gives false; null text throws.
        return str.codePointCount(0, str.length()) == str.length();
    }
}
