/*
 * Builds a parent's home screen for one selected child and lets the parent switch between
 * children. onCreate reads the stored login data to pick the child, school name and profile fields
 * that findView then shows in the title and header. getData sends business code "510154" and
 * spreads the first response element over the sign-in button, minutes, rank pictures, course
 * strip, honor rows and bar chart. Switching child rewrites UserInfoStatic, saves the login data
 * and posts a UseerRoleChangeBean, then either restarts at AppMainTActivity or reloads. The
 * fragment is registered with EventBus from onCreate until onDestroy and reacts to sign-in and
 * avatar events.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvHomeParentBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EventBusSignBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ClassRankActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CompanyDynamicsActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateTheoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.HonorRollActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentEvaluteStoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentEvsluteReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentGrowSuggestionActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentMyCourseActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentSignActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemDialog;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home_new.BarChartAdapter;
import com.garrelor.evtenix.ui.mine.LevelPrivilegeActivity;
import com.garrelor.evtenix.ui.mine.MyMessageActivity;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.ui.yey.v2_1.UseerRoleChangeBean;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

/**
 * 2.1评估家长端-首页
 */

public class EvaluteParentFragment extends EvaluteBaseHomeFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView recyclerview;
    /**
     * Honor entries shown as the list body below both headers; getData clears and refills it on
     * each successful load.
     */
    private List<EvHomeParentBean.HonorlistEntity> mList = new ArrayList<>();
    private EvParentHomeAdapter mEvParentHomeAdapter;
    private ImageView headIv;
    protected TextView nameTv, signTv, minutesTv;
    private LinearLayout weekRank;
    protected RecyclerView weekRankChildRv;
    protected TextView weekRankTv;
    protected ImageView moreIv;
    protected LinearLayout evReportLin;
    protected LinearLayout evStoryLin;
    protected TextView mshNumTv;
    protected ImageView myCourseMoreIv;
    protected RecyclerView myCourseRc;
    protected ImageView rybMoreIv;
    private TextView emptyTv;
    private LinearLayout adjustCourseLin;
    private ChildImgAdapter mChildImgAdapter;
    /**
     * Picture paths split from the response's gradepicpaths string and shown in the class rank
     * strip.
     */
    private List<String> mHeadImgList = new ArrayList<>();
    private MyCourseAdapter mMyCourseAdapter;
    /**
     * Courses shown in the horizontal course strip; the click listener indexes this list directly
     * by position.
     */
    private List<EvHomeParentBean.McoursesEntity> mcoursesList = new ArrayList<>();
    protected ImageView minuteMoreIv;
    protected View viewY, view0X, viewShadow, viewDash1, viewDash2;
    protected TextView text1, text2, text3, text4, text5, text6;
    protected RecyclerView rcvChart, tuBiaoRecivew;
    protected RelativeLayout chart;
    private BarChartAdapter mBarChartAdapter;
    /**
     * True once the server reports sign "0" or a sign event arrives; passed to ParentSignActivity.
     */
    private boolean isSign;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * The stu fields are copied from the selected StudentInfo in onCreate and in the child switch
     * dialog, and sent as extras to every screen this fragment opens.
     */
    private String stuPic;
    private String stuName;
    private String stuCode;
    private String stuAge;
    private String schoolName;
    /**
     * Bars fed to BarChartAdapter; rebuilt from the first report entry on each load.
     */
    private List<ClassReportChartVO> mChartlist = new ArrayList<>();
    /**
     * Kept so a chart bar tap can look up its point code and name by position; null until
     * setChartData has run once.
     */
    private List<EvHomeParentBean.RptidlistEntity.XEntity> listX;
    /**
     * Child names in studentlist order plus a trailing "取消" entry, so dialog positions 0 to n-1
     * match studentlist indexes.
     */
    private List<String> mChildNameList = new ArrayList<>();
    /**
     * Index into the stored studentlist; first read from the login data, then set by the child
     * switch dialog.
     */
    private int currentChildIndex = 0;
    private TextView tv_empty_bar_chart;

    @Override
    protected int setLayout() {
        // The layout must contain the recyclerview and swipeLayout ids that initView looks up.
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    public void findView(View view) {
        // The order matters: the recycler must exist before its adapter, the adapter before
        // headers are added to it, the header recyclers before their adapters, and headIv and
        // nameTv before setChildInfo writes to them.
        setTtleLeftView(false);
        // schoolName was set in onCreate and stays null when the login data had no school for the
        // child.
        setTtle(schoolName);
        setTtleRightView("评估理论");
        initView(view);
        initAdapter();
        initHeadView();
        initHeadAdapter();
        setChildInfo();
    }

    @Override
    protected void OnRightViewClik(View view) {
        // The right title button, labelled "评估理论" in findView, opens the theory screen.
        super.OnRightViewClik(view);
        //评估理论
        EvaluateTheoryActivity.startToMe(getActivity());
    }

    @Override
    protected void setData() {
        // First load; pull-to-refresh and the child switch dialog call the same getData.
        getData(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so a repeated onCreate is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//                打开EventBus
        }
        // The login data may be absent, in which case no child fields are set and the name list
        // stays empty.
        LoginDeal loginData = LoginHelperUtil.getLoginData();
        List<StudentInfo> studentlist = null;
        int schoolIndex = -1;
        if (loginData != null) {
            studentlist = loginData.getStudentlist();
            currentChildIndex = loginData.getStudentIndex();
            schoolIndex = loginData.getSchoolIndex();
        }
        if (mChildNameList != null) {
            mChildNameList.clear();
        }
        // A schoolIndex of -1 means login data was missing, so nothing is read.
        if (studentlist != null && studentlist.size() != 0 && schoolIndex != -1) {
            if (studentlist.get(currentChildIndex).getSchoollist() != null && studentlist.get(currentChildIndex).getSchoollist().size() != 0) {
                // The school is taken at the stored schoolIndex from the selected child's own
                // school list.
                schoolName = studentlist.get(currentChildIndex).getSchoollist().get(schoolIndex).getSchoolname();
            }

            stuPic = studentlist.get(currentChildIndex).getPicname();
            stuName = studentlist.get(currentChildIndex).getStudentname();
            stuCode = studentlist.get(currentChildIndex).getStudentcode();
            stuAge = studentlist.get(currentChildIndex).getAge();

//            切换孩子数据
            ChangeCildBaseInfo(currentChildIndex);
            // ACache stores the index as a string, so child index 1 is stored as "1".
            ACache.get(getActivity()).put("currentChildIndex", currentChildIndex + "");

            // Names are added in studentlist order so a dialog position can be used as a
            // studentlist index.
            for (int i = 0; i < studentlist.size(); i++) {
                mChildNameList.add(studentlist.get(i).getStudentname());
            }
            mChildNameList.add("取消");
        }
    }

    private void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Colour of the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initAdapter() {
        mEvParentHomeAdapter = new EvParentHomeAdapter(mList);
        mEvParentHomeAdapter.openLoadAnimation();
        recyclerview.setAdapter(mEvParentHomeAdapter);
    }

    private void initHeadView() {
        // Inflated against the recycler's parent with attachToRoot false, so it gets suitable
        // layout params but is attached only when the adapter adds it as a header.
        View firstHeaderView = getActivity().getLayoutInflater().inflate(R.layout.evlaute_parent_first_headerview, (ViewGroup) recyclerview.getParent(), false);
        headIv = (ImageView) firstHeaderView.findViewById(R.id.head_iv);
        headIv.setOnClickListener(this);
        nameTv = (TextView) firstHeaderView.findViewById(R.id.name_tv);
        signTv = (TextView) firstHeaderView.findViewById(R.id.sign_tv);
        tv_empty_bar_chart = (TextView) firstHeaderView.findViewById(R.id.tv_empty_bar_chart);
        signTv.setOnClickListener(this);
        minutesTv = (TextView) firstHeaderView.findViewById(R.id.minutes_tv);
        minutesTv.setOnClickListener(this);
        minuteMoreIv = (ImageView) firstHeaderView.findViewById(R.id.minute_more_iv);
        minuteMoreIv.setOnClickListener(this);
        viewY = firstHeaderView.findViewById(R.id.view_y);
        view0X = firstHeaderView.findViewById(R.id.view0_x);
        viewShadow = firstHeaderView.findViewById(R.id.view_shadow);
        text1 = (TextView) firstHeaderView.findViewById(R.id.text_1);
        text2 = (TextView) firstHeaderView.findViewById(R.id.text_2);
        text3 = (TextView) firstHeaderView.findViewById(R.id.text_3);
        text4 = (TextView) firstHeaderView.findViewById(R.id.text_4);
        text5 = (TextView) firstHeaderView.findViewById(R.id.text_5);
        text6 = (TextView) firstHeaderView.findViewById(R.id.text_6);
        rcvChart = (RecyclerView) firstHeaderView.findViewById(R.id.rcv_chart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvChart.setHasFixedSize(true);
        rcvChart.setLayoutManager(linearLayoutManager);
        chart = (RelativeLayout) firstHeaderView.findViewById(R.id.chart);
        // Bar i was built from listX entry i in setChartData, so the tapped position selects the
        // matching observation point.
        rcvChart.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(getActivity(), new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ParentGrowSuggestionActivity.startToMe(getActivity(), stuName, stuCode, listX.get(position).getObsvpointcode(), listX.get(position).getObsvpointname());
            }

            @Override
            public void onLongClick(View view, int posotion) {
            }
        }));

        // Second header: class rank, report and story links, message count, courses and the honor
        // roll heading.
        View secondHeaderView = getActivity().getLayoutInflater().inflate(R.layout.evaluate_parent_second_headerview, (ViewGroup) recyclerview.getParent(), false);
        weekRankTv = (TextView) secondHeaderView.findViewById(R.id.week_rank_tv);
        weekRankChildRv = (RecyclerView) secondHeaderView.findViewById(R.id.week_rank_child_rv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekRankChildRv.setLayoutManager(layoutManager);
        weekRank = (LinearLayout) secondHeaderView.findViewById(R.id.week_rank);
        weekRank.setOnClickListener(this);
        moreIv = (ImageView) secondHeaderView.findViewById(R.id.more_iv);
        moreIv.setOnClickListener(this);
        evReportLin = (LinearLayout) secondHeaderView.findViewById(R.id.ev_report_lin);
        evReportLin.setOnClickListener(this);
        evStoryLin = (LinearLayout) secondHeaderView.findViewById(R.id.ev_story_lin);
        evStoryLin.setOnClickListener(this);
        mshNumTv = (TextView) secondHeaderView.findViewById(R.id.msh_num_tv);
        mshNumTv.setOnClickListener(this);
        myCourseMoreIv = (ImageView) secondHeaderView.findViewById(R.id.my_course_more_iv);
        myCourseMoreIv.setOnClickListener(this);
        myCourseRc = (RecyclerView) secondHeaderView.findViewById(R.id.my_course_rc);
        LinearLayoutManager myCourseLayoutManager = new LinearLayoutManager(getActivity());
        myCourseLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        myCourseRc.setLayoutManager(myCourseLayoutManager);
        rybMoreIv = (ImageView) secondHeaderView.findViewById(R.id.ryb_more_iv);
        rybMoreIv.setOnClickListener(this);
        emptyTv = (TextView) secondHeaderView.findViewById(R.id.empty_tv);
        adjustCourseLin = (LinearLayout) secondHeaderView.findViewById(R.id.adjust_course_lin);
        // Headers are added in this order, so the first header sits above the second and both sit
        // above the honor rows.
        mEvParentHomeAdapter.addHeaderView(firstHeaderView);
        mEvParentHomeAdapter.addHeaderView(secondHeaderView);
    }

    private void initHeadAdapter() {
        mChildImgAdapter = new ChildImgAdapter(mHeadImgList);
        weekRankChildRv.setAdapter(mChildImgAdapter);

        mMyCourseAdapter = new MyCourseAdapter(mcoursesList);
        myCourseRc.setAdapter(mMyCourseAdapter);
        // The course adapter has no headers, so position indexes mcoursesList directly.
        mMyCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent in = new Intent(getActivity(), LevelPrivilegeActivity.class);
                in.putExtra("weburl", mcoursesList.get(position).getUrl());
                in.putExtra("coursedid", mcoursesList.get(position).getCourseid());
                in.putExtra("studentcode", stuCode);
                startActivity(in);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Same request as the first load; onSuccess and onError both stop the refresh spinner.
        getData(false);
    }

    @Override
    public void onClick(View v) {
        // Every branch opens a screen with the currently selected child's fields.
        switch (v.getId()) {
            case R.id.sign_tv:
                ParentSignActivity.startToMe(getActivity(), stuCode, isSign);
                break;
            case R.id.head_iv:
                // No dialog is shown when the name list is null or holds exactly one entry.
                if (mChildNameList == null || mChildNameList.size() == 1) {
                    return;
                }
                ItemDialog dialog = new ItemDialog(getActivity(), Color.RED, mChildNameList, null, new ItemDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int position, String item) {
                        // The chosen dialog position becomes the studentlist index for the new
                        // child.
                        currentChildIndex = position;
                        LoginDeal loginData = LoginHelperUtil.getLoginData();
                        List<StudentInfo> studentlist = null;
                        if (loginData != null) {
                            studentlist = loginData.getStudentlist();
                        }

                        if (studentlist != null && studentlist.size() != 0) {
                            // The child's fields are copied from fresh login data before the
                            // header is redrawn.
                            stuPic = studentlist.get(currentChildIndex).getPicname();
                            stuName = studentlist.get(currentChildIndex).getStudentname();
                            stuCode = studentlist.get(currentChildIndex).getStudentcode();
                            stuAge = studentlist.get(currentChildIndex).getAge();
                            // Persists the new index in ACache as a string, as onCreate does.
                            ACache.get(getActivity()).put("currentChildIndex", currentChildIndex + "");
                            setChildInfo();
                            //设置学校名称
                            int schoolIndex = loginData.getSchoolIndex();
                            schoolName = studentlist.get(currentChildIndex).getSchoollist().get(schoolIndex).getSchoolname();
                            setTtle(schoolName);

                            // isExistKindModule must run before ChangeCildBaseInfo, because it
                            // compares against UserInfoStatic.studentIndex, which still holds the
                            // previous child.
                            if (isExistKindModule(position)) {
                                ChangeCildBaseInfo(currentChildIndex);
                                // When the module flag differs, the app restarts at the main
                                // screen with CLEAR_TOP after finishing all tracked activities and
                                // this one.
                                Intent mIntent = new Intent(getActivity(), AppMainTActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);
                                AppFrameApplication.getInstance().finishAllActivity();
                                getActivity().finish();
                            } else {
                                // Same module flag: only the globals and saved data are updated
                                // and this screen stays.
                                ChangeCildBaseInfo(currentChildIndex);
                            }
                        }
                        // Runs on both paths, including after the activity finish calls.
                        getData(true);
                    }
                });
                dialog.show();
                break;
            case R.id.week_rank:
            case R.id.more_iv:
                //班级排行
                ClassRankActivity.startToMe(getActivity(), stuName, stuCode, stuPic);
                break;
            case R.id.ev_report_lin:
                ParentEvsluteReportActivity.startToMe(getActivity(), stuName, stuCode, stuPic);
                break;
            case R.id.ev_story_lin:
                ParentEvaluteStoryActivity.startToMe(getActivity(), stuName, stuCode, stuPic, stuAge);
                break;
            case R.id.msh_num_tv:
                Intent messageIntent = new Intent(getActivity(), MyMessageActivity.class);
                messageIntent.putExtra("molule", "24_03");
                messageIntent.putExtra("label", "陪伴动态");
                startActivity(messageIntent);
                break;
            case R.id.my_course_more_iv:
                ParentMyCourseActivity.startToMe(getActivity(), stuCode);
                break;
            case R.id.ryb_more_iv:
                HonorRollActivity.startToMe(getActivity(), stuCode);
                break;
            case R.id.minutes_tv:
            case R.id.minute_more_iv:
                CompanyDynamicsActivity.startToMe(getActivity(), stuCode,stuPic, stuName);
                break;
        }
    }

    /**
     * 保存所选孩子的园所模块标记，并返回它是否与当前孩子的不同
     */
    private boolean isExistKindModule(int tag) {
        // Compares the hasschmodule flag of the child at UserInfoStatic.studentIndex with that of
        // the child at tag, counting a missing child as 0. Example: previous child 1 and chosen
        // child 0 saves 0 and returns true; both 1 saves 1 and returns false.
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        List<StudentInfo> studentInfoList = null;
        if (mLoginDeal != null) {
            studentInfoList = mLoginDeal.getStudentlist();
        }
        StudentInfo studentInfo = null;
        StudentInfo tagStudentInfo = null;
        if (studentInfoList != null && studentInfoList.size() > 0 && (studentInfoList.size() >= UserInfoStatic.studentIndex)) {
            studentInfo = studentInfoList.get(UserInfoStatic.studentIndex);
        }
        if (studentInfoList != null && studentInfoList.size() > 0 && (studentInfoList.size() >= tag)) {
            tagStudentInfo = studentInfoList.get(tag);
        }
        int hasschmodule = studentInfo == null ? 0 : studentInfo.getHasschmodule();
        int tagHasschmodule = tagStudentInfo == null ? 0 : tagStudentInfo.getHasschmodule();
        if (tagHasschmodule == 1) {
            mLoginDeal.setHasschmodule(1);
        } else {
            mLoginDeal.setHasschmodule(0);
        }
        // The flag from the chosen child is written into the saved login data before the
        // comparison result is returned.
        LoginHelperUtil.saveLoginData(mLoginDeal);
        return (hasschmodule == tagHasschmodule) ? false : true;
    }

    /**
     * 510154家长端首页
     */
    private void getData(boolean isShowDialog) {
        // A new manager is created for each request.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        List<String> dealList = new ArrayList<>();
        // Only the business code "510154" is given; the remaining request fields are passed as
        // null.
        Map<String, String> params = getRequestMessage(dealList, "510154", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.Evaluate.ev_parent_510154, params, "家长端首页:", new AsyncHttpManagerMiddle.ResultCallback<List<EvHomeParentBean>>() {
            @Override
            public void onError(Throwable ex) {
                // The response may arrive after the fragment is detached, and getResources throws
                // when it is not attached, so both steps check isAdded.
                if (isAdded()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvHomeParentBean> bean) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Any response code other than "0000" shows the server's message and leaves the
                // screen unchanged.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                } else if (bean == null || bean.size() == 0) {

                } else {
                    // Only the first element of the response list is used.
                    setHeaderData(bean.get(0));
                    String pictemp = bean.get(0).getGradepicpaths();
                    String[] picArr = null;
                    if (pictemp != null) {
                        // split takes a regular expression, so the bar is escaped; "a.png|b.png"
                        // gives two pictures.
                        picArr = pictemp.split("\\|");
                    }
                    if (picArr != null) {
                        if (mHeadImgList != null) {
                            mHeadImgList.clear();
                        }
                        for (int i = 0; i < picArr.length; i++) {
                            mHeadImgList.add(picArr[i]);
                        }
                        if (mChildImgAdapter != null) {
                            mChildImgAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (mHeadImgList != null) {
                            mHeadImgList.clear();
                        }
                        if (mChildImgAdapter != null) {
                            mChildImgAdapter.notifyDataSetChanged();
                        }
                    }

                    // The course strip is given 96dp when there are courses and 50dp when only the
                    // empty text shows.
                    LinearLayout.LayoutParams adjustCourseLinParam = (LinearLayout.LayoutParams) adjustCourseLin.getLayoutParams();
                    if (bean.get(0).getMycourses() != null && bean.get(0).getMycourses().size() > 0) {
                        emptyTv.setVisibility(View.GONE);
                        adjustCourseLinParam.height = DensityUtil.dip2px(96);
                        if (mcoursesList != null) {
                            mcoursesList.clear();
                        }
                        mcoursesList.addAll(bean.get(0).getMycourses());
                        if (mMyCourseAdapter != null) {
                            mMyCourseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyTv.setVisibility(View.VISIBLE);
                        adjustCourseLinParam.height = DensityUtil.dip2px(50);
                        if (mcoursesList != null) {
                            mcoursesList.clear();
                        }
                        if (mMyCourseAdapter != null) {
                            mMyCourseAdapter.notifyDataSetChanged();
                        }
                    }
                    adjustCourseLin.setLayoutParams(adjustCourseLinParam);

                    // Honor rows are replaced, not appended, so a reload or child switch never
                    // shows old entries.
                    if (bean.get(0).getHonorlist() != null && bean.get(0).getHonorlist().size() > 0) {
                        if (mList != null && mList.size() != 0) {
                            mList.clear();
                        }
                        mList.addAll(bean.get(0).getHonorlist());
                        if (mEvParentHomeAdapter != null) {
                            mEvParentHomeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (mList != null && mList.size() != 0) {
                            mList.clear();
                        }
                        if (mEvParentHomeAdapter != null) {
                            mEvParentHomeAdapter.notifyDataSetChanged();
                        }
                    }


                    // No report clears the bars and shows the empty chart text; otherwise only the
                    // first report is drawn.
                    if (bean.get(0).getRptidlist() == null || bean.get(0).getRptidlist().size() == 0) {
                        if (mChartlist != null) {
                            mChartlist.clear();
                        }
                        if (mBarChartAdapter != null) {
                            mBarChartAdapter.refreshData(mChartlist);
                        }
                        tv_empty_bar_chart.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty_bar_chart.setVisibility(View.GONE);
                        setChartData(bean.get(0).getRptidlist().get(0));
                    }

                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<EvHomeParentBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 设置头布局数据
     */
    private void setHeaderData(EvHomeParentBean firstheaderData) {
        // Redraws avatar and name first, because a child switch may have changed them before this
        // load.
        setChildInfo();
        // Sign "0" is shown as already signed in with grey text; any other value shows the green
        // sign-in button.
        if (firstheaderData.getSign().contentEquals("0")) {
            signTv.setText("已签到");
            signTv.setTextColor(Color.parseColor("#999999"));
            signTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
            isSign = true;
        } else {
            signTv.setText("签到");
            signTv.setTextColor(Color.parseColor("#7ede5c"));
            signTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
            isSign = false;
        }
        minutesTv.setText(firstheaderData.getLongtime() + "分钟");
        // The week rank value is prefixed with an empty string to turn it into text.
        weekRankTv.setText("" + firstheaderData.getGrade());
        if (firstheaderData.getMsgnum() > 0) {
            mshNumTv.setVisibility(View.VISIBLE);
            mshNumTv.setText(firstheaderData.getMsgnum() + "条新消息");
        } else {
            // INVISIBLE keeps the view's space in the layout, so the header does not shift when
            // messages go to zero.
            mshNumTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setChildInfo() {
        // Uses the stuPic field, which the child switch and avatar event update before calling
        // here.
        ImageDisplay.displayUserImage(stuPic, headIv);
        LoginDeal loginData = LoginHelperUtil.getLoginData();
        List<StudentInfo> studentlist = null;
        if (loginData != null) {
            studentlist = loginData.getStudentlist();
        }
        String className = "";
        if (studentlist != null && studentlist.size() != 0) {
            // Reads the class list of the child at currentChildIndex from fresh login data.
            List<ClassInfo> classlist = studentlist.get(currentChildIndex).getClasslist();
            if (classlist != null && classlist.size() > 0) {
                // With a first class named "A" and stuName "B" the text becomes "A - B"; without
                // classes it is just "B".
                className = classlist.get(0).getClassname() + " - ";
            }
        }
        nameTv.setText(className + stuName);
    }

    private void setChartData(EvHomeParentBean.RptidlistEntity bean) {
        // Must run first: setXYaxle creates the mBarChartAdapter that the last line refreshes.
        setXYaxle(bean.getMingauge1() + "", bean.getMaxgauge3() + "", bean.getYmaxnum(), "");
        if (mChartlist != null && mChartlist.size() != 0) {
            mChartlist.clear();
        }
        listX = bean.getX();
        for (int i = 0; i < listX.size(); i++) {
            ClassReportChartVO tmp = new ClassReportChartVO();
            EvHomeParentBean.RptidlistEntity.XEntity item = bean.getX().get(i);
            tmp.setClassCode(bean.getX().get(i).getObsvpointcode());
            String umark = item.getUmark();
            // Each umark is turned into a bar value: "0" gives 1.30, "1" gives 5.00, "2" gives
            // 8.90, "3" gives 0.00, and any other value stays 0.
            float pre = 0;
            if ("0".equals(umark)) {
                pre = 1.30F;
            } else if ("1".equals(umark)) {
                pre = 5.00F;
            } else if ("2".equals(umark)) {
                pre = 8.90F;
            } else if ("3".equals(umark)) {
                pre = 0.00F;
            }
            // Float to string concatenation drops trailing zeros, so 1.30F is stored as "1.3".
            tmp.setAnswernum("" + pre);
            tmp.setClassName(bean.getX().get(i).getObsvpointname());
            mChartlist.add(tmp);
        }

        mBarChartAdapter.refreshData(mChartlist);
    }

    private void setXYaxle(String m1, String m3, String max, String classcode) {
        // Float.parseFloat throws NumberFormatException for text that is not a number, and the
        // caller does not catch it.
        float mingauge = 0, maxgauge = 0, metnum = 0;
        if (m1 != null) {
            mingauge = Float.parseFloat(m1);
        }
        if (m3 != null) {
            maxgauge = Float.parseFloat(m3);
        }
        if (max != null) {
            metnum = Float.parseFloat(max);
        }
        // A fresh adapter is set on every call, passing fixed values 25 and 75.
        mBarChartAdapter = new BarChartAdapter(getActivity(), 25, 75, classcode, true);
        rcvChart.setAdapter(mBarChartAdapter);
    }


    /**
     * 切换孩子学生端基本信息
     */
    private void ChangeCildBaseInfo(int index) {
        // Writes the chosen index into the shared UserInfoStatic fields that other screens read.
        UserInfoStatic.studentIndex = index;
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        // Assumes login data and a student at this index exist; neither is checked here.
        StudentInfo studentInfo = mLoginDeal.getStudentlist().get(UserInfoStatic.studentIndex);
        UserInfoStatic.studentname = studentInfo.getStudentname();
        UserInfoStatic.studentcode = studentInfo.getStudentcode();
        // A missing or empty school list is swallowed, leaving the previous school code and name
        // in place.
        try {
            UserInfoStatic.schoolcode = studentInfo.getSchoollist().get(0).getSchoolcode();
            UserInfoStatic.schoolname = studentInfo.getSchoollist().get(0).getSchoolname();
        } catch (Exception e) {
        }
        // The class index is set to the child index.
        UserInfoStatic.classIndex = index;
        // Persists the index and class fields first, then rebuilds the current user bean from the
        // saved data.
        setTempDatas(index, studentInfo);
        setCurrentData();
        // Tells subscribers that the role changed; OnEvent here receives it too but matches
        // neither branch.
        EventBus.getDefault().post(new UseerRoleChangeBean(true));
    }

    private void setTempDatas(int position, StudentInfo studentInfo) {
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        // Saves the new student index so the next onCreate restores the same child.
        mLoginDeal.setStudentIndex(position);
        LoginHelperUtil.saveLoginData(mLoginDeal);
        List<ClassInfo> classInfoList = studentInfo.getClasslist();
        // Only the child's first class is used for the class name, code and grade type.
        if (classInfoList != null && classInfoList.size() > 0) {
            ClassInfo classInfo = classInfoList.get(0);
            if (classInfo != null) {
                UserInfoStatic.classname = classInfo.getClassname();
                UserInfoStatic.classcode = classInfo.getClasscode();
                UserInfoStatic.gradetype = classInfo.getGradetype();
            }
        }
    }

    private void setCurrentData() {
        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
        // Starts from the saved bean, or from an empty one when none is stored.
        CurrentUserBean bean = null;
        if (mLoginDeal != null) {
            bean = mLoginDeal.getBean();
        }
        if (bean == null) {
            bean = new CurrentUserBean();
        }

        if (mLoginDeal != null && mLoginDeal.getStudentlist() != null && mLoginDeal.getStudentlist().size() > 0) {
            // Fields are filled only when UserInfoStatic.studentIndex is inside the student list.
            if (UserInfoStatic.studentIndex < mLoginDeal.getStudentlist().size()) {
                StudentInfo studentInfo = mLoginDeal.getStudentlist().get(UserInfoStatic.studentIndex);
                if (studentInfo != null) {
                    bean.setStudentname(studentInfo.getStudentname());
                    bean.setStudentcode(studentInfo.getStudentcode());
                    try {
                        // The try covers an empty school list, where get(0) would throw.
                        if (studentInfo.getSchoollist() != null) {
                            bean.setSchoolcode(studentInfo.getSchoollist().get(0).getSchoolcode());
                            bean.setSchoolname(studentInfo.getSchoollist().get(0).getSchoolname());
                        }
                    } catch (Exception e) {
                    }
                    List<ClassInfo> classInfoList = studentInfo.getClasslist();
                    if (classInfoList != null && classInfoList.size() > 0) {
                        ClassInfo classInfo = classInfoList.get(0);
                        if (classInfo != null) {
                            bean.setClassname(classInfo.getClassname());
                            bean.setClasscode(classInfo.getClasscode());
                            bean.setGradetype(classInfo.getGradetype());
                        }
                    }
                }
            }
        }
        // Writes the login data back after the bean fields are set.
        LoginHelperUtil.saveLoginData(mLoginDeal);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, since onCreate registered conditionally.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Declared for Object, so EventBus delivers every posted event here, on the main thread so
     * views can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(Object o) {
        if (o instanceof EventBusSignBean) {
            EventBusSignBean ob = (EventBusSignBean) o;
            // A false sign event is ignored, so the button never goes back from signed to unsigned
            // here.
            if (ob.isSign()) {
                signTv.setText("已签到");
                signTv.setTextColor(Color.parseColor("#999999"));
                signTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
                isSign = true;
            }
        } else if (o instanceof Event) {
            Event item = (Event) o;
            // Only an Event with position 1 is handled: it reloads the avatar path for the child
            // at UserInfoStatic.studentIndex and redraws the header.
            if (item.getPosition() == 1) {
                LoginDeal loginDeal = LoginHelperUtil.getLoginData();
                if (loginDeal != null) {
                    List<StudentInfo> studentlist = loginDeal.getStudentlist();
                    if (studentlist != null) {
                        if (studentlist.size() > UserInfoStatic.studentIndex) {
                            stuPic = studentlist.get(UserInfoStatic.studentIndex).getPicname();
                        }
                    }
                }
                setChildInfo();
            }
        }

    }

    /**
     * Renders each honor entry as its text and a user picture; it also holds the two header views.
     */
    public class EvParentHomeAdapter extends BaseQuickAdapter<EvHomeParentBean.HonorlistEntity, BaseViewHolder> {

        public EvParentHomeAdapter(@Nullable List<EvHomeParentBean.HonorlistEntity> data) {
            super(R.layout.ev_parent_adapter_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvHomeParentBean.HonorlistEntity item) {
            helper.setText(R.id.text, item.getContent());
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv3));
        }
    }

    /**
     * Shows each class rank picture, and any picture tap opens class rank, as the week rank row
     * does.
     */
    public class ChildImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ChildImgAdapter(@Nullable List<String> data) {
            super(R.layout.adapter_parent_head_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageDisplay.displayUserImage(item, (ImageView) helper.getView(R.id.head_iv2));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //班级排行
                    ClassRankActivity.startToMe(getActivity(), stuName, stuCode, stuPic);
                }
            });
        }
    }

    /**
     * Shows each course's title and picture, with the duration followed by "分钟" and the count
     * followed by "人已经完成".
     */
    public class MyCourseAdapter extends BaseQuickAdapter<EvHomeParentBean.McoursesEntity, BaseViewHolder> {

        public MyCourseAdapter(@Nullable List<EvHomeParentBean.McoursesEntity> data) {
            super(R.layout.mycourse_adapter_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvHomeParentBean.McoursesEntity item) {
            helper.setText(R.id.course_name_tv, item.getTitle());
            helper.setText(R.id.time_tv, item.getDuration() + "分钟");
            helper.setText(R.id.person_num_tv, item.getNum() + "人已经完成");
            ImageDisplay.displayImage(item.getPicpath(), (ImageView) helper.getView(R.id.course_iv));
        }
    }

}
