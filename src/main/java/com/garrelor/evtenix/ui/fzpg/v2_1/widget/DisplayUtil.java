package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.content.Context;

/**
 * dp to pixels for sizing dialog windows.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
