/*
 * Adds scroll tracking to the pull-to-refresh wrapper for list-like views. The constructor makes
 * this object the wrapped list's scroll listener; it reports coming to rest at the last item to
 * IScollToBottom, then passes each scroll callback on to a listener the caller sets. The two
 * readiness checks tell the base class when the list sits at its top or bottom edge, so a pull may
 * begin.
 */
package com.ixrorel.appframe.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * Pull-to-refresh over a list or grid; tells IScollToBottom when the list comes to rest at its
 * last item.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private IScollToBottom mIScollToBottom;
	private AbsListView.OnScrollListener mOnScrollListener;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A list holds one scroll listener, so callers' listeners go through setOnScrollListener
		// below instead of replacing this one.
		getRefreshableView().setOnScrollListener(this);
	}

	public void setIScollToBottom(IScollToBottom iScollToBottom) {
		mIScollToBottom = iScollToBottom;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling stops with the last item visible, e.g. 20 items and last
		// visible position 19. An empty list never fires.
		if (scrollState == SCROLL_STATE_IDLE && mIScollToBottom != null && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			mIScollToBottom.onScollToBottom();
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		// An empty list, or one with no laid-out children, has nothing to scroll, so a pull may
		// start at once.
		if (view.getCount() == 0 || view.getChildCount() == 0) {
			return true;
		}
		// At the top when the first item is showing and its top has not moved above the top
		// padding.
		return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		if (view.getCount() == 0 || view.getChildCount() == 0) {
			return true;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		// Example: with 10 items, last visible position 9, and the last child's bottom at or above
		// the height minus the bottom padding, a pull up may start.
		return view.getLastVisiblePosition() == view.getCount() - 1
				&& last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
