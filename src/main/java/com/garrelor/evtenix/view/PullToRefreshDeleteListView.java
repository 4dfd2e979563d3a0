/*
 * Pull-to-refresh list that puts a SwipeListView in place of the framework's inner list by
 * overriding the method that makes its refreshable view.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.garrelor.evtenix.view.mail.SwipeListView;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

/**
 * 可侧滑删除的下拉刷新列表: a pull-to-refresh list whose rows swipe open a delete button (SwipeListView).
 */
public class PullToRefreshDeleteListView extends PullToRefreshListView {

    public PullToRefreshDeleteListView(Context context) {
        super(context);
    }

    public PullToRefreshDeleteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built with the same attributes given in XML, then given the platform list id.
        ListView view = new SwipeListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
