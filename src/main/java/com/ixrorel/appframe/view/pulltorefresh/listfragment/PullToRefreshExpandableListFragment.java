/*
 * Gives the pull-to-refresh list fragment base an expandable list view. A new view is built from
 * the hosting activity each time the base asks for one, and the inflater and saved state go
 * unused.
 */
package com.ixrorel.appframe.view.pulltorefresh.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshExpandableListView;

public class PullToRefreshExpandableListFragment extends
        PullToRefreshBaseListFragment<PullToRefreshExpandableListView> {

    @Override
    protected PullToRefreshExpandableListView onCreatePullToRefreshListView(LayoutInflater inflater,
                                                                            Bundle savedInstanceState) {
        return new PullToRefreshExpandableListView(getActivity());
    }

}
