/*
 * Extends ScrollView so that each scroll change is checked against the top and bottom edges and
 * reported to one optional listener. onScrollChanged first calls the superclass, then looks up the
 * first child and keeps it. It reports the top when the vertical offset is 0. Otherwise it reports
 * the bottom only when the child's measured height exactly equals the view's height plus the
 * offset. Every hit is also logged.
 */
package com.ixrorel.appframe.view.MyScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private String TAG = ObservableScrollView.class.getSimpleName();

    private View childView; // 子控件

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context) {
        this(context, null);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置onScrollChanged监听
     */
    public void setOnScrollStateListener(OnScrollStateListener scrollViewListener) {
        this.mOnScrollStateListener = scrollViewListener;
    }

    /**
     * 滑动监听器
     */
    private OnScrollStateListener mOnScrollStateListener = null;

    public interface OnScrollStateListener {
        void onScrollToBottom(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);

        void onScrollToTop(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The child is looked up once and then kept, so a first child replaced later is not seen
        // here.
        if (childView == null)
            childView = getChildAt(0);

        if (t == 0) {
            Log.i(TAG, "scrollview滑到顶部");
            if (mOnScrollStateListener != null) {
                mOnScrollStateListener.onScrollToTop(this, l, t, oldl, oldt);
            }
        } else if (childView != null && childView.getMeasuredHeight() == getHeight() + t) {
            Log.i(TAG, "scrollview滑到底部");
            if (mOnScrollStateListener != null) {
                mOnScrollStateListener.onScrollToBottom(this, l, t, oldl, oldt);
            }
        }
    }
}
