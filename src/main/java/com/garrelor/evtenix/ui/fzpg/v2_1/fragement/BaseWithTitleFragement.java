/*
 * Places each subclass layout under a shared title bar. initViews inflates the common title
 * layout, attaches the layout from setLayout inside it, routes the bar's left, right and title
 * clicks to overridable hooks, then calls onFragmentViewCreate. The title bar setters all
 * dereference mTtlebar, which is set only inside initViews, so they work from onFragmentViewCreate
 * onward.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.view.evaluate.CustomTitleBar;

public abstract class BaseWithTitleFragement extends BaseFragment {
    private CustomTitleBar mTtlebar;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, and the cast requires that layout's root to be a
        // LinearLayout. Because the next inflate attaches to rootView, it returns rootView itself.
        // The title bar lookup and onFragmentViewCreate therefore both see the whole tree.
        LinearLayout rootView = (LinearLayout) inflater.inflate(
                R.layout.common_title_layout, null);
        // 将需要展示的布局作为子view添加到inflate总控件
        View contentView = inflater.inflate(setLayout(), rootView, true);
        // 获取 TIlebar
        mTtlebar = (CustomTitleBar) contentView.findViewById(R.id.title_bar);
        mTtlebar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these three ids are dispatched; clicks from any other view are ignored.
                switch (v.getId()) {
                    case R.id.title_bar_left:
                        OnLeftViewClik(v);
                        break;
                    case R.id.title_bar_right:
                        OnRightViewClik(v);
                        break;
                    case R.id.title_bar_title:
                        OnMiddleViewClick(v);
                        break;
                }
            }
        });
        // Subclass setup runs after mTtlebar is assigned, so it may already hide or change the
        // title bar.
        onFragmentViewCreate(contentView, savedInstanceState);
        return contentView;
    }

    /**
     * Returns the layout resource placed below the title bar.
     */
    protected abstract int setLayout();

    protected abstract void onFragmentViewCreate(View view,
                                                 Bundle savedInstanceState);

    @Override
    protected void initData() {
    }

    /**
     * 监听 子类若不重写 默认激活无效果
     */
    protected void OnLeftViewClik(View view) {
    }

    protected void OnRightViewClik(View view) {
    }

    protected void OnMiddleViewClick(View view) {
    }

    // ======Ttlebar==Attris=====
    public void setTtle(String text) {
        mTtlebar.getTitleBarTitle().setText(text);
    }

    public Button getTtleRightView() {
        return mTtlebar.getTitleBarRightBtn();
    }

    public void setTtleRightView(CharSequence str) {
        getTtleRightView().setText(str);
    }

    /**
     * Places the image to the right of the right button's text, replacing any other compound
     * drawables on it.
     */
    public void setTtleRightView(int img) {
        getTtleRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, img, 0);
    }

    public TextView getTitleBarTitle() {
        return mTtlebar.getTitleBarTitle();
    }

    public void setTtleRightImg(int imgId) {
        // Puts the image to the right of the title text, not on the right button.
        getTitleBarTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
    }

    public Button getTtleLeftView() {
        return mTtlebar.getTitleBarLeftBtn();
    }

    public void setTtleLeftView(CharSequence str) {
        getTtleLeftView().setText(str);
    }

    public void setTtleLeftView(int img) {
        getTtleLeftView().setCompoundDrawablesWithIntrinsicBounds(img, 0, 0, 0);
    }

    public void setTtleLeftView(boolean visiable) {
        if (visiable) {
            getTtleLeftView().setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space, so the title stays where it was.
            getTtleLeftView().setVisibility(View.INVISIBLE);
        }
    }

    public void setTtlebarBackGround(int mColor) {
        mTtlebar.setBackgroundColor(mColor);
    }

    public void setTtlebarVisiable(boolean visiable) {
        if (visiable) {
            mTtlebar.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the bar and its space, so the content moves up.
            mTtlebar.setVisibility(View.GONE);
        }
    }
}
