/*
 * Shows a two-level expandable list in a pull-to-refresh RecyclerView, beneath the shared title
 * bar set up by CommonTitleActivity. onActivityCreate binds the views, attaches the adapter, adds
 * a header, fills the data and expands every group. mlist is the list handed to
 * CollectedProgressAdapter. initData fills it with items from generateData and then notifies the
 * adapter. Each group row's click toggles that group's children, and the arrow icon shows its
 * state.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.ClassReportItemBean;
import com.garrelor.evtenix.bean.evaluate.Level0Item;

import java.util.ArrayList;
import java.util.List;

public class CollectedProgressActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    CollectedProgressAdapter mAdapter;
    ArrayList<MultiItemEntity> mlist = new ArrayList<>();


    /**
     * Starts this screen from any Context and passes the child id under the "childId" extra.
     */
    public static void startToMe(Context cn,String childId){
        Intent intent = new Intent(cn,CollectedProgressActivity.class);
        intent.putExtra("childId",childId);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The order matters. initView must set recyclerview before initAdapter attaches to it,
        // initHeaderView needs mAdapter to exist, and initData needs the adapter so it can notify
        // it and expand the groups.
        initView();
        initAdapter();
        initHeaderView();
        initData();

        initChart();
        initChartData(1);
    }

    private void initChart() {
    }

    public void initChartData(final int group_id) {

    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // This activity is its own refresh listener, so a pull gesture calls onRefresh below.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    private void initAdapter() {
        // The adapter is built over mlist, so the data loaded later must be added to that same
        // list rather than replacing it.
        mAdapter = new CollectedProgressAdapter(mlist);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initHeaderView() {
        // The header is inflated with the RecyclerView's parent only to supply layout params, with
        // attachToRoot false, so the adapter adds it as a header row.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_observation_point_header, (ViewGroup) recyclerview.getParent(), false);
        mAdapter.addHeaderView(firstHeaderView);
    }

    private void initData() {
        // generateData returns only the three level-0 groups. The four children of each group stay
        // inside it until expandAll opens the groups, so 12 child rows then show beneath them.
        mlist.addAll(generateData());
        mAdapter.notifyDataSetChanged();
        mAdapter.expandAll();
    }

    @Override
    public void onRefresh() {
        // Only hides the refresh spinner.
        swipeLayout.setRefreshing(false);

    }

    /**
     * 生成数据
     */
    private ArrayList<MultiItemEntity> generateData() {
        // With 3 and 4, the loops make groups for i = 0, 1 and 2. Each group has children for j =
        // 0 to 3, and their labels are built from the same indices.
        int lv0Count = 3;//默认展示3项
        int lv1Count = 4;//默认展示4项

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            Level0Item lv0 = new Level0Item("2017年第 " + i + "学期");
            for (int j = 0; j < lv1Count; j++) {
                ClassReportItemBean lv1 = new ClassReportItemBean("12-30： " + j,"第"+j+"次整体报告");
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }


    /**
     * Maps each item's type to a row layout: 0 is a group row and 1 is a child row.
     */
    public class CollectedProgressAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * 0是一级目录
         */
        public static final int TYPE_LEVEL_0 = 0;
        /**
         * 1是二级目录
         */
        public static final int TYPE_LEVEL_1 = 1;


        public CollectedProgressAdapter(List<MultiItemEntity> data) {
            super(data);
            // An entity whose type matches neither constant falls to the default branch in convert
            // and is left unbound.
            addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.adapter_observe_point_item_lv2);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    //一级目录
                    final Level0Item lv0 = (Level0Item) item;
                    holder.setText(R.id.term_tv, lv0.getTermName()).setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_gray_up_arrow : R.mipmap.ic_gray_down_arrow);

                    // Each bind replaces the recycled row's listener, so a click always acts on
                    // the group bound most recently.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not when the row is
                            // bound, because expanding or collapsing an earlier group shifts the
                            // rows after it.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            // This uses the group's current expanded flag, the same flag that
                            // chose the arrow icon during binding.
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1: {
                   //二级目录
                    final ClassReportItemBean beanLevel1 = (ClassReportItemBean) item;
                    // Child rows show only the bean's name. The click listener below reads its
                    // position and logs it.
                    holder.setText(R.id.class_rp_name_tv, beanLevel1.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 1 item pos: " + pos);

                        }
                    });


                    break;
                }
                default:
                    break;
            }
        }
    }

}
