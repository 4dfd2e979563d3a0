/*
 * Declares factories for a loading BuildBean in horizontal and vertical layouts, controlled by
 * show, cancel and material-style flags.
 */
package com.ixrorel.middleware.bean;

import android.content.Context;

public interface Assignable {

    BuildBean assignLoadingHorizontal(Context context, CharSequence str,boolean isshow, boolean isCancel, boolean isMaterial);

    BuildBean assignLoadingVertical(Context context, CharSequence str,boolean  isshow,boolean isCancel, boolean isMaterial);
}
