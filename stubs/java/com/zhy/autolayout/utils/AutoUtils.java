// Small working replacement of AutoLayout's AutoUtils: only the members this app calls.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.config.AutoLayoutConifg;

/** Scales a view's design-px sizes (size, margins, padding, text size) to the screen. */
public class AutoUtils {

    /**
     * AutoLayout's autoSize scales only width and height and tags the view to skip repeats; this
     * stub also scales margins, padding and text, on every call.
     */
    public static void autoSize(View view) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        config.init(view.getContext());
        if (config.getDesignWidth() <= 0 || config.getDesignHeight() <= 0) {
            return;
        }
        float sx = (float) config.getScreenWidth() / config.getDesignWidth();
        float sy = (float) config.getScreenHeight() / config.getDesignHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = (int) (lp.width * sx);
            if (lp.height > 0) lp.height = (int) (lp.height * sy);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins((int) (mlp.leftMargin * sx), (int) (mlp.topMargin * sy),
                        (int) (mlp.rightMargin * sx), (int) (mlp.bottomMargin * sy));
            }
        }
        view.setPadding((int) (view.getPaddingLeft() * sx), (int) (view.getPaddingTop() * sy),
                (int) (view.getPaddingRight() * sx), (int) (view.getPaddingBottom() * sy));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * sx);
        }
    }
}
