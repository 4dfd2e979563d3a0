package com.ixrorel.appframe.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixrorel.appframe.view.MyListView.MyListView;

public class PullToRefreshMultiListView extends PullToRefreshAdapterViewBase<MyListView> {

	public PullToRefreshMultiListView(Context context) {
		super(context);
	}

	public PullToRefreshMultiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyListView createRefreshableView(Context context, AttributeSet attrs) {
		MyListView view = new MyListView(context, attrs);
		// the wrapper keeps the layout id; list fragments find the list by android.R.id.list
		view.setId(android.R.id.list);
		// as a pull-to-refresh list's extras: a header frame before the rows (screens count it in item positions)
		view.addHeaderView(new FrameLayout(context), null, false);
		return view;
	}
}
