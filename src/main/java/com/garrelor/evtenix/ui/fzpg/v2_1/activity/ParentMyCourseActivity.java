/*
 * Shows one student's courses for a chosen month in a two-column grid, grouped under week headers.
 * On create it finds the student's class list in the login data and takes the grade type of the
 * class matching UserInfoStatic.classcode, then getMonth loads the months on offer. On first load
 * that callback picks the current month (or the last month) and calls getRequest, which rebuilds
 * mList and refreshes CoursesAdapter. Picking a month in the picker, pulling to refresh and a
 * FinshCourseRefreshBean event all go through getRequest. monthList and changeTimeList share
 * indices, and currentTime holds the last month asked for.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.CourseDetailBean;
import com.garrelor.evtenix.net.bean.evaluate.MySection;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.MonthReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.PsrentMyCourseReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.CourseMonthBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.FinshCourseRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ParentCourseRspBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.ui.mine.LevelPrivilegeActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.OptionsPickerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener so that the swipe gesture in the layout calls onRefresh.
 */
public class ParentMyCourseActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    protected int setLayout() {
        // The layout must contain the recyclerview and swipeLayout ids that initView looks up.
        return R.layout.recyclerview_with_refresh_layout;
    }

    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * One flat list backs the adapter and mixes week-header sections with course sections; the
     * adapter holds this same instance, so getRequest clears and refills it and then calls
     * notifyDataSetChanged.
     */
    private List<MySection> mList = new ArrayList<MySection>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    CoursesAdapter mCoursesAdapter;
    private OptionsPickerView optionsPickerView;
    /**
     * Months from the last good getMonth reply, in server order; index i here matches label i in
     * changeTimeList.
     */
    private List<CourseMonthBean> monthList = new ArrayList<CourseMonthBean>();
    /**
     * Display labels for the picker, rebuilt from monthList each time the picker opens.
     */
    private ArrayList<String> changeTimeList = new ArrayList<>();
    /**
     * The month last passed to getRequest, as "yyyy-MM"; null until the first request, and then a
     * refresh sends no year or month.
     */
    private String currentTime;

    private String stuCode;
    /**
     * Grade type of the class matching UserInfoStatic.classcode; stays null when no class matches
     * and is sent that way in getRequest.
     */
    private String agerang;
    /**
     * Class list of the student whose code equals stuCode; the loop does not break, so the last
     * match wins.
     */
    public List<ClassInfo> classInfoList;

    /**
     * 打开孩子的课程页，childId 为学生编号
     */
    public static void startToMe(Context cn, String childId) {
        // The "stuCode" key must match the key read in onActivityCreate.
        Intent intent = new Intent(cn, ParentMyCourseActivity.class);
        intent.putExtra("stuCode", childId);
        cn.startActivity(intent);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The check avoids registering twice; onDestroy unregisters so the bus drops this
        // activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTtleRightImg(R.mipmap.ic_gray_down_arrow);
        setTtleRightView("成长轨迹");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // stuCode must be read before the loops below, which compare against it.
        stuCode = getIntent().getStringExtra("stuCode");
        LoginDeal loginData = LoginHelperUtil.getLoginData();
        if (loginData != null && loginData.getStudentlist() != null) {
            for (int i = 0; i < loginData.getStudentlist().size(); i++) {
                if (stuCode != null && loginData.getStudentlist().get(i).getStudentcode() != null && stuCode.contentEquals(loginData.getStudentlist().get(i).getStudentcode())) {
                    classInfoList = loginData.getStudentlist().get(i).getClasslist();
                }
            }
        }
        if (classInfoList != null) {
            for (int i = 0; i < classInfoList.size(); i++) {
                // As with the student loop, a later matching class overwrites agerang.
                if (UserInfoStatic.classcode.contentEquals(classInfoList.get(i).getClasscode())) {
                    agerang = classInfoList.get(i).getGradetype();
                }
            }
        }
        // initView must run first because initAdapter attaches to recyclerview; getMonth runs last
        // with isFirstLoad true, so its success starts the first course request, with no dialog
        // during the month fetch.
        initView();
        initAdapter();
        getMonth(false, true);
    }

    /**
     * Runs on the main thread and refetches currentTime in refresh mode, so no modal dialog is
     * shown; it only fires when the event asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(FinshCourseRefreshBean ob) {
        if (ob.isNeed()) {
            getRequest(currentTime, true);
        }
    }

    @Override
    protected void OnMiddleViewClick(View view) {
        super.OnMiddleViewClick(view);
        // The picker is rebuilt on each click so it reflects the latest monthList.
        setOptionsPickerView();
    }

    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
        // The right title view, labelled as the growth track, opens GrowExperieActivity for the
        // same student.
        GrowExperieActivity.startToMe(this, stuCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // Two columns per row.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        mCoursesAdapter = new CoursesAdapter(mList);
        mCoursesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly, since the adapter shows that same list; the
                // null check skips entries with no course data.
                CourseDetailBean itemData = mList.get(position).t;
                // Only courses with lock 0 open; convert hides the lock cover for the same value,
                // so only uncovered tiles respond.
                if (itemData != null && itemData.getLock() == 0) {
                    Intent in = new Intent(ParentMyCourseActivity.this, LevelPrivilegeActivity.class);
                    in.putExtra("weburl", itemData.getLink());
                    in.putExtra("coursedid", itemData.getCourseid());
                    in.putExtra("studentcode", stuCode);
                    startActivity(in);
                }
            }
        });
        recyclerview.setAdapter(mCoursesAdapter);
    }

    @Override
    public void onRefresh() {
        // Reuses the last month in refresh mode, so the swipe spinner is stopped instead of a
        // dialog.
        getRequest(currentTime, true);
    }

    private void setOptionsPickerView() {
        // Start of the current month as "yyyy-MM", used to preselect that month in the picker.
        Long time = DateUtil.getTimeOfMonthStart();
        String localMonth = DateUtil.getStrTime(time, "yyyy-MM");
        int selectIndex = 0;
        if (changeTimeList != null) {
            changeTimeList.clear();
        }
        if (monthList != null && monthList.size() > 0) {
            for (int i = 0; i < monthList.size(); i++) {
                // Turns the server's "yyyy-MM" into the label form, so a month part "03" shows as
                // "3月".
                String month = StringUtils.formatDate(monthList.get(i).getMonth(), "yyyy-MM", "yyyy年M月");
                changeTimeList.add(month);
                if (month.contentEquals(StringUtils.formatDate(localMonth, "yyyy-MM", "yyyy年M月"))) {
                    // selectIndex stays 0, the first month, when the current month is not in the
                    // list.
                    selectIndex = i;
                }
            }
        }
        // One picker instance is created lazily and reused; its data and listener are reset on
        // each open.
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView(ParentMyCourseActivity.this);
        }
        optionsPickerView.setPicker(changeTimeList);
        optionsPickerView.setSelectOptions(selectIndex);
        optionsPickerView.setCyclic(false);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Both bounds checks guard against an index beyond either list.
                if (options1 < changeTimeList.size()) {
                    setTtle(changeTimeList.get(options1));
                }
                if (options1 < monthList.size()) {
                    // Sends the raw "yyyy-MM" value, not the label, and uses non-refresh mode so
                    // the wait dialog shows.
                    getRequest(monthList.get(options1).getMonth(), false);
                }
            }
        });
        optionsPickerView.show();
    }

    /**
     * isShowDialog controls the wait dialog; isFirstLoad decides whether success also loads
     * courses, and the only call passes false and true.
     */
    private void getMonth(final boolean isShowDialog, final boolean isFirstLoad) {
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<MonthReqBean> dealList = new ArrayList<MonthReqBean>();
        MonthReqBean bean = new MonthReqBean();
        bean.setType("1");
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "524100", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_month_teacher_url, params, "获取月份：", new AsyncHttpManagerMiddle.ResultCallback<List<CourseMonthBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                MyToast.makeMyText(ParentMyCourseActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CourseMonthBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                // Any code other than "0000" shows the server message; an empty or null list
                // leaves monthList and the title unchanged.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(ParentMyCourseActivity.this, responseHeader.getRspmsg());
                } else if (bean != null && bean.size() != 0) {
                    // The list is cleared and refilled rather than replaced, so the field keeps
                    // the same instance.
                    if (monthList != null && monthList.size() != 0) {
                        monthList.clear();
                    }
                    monthList.addAll(bean);
                    if (monthList != null && monthList.size() > 0) {
                        Long time = DateUtil.getTimeOfMonthStart();
                        String localMonth = DateUtil.getStrTime(time, "yyyy-MM");
                        // Defaults to the last month; the loop moves pos to the entry equal to the
                        // current month, so for three months where the second is current pos
                        // becomes 1, and if none matches it stays 2.
                        int pos = monthList.size() - 1;
                        if (!TextUtils.isEmpty(localMonth)) {
                            for (int i = 0; i < monthList.size(); i++) {
                                if (localMonth.contentEquals(monthList.get(i).getMonth())) {
                                    pos = i;
                                }
                            }
                        }
                        setTtle(StringUtils.formatDate(monthList.get(pos).getMonth(), "yyyy-MM", "yyyy年M月"));
                        // Later calls would only update the title; only the first load goes on to
                        // fetch courses.
                        if (isFirstLoad) {
                            getRequest(monthList.get(pos).getMonth(), false);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CourseMonthBean>>>() {
                }.getType();
            }
        });
    }

    private void getRequest(String time, final boolean isRefresh) {
        // Stored before the request is sent, so refreshes and events reuse this month even if the
        // request fails.
        currentTime = time;
        // Picker and first loads show a modal dialog; refreshes rely on the swipe spinner.
        if (!isRefresh) {
            showWaitProgressDialog(false);
        }
        String[] timeArr = null;
        if (!TextUtils.isEmpty(time)) {
            // A value such as "yyyy-03" splits into two parts; anything that does not yield
            // exactly two parts leaves year and month unset on the request.
            timeArr = time.split("-");
        }
        List<PsrentMyCourseReqBean> dealList = new ArrayList<>();
        PsrentMyCourseReqBean bean = new PsrentMyCourseReqBean();
        if (timeArr != null && timeArr.length == 2) {
            bean.setYear(timeArr[0]);
            // Removes only one leading zero, so "03" is sent as "3" while "11" is sent unchanged.
            if (timeArr[1].startsWith("0")) {
                bean.setMonth(timeArr[1].substring(1, timeArr[1].length()));
            } else {
                bean.setMonth(timeArr[1]);
            }
        }
        bean.setStudentcode(stuCode);
        bean.setAgerang(agerang);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "524106", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_my_course_parent_url, params, "我的课程家长端：", new AsyncHttpManagerMiddle.ResultCallback<List<ParentCourseRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(ParentMyCourseActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ParentCourseRspBean> bean) {
                // Stops the indicator that matches how the request was started.
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // The list is emptied before the body is read, so a null or empty reply leaves the
                // grid blank.
                if (mList != null) {
                    mList.clear();
                }
                if (bean != null && bean.size() != 0) {
                    // Only the first element of the reply is used; it sets the title and supplies
                    // all the weeks.
                    setTtle(bean.get(0).getYear() + "年" + bean.get(0).getMonth() + "月");
                    for (int i = 0; i < bean.get(0).getCoursemxlist().size(); i++) {
                        // Each week adds a header section showing its getWeeks text, followed by
                        // that week's courses.
                        mList.add(new MySection(true, bean.get(0).getCoursemxlist().get(i).getWeeks()));
                        if (bean.get(0).getCoursemxlist().get(i).getData() != null && bean.get(0).getCoursemxlist().get(i).getData().size() != 0) {
                            for (int j = 0; j < bean.get(0).getCoursemxlist().get(i).getData().size(); j++) {
                                // finishtype "0" maps to 3 (pending) and "1" to 4 (done); any
                                // other value keeps -1, which convert shows by hiding the status
                                // label. Statuses 1 and 2 are never produced here.
                                int status = -1;
                                if (bean.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype().contentEquals("0")) {
                                    status = 3;//待完成
                                } else if (bean.get(0).getCoursemxlist().get(i).getData().get(j).getFinishtype().contentEquals("1")) {
                                    status = 4;//已完成
                                }
                                // Duration gets the "分钟" suffix, finishnum is turned into a
                                // string, and locktype becomes the lock value that the click
                                // handler and convert test.
                                mList.add(new MySection(new CourseDetailBean(bean.get(0).getCoursemxlist().get(i).getData().get(j).getThumb(), bean.get(0).getCoursemxlist().get(i).getData().get(j).getTitle(),
                                        bean.get(0).getCoursemxlist().get(i).getData().get(j).getDuration() + "分钟", status, bean.get(0).getCoursemxlist().get(i).getData().get(j).getFinishnum() + "", bean.get(0).getCoursemxlist().get(i).getData().get(j).getLocktype(), bean.get(0).getCoursemxlist().get(i).getData().get(j).getCourseid(), bean.get(0).getCoursemxlist().get(i).getData().get(j).getLink(),
                                        bean.get(0).getCoursemxlist().get(i).getData().get(j).getSdate(), bean.get(0).getCoursemxlist().get(i).getData().get(j).getEdate(), bean.get(0).getCoursemxlist().get(i).getData().get(j).getType()
                                )));
                            }
                        }
                    }
                }
                if (mCoursesAdapter != null) {
                    mCoursesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // Parses as ResponseMessage of List<ParentCourseRspBean>.
                return new TypeToken<ResponseMessage<List<ParentCourseRspBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Section adapter: course sections use the detail item layout and header sections use the
     * header layout.
     */
    public class CoursesAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

        public CoursesAdapter(List data) {
            super(R.layout.adapter_parent_course_item_detail, R.layout.adapter_course_item_header, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, final MySection item) {
            // A header row only shows the week text taken from the section header.
            helper.setText(R.id.date_weeek_tv, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, MySection item) {
            final CourseDetailBean itemData = item.t;
            final ImageView mImageView = helper.getView(R.id.course_iv);
            final ImageView courseBgIv = helper.getView(R.id.course_bg_iv);
            // Loading through the application context ties the Glide request to the application's
            // lifecycle rather than this activity's; the default picture covers both loading and
            // failure.
            Glide.with(AppFrameApplication.getInstance().getApplicationContext()).load(itemData.getImgUrl()).placeholder(R.mipmap.default_pic).
                    error(R.mipmap.default_pic).
                    into(new GlideDrawableImageViewTarget(mImageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);
                            mImageView.setImageDrawable(resource);
                            // Once the image is set, course_bg_iv is raised so it draws above the
                            // loaded picture.
                            courseBgIv.bringToFront();
                        }
                    });
            // completeNum already arrives as a string and gets the "人已完成" suffix.
            helper.setText(R.id.course_name_tv, itemData.getCourseName())
                    .setText(R.id.time_tv, itemData.getTime())
                    .setText(R.id.complete_num_tv, itemData.getCompleteNum() + "人已完成");

            // Any lock value other than 0 shows the cover layer, matching the click rule that
            // opens only lock 0.
            if (itemData.getLock() == 0) {
                helper.setVisible(R.id.cover_lin, false);
            } else {
                helper.setVisible(R.id.cover_lin, true);
            }
            // Statuses 1 and 2 use a green colour, 3 uses red and 4 uses grey; any other value,
            // including -1 from getRequest, hides the label.
            switch (itemData.getStatus()) {
                case 1:
                    helper.setVisible(R.id.status_tv, true);
                    helper.setText(R.id.status_tv, "未查阅").setTextColor(R.id.status_tv, Color.parseColor("#8de36f"));
                    break;
                case 2:
                    helper.setVisible(R.id.status_tv, true);
                    helper.setText(R.id.status_tv, "已查阅").setTextColor(R.id.status_tv, Color.parseColor("#8de36f"));
                    break;
                case 3:
                    helper.setVisible(R.id.status_tv, true);
                    helper.setText(R.id.status_tv, "待完成").setTextColor(R.id.status_tv, Color.RED);
                    break;
                case 4:
                    helper.setVisible(R.id.status_tv, true);
                    helper.setText(R.id.status_tv, "已完成").setTextColor(R.id.status_tv, Color.parseColor("#999999"));
                    break;
                default:
                    helper.setVisible(R.id.status_tv, false);
                    break;
            }

            ImageView courseType = helper.getView(R.id.course_type_iv);
            // Values outside 1 to 4 leave the view's current image untouched.
            switch (itemData.getCourseType()) {
                case 1:
                    courseType.setImageResource(R.mipmap.ic_course_img);
                    break;
                case 2:
                    courseType.setImageResource(R.mipmap.ic_course_audo);
                    break;
                case 3:
                    courseType.setImageResource(R.mipmap.ic_course_video);
                    break;
                case 4:
                    courseType.setImageResource(R.mipmap.ic_course_game);
                    break;
            }
        }
    }
}
