package com.ixrorel.middleware.bean;

import android.app.Dialog;
import android.content.Context;

/**
 * A built dialog and what it was built from; show() puts it on screen.
 */
public class BuildBean {

    public Context mContext;
    public CharSequence msg;
    public Dialog dialog;

    public BuildBean show() {
        dialog.show();
        return this;
    }
}
