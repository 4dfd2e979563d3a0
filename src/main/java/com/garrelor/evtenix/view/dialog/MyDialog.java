/*
 * A base dialog that uses the MyDialogTheme style by default. It adds helpers to inflate a content
 * layout from a resource id, set window animations and stretch the window over the full screen.
 * The subclasses in this package build their views through setLayout before looking up their child
 * views.
 */
package com.garrelor.evtenix.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garrelor.evtenix.R;

public class MyDialog extends Dialog {
    private Context mContext;

    public MyDialog(Context context) {
        super(context, R.style.MyDialogTheme);
        this.mContext = context;
    }

    public MyDialog(Context context, int themeid) {
        super(context, themeid);
        this.mContext = context;
    }

    public void setLayout(int resid) {
        View view = LayoutInflater.from(mContext).inflate(resid, null);
        setContentView(view);
    }

    /**
     * 动画
     * @param aniStyleId
     */
    public void setAnimation(int aniStyleId){
        getWindow().setWindowAnimations(aniStyleId);
    }

    /**
     * 设置为全屏
     */
    public void setFullScreen(){
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,android.view.WindowManager.LayoutParams.MATCH_PARENT);
    }
}
