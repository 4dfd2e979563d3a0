/*
 * Replaces the plain list in a ListFragment's view with a pull-to-refresh view that a subclass
 * builds. onCreateView lets ListFragment build its usual layout, finds the list there by
 * android.R.id.list, removes it, and puts the new view in the same parent at the same index.
 * getPullToRefreshListView returns null until onCreateView has run.
 */
package com.ixrorel.appframe.view.pulltorefresh.listfragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

/**
 * ListFragment whose list is a pull-to-refresh view, put in place of the plain list.
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>>
		extends ListFragment {

	private T mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		// ListFragment's own layout must hold a view with this id; otherwise lv is null and the
		// next line throws.
		View lv = layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int index = parent.indexOfChild(lv);
		parent.removeViewAt(index);
		mPullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
		// Reusing the old list's index and layout params keeps the place and size it had among its
		// siblings.
		parent.addView(mPullToRefreshListView, index, lv.getLayoutParams());
		return layout;
	}

	public final T getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
