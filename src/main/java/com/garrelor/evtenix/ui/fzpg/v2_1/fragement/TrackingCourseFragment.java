/*
 * Shows a two-column grid of course sections whose only content is the fixed list from
 * getSampleData, which holds a single week header. No request is made. The page number from the
 * arguments is read into mPage, and the refresh and click handlers have empty bodies.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.ArrangeCoursesAdapter;
import com.garrelor.evtenix.net.bean.evaluate.MySection;

import java.util.ArrayList;
import java.util.List;

public class TrackingCourseFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    /**
     * Argument key for the page number written by newInstance and read in onCreate.
     */
    public static final String ARGS_PAGE = "args_page";
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    protected Button btnOkClick;

    ArrangeCoursesAdapter sectionAdapter;
    private List<MySection> mList = new ArrayList<>();
    private int mPage;

    public static TrackingCourseFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        TrackingCourseFragment fragment = new TrackingCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires construction through newInstance; without arguments getArguments returns null
        // and this line throws.
        mPage = getArguments().getInt(ARGS_PAGE);
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        setTtlebarVisiable(false);
        initView(view);
        initAdapter();
    }

    @Override
    public void onRefresh() {

    }

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // No refresh listener is attached here, so pulling the layout does not call this
        // fragment's onRefresh.
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
    }

    private void initAdapter() {
        sectionAdapter = new ArrangeCoursesAdapter(mList);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recyclerview.setAdapter(sectionAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Appends rather than replacing, so each run of initData adds another copy of the sample
        // header.
        mList.addAll(getSampleData());
        // Guards against initData running before onFragmentViewCreate has created the adapter.
        if (sectionAdapter != null) {
            sectionAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok_click) {

        }
    }

    /**
     * Builds a new list on each call containing one header section with a fixed week-range label
     * and no course items.
     */
    public static List<MySection> getSampleData() {
        List<MySection> list = new ArrayList<>();
        MySection mySection1 = new MySection(true, "05/01~05/07");
        list.add(mySection1);
        return list;
    }
}
