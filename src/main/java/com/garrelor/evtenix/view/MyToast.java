/*
 * Shows short toasts. The constructor builds a centred, short-duration Toast from a custom layout
 * and keeps it in a field, while the static helpers show standard short toasts.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrelor.evtenix.R;

/**
 * 自定义Toast
 */
public class MyToast extends Toast {
    private Toast toast;
    private TextView toast_tv;

    public MyToast(Context context) {
        super(context);
        // Inflates with no parent, so the layout's root is a FrameLayout used directly as the
        // toast's view.
        FrameLayout root = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        toast_tv = (TextView) root.findViewById(R.id.toast_tv);

        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(root);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static void makeMyText(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void makeMyText(Context context, String str) {
        // Shows nothing when context is null or the text is empty or only whitespace.
        if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str.trim()))
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
