/*
 * Builds a home screen for user types 3002 and 3003. It is a pull-to-refresh list whose first
 * header holds a two-mode bar chart, whose second header holds shortcut tiles, and whose rows show
 * at most three dynamic-news items. Loading runs as a chain: getDynamic fills the rows, then
 * either getAction picks an observation point and getObservRank charts it, or getCollect charts
 * collection progress for one field. Is_ObservCode_Rank selects the mode and is read by that
 * chain, the header buttons and the chart click handler, while list holds the bars that both chart
 * builders rewrite. For type 3002 with several schools, the title opens a picker that rewrites the
 * shared school fields in UserInfoStatic and the saved login data before reloading.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.ScreenUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CollectReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ObserveRankReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CollectRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirDynamicRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ObserveRankRspBean;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.ui.cqjl.v2_1.activity.AttdenceRecordKindergartenLeaderActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirOpRankActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirRateProgressActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirectorCourseTrackActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirectorEvaluteStoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirectorEvaluteStoryActivity2;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateTheoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemDialog;
import com.garrelor.evtenix.ui.home_new.BarChartAdapter;
import com.garrelor.evtenix.ui.jyq.kind_2_1.RemindAndPlanActivity;
import com.garrelor.evtenix.ui.jyq.kind_2_1.SchoolClassActivity;
import com.garrelor.evtenix.ui.jyq.kind_2_1.VideoListManagerActivity;
import com.garrelor.evtenix.ui.jyq.mrsp_new.RemindActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.GardenDynamicActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.KindergardenDongtaiActivity;
import com.garrelor.evtenix.ui.mail.AllDirMailManagerActivity;
import com.garrelor.evtenix.ui.mail.MailListActivity;
import com.garrelor.evtenix.ui.mxy.callback.ActionPopupWindow;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.ui.yey.v2_1.VideoLiveDocActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  幼儿园园长（家长学校） 评估边界
 */

public class EvaluteDindergartenDirectorFragement extends EvaluteBaseHomeFragment
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Created in initAdapter and shared with initHeadView, which attaches both header views to it,
     * so it must exist before the headers are built.
     */
    EvDindergartenDirectorAdapter mEvDindergartenDirectorAdapter;
    /**
     * Rows of the news list, handed to the adapter in initAdapter; getDynamic clears and refills
     * it with at most three items, and the row click handler indexes it by position.
     */
    List<DirDynamicRspBean> mList = new ArrayList<>();

//    The first headerview
    protected TextView gcdpmTv;
    /**
     * Switches the chart to collection progress and resets the field to "0" before fetching.
     */
    protected TextView cjjdTv;

    protected TextView ysbgTv;
    /**
     * Shows the current observation point (rank mode) or field (progress mode); tapping it or
     * gcdIv opens the picker that matches the active mode.
     */
    protected TextView gcdTv;
    protected TextView tvClassName1;
    /**
     * text1 to text6 are axis and line labels positioned by setXYaxle; text2 and text4 are moved
     * by bottom margin to sit at the two reference values.
     */
    protected TextView text1;
    protected TextView text2;
    protected TextView text3;
    protected TextView text4;
    protected TextView text5;
    protected TextView text6;
    protected RecyclerView rcvChart;
    protected View viewY;
    protected View view0X;
    protected View viewDash1;
    protected View viewDash2;
    protected View viewShadow;
    protected RelativeLayout chart;
    private ImageView gcdIv;

    //  The second headerview
    protected TextView classZzTv;
    protected TextView classWcTv;
    protected TextView classCqTv;
    protected TextView mailTv;
    protected TextView dynamicTv;
    protected TextView recipesTv;
    protected TextView weekPlanTv;
    protected TextView videoLiveTv;
    protected TextView dynamicMoreTv;
    private LinearLayout plysLin;

    private LinearLayout cqjlLin;
    private LinearLayout pgysBottomLin;
    private LinearLayout kcgzLin;
    private LinearLayout kcgzBottomLin;
    private LinearLayout cqjlBottomLin;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
