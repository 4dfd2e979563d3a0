/*
 * Pull-to-refresh wrapper around an ExpandableListView.
 */
package com.ixrorel.appframe.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list is built from the wrapper's inflated attributes, so list settings written in
		// the layout file apply to it.
		ExpandableListView view = new ExpandableListView(context, attrs);
		// the wrapper keeps the layout id; list fragments find the list by android.R.id.list
		view.setId(android.R.id.list);
		return view;
	}
}
