/*
 * Shows, one week at a time, the students whose course tracking the teacher has completed, and
 * opens a student's course list when one is tapped. The first week requested is the date from
 * DateUtil.getTimeOfWeekStart shifted back seven days. The left and right title arrows move
 * startDate, endDate and reqDate by a week, retitle the page and call getData. getData sends
 * reqDate to the server, refills mList from the first response element and takes that element's
 * sdate and edate as the new week bounds. The right arrow stops at forbiddenStartDate, the first
 * week shown.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CourseCompleteStatus;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseStatusRspBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DrawableTextView;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Title:  CompleteCourseTrackingActivity.java
 * @Description:    老师已经完成的课程跟进
 */
public class CompleteCourseTrackingActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Set once from the cached class index; getData finds its own age range through
     * UserInfoStatic.classIndex rather than reading this field.
     */
    private String ageRang;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    List<CourseStatusRspBean.StudentEntity> mList = new ArrayList<>();
    ChlidAdapter mChlidAdapter;
    private String startDate;       //排序页面得展示的周的第一天
    /**
     * Stays null until the first successful response fills it, so the right arrow does nothing
     * before then.
     */
    private String endDate;
    private String reqDate;           //请求日期(当前要展示周的第一天)
    /**
     * Fixed at startup to the first requested week, so the page can move back from it but never
     * forward past it.
     */
    private String forbiddenStartDate;       //不能到下一周的初始日期

    /**
     * Takes no extras; the class comes from login data and the week from the current date.
     */
    public static void startToMe(Context cn) {
        Intent intent = new Intent(cn, CompleteCourseTrackingActivity.class);
        cn.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Reloads the same reqDate without the blocking dialog; the callback stops the swipe
        // spinner instead.
        getData(false);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtleLeftAndRightImg(R.mipmap.ic_left_arrow, R.mipmap.ic_right_arrow);

        setTitleDrableLeftClick(new DrawableTextView.DrawableLeftClickListener() {
            @Override
            public void onDrawableLeftClickListener(View view) {
                // Steps back one week from the current start: with start day D, the new week runs
                // from D-7 to D-1. The title is set here at once, before the server answers.
                if (!TextUtils.isEmpty(startDate)) {
                    String tmpDate = startDate;
                    startDate = DateUtil.getAddDateStr(tmpDate, -7);
                    endDate = DateUtil.getAddDateStr(tmpDate, -1);
                    reqDate = startDate;
                    setTtle(StringUtils.formatDate(startDate, "yyyy-MM-dd", "MM/dd") + "-" + StringUtils.formatDate(endDate, "yyyy-MM-dd", "MM/dd"));
                    getData(true);
                }
            }
        });

        setTitleDrableRightClick(new DrawableTextView.DrawableRightClickListener() {
            @Override
            public void onDrawableRightClickListener(View view) {
                // Moves forward only when both bounds are known and the page is not already on its
                // first week; with end day E, the new week runs from E+1 to E+7.
                if (!TextUtils.isEmpty(endDate) && startDate != null && forbiddenStartDate != null) {
                    if (!startDate.contentEquals(forbiddenStartDate)) {
                        String tmpDate = endDate;
                        startDate = DateUtil.getAddDateStr(tmpDate, 1);
                        endDate = DateUtil.getAddDateStr(tmpDate, 7);
                        reqDate = startDate;
                        setTtle(StringUtils.formatDate(startDate, "yyyy-MM-dd", "MM/dd") + "-" + StringUtils.formatDate(endDate, "yyyy-MM-dd", "MM/dd"));
                        getData(true);
                    }
                }
            }
        });


        // The cache must hold a numeric "currentClassIndex" that is valid for the login class
        // list, or parseInt or get throws during creation.
        LoginDeal loginData = LoginHelperUtil.getLoginData();
        List<ClassInfo> classInfoList = loginData.getClasslist();
        String cacheIndex = ACache.get(this).getAsString("currentClassIndex");
        int currentClassIndex = Integer.parseInt(cacheIndex);
        ageRang = classInfoList.get(currentClassIndex).getGradetype();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // The request date is the yyyy-MM-dd form of DateUtil.getTimeOfWeekStart, seven days
        // earlier.
        reqDate = DateUtil.getAddDateStr(DateUtil.getStrTime(DateUtil.getTimeOfWeekStart(), "yyyy-MM-dd"), -7);
        startDate = reqDate;
        forbiddenStartDate = startDate;

        // Views and the adapter must exist before the first request, because the callbacks use
        // swipeLayout and mChlidAdapter.
        initView();
        initAdapter();
        getData(true);
    }

    @Override
    public void onClick(View view) {
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    private void initAdapter() {
        mChlidAdapter = new ChlidAdapter(mList);
        mChlidAdapter.openLoadAnimation();
        recyclerview.setAdapter(mChlidAdapter);

        mChlidAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Appending "" turns the student code into the String the launcher needs; the
                // boolean opens the list in completed mode.
                CourseListActivity.startToMe(CompleteCourseTrackingActivity.this, mList.get(i).getStudentname(), mList.get(i).getStudentcode() + "", true);
            }
        });

    }


    /**
     * Builds a one-element request for reqDate and the class's age range, then updates the list
     * and the week bounds from the reply. Pass true to show a blocking dialog, or false when the
     * swipe spinner is already showing.
     */
    private void getData(final boolean isShowDialog) {
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        LoginDeal loginData = LoginHelperUtil.getLoginData();
        List<ClassInfo> classInfoList = loginData.getClasslist();
        String agerang = classInfoList.get(UserInfoStatic.classIndex).getGradetype();

        List<CourseCompleteStatus> dealList = new ArrayList<>();
        CourseCompleteStatus bean = new CourseCompleteStatus();
        bean.setFlag("2");          //老师已完成列表
        bean.setTime(reqDate);
        bean.setAgerang(agerang);
        dealList.add(bean);
        // Only the request list and the code are supplied; every other header argument is null.
        Map<String, String> params = getRequestMessage(dealList, "524102", null, null,
                null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_status_teacher_url, params, "已完成列表：", new AsyncHttpManagerMiddle.ResultCallback<List<CourseStatusRspBean>>() {
            @Override
            public void onError(Throwable throwable) {
                // Ends whichever progress indicator the caller started, so a failed
                // pull-to-refresh does not leave the spinner running.
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(CompleteCourseTrackingActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<CourseStatusRspBean> courseStatusRspBeans) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // Any code other than "0000" shows the server message and leaves the current list
                // untouched.
                if (!responseBusinessHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(CompleteCourseTrackingActivity.this, responseBusinessHeader.getRspmsg());
                } else {
                    // Clears the list before checking the reply, so an empty week shows no
                    // students rather than the previous week's.
                    if (mList != null) {
                        mList.clear();
                    }
                    if (mChlidAdapter != null) {
                        mChlidAdapter.notifyDataSetChanged();
                    }

                    // An empty reply keeps the title and dates that the arrow handler already set.
                    if (courseStatusRspBeans == null || courseStatusRspBeans.size() == 0) {
                        return;
                    } else {
                        if (mList != null) {
                            mList.clear();
                        }
                        // Only the first response element is read; its list replaces the adapter
                        // data in place.
                        mList.addAll(courseStatusRspBeans.get(0).getList());
                        if (mChlidAdapter != null) {
                            mChlidAdapter.notifyDataSetChanged();
                        }
                        setTtle(StringUtils.formatDate(courseStatusRspBeans.get(0).getSdate(), "yyyy-MM-dd", "MM/dd") + "-" + StringUtils.formatDate(courseStatusRspBeans.get(0).getEdate(), "yyyy-MM-dd", "MM/dd"));
                        // The server's week bounds replace the local ones, so the next arrow press
                        // steps from the dates the server returned.
                        startDate = courseStatusRspBeans.get(0).getSdate();
                        endDate = courseStatusRspBeans.get(0).getEdate();
                    }
                }
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public Type getType() {
                // The TypeToken keeps the generic type so Gson can deserialize the wrapped list.
                return new TypeToken<ResponseMessage<List<CourseStatusRspBean>>>() {
                }.getType();
            }
        });
    }


    /**
     * Binds each student row to the shared mList, so clearing or filling mList and then notifying
     * updates the screen.
     */
    public class ChlidAdapter extends BaseQuickAdapter<CourseStatusRspBean.StudentEntity, BaseViewHolder> {

        public ChlidAdapter(@Nullable List<CourseStatusRspBean.StudentEntity> data) {
            super(R.layout.adapter_complete_course_track, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseStatusRspBean.StudentEntity item) {
            // Glide loads the student picture into head_iv and falls back to the default head
            // image when the load fails.
            Glide.with(CompleteCourseTrackingActivity.this).load(item.getPicname()).error(R.mipmap.head_image_default).into((ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv, item.getStudentname());
        }
    }
}
