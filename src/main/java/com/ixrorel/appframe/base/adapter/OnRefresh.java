package com.ixrorel.appframe.base.adapter;

import android.widget.AbsListView;

import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

/**
 * 刷新接口
 */
public interface OnRefresh {
	/**
	 * 加载更多
	 * @param refreshView
	 */
	void onLoadmore(PullToRefreshBase<AbsListView> refreshView);
	/**
	 * 刷新
	 * @param refreshView
	 */
	void onRefresh(PullToRefreshBase<AbsListView> refreshView);
}
