/*
 * Hides the soft keyboard of an activity by asking the input method service to close input for the
 * decor view's window token; HIDE_NOT_ALWAYS leaves a keyboard that was shown forced in place.
 */
package com.garrelor.evtenix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Describb:键盘消失工具类
 */
public class KeyboardUtlis {

    /**
     * 点击空白区域键盘消失
     *
     * @param activity
     */
    public static void keyboardDisappear(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
