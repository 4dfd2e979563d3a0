package com.garrelor.evtenix.view.textstyleplus;

import android.content.Context;
import android.text.SpannableString;

/**
 * 自定义string
 * 用来返回自定义 span
 */
interface ISpannable {
    /**
     * 返回处理后的SpannableString
     *
     * @param context Context
     * @return SpannableString
     */
    SpannableString makeSpannableString(Context context);
}
