/*
 * Shows a school-wide report screen: a header with a horizontal bar chart of data-collection
 * progress and three per-field generate texts, above an expandable list of generated reports
 * grouped by year, plus a btn_ok_click button that generates the overall report. onActivityCreate
 * builds the views, the adapter and the header, then getData fetches the state with request code
 * "510161" and fills mlist, the chart and the four enable flags. Taps call postData only while the
 * matching flag is set. postData sends "510162" with an optional field code and, on success,
 * refetches quietly through getData(false). Tapping a report row opens a pager activity with the
 * ids of the report rows currently in the list.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.DirGenReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.DirReportReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirGenRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirReportCheckRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.home_new.BarChartAdapter;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//园所整体报告界面
public class DirReportActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Backed by mlist and carrying the inflated header as a header view, so adapter positions are
     * data positions plus getHeaderLayoutCount().
     */
    CollectedProgressAdapter mAdapter;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private Button btnOkClick;

    /**
     * Holds the year rows built in getData; the item click handler also looks here for level-1
     * report rows, so it depends on expanded children appearing in this list.
     */
    ArrayList<MultiItemEntity> mlist = new ArrayList<>();
    protected TextView tvClassName1;
    protected TextView obFieldNameTv;
    protected TextView reportNameTv;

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
    protected RelativeLayout chart;
    /**
     * Rebuilt from scratch on every fetch that carries progress data, one entry per progress item.
     */
    List<ClassReportChartVO> mChartlist= new ArrayList<>();
    /**
     * Replaced with a new instance on every setXYaxle call, so setChartData must call setXYaxle
     * before refreshData; on the first fetch this field is still null until then.
     */
    private BarChartAdapter mBarChartAdapter;

    /**
     * Set only from the umark of the first response element, "0" meaning the overall report can be
     * generated; it starts false, so the button is gray until a fetch says otherwise.
     */
    boolean Is_Can_Click = false;//是否可以点击生成报告

    /**
     * These three are reset to false on each non-empty successful fetch and set again per progress
     * item; field codes "0", "1" and "2" map to these flags and are the same codes postData sends.
     */
    boolean ST_CAN_CLICK = false;//是可以点击生成素质报告
    boolean RZ_CAN_CLICK = false;//是可以点击生成认知报告
    boolean QG_CAN_CLICK = false;//是可以点击生成情感报告

    private LinearLayout threeBottomLin;
    private TextView   genStReportTv;//生成素质报告
    private TextView   genRzReportTv;//生成认知报告
    private TextView   genQgReportTv;//生成情感报告

    public static void startToMe(Context cn){
        Intent intent = new Intent(cn, DirReportActivity.class);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_and_button_layout;
    }

    /**
     * The right title view, labelled in onActivityCreate, opens the trend screen.
     */
    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
        DevpTrendActivity.startToMe(this);
    }

    /**
     * The order matters: initAdapter needs the RecyclerView found in initView, initHeaderView adds
     * its header to mAdapter and creates the three texts that changeTexviewStatus colours, and
     * getData runs last because its callbacks touch all of these views.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle(UserInfoStatic.schoolname);
        setTtleRightView("发展走势");

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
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

        btnOkClick = (Button) findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
        btnOkClick.setText("生成园所整体报告");
        // Paints the initial gray state, since Is_Can_Click is false until the first successful
        // fetch.
        changeButtonStatus();
    }

    private void changeButtonStatus() {
        if(Is_Can_Click){
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);
        }else{
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);
        }
    }

    /**
     * Each text turns green when its flag is set and gray otherwise; this runs only after a
     * successful non-empty fetch, so before that the texts keep their layout appearance.
     */
    private void changeTexviewStatus(){

        if(ST_CAN_CLICK){
            genStReportTv.setTextColor(Color.parseColor("#7cdf5c"));
            genStReportTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
        }else{
            genStReportTv.setTextColor(Color.parseColor("#999999"));
            genStReportTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
        }
        if(RZ_CAN_CLICK){
            genRzReportTv.setTextColor(Color.parseColor("#7cdf5c"));
            genRzReportTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
        }else{
            genRzReportTv.setTextColor(Color.parseColor("#999999"));
            genRzReportTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
        }
        if(QG_CAN_CLICK){
            genQgReportTv.setTextColor(Color.parseColor("#7cdf5c"));
            genQgReportTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
        }else{
            genQgReportTv.setTextColor(Color.parseColor("#999999"));
            genQgReportTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
        }
    }

    private void initAdapter() {
        mAdapter = new CollectedProgressAdapter(mlist);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes mlist directly, as this get call assumes, so the header is
                // not counted here.
                int type = mlist.get(position).getItemType();//条目级别
                if(type == mAdapter.TYPE_LEVEL_1){
                    //收集所有报告条目
                    ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<ReprotTitleIDBean>();

                    int count_level_0 = 0; //年份标题的个数
                    for(int i = 0; i < mlist.size(); i++){
                        int type1 = mlist.get(i).getItemType();//条目级别
                        if(type1 == mAdapter.TYPE_LEVEL_1){
                            ClassReportItemBean lv1 = (ClassReportItemBean) mlist.get(i);

                            ReprotTitleIDBean bean = new ReprotTitleIDBean();
                            bean.setRptid(lv1.getRptid());
                            bean.setTitle(UserInfoStatic.schoolname);
                            rspIDS.add(bean);
                        }else{
                            count_level_0++;
                        }
                    }

                    Intent intent = new Intent();
                    intent.setClass(DirReportActivity.this, EvaluateReportViewPagerActivity.class);
                    // The index passed to the pager is the clicked position minus the number of
                    // year rows in the whole list.
                    intent.putExtra("index",position - count_level_0);
                    intent.putExtra("type", 1); //类型 0 班级  1 园所
                    intent.putExtra("name", UserInfoStatic.schoolname);
                    intent.putExtra("urls", rspIDS);
                    DirReportActivity.this.startActivity(intent);
                }
            }
        });
    }


    private void initHeaderView() {
        // Inflated against the RecyclerView's parent only for layout parameters and not attached
        // (false); the adapter owns it as a header.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_dir_report_layout,
                (ViewGroup) recyclerview.getParent(), false);

        obFieldNameTv = (TextView) firstHeaderView.findViewById(R.id.ob_field_name_tv);
        reportNameTv = (TextView) firstHeaderView.findViewById(R.id.report_name_tv);
        obFieldNameTv.setText("数据采集进度");
        reportNameTv.setText("园所报告");

        tvClassName1 = (TextView) firstHeaderView.findViewById(R.id.tv_class_name1);

        viewY = firstHeaderView.findViewById(R.id.view_y);
        view0X = firstHeaderView.findViewById(R.id.view0_x);
        viewDash1 = firstHeaderView.findViewById(R.id.view_dash_1);
        viewDash2 = firstHeaderView.findViewById(R.id.view_dash_2);
        viewShadow = firstHeaderView.findViewById(R.id.view_shadow);
        text1 = (TextView) firstHeaderView.findViewById(R.id.text_1);
        text2 = (TextView) firstHeaderView.findViewById(R.id.text_2);
        text3 = (TextView) firstHeaderView.findViewById(R.id.text_3);
        text4 = (TextView) firstHeaderView.findViewById(R.id.text_4);
        text5 = (TextView) firstHeaderView.findViewById(R.id.text_5);
        text6 = (TextView) firstHeaderView.findViewById(R.id.text_6);

        rcvChart = (RecyclerView) firstHeaderView.findViewById(R.id.rcv_chart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvChart.setHasFixedSize(true);
        rcvChart.setLayoutManager(linearLayoutManager);

        chart = (RelativeLayout) firstHeaderView.findViewById(R.id.chart);


        threeBottomLin = (LinearLayout)firstHeaderView.findViewById(R.id.three_bottom_lin);
        // The shared layout holds this row of three generate texts, made visible only on this
        // screen.
        threeBottomLin.setVisibility(View.VISIBLE);

        // All three texts route through onClick, which checks the matching flag before posting.
        genStReportTv = (TextView) firstHeaderView.findViewById(R.id.gen_st_report_tv);
        genStReportTv.setOnClickListener(this);

        genRzReportTv = (TextView) firstHeaderView.findViewById(R.id.gen_rz_report_tv);
        genRzReportTv.setOnClickListener(this);

        genQgReportTv = (TextView) firstHeaderView.findViewById(R.id.gen_qg_report_tv);
        genQgReportTv.setOnClickListener(this);

        mAdapter.addHeaderView(firstHeaderView);
    }

    //设置图表数据
    private void setChartData(List<DirReportCheckRspBean.ProgressEntity> bean) {
        if (mChartlist != null) {
            mChartlist.clear();
        }

        int size = bean.size();
        for (int i = 0; i < size; i++) {
            ClassReportChartVO tmp = new ClassReportChartVO();
            DirReportCheckRspBean.ProgressEntity item = bean.get(i) ;
            tmp.setClassCode(item.getName());
            tmp.setInfo(item.getBfb() + "%");
            tmp.setAnswernum(item.getBfb()); //柱状图数值
            tmp.setClassName(item.getName());
            mChartlist.add(tmp);
        }
        // Must run before refreshData because it creates the chart adapter; it places the two
        // guide labels at 50 and 100.
        setXYaxle("50","100","100","");
        mBarChartAdapter.refreshData(mChartlist);
        tvClassName1.setVisibility(View.GONE);
    }

    /**
     * Positions the two visible tick labels: bottom margin is 20 + 15 × (value / 10) dp, so m1
     * "50" gives 20 + 75 = 95 dp and m3 "100" gives 20 + 150 = 170 dp. Non-numeric strings make
     * parseFloat throw.
     */
    private void setXYaxle(String m1,String m3,String max,String classcode) {
        tvClassName1.setVisibility(View.GONE);

        // A null value maps to zero for both the margin and the chart adapter.
        float mysel_neg = m1 == null ? 0 : Float.parseFloat(m1);
        float mysel_pos = m3 == null ? 0 : Float.parseFloat(m3);

        //绘图区域参数设定
        float percent = mysel_neg / 10.0f;//数字转换为像素
        // Only text2 and text4 stay visible; the shadow and the other tick labels are hidden.
        viewShadow.setVisibility(View.INVISIBLE);
        text1.setVisibility(View.GONE);
        text3.setVisibility(View.GONE);
        text5.setVisibility(View.GONE);
        text6.setVisibility(View.GONE);
        //1.设置第二个刻度文字位置
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) text2.getLayoutParams();
        lParams.bottomMargin = ScreenUtil.dip2px(this, 20 + 15 * percent);
        text2.setLayoutParams(lParams);
        text2.setText(m1 + "%");

        float percent2 = mysel_pos / 10.0f;//数字转换为像素
        //2.设置第四个刻度文字位置
        RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) text4.getLayoutParams();
        lParams2.bottomMargin = ScreenUtil.dip2px(this, 20 + 15 * percent2);
        text4.setLayoutParams(lParams2);
        text4.setText(m3 + "%");

        // A fresh chart adapter receives the two guide values and classcode, so each call resets
        // the bars until refreshData supplies them.
        mBarChartAdapter = new BarChartAdapter(this, mysel_neg, mysel_pos, classcode, false,3);
        rcvChart.setAdapter(mBarChartAdapter);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only clears the spinner; no request is issued here.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        // Each control is guarded by its flag, so taps while gray do nothing; the overall button
        // passes a null code, which postData turns into an empty request list.
        if (v.getId() == R.id.btn_ok_click){
            if(Is_Can_Click) {
                postData(null,true);
            }
        }else if (v.getId() == R.id.gen_st_report_tv) {
            if(ST_CAN_CLICK) {
                postData("0",true);
            }
        }else if (v.getId() == R.id.gen_rz_report_tv) {
            if(RZ_CAN_CLICK) {
                postData("1",true);
            }
        }else if (v.getId() == R.id.gen_qg_report_tv) {
            if(QG_CAN_CLICK) {
                postData("2",true);
            }
        }
    }

    //获取园所报告
    private void getData(final boolean isShowDialog){
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }

        List<DirReportReqBean> dealList = new ArrayList<>();
        DirReportReqBean bean = new DirReportReqBean();
        bean.setType("0");
        dealList.add(bean);

        Map<String, String> params = getRequestMessage(dealList,
                "510161",
                null, null, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.URL_CONFIG.ev_dir_report_url,
                params,
                "获取园所报告：",
                new AsyncHttpManagerMiddle.ResultCallback<List<DirReportCheckRspBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        if(isShowDialog){
                            dismissWaitDialog();
                        }else{
                            swipeLayout.setRefreshing(false);
                        }
                        MyToast.makeMyText(DirReportActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DirReportCheckRspBean> bean) {
                        if(isShowDialog){
                            dismissWaitDialog();
                        }else{
                            swipeLayout.setRefreshing(false);
                        }
                        // Only rspcode "0000" counts as success; otherwise the server message is
                        // shown and the list, chart and flags keep their previous state.
                        if(!responseHeader.getRspcode().contentEquals("0000")){
                            MyToast.makeMyText(DirReportActivity.this, responseHeader.getRspmsg());
                        }else{
                            // A null or empty list also leaves all previous state untouched; only
                            // the first element is ever read.
                            if(bean != null && bean.size() != 0) {
                                //1.设置按钮状态
                                if("0".contentEquals(bean.get(0).getUmark())){
                                    Is_Can_Click = true;
                                }else{
                                    Is_Can_Click = false;
                                }
                                changeButtonStatus();

                                //2.设置列表数据
                                if (mlist != null) {
                                    mlist.clear();
                                }
                                List<DirReportCheckRspBean.RptsEntity> RptsList = bean.get(0).getRpts();
                                if (RptsList != null) {
                                    for (int i = 0; i < RptsList.size(); i++) {
                                        Level0Item lv0 = new Level0Item(RptsList.get(i).getYear() + "年");

                                        List<DirReportCheckRspBean.RptsEntity.RptsdealEntity> RptsdealList = RptsList.get(i).getRptsdeal();
                                        if(RptsdealList != null){
                                            for(int j = 0 ;j < RptsdealList.size() ;j ++){
                                                // A row's name is the year and the deal name joined
                                                // with no separator; rptid becomes a String by
                                                // appending "".
                                                ClassReportItemBean lv1 = new ClassReportItemBean(RptsdealList.get(j).getDpevlttime(),RptsList.get(i).getYear() + RptsdealList.get(j).getName(),RptsdealList.get(j).getRptid()+"");
                                                lv0.addSubItem(lv1);
                                            }
                                        }
                                        mlist.add(lv0);
                                    }
                                }
                                if(mAdapter != null) {
                                    // After the refresh each year is expanded by adapter position,
                                    // starting past the header. Expanding inserts children into
                                    // the list, and the bound re-reads mlist.size() on every pass,
                                    // so the loop keeps going over the inserted rows as well.
                                    mAdapter.notifyDataSetChanged();
                                    if (mlist != null && mlist.size() > 0) {
                                        for (int i = mAdapter.getHeaderLayoutCount(); i < mlist.size() + mAdapter.getHeaderLayoutCount(); i++) {
                                            mAdapter.expand(i, true, true);
                                        }
                                    }
                                }


                                //3.设置图表数据
                                ST_CAN_CLICK = false;
                                RZ_CAN_CLICK = false;
                                QG_CAN_CLICK = false;
                                if(bean.get(0).getProgress() != null && bean.get(0).getProgress().size() != 0) {
                                    setChartData(bean.get(0).getProgress());
                                    //4.设置底部按钮文字状态
                                    for(int i = 0; i < bean.get(0).getProgress().size(); i++){
                                        // A field is enabled when any progress item has that
                                        // obsvtfield with umark "0"; several items for the same
                                        // field simply set the flag again.
                                        if("0".contentEquals(bean.get(0).getProgress().get(i).getObsvtfield()) && "0".contentEquals(bean.get(0).getProgress().get(i).getUmark())){
                                            ST_CAN_CLICK = true;
                                        }
                                        if("1".contentEquals(bean.get(0).getProgress().get(i).getObsvtfield()) && "0".contentEquals(bean.get(0).getProgress().get(i).getUmark())){
                                            RZ_CAN_CLICK = true;
                                        }
                                        if("2".contentEquals(bean.get(0).getProgress().get(i).getObsvtfield()) && "0".contentEquals(bean.get(0).getProgress().get(i).getUmark())){
                                            QG_CAN_CLICK = true;
                                        }
                                    }


                                }
                                // Runs even when progress is empty, so the three texts always
                                // reflect the reset flags.
                                changeTexviewStatus();
                            }
                        }
                    }

                    public Type getType() {
                        // Gives Gson the full generic wrapper type so the list of beans inside
                        // ResponseMessage can be deserialized.
                        return new TypeToken<ResponseMessage<List<DirReportCheckRspBean>>>(){}.getType();
                    }
                });
    }

    //生成园所报告
    private void postData(String obCode,final boolean isShowDialog){
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }

        List<DirGenReportRspBean> dealList = new ArrayList<>();
        if(!TextUtils.isEmpty(obCode)) {
            DirGenReportRspBean bean = new DirGenReportRspBean();
            bean.setObsvtfield(obCode);
            dealList.add(bean);
        }

        Map<String, String> params = getRequestMessage(dealList,
                "510162",
                null, null, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.URL_CONFIG.ev_dir_post_report_url,
                params,
                "生成园所报告：",
                new AsyncHttpManagerMiddle.ResultCallback<List<DirGenRspBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        if(isShowDialog){
                            dismissWaitDialog();
                        }else{
                            swipeLayout.setRefreshing(false);
                        }
                        MyToast.makeMyText(DirReportActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DirGenRspBean> bean) {
                        if(isShowDialog){
                            dismissWaitDialog();
                        }else{
                            swipeLayout.setRefreshing(false);
                        }
                        // On failure only the server message is shown and the flags stay as they
                        // were.
                        if(!responseHeader.getRspcode().contentEquals("0000")){
                            MyToast.makeMyText(DirReportActivity.this, responseHeader.getRspmsg());
                        }else{
                            MyToast.makeMyText(DirReportActivity.this, "生成成功");
                            // The refetch passes false, so its callbacks clear the swipe spinner
                            // instead of dismissing a dialog; this call's own dialog is already
                            // dismissed above.
                            getData(false);
                        }
                    }

                    public Type getType() {
                        // Same wrapper-type rule as in getData, here for the generate response.
                        return new TypeToken<ResponseMessage<List<DirGenRspBean>>>(){}.getType();
                    }
                });
    }



    /**
     * Two row kinds: year rows that expand and collapse, and report rows showing name and time.
     */
    public class CollectedProgressAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public CollectedProgressAdapter(List<MultiItemEntity> data) {
            super(data);
            // Each item type is bound to its own layout; an item's getItemType must return one of
            // these two values.
            addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.adapter_observe_point_item_lv2);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            // Switches on the holder's view type; header views are not passed through this switch.
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final Level0Item lv0 = (Level0Item) item;
                    holder.setText(R.id.term_tv, lv0.getTermName())
                            .setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_white_up_arrow : R.mipmap.ic_white_down_arrow);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Read at click time instead of captured at bind, because expanding or
                            // collapsing earlier years shifts rows; it includes the header offset,
                            // like the positions the expand loop in getData uses.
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
                    final ClassReportItemBean lv1 = (ClassReportItemBean) item;
                    // A report row shows the name built in getData and the time taken from
                    // dpevlttime.
                    holder.setText(R.id.class_rp_name_tv, lv1.getName());
                    holder.setText(R.id.rp_time_tv, lv1.getTime());
                    break;
            }
        }
    }

}
