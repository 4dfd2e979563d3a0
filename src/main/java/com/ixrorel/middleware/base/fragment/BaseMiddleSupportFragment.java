/*
 * Base fragment that sends Umeng page start and end events on resume and pause under the
 * EnableUmengAnalytics flag. The page name defaults to the host activity's class name and can be
 * replaced through setScreenName. It also shows and hides one loading dialog that is built lazily
 * and reused. The rootView parameters of the loading and empty methods are not read here.
 */
package com.ixrorel.middleware.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorel.appframe.base.fragment.BaseSupportFragment;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.bean.BuildBean;
import com.ixrorel.middleware.bean.DialogUIUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment基类
 */

public abstract class BaseMiddleSupportFragment extends BaseSupportFragment {
    private int mEmptyPos = -1;
    private int mHideViewPos = -1;
    private boolean mIsLoadingShowing = false;
    private String mScreenName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set on every onCreateView, so a name given to setScreenName before the view is created
        // is overwritten here; set custom names after this call.
        mScreenName = getActivity().getClass().getName();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getResources().getBoolean(R.bool.EnableUmengAnalytics)) {
            MobclickAgent.onPageStart(mScreenName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getResources().getBoolean(R.bool.EnableUmengAnalytics)) {
            MobclickAgent.onPageEnd(mScreenName);
        }
    }

    /**
     * Takes effect for the next onResume or onPause event.
     */
    protected void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void showLoadingImage(ViewGroup rootView) {
        showWaitProgressDialog(false);
    }

    public void hideLoadingImage(ViewGroup rootView) {
        dismissWaitDialog();
    }

    public void showEmptyImage(int pos, int hidePos, ViewGroup rootView) {

    }

    public void hideEmptyImage(ViewGroup rootView) {

    }

    public void showWaitProgressDialog(boolean shouldCanceledOnTouchOutside) {
        // Unlike the activity bases, this version reuses the cached dialog even if it is already
        // showing and does not check whether the host is finishing.
        if(buildBean !=null){
            buildBean.show();

        }else{
            // getContext supplies the context, so this must run while the fragment is attached.
            buildBean = DialogUIUtils.showLoadingVertical(getContext(), "加载中...");
            buildBean.show();

        }
    }
    private BuildBean buildBean;

    private Dialog mWaitDailog;


    public void dismissWaitDialog() {
        if(buildBean !=null){
            DialogUIUtils.dismiss(buildBean);

        }
    }

    protected void onClickEmpty() {

    }

    public boolean isShowingEmpty() {
        return mEmptyPos != -1;
    }
}
