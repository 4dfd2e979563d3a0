/*
 * Shows a pull-to-refresh list whose header holds a line chart of 30 random points, followed by an
 * expandable list of three term rows with four report rows each. onActivityCreate sets things up
 * in a fixed order: the adapter must exist before the header is added to it, and the chart view
 * comes from that header before it is configured and fed. The list data is generated locally into
 * mlist, which the adapter was built on. Tapping a chart point shows a toast, and a refresh only
 * stops the spinner.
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
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.ClassReportItemBean;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.view.suitline.PointClickListener;
import com.garrelor.evtenix.view.suitline.SuitLines;
import com.garrelor.evtenix.view.suitline.Unit;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * description:   观察点排名
 */
public class ObservationPointRankActivity extends CommonTitleActivity implements PointClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passes the child id under the "childId" extra; nothing in this class reads it back.
     */
    public static void startToMe(Context cn, String childId) {
        Intent intent = new Intent(cn, ObservationPointRankActivity.class);
        intent.putExtra("childId", childId);
        cn.startActivity(intent);
    }

    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    /**
     * The adapter is built on this list, so initData adds to it in place and then notifies the
     * adapter.
     */
    ArrayList<MultiItemEntity> mlist = new ArrayList<>();
    ObservationPointRankAdapter mAdapter ;
    protected TextView pointTv;
    protected SuitLines suitLine;

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }


    /**
     * Reordering these calls breaks setup: initHeaderView needs mAdapter, and initChart needs the
     * suitLine found in the header.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        initView();
        initAdapter();
        initHeaderView();
        initData();
        initChart();
        initChartData(1);

    }

    private void initView(){
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    private void initAdapter(){
        mAdapter = new ObservationPointRankAdapter(mlist);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initHeaderView(){
        // Inflated with the RecyclerView's parent for layout params but not attached (false),
        // because the adapter adds it as a header.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_observation_point_header,
                (ViewGroup) recyclerview.getParent(), false);
        pointTv = (TextView) firstHeaderView.findViewById(R.id.point_tv);
        suitLine = (SuitLines) firstHeaderView.findViewById(R.id.suitLine);
        mAdapter.addHeaderView(firstHeaderView);
    }

    private void initData(){
        mlist.addAll(generateData());
        mAdapter.notifyDataSetChanged();
        // Runs after the level-0 rows are in the adapter, so each term starts open with its four
        // children visible.
        mAdapter.expandAll();
    }

    private void initChart() {
        suitLine.setLineType(1);
        suitLine.setXySize(10);
        // Registers this activity so the chart calls onClickPoint.
        suitLine.setClick(this);
    }

    public void initChartData(int cmd_int) {
        // Values at or below zero become 0, and only 1 builds data: initChartData(1) feeds 30
        // points, while initChartData(-5) or initChartData(2) draws nothing.
        int cmd = cmd_int <= 0 ? 0 : cmd_int;
        if (cmd == 1) {
            List<Unit> lines = new ArrayList<Unit>();
            for (int i = 0; i < 30; i++) {
                // Each value is 0 to 7 from nextInt(8); the label and the third argument come from
                // the loop index.
                lines.add(new Unit(new SecureRandom().nextInt(8), "小" + i + "班", i));
            }
            suitLine.feedWithAnim(lines);
        }
    }

    @Override
    public void onClickPoint(int point) {
        // The toast shows the index exactly as the chart reports it.
        Toast.makeText(this, "你点击了第" + point + "条记录", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRefresh() {
        // Only hides the refresh indicator; the list and chart are not reloaded.
        swipeLayout.setRefreshing(false);
    }

    public class ObservationPointRankAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public ObservationPointRankAdapter(List<MultiItemEntity> data) {
            super(data);
            // Each view type maps to its own row layout; convert relies on these same two
            // constants.
            addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.adapter_observe_point_item_lv2);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

            // The view type decides the cast: level-0 rows must be Level0Item and level-1 rows
            // ClassReportItemBean, or the cast throws.
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final Level0Item lv0 = (Level0Item) item;
                    // The arrow reflects the expanded state at bind time and is redrawn when the
                    // row is rebound after expanding or collapsing.
                    holder.setText(R.id.term_tv, lv0.getTermName())
                            .setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_gray_up_arrow
                                    : R.mipmap.ic_gray_down_arrow);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not bind time, because expanding
                            // or collapsing other groups shifts it, and it counts the header row.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    final ClassReportItemBean url = (ClassReportItemBean) item;
                    holder.setText(R.id.class_rp_name_tv, url.getName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 1 item pos: " + pos);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Builds 3 level-0 items with 4 children each, so the returned list holds 3 entries; the 12
     * children are reached only through expansion.
     */
    private ArrayList<MultiItemEntity> generateData() {
        int lv0Count = 3;
        int lv1Count = 4;

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < lv0Count; i++) {
            Level0Item lv0 = new Level0Item("2017年第 " + i +
                    "学期");

            for (int j = 0; j < lv1Count; j++) {
                ClassReportItemBean lv1 = new ClassReportItemBean("12-30： " + j,
                        "第"+j+"次整体报告");
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }

        return res;
    }
}
