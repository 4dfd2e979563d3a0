/*
 * Shows data collection progress and a list of reports for the class or school whose code is
 * passed to startToMe. onActivityCreate builds the list, its adapter and a chart header, then
 * getData requests the report data. The response fills mlist with year rows that hold report rows,
 * expands them, and feeds percentages into the bar chart in the header. The user type code in
 * UserInfoStatic decides whether the code is sent as a class or school code, which header label is
 * shown, the type passed to the report viewer, and the dialog mode of the float button. Tapping a
 * report row opens a paged viewer over every report row then in the list.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.ScreenUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.bean.evaluate.ClassReportItemBean;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.DirReportReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirReportCheckRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.home_new.BarChartAdapter;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>采集进度界面</p>
 */


public class DirRateProgressActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Views of the chart header inflated in initHeaderView; they stay null until that method runs.
     */
    protected TextView obFieldNameTv;
    protected TextView reportNameTv;
    protected TextView tvClassName1;
    protected View viewY;
    protected View view0X;
    protected View viewDash1;
    protected View viewDash2;
    protected View viewShadow;
    protected TextView text1;
    protected TextView text2;
    protected TextView text3;
    protected TextView text4;
    protected TextView text5;
    protected TextView text6;
    protected RecyclerView rcvChart;
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    protected RelativeLayout chart;
    ImageButton floatButton;
    /**
     * Created in onActivityCreate before getData is called, since getData uses it.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Stays null until setXYaxle creates it on the first chart response, so setChartData must call
     * setXYaxle before refreshData.
     */
    private BarChartAdapter mBarChartAdapter;
    CollectedProgressAdapter mAdapter;
    /**
     * Shared by the adapter, the click handler and the response callback: year rows (type 0)
     * followed by their report rows (type 1) when expanded.
     */
    ArrayList<MultiItemEntity> mlist = new ArrayList<>();
    /**
     * Bars for the chart; setChartData only appends to it.
     */
    List<ClassReportChartVO> mChartlist = new ArrayList<>();
    /**
     * Class or school code from the "Code" extra, used both as the request key and as the dialog
     * argument.
     */
    String mCode;

    /**
     * The "Code" and "Name" extras read in onActivityCreate carry the class or school code and the
     * screen title.
     */
    public static void startToMe(Context cn, String Code, String Name) {
        Intent intent = new Intent(cn, DirRateProgressActivity.class);
        intent.putExtra("Code", Code);
        intent.putExtra("Name", Name);
        cn.startActivity(intent);

    }


    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_float_button_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle(getIntent().getStringExtra("Name"));
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mCode = getIntent().getStringExtra("Code");
        // initAdapter must run before initHeaderView, because the header is added to mAdapter;
        // getData runs last, once the views and adapter it fills exist.
        initView();
        initAdapter();
        initHeaderView();
        getData(true);
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));

        floatButton = (ImageButton) findViewById(R.id.floatButton);
        floatButton.setOnClickListener(this);
    }

    private void initAdapter() {
        mAdapter = new CollectedProgressAdapter(mlist);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position is used as an index into mlist, so it is read as counting data rows
                // only, not the header.
                int itemType = mlist.get(position).getItemType();
                if (itemType == mAdapter.TYPE_LEVEL_1) {
                    ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
                    // Counts every year row in the whole list, not only those above the tapped
                    // row.
                    int count_level_0 = 0;
                    // Collects the id and title of each report row in list order, giving the pages
                    // of the viewer.
                    for (int i = 0; i < mlist.size(); i++) {
                        int itemType1 = mlist.get(i).getItemType();
                        if (itemType1 == mAdapter.TYPE_LEVEL_1) {
                            ClassReportItemBean lv1 = (ClassReportItemBean) mlist.get(i);
                            ReprotTitleIDBean bean = new ReprotTitleIDBean();
                            bean.setRptid(lv1.getRptid());
                            bean.setTitle(lv1.getName());
                            rspIDS.add(bean);
                        } else
                            count_level_0++;

                    }

                    Intent intent = new Intent();
                    intent.setClass(DirRateProgressActivity.this, EvaluateReportViewPagerActivity.class);
                    // The page index is position minus the number of year rows; e.g. with [2019年,
                    // a, b, c] a tap on b (position 2) gives 2 - 1 = 1, which is b in [a, b, c].
                    intent.putExtra("index", position - count_level_0);
                    // Users with type code "3002" open the viewer with type 2, all others with
                    // type 1.
                    if ("3002".equals(UserInfoStatic.usertypecode)) {
                        intent.putExtra("type", 2);
                    } else {
                        intent.putExtra("type", 1);
                    }
                    intent.putExtra("urls", rspIDS);
                    DirRateProgressActivity.this.startActivity(intent);
                }

            }
        });
    }

    private void initHeaderView() {
        // The parent is passed only so the inflated layout gets suitable layout params; false
        // keeps it unattached until addHeaderView adds it.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_dir_report_layout, (ViewGroup) recyclerview.getParent(), false);

        obFieldNameTv = (TextView) firstHeaderView.findViewById(R.id.ob_field_name_tv);
        reportNameTv = (TextView) firstHeaderView.findViewById(R.id.report_name_tv);
        // The first label reads the same in both branches; only the report label switches between
        // class report and kindergarten report.
        if ("3002".equals(UserInfoStatic.usertypecode)) {
            obFieldNameTv.setText("数据采集进度");
            reportNameTv.setText("班级报告");
        } else {
            obFieldNameTv.setText("数据采集进度");
            reportNameTv.setText("园所报告");

        }
        tvClassName1 = (TextView) firstHeaderView.findViewById(R.id.tv_class_name1);
        viewY = (View) firstHeaderView.findViewById(R.id.view_y);
        view0X = (View) firstHeaderView.findViewById(R.id.view0_x);
        viewDash1 = (View) firstHeaderView.findViewById(R.id.view_dash_1);
        viewDash2 = (View) firstHeaderView.findViewById(R.id.view_dash_2);
        viewShadow = (View) firstHeaderView.findViewById(R.id.view_shadow);
        text1 = (TextView) firstHeaderView.findViewById(R.id.text_1);
        text2 = (TextView) firstHeaderView.findViewById(R.id.text_2);
        text3 = (TextView) firstHeaderView.findViewById(R.id.text_3);
        text4 = (TextView) firstHeaderView.findViewById(R.id.text_4);
        text5 = (TextView) firstHeaderView.findViewById(R.id.text_5);
        text6 = (TextView) firstHeaderView.findViewById(R.id.text_6);

        rcvChart = (RecyclerView) firstHeaderView.findViewById(R.id.rcv_chart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The bar chart scrolls horizontally, one item per bar.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvChart.setHasFixedSize(true);
        rcvChart.setLayoutManager(linearLayoutManager);

        chart = (RelativeLayout) firstHeaderView.findViewById(R.id.chart);
        mAdapter.addHeaderView(firstHeaderView);
    }

    public class CollectedProgressAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * View type of the expandable year row.
         */
        public static final int TYPE_LEVEL_0 = 0;
        /**
         * View type of a report row; only these rows react to item clicks.
         */
        public static final int TYPE_LEVEL_1 = 1;

        public CollectedProgressAdapter(List<MultiItemEntity> data) {
            super(data);
            // Each view type maps to its own row layout; the item type returned by each entity
            // selects it.
            addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.adapter_observe_point_item_lv2);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final Level0Item lv0 = (Level0Item) item;
                    holder.setText(R.id.term_tv, lv0.getTermName())
                            .setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_white_up_arrow : R.mipmap.ic_white_down_arrow);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not when bound, because
                            // expanding or collapsing rows above shifts it.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (lv0.isExpanded()) {
                                // collapse and expand are given the adapter position, which
                                // includes the header row.
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    final ClassReportItemBean lv1 = (ClassReportItemBean) item;
                    holder.setText(R.id.class_rp_name_tv, lv1.getName());
                    holder.setText(R.id.rp_time_tv, lv1.getTime());
                    break;
            }
        }
    }

    /**
     * Turns each progress entry into one bar labelled with its name, showing bfb as both the bar
     * value and the "%" label.
     */
    private void setChartData(List<DirReportCheckRspBean.ProgressEntity> bean) {
        int size = bean.size();

        for (int i = 0; i < size; i++) {
            ClassReportChartVO tmp = new ClassReportChartVO();
            DirReportCheckRspBean.ProgressEntity item = bean.get(i);
            tmp.setClassCode(item.getName());
            tmp.setInfo(item.getBfb() + "%");
            tmp.setAnswernum(item.getBfb());
            tmp.setClassName(item.getName());
            mChartlist.add(tmp);
        }
        // Creates the chart adapter with reference lines at 50 and 100 before the bars are handed
        // to it.
        setXYaxle("50", "100", "100", "");
        mBarChartAdapter.refreshData(mChartlist);
        // The class name line of the header is hidden once the chart is shown.
        tvClassName1.setVisibility(View.GONE);
    }

    /**
     * 设置X轴和Y周周坐标的数值
     */
    private void setXYaxle(String m1, String m3, String max, String classcode) {
        // 两个参考线的数值
        float ref1 = 0;
        float ref2 = 0;
        if (m1 == null) {

        } else {
            ref1 = Float.parseFloat(m1);
        }
        if (m3 == null) {

        } else {
            ref2 = Float.parseFloat(m3);
        }
        // 设置坐标轴是否显示
        viewShadow.setVisibility(View.INVISIBLE);
        text1.setVisibility(View.GONE);
        text3.setVisibility(View.GONE);
        text5.setVisibility(View.GONE);
        text6.setVisibility(View.GONE);
        // 设置参考线
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text2
                .getLayoutParams();
        // The label sits 1.5 dp per percent above a 20 dp base; e.g. ref1 = 50 gives 15 * 50 / 10
        // + 20 = 95 dp, converted to pixels.
        layoutParams.bottomMargin = ScreenUtil.dip2px(this, (((15 * ref1) / 10) + 20));
        text2.setLayoutParams(layoutParams);
        text2.setText(m1 + "%");
        layoutParams = (RelativeLayout.LayoutParams) text4.getLayoutParams();
        // Same scale as the first label: ref2 = 100 gives 100 / 10 * 15 + 20 = 170 dp.
        layoutParams.bottomMargin = ScreenUtil.dip2px(this, ((ref2 / 10) * 15 + 20));
        text4.setLayoutParams(layoutParams);
        text4.setText(m3 + "%");
        // A new adapter replaces any earlier one on each call; the reference values and the class
        // code are passed to it.
        mBarChartAdapter = new BarChartAdapter(this, ref1, ref2, classcode, false, 3);
        rcvChart.setAdapter(mBarChartAdapter);
    }


    @Override
    public void onRefresh() {
        // Only clears the refresh indicator; no request is sent here, so a swipe does not reload
        // data.
        swipeLayout.setRefreshing(false);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.floatButton) {
            // Type code "3002" opens the dialog in mode "0" with the code as its third argument;
            // any other type uses mode "2" with the code as the fourth.
            if ("3002".equals(UserInfoStatic.usertypecode)) {

                new OutCallDialog(this, "0", mCode, null).show();
            } else {
                new OutCallDialog(this, "2", null, mCode).show();
            }
        }
    }


    /**
     * isShowDialog chooses the busy indicator: true shows a blocking wait dialog, false expects
     * the swipe spinner to be running; both callbacks close the matching one.
     */
    private void getData(final boolean isShowDialog) {
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<DirReportReqBean> dealList = new ArrayList<>();
        DirReportReqBean bean = new DirReportReqBean();
        // Users with type code "3002" query by class code with type "1"; any other type queries by
        // school code with type "2".
        if ("3002".equals(UserInfoStatic.usertypecode)) {
            bean.setClasscode(mCode);
            bean.setType("1");
        } else {
            bean.setType("2");
            bean.setSchoolcode(mCode);
        }
        dealList.add(bean);
        // The single-element list and "510161" form the request message; all other optional
        // arguments are passed as null.
        Map<String, String> params = getRequestMessage(dealList,
                "510161", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_dir_report_url, params, "获取园所报告：", new AsyncHttpManagerMiddle.ResultCallback<List<DirReportCheckRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(DirRateProgressActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DirReportCheckRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }

                // A business code other than "0000" shows the server message and keeps the list
                // and chart as they were.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(DirRateProgressActivity.this, responseHeader.getRspmsg());
                    return;
                }
                // An empty or null body also leaves the earlier data in place.
                if (bean == null || bean.size() == 0) {
                    return;
                }
                if (mlist != null) {
                    // Cleared before rebuilding so that a new response replaces the old rows
                    // rather than adding to them.
                    mlist.clear();
                }
                // Only the first element of the response is read, for both the report list and the
                // progress chart.
                List<DirReportCheckRspBean.RptsEntity> RptsList = bean.get(0).getRpts();
                if (RptsList != null) {
                    for (int i = 0; i < RptsList.size(); i++) {
                        // One year row per report group, labelled as the year followed by "年".
                        Level0Item lv0 = new Level0Item(RptsList.get(i).getYear() + "年");
                        List<DirReportCheckRspBean.RptsEntity.RptsdealEntity> RptsdealList = RptsList.get(i).getRptsdeal();
                        if (RptsdealList != null) {
                            for (int j = 0; j < RptsdealList.size(); j++) {
                                // Each report row holds its evaluation time, a title made from the
                                // year followed by its name, and its id as a string.
                                ClassReportItemBean lv1 = new ClassReportItemBean(RptsdealList.get(j).getDpevlttime(), RptsList.get(i).getYear() + RptsdealList.get(j).getName(), RptsdealList.get(j).getRptid() + "");
                                lv0.addSubItem(lv1);
                            }
                        }
                        // The year row is added even when it has no report rows.
                        mlist.add(lv0);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    if (mlist != null && mlist.size() > 0)
                        for (int i = mAdapter.getHeaderLayoutCount(); i < mlist.size() + mAdapter.getHeaderLayoutCount(); i++) {
                            mAdapter.expand(i, true, true);
                        }
                }
                // The chart is only built when the first element carries progress entries.
                if (bean.get(0).getProgress() != null && bean.get(0).getProgress().size() != 0) {
                    setChartData(bean.get(0).getProgress());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            // Gives the HTTP layer the full generic type, ResponseMessage wrapping a list of
            // DirReportCheckRspBean, which a plain Class object cannot express.
            @Override
            public Type getType() {
                Type type = new TypeToken<ResponseMessage<List<DirReportCheckRspBean>>>() {
                }.getType();
                return type;
            }

        });
    }
}
