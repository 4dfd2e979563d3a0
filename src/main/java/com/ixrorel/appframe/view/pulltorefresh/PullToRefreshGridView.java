package com.ixrorel.appframe.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView view = new GridView(context, attrs);
		// the wrapper keeps the layout id; list fragments find the list by android.R.id.list
		view.setId(android.R.id.list);
		return view;
	}
}
