/*
 * Maps a gravity value and an in/out flag to an animation resource id; only an exact
 * Gravity.BOTTOM has slide animations, and every other gravity yields INVALID (-1).
 */
package com.garrelor.evtenix.view.pickerview.utils;

import android.view.Gravity;

import com.garrelor.evtenix.R;

/**
 * 动画加载类
 */
public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取动画资源
     * @param gravity  显示位置
     * @param isInAnimation   是否是加载动画
     * @return 动画资源id，没有对应动画时返回 INVALID
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation)
    {
        // The whole value is compared, so a combined gravity such as BOTTOM|CENTER_HORIZONTAL does
        // not match and falls through to INVALID.
        switch (gravity)
        {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }

}
