/*
 * ListView that can sit inside a ScrollView and carries a pull-up footer. Attributes from the
 * PullToRefresh styleable set both the footer's look and whether implantInScollview is on; when it
 * is on, the list measures to its full content height and declines touch events, leaving scrolling
 * to the parent. The footer is built once in the constructor, and callers attach it with addFooter
 * and show or hide it with setFooterVisible.
 */
package com.ixrorel.appframe.view.MyListView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixrorel.appframe.R;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.internal.LoadingLayout;
import com.ixrorel.appframe.view.pulltorefresh.internal.RotateLoadingLayout;

public class MyListView extends ListView {

    // 是否显示上拉布局
    private boolean mIsShowFooterLayout = false;
    // 上拉布局
    private LoadingLayout mFooterLayout;
    // ListView是否被包含在ScrollView中
    private boolean mIsImplantInScollview;

    private Context mContext;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(attrs);
    }
    private void initView(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        mFooterLayout = createLoadingLayout(mContext, a);
        // 保存ListView是否被包含在ScrollView中
        mIsImplantInScollview = a.getBoolean(R.styleable.PullToRefresh_implantInScollview, false);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning false when embedded leaves the gesture to the enclosing ScrollView instead of
        // letting the list scroll itself.
        return mIsImplantInScollview ? false : super.onTouchEvent(ev);

    }
    // 测量最大高度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mIsImplantInScollview) {

            // Integer.MAX_VALUE >> 2 is 536870911, a size large enough that the limit never binds
            // yet small enough to fit the spec's size bits; with AT_MOST the list grows to the
            // total height of its rows, so none are left to scroll.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, expandSpec);

        } else {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

    }

    // 创建上拉布局
    protected LoadingLayout createLoadingLayout(Context context, TypedArray attrs) {
        // The footer uses the pull-from-end, vertical variant of the rotating loading layout,
        // styled by the attributes passed in.
        LoadingLayout layout = new RotateLoadingLayout(context, PullToRefreshBase.Mode.PULL_FROM_END, PullToRefreshBase.Orientation.VERTICAL, attrs);
        return layout;

    }


    // 设置上拉布局显示或隐藏
    public void setFooterVisible(boolean visible) {

        // The flag only records this call; addFooter and removeFooter do not change it, so
        // isShowFooterLayout can be true while the footer is detached.
        mIsShowFooterLayout = visible;

        if (visible) {
            mFooterLayout.setVisibility(View.VISIBLE);
        } else {
            mFooterLayout.setVisibility(View.GONE);
        }
    }

    public void addFooter() {
        this.addFooterView(mFooterLayout);
    }

    public void removeFooter() {
        this.removeFooterView(mFooterLayout);
    }


    //是否显示上拉布局
    public boolean isShowFooterLayout() {
        return mIsShowFooterLayout;
    }
}
