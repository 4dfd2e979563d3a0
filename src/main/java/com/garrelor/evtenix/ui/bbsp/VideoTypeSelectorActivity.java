/*
 * Two buttons in the title bar switch between a WonderfulVideoFragment and a VideoLiveListFragment
 * in one container. operationUI puts the first fragment in with replace. Each later tap adds a
 * fragment the first time it is shown and afterwards only shows or hides it, so both keep their
 * state. The menu item opens MyUploadActivity. It is hidden at start for user type "3002", shown
 * again on the first tab only for type "3001", and hidden and made unclickable on the second tab.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video_type_selector)
public class VideoTypeSelectorActivity extends TempTitleBarActivity implements View.OnClickListener {

    private Titlebar titlebar;
    private Button FristBtn, SecondBtn;
    /**
     * Both fragments are created once with the activity and reused by every tab switch.
     */
    private WonderfulVideoFragment VideoFragment = new WonderfulVideoFragment();
    private VideoLiveListFragment LiveFragment = new VideoLiveListFragment();

    @ViewInject(R.id.show_framelayout_default)
    private FrameLayout show_framelayout_default;

    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titlebar = getTitlebar();
        // Without a title bar the tab buttons are never created or wired, so onClick cannot run on
        // null buttons.
        if (titlebar != null) {
            View rootView = LayoutInflater.from(VideoTypeSelectorActivity.this).inflate(R.layout.new_type_selector_title, null);
            titlebar.setTitle(rootView);
            titlebar.getMenuView().setText(getString(R.string.up_loading));
            // usertypecode must be non-null here, since equals is called on it.
            if (UserInfoStatic.usertypecode.equals("3002")) {
                titlebar.getMenuView().setVisibility(View.GONE);
            }

            FristBtn = (Button) rootView.findViewById(R.id.btn_left);
            FristBtn.setText(getString(R.string.baby_video_btn));
            FristBtn.setOnClickListener(this);

            SecondBtn = (Button) rootView.findViewById(R.id.btn_right);
            SecondBtn.setText(getString(R.string.video_live_btn));
            SecondBtn.setOnClickListener(this);
        }
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // Runs after the base class handling of the menu click.
        Intent mIntent = new Intent(VideoTypeSelectorActivity.this, MyUploadActivity.class);
        startActivity(mIntent);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        setDefaultFragment();//设置默认 FragmentWonderfulVideoFragment;
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left://精彩视频
                setFristTag();
                showHideFragment(VideoFragment, LiveFragment);
                break;
            case R.id.btn_right://视频直播
                seSecondTag();
                showHideFragment(LiveFragment, VideoFragment);
                break;
        }
    }

    /**
     * 设置默认 FragmentWonderfulVideoFragment
     */
    private void setDefaultFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace attaches VideoFragment without a tag; showHideFragment later finds it added and
        // only shows or hides it.
        transaction.replace(R.id.show_framelayout_default, VideoFragment);
        transaction.commit();
    }

    /**
     * fragment隐藏与显示切换
     *
     * @param fragmentshow
     * @param fragmenthide
     */
    private void showHideFragment(Fragment fragmentshow, Fragment fragmenthide) {
        if (null == fragmentshow || null == fragmenthide)
            return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // A fragment is added only on its first show; for example, the first tap on the right
        // button adds LiveFragment.
        if (!fragmentshow.isAdded()) {
            ft.add(R.id.show_framelayout_default, fragmentshow);
        }
        ft.show(fragmentshow);
        // Hiding is skipped when the other fragment was never added or is already hidden.
        if (fragmenthide.isAdded() && !fragmenthide.isHidden()) {
            ft.hide(fragmenthide);
        }
        ft.commit();
    }

    /**
     * 设置FisrtTag的颜色样式
     */
    private void setFristTag() {
        // Types other than "3001" keep the visibility the menu already had. Clickability is
        // restored on this tab for every type.
        if (UserInfoStatic.usertypecode.equals("3001")) {
            titlebar.getMenuView().setVisibility(View.VISIBLE);
        }
        titlebar.getMenuView().setClickable(true);
        FristBtn.setBackgroundResource(R.drawable.titlebar_public_style);
        FristBtn.setTextColor(Color.parseColor("#78C500"));

        SecondBtn.setBackgroundResource(R.drawable.titlebar_public_style_on);
        SecondBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 设置SecondTag的颜色样式
     */
    private void seSecondTag() {
        // Hidden for every user type while the live tab is shown.
        titlebar.getMenuView().setVisibility(View.GONE);
        titlebar.getMenuView().setClickable(false);

        SecondBtn.setBackgroundResource(R.drawable.titlebar_public_style_on_white);
        SecondBtn.setTextColor(Color.parseColor("#78C500"));

        FristBtn.setBackgroundResource(R.drawable.titlebar_public_style_thr);
        FristBtn.setTextColor(Color.parseColor("#ffffff"));
    }

}
