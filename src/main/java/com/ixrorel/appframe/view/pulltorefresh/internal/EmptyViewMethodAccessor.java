package com.ixrorel.appframe.view.pulltorefresh.internal;

import android.view.View;

/**
 * Lets the pull-to-refresh wrapper and its inner view forward empty-view calls to each other.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls PullToRefreshBase's setEmptyViewInternal method
	 */
	public void setEmptyViewInternal(View view);

	/**
	 * Should call PullToRefreshBase's setEmptyView method
	 */
	public void setEmptyView(View view);

}
