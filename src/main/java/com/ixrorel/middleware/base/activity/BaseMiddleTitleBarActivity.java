/*
 * Base activity for screens with a title bar. It sends the same Umeng page and session events as
 * the fragment-activity base, gated by the same resource flags, and manages the same lazily built
 * loading dialog. initTitleBar styles the bar as white with black title and menu text, then routes
 * the bar's three buttons to overridable hooks. Back presses, whether from the system or from the
 * bar's back button, close the soft keyboard before the normal back handling.
 */
package com.ixrorel.middleware.base.activity;

import android.app.Dialog;
import android.graphics.Color;

import com.ixrorel.appframe.base.activity.BaseTitleBarActivity;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.bean.BuildBean;
import com.ixrorel.middleware.bean.DialogUIUtils;
import com.ixrorel.middleware.utils.SoftInputUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMiddleTitleBarActivity extends BaseTitleBarActivity {
    private int mEmptyPos = -1;
    private int mHideViewPos = -1;
    private boolean mIsLoadingShowing = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The page events are sent only when activity duration tracking is off; onPause repeats
        // this check so that start and end events stay paired.
        if (getResources().getBoolean(R.bool.EnableUmengAnalytics)) {
            if (!getResources().getBoolean(R.bool.EnableActivityDurationTrack)) {
                MobclickAgent.onPageStart(getClass().getName());
            }
            MobclickAgent.onResume(this);
        }
    }

    public void showLoadingImage() {
        showWaitProgressDialog(false);
    }

    @Override
    protected void initTitleBar() {
        // The superclass runs first so that getTitlebar returns an initialised bar before it is
        // restyled here.
        super.initTitleBar();
        Titlebar titlebar = getTitlebar();
        // The title is empty and the menu text is a single space, so subclasses set the real text;
        // the back button uses the ic_left_back image.
        titlebar.bindValue(new Titlebar.TitleBuilder(this).title("")
                .menuText(" ").backDrawable(R.mipmap.ic_left_back));

        titlebar.setBackgroundColor(getResources().getColor(R.color.white));
        titlebar.getTitleView().setTextColor(Color.BLACK);
        // The title and menu text sizes come from integer resources, so they can be changed
        // without editing code.
        titlebar.getTitleView().setTextSize(getResources().getInteger(R.integer.title_size));

        titlebar.getMenuView().setTextColor(Color.BLACK);
        titlebar.getMenuView().setTextSize(getResources().getInteger(R.integer.titlebar_menu_size));

        // Each button forwards to a protected hook, so subclasses override the hook rather than
        // replacing this listener.
        titlebar.setOnTitleBarListener(new Titlebar.OnTitleBarListener() {
            @Override
            public void onSpareClick() {
                onSpareBackTitleBarClick();
            }

            @Override
            public void onMenuClick() {
                onMenuBackTitleBarClick();
            }

            @Override
            public void onBackClick() {
                onBackTitleBarClick();
            }
        });
    }

    /**
     * 导航条上返回按钮被点击了。默认是onBackPressed();
     */
    protected void onBackTitleBarClick() {
        // By default the back button behaves like the system back key, which also closes the soft
        // keyboard in onBackPressed.
        onBackPressed();
    }

    /**
     * 导航条上备用按钮被点击了。默认是什么都不做。
     */
    protected void onSpareBackTitleBarClick() {
    }

    /**
     * 导航条上菜单按钮被点击了。默认是什么都不做。
     */
    protected void onMenuBackTitleBarClick() {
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

    @Override public void onBackPressed() {
        // The keyboard is closed before super.onBackPressed, because that call may finish the
        // activity.
        SoftInputUtil.closeSoftInput(this);
        super.onBackPressed();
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

    public void showWaitProgressDialog(boolean shouldCanceledOnTouchOutside) {
        // A hidden cached dialog is reused; if none exists, or the cached one is already showing,
        // a fresh one replaces it.
        if(buildBean !=null&& !buildBean.dialog.isShowing()){
            buildBean.show();

        }else{
            // No dialog is built for an activity that is finishing.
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
            // The dismiss is skipped once the activity is finishing.
            if(this==null || isFinishing()){
                return;
            }
            DialogUIUtils.dismiss(buildBean);

        }
    }

    protected void onClickEmpty() {

    }

    public boolean isShowingEmpty() {
        // -1 is the value that means no empty view is shown.
        return mEmptyPos != -1;
    }
}
