/*
 * Base activity that reports page and session timing to Umeng analytics on resume and pause, and
 * shows or hides a vertical loading dialog built by DialogUIUtils. Every analytics call is gated
 * by the EnableUmengAnalytics resource flag. The loading dialog is created on first use, kept in
 * buildBean and shown again on later calls; dismissWaitDialog hides that same instance.
 */
package com.ixrorel.middleware.base.activity;

import android.app.Dialog;

import com.ixrorel.appframe.base.activity.BaseFragmentActivity;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.bean.BuildBean;
import com.ixrorel.middleware.bean.DialogUIUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 */

public abstract class BaseMiddleFragmentActivity extends BaseFragmentActivity{
    private int mEmptyPos = -1;
    private int mHideViewPos = -1;
    private boolean mIsLoadingShowing = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (getResources().getBoolean(R.bool.EnableUmengAnalytics)) {
            // Page start is sent only when activity duration tracking is off, and onPause checks
            // the same two flags, so each onPageStart is matched by an onPageEnd.
            if (!getResources().getBoolean(R.bool.EnableActivityDurationTrack)) {
                MobclickAgent.onPageStart(getClass().getName());
            }
            MobclickAgent.onResume(this);
        }
    }

    public void showLoadingImage() {
        showWaitProgressDialog(false);
    }

    /**
     * 隐藏正在加载图片
     */
    public void hideLoadingImage() {
        dismissWaitDialog();
    }

    public void showEmptyImage(int pos, int hidePos) {

    }

    public void hideEmptyImage() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getResources().getBoolean(R.bool.EnableUmengAnalytics)) {
            if (!getResources().getBoolean(R.bool.EnableActivityDurationTrack)) {
                MobclickAgent.onPageEnd(getClass().getName());
            }
            MobclickAgent.onPause(this);
        }
    }

    /**
     * A cached dialog that is not showing is shown again; otherwise a new dialog is built and
     * replaces the reference.
     */
    public void showWaitProgressDialog(boolean shouldCanceledOnTouchOutside) {
        if(buildBean !=null&& !buildBean.dialog.isShowing()){
            buildBean.show();

        }else{
            // A finishing activity gets no new dialog.
            if(this==null || isFinishing()){
                return;
            }
            buildBean = DialogUIUtils.showLoadingVertical(this, "加载中...");
            buildBean.show();

        }
    }
    private BuildBean buildBean;
    private Dialog mWaitDailog;


    public void dismissWaitDialog() {
        if(buildBean !=null){
            // While the activity is finishing, the dismiss is skipped.
            if(this==null || isFinishing()){
                return;
            }
            DialogUIUtils.dismiss(buildBean);

        }
    }
}
