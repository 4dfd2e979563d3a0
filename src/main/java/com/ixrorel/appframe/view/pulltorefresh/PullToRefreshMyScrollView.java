/*
 * Pull-to-refresh wrapper around an ObservableScrollView; it judges the top and bottom edges from
 * the scroll offset.
 */
package com.ixrorel.appframe.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrorel.appframe.view.MyScrollView.ObservableScrollView;

public class PullToRefreshMyScrollView extends PullToRefreshBase<ObservableScrollView> {

	public PullToRefreshMyScrollView(Context context) {
		super(context);
	}

	public PullToRefreshMyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ObservableScrollView view = new ObservableScrollView(context, attrs);
		// The scroll view gets no id, so it does not share the id its inflated attributes would
		// give it with the wrapper.
		view.setId(View.NO_ID);
		return view;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Offset 0 means the content is scrolled fully to its top.
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ObservableScrollView view = getRefreshableView();
		View child = view.getChildAt(0);
		// At the end once the offset reaches content height minus view height, e.g. 1500 - 800 =
		// 700. With no child, or with content shorter than the view (500 - 800 = -300), this
		// always holds.
		return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
	}
}
