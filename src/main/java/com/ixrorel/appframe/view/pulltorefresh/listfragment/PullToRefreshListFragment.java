/*
 * Fragment variant whose pull-to-refresh list is a plain PullToRefreshListView built from the
 * hosting activity. The inflater and saved state are not used.
 */
package com.ixrorel.appframe.view.pulltorefresh.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

}
