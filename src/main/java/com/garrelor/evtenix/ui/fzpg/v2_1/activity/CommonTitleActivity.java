/*
 * Base activity that wraps each subclass's layout under a common title bar and routes title-bar
 * clicks to hooks that subclasses can override. onCreate first checks the app status. If it is 0,
 * onCreate relaunches the package's launch activity and finishes. Otherwise it builds the content
 * view, finds the title bar, binds ButterKnife and finally calls onActivityCreate. Subclasses
 * supply setLayout and onActivityCreate. mTtlebar is set only on the normal path, so the title
 * accessors work from onActivityCreate onward.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrorel.appframe.base.activity.AppStatusManager;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DrawableTextView;
import com.garrelor.evtenix.view.evaluate.CustomTitleBar;

/**
 * @Description: Activity基类
 */
public abstract class CommonTitleActivity extends BaseToolHelpActivity {

    /**
     * Stays null when onCreate takes the restart branch.
     */
    private CustomTitleBar mTtlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0: app process was killed, restart from the launcher activity
        if (AppStatusManager.getInstance().getAppStatus() == 0) {
            // CLEAR_TOP plus finish sends the user back through the launch activity, and this
            // screen does not stay on the stack.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            LinearLayout mContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.common_title_layout, null);
            // When attachToRoot is true, inflate returns the root. contentView is therefore
            // mContainer, with the subclass layout appended after the title layout.
            View contentView = getLayoutInflater().inflate(setLayout(), (ViewGroup) mContainer, true);
            setContentView(contentView);
            // This lookup has to follow setContentView, because the title bar lives in
            // common_title_layout.
            mTtlebar = (CustomTitleBar) findViewById(R.id.title_bar);
            // A single listener serves all four parts of the bar and dispatches to a hook by the
            // clicked view's id.
            mTtlebar.setTitleClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.title_bar_title://中间
                            OnMiddleViewClick(view);
                            break;
                        case R.id.title_bar_right://右侧
                            OnRightViewClik(view);
                            break;
                        case R.id.title_bar_left://左侧
                            OnLeftViewClik(view);
                            break;
                        case R.id.title_bar_space://最右侧
                            OnCloseViewClick(view);
                            break;
                        default:
                            break;
                    }
                }
            });
            // The bind runs after the whole layout is set, so views from the subclass layout can
            // be bound. It runs before onActivityCreate, so the bound fields are ready there.
            ButterKnife.bind(this);
            onActivityCreate(savedInstanceState);
        }
    }


    public void setTtle(String title) {
        mTtlebar.getTitleBarTitle().setText(title);
    }

    public void setSpace(boolean isspace) {
        mTtlebar.setSpace(isspace);
    }

    public String getTtleText() {
        return mTtlebar.getTitleBarTitle().getText().toString();
    }

    public Button getTtleRightView() {
        return mTtlebar.getTitleBarRightBtn();
    }

    public void setTtleRightView(CharSequence text) {
        getTtleRightView().setText(text);
    }

    /**
     * Sets only the end (right) drawable of the right button. A 0 id leaves that side without a
     * drawable.
     */
    public void setTtleRightView(int imgId) {
        getTtleRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
    }


    public Button getTtleLeftView() {
        return mTtlebar.getTitleBarLeftBtn();
    }

    public void setTtleLeftView(CharSequence text) {
        getTtleLeftView().setText(text);
    }

    public void setTtleLeftView(int imgId) {
        getTtleLeftView().setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
    }

    /**
     * INVISIBLE keeps the left button's space in the bar, while setTtlebarVisiable uses GONE to
     * drop the whole bar from the layout.
     */
    public void setTtleLeftView(boolean isShow) {
        if (isShow) {
            getTtleLeftView().setVisibility(View.VISIBLE);
        } else {
            getTtleLeftView().setVisibility(View.INVISIBLE);
        }
    }

    public void setTtlebarVisiable(boolean isShow) {
        if (isShow) {
            mTtlebar.setVisibility(View.VISIBLE);
        } else {
            mTtlebar.setVisibility(View.GONE);
        }

    }

    public void setTtlebarBackGround(int mColor) {
        mTtlebar.setBackgroundColor(mColor);
    }


    public DrawableTextView getTitleView() {
        return mTtlebar.getTitleBarTitle();
    }

    public void setTitleDrableLeftClick(DrawableTextView.DrawableLeftClickListener mListener) {
        getTitleView().setDrawableLeftClickListener(mListener);
    }

    public void setTitleDrableRightClick(DrawableTextView.DrawableRightClickListener mListener) {
        getTitleView().setDrawableRightClickListener(mListener);
    }

    public TextView getTitleBarTitle() {
        return mTtlebar.getTitleBarTitle();
    }

    public void setTtleRightImg(int imgId) {
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
    }

    /**
     * Both images sit on the title text itself. Passing 0 for one side clears it.
     */
    public void setTtleLeftAndRightImg(int leftId, int rightId) {
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(leftId, 0, rightId, 0);
    }

    public void setTtleLeftImg(int imgId) {
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
    }

    protected void OnRightViewClik(View view) {

    }

    /**
     * By default the left and close parts finish the activity, and the right and middle parts do
     * nothing unless overridden.
     */
    protected void OnLeftViewClik(View view) {
        finish();
    }

    protected void OnMiddleViewClick(View view) {

    }

    protected void OnCloseViewClick(View view) {
        finish();
    }

    /**
     * Called once from onCreate, after the content is set and bound, and only when no restart
     * happened.
     */
    protected abstract void onActivityCreate(Bundle savedInstanceState);

    /**
     * Returns the layout resource to place below the title bar.
     */
    protected abstract int setLayout();
}
