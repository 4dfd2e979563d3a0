/*
 * Shows, for one observation point, a development-trend line chart and a year-grouped list of
 * reports for a class or a school, chosen by the user type code. onActivityCreate reads the launch
 * extras, builds the list, its header and the chart, then calls getData. getData's callback
 * rebuilds mlist into expanded year groups and passes the trend points to initChartData. Tapping
 * the point name runs getAction, whose popup choice calls getData again. Chart points and report
 * rows both open EvaluateReportViewPagerActivity with every report id and a start index, and
 * OnlyRefreshHeader decides whether a reload also rebuilds the list.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.ClassReportItemBean;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.DirDevpTrendReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DevpTrendRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.mxy.callback.ActionPopupWindow;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.suitline.PointClickListener;
import com.garrelor.evtenix.view.suitline.SuitLines;
import com.garrelor.evtenix.view.suitline.Unit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 机构观测点排名界面
 * 班级：幼儿报告功能
 */

public class DirOpRankActivity extends CommonTitleActivity
        implements PointClickListener, SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener {

    /**
     * Built over mlist in initAdapter, so getData's in-place changes to mlist appear after
     * notifyDataSetChanged.
     */
    ObservationPointRankAdapter mAdapter;
    /**
     * Holds a class code for user type "3002" and a school code otherwise, and getData sends it in
     * the matching request field.
     */
    private String mCode;
    private String OPCode;// 观测点code
    private String OPName;// 观测点name
    private TextView pointTv, obFieldNameTv, reportNameTv;
    private String titleName;// 报告标题
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Starts false, so the first load rebuilds the list. Once the point name is tapped it becomes
     * true and is never reset here, so later loads ask for the header-only request type and leave
     * mlist untouched.
     */
    private boolean OnlyRefreshHeader;
    private ImageButton floatButton;


    protected SuitLines suitLine;
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;


    /**
     * The four extra keys must match the ones onActivityCreate reads back.
     */
    public static void startToMe(Context cn, String Code, String Name, String opCode, String opName) {
        Intent intent = new Intent(cn, DirOpRankActivity.class);
        intent.putExtra("Code", Code);
        intent.putExtra("Name", Name);
        intent.putExtra("opCode", opCode);
        intent.putExtra("opName", opName);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        // The layout must contain the recyclerview, swipeLayout and floatButton ids that initView
        // looks up.
        return R.layout.recyclerview_with_float_button_refresh_layout;
    }

    @Override
    protected void OnRightViewClik(View v) {
        // The right view is only added for "3002" users in onActivityCreate, so in practice only
        // they reach the child report list.
        super.OnRightViewClik(v);
        if ("3002".equals(UserInfoStatic.usertypecode)) {// 班级
            ChildListForReportActivity.startToMe(this, mCode, titleName);
        }
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Created before getData runs at the end of this method, because every request goes
        // through it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mCode = getIntent().getStringExtra("Code");
        titleName = getIntent().getStringExtra("Name");
        this.setTtle(titleName);
        OPCode = getIntent().getStringExtra("opCode");
        OPName = getIntent().getStringExtra("opName");
        if ("3002".equals(UserInfoStatic.usertypecode)) {// 班级
            setTtleRightView("幼儿报告");
        }
        // Order matters: initHeaderView adds its view to mAdapter, so initAdapter must run first.
        // initChart uses suitLine found in the header, and pointTv exists only after
        // initHeaderView.
        initView();
        initAdapter();
        initHeaderView();
        initChart();
        pointTv.setText(OPName);
        // The first load shows the blocking progress dialog instead of the swipe spinner.
        getData(OPCode, mCode, true);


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
        // mlist is still empty here; rows arrive when getData's callback fills it.
        mAdapter = new ObservationPointRankAdapter(mlist);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The click position indexes mlist directly, so group rows and report rows are
                // both counted.
                int type = mlist.get(position).getItemType();
                switch (type) {
                    case ObservationPointRankAdapter.TYPE_LEVEL_1:// 点击评估报告
                        // Collects every report row in list order, with the page title on each, so
                        // the viewer can page through all reports and not just the tapped one.
                        ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<ReprotTitleIDBean>();
                        int count_level_0 = 0;
                        for (int i = 0; i < mlist.size(); i++) {
                            int type1 = mlist.get(i).getItemType();
                            switch (type1) {
                                case ObservationPointRankAdapter.TYPE_LEVEL_1:
                                    ClassReportItemBean lv1 = (ClassReportItemBean) mlist.get(i);
                                    ReprotTitleIDBean bean = new ReprotTitleIDBean();
                                    bean.setRptid(lv1.getRptid());
                                    bean.setTitle(titleName);
                                    rspIDS.add(bean);
                                    break;
                                default:
                                    count_level_0++;
                                    break;
                            }
                        }
                        Intent intent = new Intent();
                        intent.setClass(DirOpRankActivity.this, EvaluateReportViewPagerActivity.class);

                        intent.putExtra("index", (position - count_level_0));
                        if ("3002".equals(UserInfoStatic.usertypecode))// 班级 ,幼儿报告
                            intent.putExtra("type", 2);
                        else// 园所，观测点对比，看园所报告
                            intent.putExtra("type", 1);
                        intent.putExtra("urls", rspIDS);
                        startActivity(intent);
                        break;
                }

            }

        });
        // Replays the chart animation when the list returns to the top after being scrolled away
        // from it.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // flag holds the last non-zero first-visible position, or -1 before any
                    // scroll. The animation replays only when arriving back at position 0 and
                    // after initChartData's delayed draw has set hasDrawed.
                    if (firstItemPosition == 0) {
                        if (flag != 0 && hasDrawed) {
                            flag = firstItemPosition;
                            suitLine.feedWithAnim(lines, text);
                        }

                    } else {
                        flag = firstItemPosition;
                    }
                    System.out.println("hzm:" + lastItemPosition + " |  " + firstItemPosition);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    private void initHeaderView() {
        // The parent is passed only for layout parameters, with attach set to false, because the
        // adapter attaches the header itself.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_observation_point_header, (ViewGroup) recyclerview.getParent(), false);
        pointTv = (TextView) firstHeaderView.findViewById(R.id.point_tv);
        suitLine = (SuitLines) firstHeaderView.findViewById(R.id.suitLine);
        pointTv.setOnClickListener(this);
        obFieldNameTv = (TextView) firstHeaderView.findViewById(R.id.ob_field_name_tv);
        reportNameTv = (TextView) firstHeaderView.findViewById(R.id.report_name_tv);
        // Other user type codes keep the labels from the layout.
        if ("3002".equals(UserInfoStatic.usertypecode)) {
            obFieldNameTv.setText("班级观测点");
            reportNameTv.setText("班级报告");
        } else if ("3003".equals(UserInfoStatic.usertypecode)) {
            obFieldNameTv.setText("园所观测点");
            reportNameTv.setText("园所报告");
        }
        mAdapter.addHeaderView(firstHeaderView);
    }

    private void initChart() {
        // Chart style settings are applied once here, and data is fed later by initChartData or
        // getData.
        suitLine.setLineType(1);
        suitLine.setXySize(10F);
        suitLine.setClick(this);
    }

    /**
     * Chart points shared by initChartData, the empty-data branch in getData, the scroll replay
     * and onClickPoint, which rebuilds report ids from it.
     */
    List<Unit> lines = new ArrayList<>();

    /**
     * Placeholder text the chart shows when it has no points. It stays null for user types other
     * than "3002" and "3003".
     */
    String text;

    /**
     * Turns trend entries into chart units. Each umark becomes a y value ("0"→1, "1"→4, "2"→7, "3"
     * or anything else→0), and the x value is the entry's index. For example, marks "1","0" give
     * units (4, date0, 0) and (1, date1, 1).
     */
    public void initChartData(List<DevpTrendRspBean.AverageEntity.XEntity> dealList) {

        if (lines != null)
            lines.clear();
        suitLine.setVisibility(View.VISIBLE);

        // Empty input leaves lines empty, so the chart only shows the placeholder text.
        for (int i = 0, length = dealList.size(); i < length; i++) {
            DevpTrendRspBean.AverageEntity.XEntity bean = dealList.get(i);
            String syntax = bean.getUmark();
            String datetime = bean.getDate();
            int type = 0;
            if ("0".equals(syntax)) {
                type = 1;
            } else if ("1".equals(syntax)) {
                type = 4;
            } else if ("2".equals(syntax)) {
                type = 7;
            } else if ("3".equals(syntax)) {
                type = 0;
            }
            lines.add(new Unit(type, datetime, i, bean.getRptid()));
        }
        // Same scale values as the empty-data branch in getData, so both paths draw on the same
        // axes.
        suitLine.setM1M3(2, 6);
        suitLine.setYmax(8);
        if ("3002".equals(UserInfoStatic.usertypecode))
            text = "暂未生成班级报告";
        else if ("3003".equals(UserInfoStatic.usertypecode))
            text = "暂未生成园所报告";
        // The draw runs 500 ms later on the list's handler, and hasDrawed turns true only then, so
        // scroll replays are ignored until the first draw has happened.
        recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {

                suitLine.feedWithAnim(lines, text);
                hasDrawed = true;
            }
        }, 500);

    }

    /**
     * Starts at -1 and not 0, so the first scroll callback at the top can replay once the chart
     * has drawn.
     */
    private int flag = -1;
    private boolean hasDrawed = false;

    /**
     * point is used as the start index in a report list built in the same order as lines, whose
     * units were created with their list index.
     */
    @Override
    public void onClickPoint(int point) {// SuitLines点击事件

        ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            ReprotTitleIDBean bean = new ReprotTitleIDBean();
            // The report id is turned into text by concatenation, as ReprotTitleIDBean stores ids
            // as strings.
            bean.setRptid("" + lines.get(i).getRptid());
            bean.setTitle(titleName);
            rspIDS.add(bean);
        }
        Intent intent = new Intent();
        intent.setClass(this, EvaluateReportViewPagerActivity.class);
        intent.putExtra("index", point);
        // A user type other than "3002" or "3003" adds no type extra.
        if ("3002".equals(UserInfoStatic.usertypecode))// 班级,看班级报告
            intent.putExtra("type", 2);
        else if ("3003".equals(UserInfoStatic.usertypecode))// 查看园所报告
            intent.putExtra("type", 1);
        intent.putExtra("urls", rspIDS);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Only hides the pull-to-refresh spinner again and does not reload data.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.point_tv) {
            // 选择不同的观测点来查看该点的趋势
            OnlyRefreshHeader = true;
            // false makes getAction show the point picker popup when its request succeeds.
            getAction(false);
        } else if (v.getId() == R.id.floatButton) {
            if ("3002".equals(UserInfoStatic.usertypecode)) {
                // The code goes in a different argument position for class users ("0") than for
                // others ("2").
                new OutCallDialog(DirOpRankActivity.this, "0", mCode, null).show();

            } else {
                new OutCallDialog(DirOpRankActivity.this, "2", null, mCode).show();
            }
        }
    }

    /**
     * Sends message "510163". The request type is "0" (full) or "1" (header only) for class users
     * and "2" or "3" for others. mCode goes in classcode or schoolcode, and obCode in
     * obsvpointcode. isShowDialog chooses whether the progress dialog or the swipe spinner is
     * cleared in the callbacks.
     */
    private void getData(String obCode, String mCode, boolean isShowDialog) {
        if (isShowDialog)
            showWaitProgressDialog(false);
        List<DirDevpTrendReqBean> dealList = new ArrayList<>();
        DirDevpTrendReqBean bean = new DirDevpTrendReqBean();
        if ("3002".equals(UserInfoStatic.usertypecode)) {// 班级
            bean.setClasscode(mCode);
            if (OnlyRefreshHeader)
                bean.setType("1");
            else
                bean.setType("0");
            bean.setClasscode(mCode);
            bean.setObsvpointcode(obCode);
        } else {
            if (OnlyRefreshHeader)
                bean.setType("3");
            else
                bean.setType("2");
            bean.setObsvpointcode(obCode);
            bean.setSchoolcode(mCode);
        }
        dealList.add(bean);
        // The many nulls leave the optional request fields of the inherited getRequestMessage
        // unset.
        Map<String, String> params = getRequestMessage(dealList, "510163", null, null, null, null, null,
                null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_dir_development_trend_url, params, "获取发展走势：", new AsyncHttpManagerMiddle.ResultCallback<List<DevpTrendRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog)
                    dismissWaitDialog();
                else
                    swipeLayout.setRefreshing(false);
                MyToast.makeMyText(DirOpRankActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DevpTrendRspBean> bean) {
                if (isShowDialog)
                    dismissWaitDialog();
                else
                    swipeLayout.setRefreshing(false);
                // Any code other than "0000" shows the server's message and changes nothing on
                // screen.
                if (!responseHeader.getRspcode().contentEquals("0000"))
                    MyToast.makeMyText(DirOpRankActivity.this, responseHeader.getRspmsg());
                else {
                    // An empty or missing body returns early, leaving the current list and chart
                    // as they are.
                    if (bean == null || bean.size() == 0)
                        return;
                    // 这里实际上也只获取一个，list
                    if (!OnlyRefreshHeader) {
                        // Only the first response element is read, and mlist is cleared before
                        // rebuilding so reloads replace rows and do not add duplicates.
                        if (mlist != null) {
                            mlist.clear();
                        }
                        List<DevpTrendRspBean.RptsEntity> RptsList = bean.get(0).getRpts();
                        if (RptsList != null) {
                            for (int i = 0; i < RptsList.size(); i++) {
                                // One group per year, labelled with the year plus "年". Each report
                                // row's name also starts with the year, e.g. year 2023 and name
                                // "春季" give "2023春季".
                                Level0Item lv0 = new Level0Item(RptsList.get(i).getYear() + "年");
                                List<DevpTrendRspBean.RptsEntity.RptsdealEntity> RptsdealList = RptsList.get(i).getRptsdeal();
                                if (RptsdealList != null) {
                                    for (int j = 0; j < RptsdealList.size(); j++) {
                                        ClassReportItemBean lv1 = new ClassReportItemBean(RptsdealList.get(j).getDpevlttime(),
                                                RptsList.get(i).getYear() + RptsdealList.get(j).getName(), "" + RptsdealList.get(j).getRptid());
                                        lv0.addSubItem(lv1);
                                    }
                                }
                                mlist.add(lv0);
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                                if (mlist != null && mlist.size() > 0) {
                                    // Adapter positions start after the header. The bound re-reads
                                    // mlist.size() on every pass, so it grows as each expand
                                    // inserts sub-items, and the walk reaches groups pushed
                                    // further down.
                                    for (int i = mAdapter.getHeaderLayoutCount(); i < mlist.size() + mAdapter.getHeaderLayoutCount(); i++) {
                                        mAdapter.expand(i, true, true);
                                    }
                                }
                            }
                        }
                    }
                    // 发展走势
                    if (bean.get(0).getAverage() == null || bean.get(0).getAverage().size() == 0 || bean.get(0).getAverage().get(0) == null || bean.get(0).getAverage().get(0).getX() == null) {
                        if (lines != null)
                            lines.clear();
                        suitLine.setM1M3(2, 6);
                        suitLine.setYmax(8);
                        suitLine.feedWithAnim(lines, text);
                    } else
                        initChartData(bean.get(0).getAverage().get(0).getX());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the generic type that erasure would drop,
                // so Gson can parse the ResponseMessage wrapper into a list of DevpTrendRspBean.
                return new TypeToken<ResponseMessage<List<DevpTrendRspBean>>>() {
                }.getType();
            }
        });

    }

    /***
     * 获取观测点
     */
    private void getAction(boolean isFirst) {
        // Message "510138" is sent with an empty body list and a default business header.
        List<String> dealList = new ArrayList<>();
        Header header = new Header();
        header.setMsgNo("510138");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.ACTION_SERVER, params, "观察点行为获取", new AsyncHttpManagerMiddle.ResultCallback<List<ActionResponse>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionResponse> dealList) {
                // The point list is built only when the code matches the success string resource
                // and at least one response came back.
                if (getString(R.string.success_code).equals(responseHeader.getRspcode()) && dealList.size() > 0) {
                    List<ObsvpointcodesBean> infoList = new ArrayList<>();
                    // Points from every response are merged into one list for the popup.
                    for (ActionResponse bean : dealList) {
                        for (ObsvpointcodesBean codesBean : bean.getObsvpointcodes()) {
                            infoList.add(codesBean);
                        }
                    }
                    if (!isFirst) {
                        // The current OPCode is passed so the popup knows which point is selected
                        // now.
                        ActionPopupWindow popupWindow = new ActionPopupWindow(DirOpRankActivity.this, OPCode, infoList);
                        popupWindow.showPopListView(pointTv, new ActionPopupWindow.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String oName, String oCode) {
                                OPCode = oCode;
                                OPName = oName;
                                pointTv.setText(OPName);
                                // Choosing a point updates the stored code, name and header text,
                                // then reloads with the progress dialog.
                                getData(OPCode, mCode, true);
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ActionResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Holds group rows and, once expanded, their report rows. The adapter shows whatever is in it.
     */
    ArrayList<MultiItemEntity> mlist = new ArrayList<MultiItemEntity>();

    public class ObservationPointRankAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        /**
         * These values must match what getItemType returns for Level0Item and ClassReportItemBean,
         * since both the adapter layouts and the click switch depend on them.
         */
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public ObservationPointRankAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.adapter_observe_point_item_lv2);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            // Both kinds of row are filled here, each with its own layout.
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final Level0Item lv0 = (Level0Item) item;
                    holder.setText(R.id.term_tv, lv0.getTermName())
                            .setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_white_up_arrow : R.mipmap.ic_white_down_arrow);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time and not bound earlier, because
                            // rows shift as groups above expand or collapse.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            // Toggles the group, and the arrow icon follows isExpanded when the
                            // row is redrawn.
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    // Shows the year-prefixed report name and its evaluation time from getData.
                    ClassReportItemBean lv1 = (ClassReportItemBean) item;
                    holder.setText(R.id.class_rp_name_tv, lv1.getName());// 名字
                    holder.setText(R.id.rp_time_tv, lv1.getTime());// 时间
                    break;
            }
        }
    }
}