//    是否是观测点排名   观测点和采集进度按钮
    private boolean Is_ObservCode_Rank = true;

    /**
     * The index of the chosen item becomes observeField, so the order here must stay body,
     * cognition, emotion.
     */
    private List<String> observeFieldList = new ArrayList<>();//弹出的观察领域
    /**
     * Sent as the only CollectReqBean in message 510158; getCollect maps it back to the label
     * shown in gcdTv.
     */
    private String observeField = "0"; //采集进度传的观察领域 默认身体"0" ，"1"认知，"2"情感
    /**
     * Replaced with a new instance on every setXYaxle call, so refreshData must always come after
     * setXYaxle; it stays null until the first chart has been built.
     */
    private BarChartAdapter mBarChartAdapter;

    /**
     * Bars of the chart, rebuilt by setChartData1 and setChartData2 and read by position in the
     * chart click listener to find the class or school to open.
     */
    List<ClassReportChartVO> list = new ArrayList<>();
    /**
     * Current observation point; set by getAction, either from the first point or from the popup,
     * then sent by getObservRank and passed on to DirOpRankActivity.
     */
    private String observeCode;
    private String observeName;

    /**
     * Schools from the saved login data; its indices match schoolNameList, so a picker position
     * selects the school at the same index.
     */
    List<SchoolInfo> schoolInfoList = null;
    /**
     * Filled in findView only when there is more than one school, with an extra final "取消" entry,
     * so a single school leaves it empty and the title picker never opens.
     */
    List<String> schoolNameList = new ArrayList<>();
    /**
     * Index of the selected school, read from the login data at startup and updated by the title
     * picker.
     */
    int currentSchoolIndex = 0;
    String currentSchoolName;

    @Override
    protected void OnRightViewClik(View v) {
        super.OnRightViewClik(v);
        EvaluateTheoryActivity.startToMe(getActivity());
    }

    /**
    * 切换园所
    * */
    @Override
    protected void OnMiddleViewClick(View v) {
        // Only user type 3002 can switch schools, and only when findView has filled
        // schoolNameList.
        super.OnMiddleViewClick(v);
        if("3002".equals(UserInfoStatic.usertypecode)){
            //园长才有资格修改园所
            if(schoolNameList!=null&&schoolNameList.size()>0){
                new ItemDialog(getActivity(), Color.RED, schoolNameList, null,
                        new ItemDialog.OnDialogItemClickListener() {
                            @Override
                            public void onDialogItemClick(int position, String item) {
                                // The order matters: the index is stored, ChangeSchoolBaseInfo
                                // updates the shared school code and name, the title changes, and
                                // getDynamic(true) reloads the list and then the chart for the new
                                // school.
                                currentSchoolIndex = position;//记录当前的选择的园所index
                                ChangeSchoolBaseInfo(currentSchoolIndex);

                                //修改标题
                                currentSchoolName = schoolInfoList.get(position).getSchoolname();
                                setTtle(currentSchoolName);
                                //请求数据
                                getDynamic(true);
                            }
                        }).show();
            }





        }
    }

    /**
     * 通过当前的园所ID 获取相关的信息共使用
     */
    private void ChangeSchoolBaseInfo(int index){
        UserInfoStatic.schoolIndex = index;
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        mLoginDeal.setSchoolIndex(index);
        LoginHelperUtil.saveLoginData(mLoginDeal);
        // The range check reads UserInfoStatic.schoolIndex, which must already be set above; an
        // index beyond the school list leaves schoolcode and schoolname as they were.
        if (mLoginDeal != null && mLoginDeal.getSchoollist() != null && mLoginDeal.getSchoollist().size() > 0
                && UserInfoStatic.schoolIndex < mLoginDeal.getSchoollist().size()) {

            UserInfoStatic.schoolcode = mLoginDeal.getSchoollist().get(UserInfoStatic.schoolIndex)
                    .getSchoolcode();
            UserInfoStatic.schoolname = mLoginDeal.getSchoollist().get(UserInfoStatic.schoolIndex)
                    .getSchoolname();
        }
        setCurrentData();
    }

    /**
     * 通过存储的数据 来设置当前园所的信息
     * schoolcode、schoolname、schoolIndex
     */
    private void setCurrentData(){
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        CurrentUserBean bean = mLoginDeal.getBean();
        if(bean==null){
            bean = new CurrentUserBean();
        }
        if (mLoginDeal != null && mLoginDeal.getSchoollist() != null && mLoginDeal.getSchoollist().size() > 0
                && UserInfoStatic.schoolIndex < mLoginDeal.getSchoollist().size()) {

            bean.setSchoolcode(mLoginDeal.getSchoollist().get(UserInfoStatic.schoolIndex).getSchoolcode());
            bean.setSchoolname(mLoginDeal.getSchoollist().get(UserInfoStatic.schoolIndex).getSchoolname());
            bean.setSchoolIndex(UserInfoStatic.schoolIndex);
        }
        LoginHelperUtil.saveLoginData(mLoginDeal);
    }


    @Override
    public void findView(View view) {
        // The HTTP helper is created first because setData and every click handler issue requests
        // through it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        setTtleLeftView(false);

        // Type 3002 reads its schools and current index from the saved login data, and runs
        // ChangeSchoolBaseInfo so the statics match that index before anything is requested.
        if("3002".equals(UserInfoStatic.usertypecode)){
            //园长  可以切换园所
            if(schoolNameList!=null){
                schoolNameList.clear();
            }
            LoginDeal loginData = LoginHelperUtil.getLoginData();
            if(loginData!=null){
                schoolInfoList = loginData.getSchoollist();
                currentSchoolIndex = loginData.getSchoolIndex();
                ChangeSchoolBaseInfo(currentSchoolIndex);
            }
            if(schoolInfoList==null||schoolInfoList.size()==0){
                //数据异常 没有园所
            }else{
                currentSchoolName = schoolInfoList.get(currentSchoolIndex).getSchoolname();//设置园所名
                // The down-arrow icon and the picker list are set up only for more than one
                // school; with exactly one the title just shows its name.
                if(schoolInfoList.size()>1){
                    //当前有多个园所 可以切换
                    for(int i=0;i<schoolInfoList.size();i++){
                        schoolNameList.add(schoolInfoList.get(i).getSchoolname());
                    }
                    schoolNameList.add("取消");
                    setTtleRightImg(R.mipmap.ic_gray_down_arrow);//右侧添加下拉图标
                }else{
                    //只有一个园所 无需切换
                }
            }
            setTtle(currentSchoolName);
        }else if("3003".equals(UserInfoStatic.usertypecode)){
            //家长学校 园长  显示机构名
            LoginDeal loginData = LoginHelperUtil.getLoginData();
            if(loginData!=null){
                // Type 3003 shows the group name from the login data in the title and has no
                // school switching.
                setTtle(loginData.getEdugrpname());
            }
        }
        setTtleRightView("评估理论");
        // initView supplies recyclerview to initAdapter, initAdapter must exist before
        // initHeadView adds headers, and changeButtoStatus needs the buttons that initHeadView
        // binds.
        initView(view);
        initAdapter();
        initHeadView();
        initObservField();
        changeButtoStatus();

    }

    /**
     * Rebuilds the field list in a fixed order, so position 0, 1 and 2 match the observeField
     * codes "0", "1" and "2"; "取消" is appended last.
     */
    private void initObservField() {
        if (observeFieldList != null) {
            observeFieldList.clear();
        }

        observeFieldList.add("身体");
        observeFieldList.add("认知");
        observeFieldList.add("情感");
        observeFieldList.add("取消");
    }

    @Override
    protected void setData() {
        // The initial load shows the wait dialog; pull-to-refresh calls getDynamic(false) instead.
        getDynamic(true);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    private void initView(View view) {
        // Binds the list and its refresh layout, sets the refresh spinner colour, and gives the
        // list a vertical layout.
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void initHeadView() {
        // Both headers are inflated against the list's parent for layout params but not attached
        // (false); they are attached later via addHeaderView.
        View headview1 = getActivity().getLayoutInflater().inflate(R.layout.evlaute_dindergartendirector_first_headerview,
                (ViewGroup) recyclerview.getParent(), false);
        gcdpmTv = (TextView) headview1.findViewById(R.id.gcdpm_tv);
        gcdpmTv.setOnClickListener(this);
        cjjdTv = (TextView) headview1.findViewById(R.id.cjjd_tv);
        cjjdTv.setOnClickListener(this);
        ysbgTv = (TextView) headview1.findViewById(R.id.ysbg_tv);
        ysbgTv.setOnClickListener(this);
        // The report button is hidden for user type 3003.
        if("3003".equals(UserInfoStatic.usertypecode)){
            ysbgTv.setVisibility(View.GONE);
        }
        gcdTv = (TextView) headview1.findViewById(R.id.gcd_tv);
        gcdTv.setOnClickListener(this);
        gcdIv = (ImageView) headview1.findViewById(R.id.gcd_iv);
        gcdIv.setOnClickListener(this);

        tvClassName1 = (TextView) headview1.findViewById(R.id.tv_class_name1);
        viewY =  headview1.findViewById(R.id.view_y);
        view0X =  headview1.findViewById(R.id.view0_x);
        viewDash1 =  headview1.findViewById(R.id.view_dash_1);
        viewDash2 =  headview1.findViewById(R.id.view_dash_2);
        viewShadow = headview1.findViewById(R.id.view_shadow);

        text1 = (TextView) headview1.findViewById(R.id.text_1);
        text2 = (TextView) headview1.findViewById(R.id.text_2);

        text3 = (TextView) headview1.findViewById(R.id.text_3);
        text4 = (TextView) headview1.findViewById(R.id.text_4);
        text5 = (TextView) headview1.findViewById(R.id.text_5);
        text6 = (TextView) headview1.findViewById(R.id.text_6);


        // The chart is a horizontal RecyclerView with one item per bar, fed by mBarChartAdapter.
        rcvChart = (RecyclerView) headview1.findViewById(R.id.rcv_chart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvChart.setHasFixedSize(true);
        rcvChart.setLayoutManager(linearLayoutManager);
        chart = (RelativeLayout)headview1.findViewById(R.id.chart);

        // A bar tap uses its position as an index into list, so list must hold the same items the
        // current mBarChartAdapter shows.
        rcvChart.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(getActivity(),
                new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (Is_ObservCode_Rank) {
                            if("3002".equals(UserInfoStatic.usertypecode)){
                                //园长   根据班级跳转
                                if(!"本园平均".contentEquals(list.get(position).getClassName())) {
                                    DirOpRankActivity.startToMe(getActivity(),
                                            list.get(position).getClassCode(),
                                            list.get(position).getClassName(),
                                            observeCode, observeName);
                                }
                            }else{
                                //家长  根据学校跳转
                                DirOpRankActivity.startToMe(getActivity(),
                                        list.get(position).getSchoolcode() ,
                                        list.get(position).getClassName(),
                                        observeCode, observeName);
                            }

                        } else {
                            // In progress mode every bar opens the rate-progress screen, keyed by
                            // class code for 3002 and by school code otherwise.
                            if("3002".equals(UserInfoStatic.usertypecode)){
                                //园长   根据班级跳转
                                DirRateProgressActivity.startToMe(getActivity(),list.get(position).getClassCode(),list.get(position).getClassName() );
                            }else{
                                //家长  根据学校跳转
                                DirRateProgressActivity.startToMe(getActivity(),list.get(position).getSchoolcode(),list.get(position).getClassName() );
                            }

                        }
                    }

                    @Override
                    public void onLongClick(View view, int posotion) {

                    }
                }));

        // The second header holds summary counts and shortcut tiles, each routed through onClick.
        View headview2 = getActivity().getLayoutInflater().inflate(R.layout.evlaute_dindergartendirector_second_headerview,
                (ViewGroup) recyclerview.getParent(), false);
        classZzTv = (TextView) headview2.findViewById(R.id.class_zz_tv);
        classWcTv = (TextView) headview2.findViewById(R.id.class_wc_tv);
        classCqTv = (TextView) headview2.findViewById(R.id.class_cq_tv);
        mailTv = (TextView) headview2.findViewById(R.id.mail_tv);
        mailTv.setOnClickListener(this);
        dynamicTv = (TextView) headview2.findViewById(R.id.dynamic_tv);
        dynamicTv.setOnClickListener(this);
        recipesTv = (TextView) headview2.findViewById(R.id.recipes_tv);
        recipesTv.setOnClickListener(this);
        weekPlanTv = (TextView) headview2.findViewById(R.id.week_plan_tv);
        weekPlanTv.setOnClickListener(this);
        videoLiveTv = (TextView) headview2.findViewById(R.id.video_live_tv);
        videoLiveTv.setOnClickListener(this);
        dynamicMoreTv = (TextView) headview2.findViewById(R.id.dynamic_more_tv);
        plysLin  = (LinearLayout) headview2.findViewById(R.id.plys_lin);
        pgysBottomLin= (LinearLayout) headview2.findViewById(R.id.pgys_bottom_lin);
        pgysBottomLin.setOnClickListener(this);
        plysLin.setOnClickListener(this);
        kcgzBottomLin = (LinearLayout) headview2.findViewById(R.id.kcgz_bottom_lin);
        kcgzLin = (LinearLayout) headview2.findViewById(R.id.kcgz_lin);
        kcgzBottomLin.setOnClickListener(this);
        kcgzLin.setOnClickListener(this);
        cqjlBottomLin= (LinearLayout) headview2.findViewById(R.id.cqjl_bottom_lin);
        cqjlLin = (LinearLayout) headview2.findViewById(R.id.cqjl_lin);
        cqjlBottomLin.setOnClickListener(this);
        cqjlLin.setOnClickListener(this);

        dynamicMoreTv.setOnClickListener(this);

        // Header order fixes the layout: the chart header sits above the shortcut header, and both
        // sit above the news rows.
        mEvDindergartenDirectorAdapter.addHeaderView(headview1);
        mEvDindergartenDirectorAdapter.addHeaderView(headview2);

    }

    private void initAdapter() {
        // The adapter is built over mList itself, so getDynamic can refill mList and then call
        // notifyDataSetChanged.
        mEvDindergartenDirectorAdapter = new EvDindergartenDirectorAdapter(mList);
        mEvDindergartenDirectorAdapter.openLoadAnimation();
        recyclerview.setAdapter(mEvDindergartenDirectorAdapter);

        mEvDindergartenDirectorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into mList to open the item's
                // detail, passing its code as a string and its title.
                DirDynamicDetailActivity.startToMe(getActivity(),mList.get(position).getInfocode()+"", mList.get(position).getTitle());
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each tile branches on checkUser: user type 3002 opens one screen, any other type opens
        // an alternative.
        if (view.getId() == R.id.cqjl_bottom_lin||view.getId() ==R.id.cqjl_lin) {
//            考勤记录
            if(checkUser()){//园长
                AttendanceListActivity.startToMe(getActivity());
            }else {//教师
                Intent in = new Intent(getActivity(),AttdenceRecordKindergartenLeaderActivity.class);
                startActivity(in);
            }
        } else if (view.getId() == R.id.mail_tv) {
            if (checkUser()) { //园长
                MailListActivity.startToMe(getActivity(), UserInfoStatic.schoolcode);
            }else {  //家长
                Intent in = new Intent(getActivity(), AllDirMailManagerActivity.class);
                startActivity(in);
            }

        } else if (view.getId() == R.id.dynamic_tv) {
//            园务动态
            if(checkUser()){//园长
                Intent in = new Intent(getActivity(), KindergardenDongtaiActivity.class);
                startActivity(in);
            }else {  //家长
                Intent in = new Intent(getActivity(), GardenDynamicActivity.class);
                startActivity(in);
            }

        } else if (view.getId() == R.id.recipes_tv) {
//            食谱查询
            if(checkUser()){//园长
                Intent in = new Intent(getActivity(), RemindActivity.class);
                startActivity(in);
            }else {  //家长
                Intent in = new Intent(getActivity(), RemindAndPlanActivity.class);
                // Only this route passes flag 1 to RemindAndPlanActivity; the week-plan route for
                // the same screen passes no flag.
                in.putExtra("flag", 1);
                startActivity(in);
            }

        } else if (view.getId() == R.id.week_plan_tv) {
//            周计划查询
            if(checkUser()){//园长
                // Week plans for type 3002 use the school name and code held in UserInfoStatic,
                // which ChangeSchoolBaseInfo keeps current.
                SchoolClassActivity.startToMe(getActivity(),
                        UserInfoStatic.schoolname, "" + UserInfoStatic.schoolcode,0);
            }else {  //家长
                Intent in = new Intent(getActivity(), RemindAndPlanActivity.class);
                startActivity(in);
            }

        } else if (view.getId() == R.id.video_live_tv) {
//            园长 视频直播列表
//            家长 儿童圈视频列表
            Intent in;
            if(checkUser()){//园长
                in = new Intent(getActivity(), VideoLiveDocActivity.class);
            }else {  //家长
                in = new Intent(getActivity(), VideoListManagerActivity.class);
            }
            startActivity(in);
        } else if (view.getId() == R.id.dynamic_more_tv) {
//            园务动态更多
            DirDynamicListActivity.startToMe(getActivity());
        } else if (view.getId() == R.id.gcdpm_tv) {
            // Switching to rank mode always re-fetches observation points with isFirst true, so
            // the first point replaces any earlier popup choice.
            Is_ObservCode_Rank = true;
            changeButtoStatus();
            getAction(true);
        } else if (view.getId() == R.id.cjjd_tv) {
            // Switching to progress mode resets both the label and observeField to the first field
            // before fetching.
            Is_ObservCode_Rank = false;
            changeButtoStatus();
            gcdTv.setText("身体");
            observeField = "0";
            getCollect();
        } else if (view.getId() == R.id.ysbg_tv) {
            DirReportActivity.startToMe(getActivity());
        } else if (view.getId() == R.id.gcd_tv||view.getId() == R.id.gcd_iv) {
            if (Is_ObservCode_Rank) {
                // In rank mode the label opens the observation-point popup through
                // getAction(false) rather than a local list.
                getAction(false);
            } else {
                new ItemDialog(getActivity(), Color.RED, observeFieldList, null,
                        new ItemDialog.OnDialogItemClickListener() {
                            @Override
                            public void onDialogItemClick(int position, String item) {
                                gcdTv.setText(item);
                                // The picker position becomes the field code; for example choosing
                                // "认知" at position 1 sets observeField to "1" and fetches progress
                                // for it.
                                observeField = "" + position;
                                getCollect();
                            }
                        }).show();
            }
        }else if (view.getId() == R.id.pgys_bottom_lin || view.getId() ==R.id.plys_lin) {
//            评估佳话
            if(checkUser()){//园长
                DirectorEvaluteStoryActivity2.startToMe(getActivity());
            }else {//家长  和 教师
                DirectorEvaluteStoryActivity.startToMe(getActivity());
            }
        }else if (view.getId() == R.id.kcgz_bottom_lin || view.getId() ==R.id.kcgz_lin) {
            //            教师课程跟踪列表
            DirectorCourseTrackActivity.startToMe(getActivity());
        }
    }

    /**
     * true  园长
     * false 家长
     */
    private boolean checkUser(){
        return "3002".equals(UserInfoStatic.usertypecode);
    }

    /**
     * Swaps text colour and background between the two mode buttons, so the active mode uses the
     * highlight colour and the other uses the grey text.
     */
    private void changeButtoStatus() {
        if (Is_ObservCode_Rank) {
            gcdpmTv.setTextColor(Color.parseColor("#7adf58"));
            gcdpmTv.setBackgroundResource(R.drawable.fzpg_cjjd_tv_bg);
            cjjdTv.setTextColor(Color.parseColor("#666666"));
            cjjdTv.setBackgroundResource(R.drawable.fzpg_gcdpm_tv_bg);

        } else {

            gcdpmTv.setTextColor(Color.parseColor("#666666"));
            gcdpmTv.setBackgroundResource(R.drawable.fzpg_gcdpm_tv_bg);

            cjjdTv.setTextColor(Color.parseColor("#7adf58"));
            cjjdTv.setBackgroundResource(R.drawable.fzpg_cjjd_tv_bg);
        }
    }

    @Override
    public void onRefresh() {
        Is_ObservCode_Rank = true;
        changeButtoStatus();
        getDynamic(false);
    }


    /**
     * Turns the first ranking result into bars, keeping both class code and school code so the
     * click handler can pick either. Each umark code becomes a fixed height: "0" gives 1.3, "1"
     * gives 5, "2" gives 8.9, and "3" or any other value gives 0.
     */
    private void setChartData1(ObserveRankRspBean object) {
        list.clear();

        List<ObserveRankRspBean.XEntity> listX = object.getX();
        int size = listX.size();
        for (int i = 0; i < size; i++) {
            ClassReportChartVO tmp = new ClassReportChartVO();
            ObserveRankRspBean.XEntity item = listX.get(i);
            tmp.setClassCode(item.getClasscode() + "");
            tmp.setSchoolcode(item.getSchoolcode());
            String umark = item.getUmark();
            float pre = 0.00f;
            if ("0".equals(umark)) {
                pre = 1.3f;
            } else if ("1".equals(umark)) {
                pre = 5f;
            } else if ("2".equals(umark)) {
                pre = 8.9f;
            } else if ("3".equals(umark)) {
                pre = 0.00f;
            }

            tmp.setAnswernum(pre + "");
            tmp.setClassName(listX.get(i).getName());
            list.add(tmp);
        }
        // Null reference values select the fixed-band layout of setXYaxle, with "2" passed through
        // to the new BarChartAdapter.
        setXYaxle(null, null, null, "2");
        mBarChartAdapter.refreshData(list);
    }

    /**
     * Turns collection-progress rows into bars, using the percentage string getBfb as the bar
     * value and copying info and type for the chart adapter.
     */
    private void setChartData2(List<CollectRspBean> object) {
        list.clear();
        int size = object.size();
        for (int i = 0; i < size; i++) {
            ClassReportChartVO tmp = new ClassReportChartVO();
            CollectRspBean item = object.get(i);
            tmp.setClassCode(item.getClasscode() + "");
            tmp.setSchoolcode(item.getSchoolcode()+ "");
            tmp.setInfo(item.getInfo());
            tmp.setType(item.getType());
            tmp.setAnswernum(item.getBfb());
            tmp.setClassName(item.getName());
            list.add(tmp);
        }
        // Fixed reference lines at 50 and 100 give label margins of 20 + 50/10*15 = 95 dp and 20 +
        // 100/10*15 = 170 dp; "未开始采集" is passed to the chart adapter.
        setXYaxle("50", "100", "100", "未开始采集");
        mBarChartAdapter.refreshData(list);
    }


    /**
     * Lays out the chart's reference labels and builds a fresh BarChartAdapter. If any of the
     * three values is null it uses the fixed-band layout for the ranking chart; otherwise it
     * places two labels at percentage lines. tvClassName1 and text6 are hidden in both cases.
     */
    private void setXYaxle(String m1, String m3, String max, String classcode) {
        float x = 0, y = 0, myMax = 0;
        tvClassName1.setVisibility(View.GONE);
        text6.setVisibility(View.GONE);
        // Any null among the three strings selects the fixed layout, so the null checks in the
        // other branch always find non-null values.
        if (m1 == null || m3 == null || max == null) {
            viewShadow.setVisibility(View.VISIBLE);
            text1.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            text5.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text2.getLayoutParams();
            // Fixed margins of 57 dp and 132 dp; both labels are emptied, and the shadow band and
            // labels text1, text3 and text5 are shown.
            layoutParams.bottomMargin = ScreenUtil.dip2px(getActivity(), 57);
            text2.setLayoutParams(layoutParams);
            text2.setText("");

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) text4.getLayoutParams();
            layoutParams1.bottomMargin = ScreenUtil.dip2px(getActivity(), 132);
            text4.setText("");

            // The fixed layout passes 25 and 75 with the flag true, independent of the data.
            mBarChartAdapter = new BarChartAdapter(getActivity(), 25, 75, classcode,true);
            rcvChart.setAdapter(mBarChartAdapter);

        } else {
            if (m1 == null) {
                x = 0.00f;
            } else {
                x = Float.parseFloat(m1) ;
            }
            if (m3 == null) {
                y = 0.00f;
            } else {
                y = Float.parseFloat(m3) ;
            }
            if (max == null) {
                myMax = 0.00f;
            } else {
                myMax = Float.parseFloat(max) ;
            }

            viewShadow.setVisibility(View.INVISIBLE);
            text1.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
            text5.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text2.getLayoutParams();
            // Each label rises 15 dp per 10 percent above a 20 dp base; for example m1 "50" gives
            // a 95 dp margin, and the text reads "50%".
            layoutParams.bottomMargin = ScreenUtil.dip2px(getActivity(), 20 + x / 10 * 15);
            text2.setLayoutParams(layoutParams);
            text2.setText(m1 + "%");

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) text4.getLayoutParams();
            layoutParams1.bottomMargin = ScreenUtil.dip2px(getActivity(), 20 + y / 10 * 15);
            text4.setLayoutParams(layoutParams1);
            text4.setText(m3 + "%");
            // The same parsed x and y go to the chart adapter with the flag false, so the bars and
            // the labels share one scale.
            mBarChartAdapter = new BarChartAdapter(getActivity(), x, y, classcode,false);
            rcvChart.setAdapter(mBarChartAdapter);

        }
    }

    /**
     * 园长（家长学校） 获取动态
     */
    private void getDynamic(final boolean isShowDialog) {
        List<String> dealList = new ArrayList<>();

        Map<String, String> params = super.getRequestMessage(dealList, "510159", null, null, null,
                null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.dynamic_director_url, params, "政策动态：", new AsyncHttpManagerMiddle.ResultCallback<List<DirDynamicRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                // On error, the indicator matching isShowDialog is stopped.
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // isAdded is checked before getResources, which needs an attached fragment when
                // the callback arrives late.
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DirDynamicRspBean> bean) {
                if (!isShowDialog) {
                    swipeLayout.setRefreshing(false);
                }
                // A response code other than "0000" shows the server message and skips the chart
                // request.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                } else {
                    // A null or empty list keeps the previous rows and skips the chart request
                    // too.
                    if (bean == null || bean.size() == 0) {
                    } else {
                        if (mList != null) mList.clear();
                        List<DirDynamicRspBean> tmpList = new ArrayList<>();
                        // Rows beyond the third are dropped; subList takes indices 0 to 2.
                        if(bean.size()> 3){
                            tmpList = bean.subList(0, 3);
                        }else {
                            tmpList = bean;
                        }

                        mList.addAll(tmpList);
                        if (mEvDindergartenDirectorAdapter != null) {
                            mEvDindergartenDirectorAdapter.notifyDataSetChanged();
                        }

                        // The chart is loaded only after the news succeeds, following the current
                        // mode.
                        if( Is_ObservCode_Rank){
                            getAction(true);
                        }else {
                            getCollect();
                        }

                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The TypeToken keeps the generic element type, which Gson needs to parse
                // ResponseMessage<List<DirDynamicRspBean>>.
                return new TypeToken<ResponseMessage<List<DirDynamicRspBean>>>(){}.getType();
            }
        });
    }


    /**
     * 园长（家长学校） 观测点排名
     */
    private void getObservRank() {
        List<ObserveRankReqBean> dealList = new ArrayList<>();
        dealList.add(new ObserveRankReqBean(observeCode));

        Map<String, String> params = super.getRequestMessage(dealList, "510157", null, null, null,
                null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.obeserv_director_url, params, "观测点排名：", new AsyncHttpManagerMiddle.ResultCallback<List<ObserveRankRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ObserveRankRspBean> bean) {
                // A non-"0000" code shows the server message, but the body is still handled below.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
                // With no ranking data the bars are cleared; mBarChartAdapter can still be null if
                // no chart has been built, hence the check.
                if (bean == null || bean.size() == 0) {
//                    觀察點為零的時候 清空柱狀圖

                    if(list!=null){
                        list.clear();
                    }
                    if(mBarChartAdapter!=null){
                        mBarChartAdapter.refreshData(list);
                    }
                } else {
                    setChartData1(bean.get(0));
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ObserveRankRspBean>>>(){}.getType();
            }
        });
    }


    /**
     * 园长（家长学校） 采集进度
     */
    private void getCollect() {
        List<CollectReqBean> dealList = new ArrayList<>();
        dealList.add(new CollectReqBean(observeField));

        Map<String, String> params = super.getRequestMessage(dealList, "510158", null, null, null,
                null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.collect_progroess_director_url, params, "采集进度：", new AsyncHttpManagerMiddle.ResultCallback<List<CollectRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CollectRspBean> bean) {
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
                // With no rows the bars are cleared rather than left showing the previous field.
                if (bean == null || bean.size() == 0) {
                    //数据为零的时候 移除适配器数据
                    if(list!=null){
                        list.clear();
                    }
                    if(mBarChartAdapter!=null){
                        mBarChartAdapter.refreshData(list);
                    }
                } else {
                    setChartData2(bean);
                }
                //设置显示的领域
                if("0".contentEquals(observeField)){
                    gcdTv.setText("身体");
                }else if("1".contentEquals(observeField)){
                    gcdTv.setText("认知");
                }else if("2".contentEquals(observeField)){
                    gcdTv.setText("情感");
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CollectRspBean>>>(){}.getType();
            }
        });
    }


    /**
     * 观测点行为
     */
    private void getAction(final boolean isFirst) {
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
                // The success code is read from a string resource rather than the "0000" literal
                // used by the other requests.
                if (getActivity().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (dealList.size() > 0) {
                        List<ObsvpointcodesBean> infoList = new ArrayList<>();

                        // Points from every response entry are flattened into one list, keeping
                        // the server's order.
                        for (ActionResponse response : dealList) {

                            for (ObsvpointcodesBean bean : response.getObsvpointcodes()) {
                                infoList.add(bean);
                            }
                        }
                        // The popup receives the current observeCode, and a pick updates the code,
                        // name and label before requesting the ranking.
                        if(!isFirst){
                            ActionPopupWindow popupWindow = new ActionPopupWindow(getActivity(), observeCode, infoList);
                            popupWindow.showPopListView(gcdTv, new ActionPopupWindow.OnItemClickListener() {
                                @Override
                                public void OnItemClick(String oName, String oCode) {
                                    observeCode = oCode;
                                    observeName = oName;
                                    gcdTv.setText(oName);
                                    getObservRank();
                                }
                            });

                        }else {
                            // The first flattened point becomes the current one; if there are no
                            // points, observeCode keeps its old value and no ranking is requested.
                            if(infoList!=null&&infoList.size()>0){
//                                取第一个
                                observeCode = infoList.get(0).getObsvpointcode();
                                observeName = infoList.get(0).getObsvpointname();
                                gcdTv.setText(observeName);
                                getObservRank();
                            }

                        }
                    }

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ActionResponse>>>(){}.getType();
            }
        });
    }



    /**
     * Binds one dynamic-news row from the ev_dindergarten_adapter_layout layout; it is an inner
     * class and is built over the fragment's mList.
     */
    public class  EvDindergartenDirectorAdapter extends BaseQuickAdapter<DirDynamicRspBean,BaseViewHolder>{

        public EvDindergartenDirectorAdapter(@Nullable List<DirDynamicRspBean> data) {
            super(R.layout.ev_dindergarten_adapter_layout,data);

        }

        @Override
        protected void convert(BaseViewHolder helper, DirDynamicRspBean item) {
            // The thumbnail view is shown and loaded only for a non-empty thumb URL and hidden
            // otherwise, so a reused row never keeps an old image.
            if (!TextUtils.isEmpty(item.getThumb())) {
                helper.setVisible(R.id.dy_img_iv, true);
                ImageDisplay.displayImage(item.getThumb(),(ImageView) helper.getView(R.id.dy_img_iv));
            }else {
                helper.setVisible(R.id.dy_img_iv, false);
            }
                helper.setText(R.id.dy_title_tv,item.getTitle());
                // Review and view counts are turned into strings with +"" so they are set as text.
                helper.setText(R.id.msg_num_tv,item.getReviewnum()+"");
            helper.setText(R.id.yd_num_tv, item.getLooknum() + "");
            String s = item.getInfotime();
            // The time is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", dropping the
            // clock part; an empty time clears the field so a reused row shows no stale date.
            if(StringUtils.isNotEmpty(s)){
                helper.setText(R.id.date_tv, StringUtils.formatDate(s,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
            }else {
                helper.setText(R.id.date_tv, "");
            }

        }
    }

}
