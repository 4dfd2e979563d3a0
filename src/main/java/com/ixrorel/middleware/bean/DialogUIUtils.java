package com.ixrorel.middleware.bean;

import android.content.Context;

import com.ixrorel.middleware.utils.LoadingDialogHelperUtil;

/**
 * Loading dialogs: build one (the caller shows it) and dismiss it.
 */
public class DialogUIUtils {

    /**
     * Spinner above the message; back and a touch outside close it.
     */
    public static BuildBean showLoadingVertical(Context context, CharSequence msg) {
        BuildBean bean = new BuildBean();
        bean.mContext = context;
        bean.msg = msg;
        bean.dialog = LoadingDialogHelperUtil.createLoadingDialog(context, msg == null ? null : msg.toString(), true);
        return bean;
    }

    public static void dismiss(BuildBean bean) {
        if (bean != null && bean.dialog != null && bean.dialog.isShowing()) {
            bean.dialog.dismiss();
        }
    }
}
