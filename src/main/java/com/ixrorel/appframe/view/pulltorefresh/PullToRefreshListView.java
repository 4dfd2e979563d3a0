package com.ixrorel.appframe.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView view = new ListView(context, attrs);
		// the wrapper keeps the layout id; list fragments find the list by android.R.id.list
		view.setId(android.R.id.list);
		return view;
	}
}
