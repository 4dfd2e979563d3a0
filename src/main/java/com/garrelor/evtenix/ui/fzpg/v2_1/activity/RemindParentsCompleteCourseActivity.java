/*
 * Shows, for the teacher's current class, each student's course completion rate for one week, and
 * lets the teacher step between weeks, flip the list order and push a reminder to parents.
 * onActivityCreate works out the class age range and the start of the previous week, builds the
 * view and adapter, then calls getData. The success callback of getData refills the shared mList,
 * updates the title range, startDate and endDate, and sets Is_Can_Post. The title arrows move
 * startDate, endDate and reqDate and call getData again. The button checks Is_Can_Post and a
 * per-class, per-title ACache record before calling postCourseData, which writes that record back
 * on success.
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
import android.widget.Button;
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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.RemindBean;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DrawableTextView;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * *********功能描述**************
 * <p>
 * 提醒家长完成课程界面
 */
public class RemindParentsCompleteCourseActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener,
                                                                                        View.OnClickListener {

    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;

    /**
     * The adapter is created with this instance, and the code only changes it in place (clear,
     * addAll, sort, reverse), each time followed by notifyDataSetChanged.
     */
    List<CourseStatusRspBean.StudentEntity> mList = new ArrayList<>();

    ChlidAdapter mChlidAdapter;//孩子列表

    /**
     * Matches the arrow icon shown in the title's right view; it flips on each tap along with a
     * reverse of mList and is not sent with any request.
     */
    boolean IS_ASC = true;

    protected Button btnOkClick;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Week start sent as the time field of each list query; at creation and in both title arrows
     * it is set to the same value as startDate.
     */
    private String reqDate;

    /**
     * Grade type of the selected class, sent as agerang in both the list query and the reminder.
     */
    private String ageRang;

    /**
     * Becomes true only after a successful list query that returned at least one student; it gates
     * the button click and its colour.
     */
    private boolean Is_Can_Post = false;//是否可以提醒家长

    /**
     * Start of the previous week as computed at creation; the right title arrow does nothing once
     * startDate equals it, so the user can go back to older weeks but not forward past this one.
     */
    String forbiddenStartDate;
    /**
     * Displayed range in yyyy-MM-dd form; endDate starts as null, and both are overwritten by the
     * server's sdate and edate after each successful query.
     */
    String startDate;
    String endDate;

    /**
     * Pull-to-refresh reloads the same week without the progress dialog; getData then stops the
     * swipe spinner instead.
     */
    @Override
    public void onRefresh() {
        getData(false);
    }

    /**
     * Needs no extras: the activity takes its class from login data and its week from the current
     * date.
     */
    public static void startToMe(Context cn) {
        Intent mIntent = new Intent(cn, RemindParentsCompleteCourseActivity.class);
        cn.startActivity(mIntent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_and_button_layout;
    }

    /**
     * Flips IS_ASC, swaps the icon and reverses the current list in place, so the order changes
     * without a new request.
     */
    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
        if (IS_ASC) {
            IS_ASC = false;
            setTtleRightView(R.mipmap.ic_course_down);
        } else {
            IS_ASC = true;
            setTtleRightView(R.mipmap.ic_course_up);
        }
        if (mList != null) {
            Collections.reverse(mList);
        }
        if (mChlidAdapter != null) {
            mChlidAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtleLeftAndRightImg(R.mipmap.ic_left_arrow, R.mipmap.ic_right_arrow);
        setTitleDrableLeftClick(new DrawableTextView.DrawableLeftClickListener() {
            @Override
            public void onDrawableLeftClickListener(View view) {
                // Steps one week back from startDate: if startDate is day D, the new range is D-7
                // to D-1, and the title shows it as MM/dd-MM/dd before the reload. Nothing happens
                // while startDate is empty.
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
                // Steps one week forward from endDate: if endDate is day E, the new range is E+1
                // to E+7. Blocked while endDate is empty, which holds until the first successful
                // query, or while startDate already equals forbiddenStartDate.
                if (!TextUtils.isEmpty(endDate) && startDate != null && forbiddenStartDate != null && !startDate.contentEquals(forbiddenStartDate)) {
                    String tmpDate = endDate;
                    startDate = DateUtil.getAddDateStr(tmpDate, 1);
                    endDate = DateUtil.getAddDateStr(tmpDate, 7);
                    reqDate = startDate;
                    setTtle(StringUtils.formatDate(startDate, "yyyy-MM-dd", "MM/dd") + "-" + StringUtils.formatDate(endDate, "yyyy-MM-dd", "MM/dd"));
                    getData(true);
                }
            }
        });
        setTtleRightView(R.mipmap.ic_course_up);
        // The age range comes from the logged-in user's class list at UserInfoStatic.classIndex;
        // the index is turned into a string and parsed back to an int.
        LoginDeal loginData = LoginHelperUtil.getLoginData();
        List<ClassInfo> classInfoList = loginData.getClasslist();
        String cacheIndex = "" + UserInfoStatic.classIndex;
        int currentClassIndex = Integer.parseInt(cacheIndex);
        ageRang = classInfoList.get(currentClassIndex).getGradetype();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Initial week: the current week's start formatted as yyyy-MM-dd, minus 7 days, which is
        // the start of the previous week; it also becomes the forward limit.
        reqDate = DateUtil.getAddDateStr(DateUtil.getStrTime(DateUtil.getTimeOfWeekStart(), "yyyy-MM-dd"), -7);
        startDate = reqDate;
        forbiddenStartDate = reqDate;
        // View and adapter must exist before getData, because its callbacks use swipeLayout,
        // btnOkClick and mChlidAdapter.
        initView();
        initAdapter();
        getData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok_click:
                // Taps do nothing while Is_Can_Post is false.
                if (Is_Can_Post) {
                    // The last reminder is looked up under the class code plus the current title
                    // text, so each class and each displayed week range has its own record.
                    RemindBean remindBean = (RemindBean) ACache.get(this).getAsObject(UserInfoStatic.classcode + getTtleText());
                    if (remindBean != null) {
                        String str = remindBean.getTime();
                        // A record with no time keeps 0 here, so the elapsed time is far above one
                        // day and the reminder is posted.
                        Long lastRemindTime = 0L;
                        if (str != null) {
                            lastRemindTime = Long.parseLong(str);
                        }
                        /*每日每班只提醒一次*/
                        if ((System.currentTimeMillis() - lastRemindTime < 24 * 60 * 60 * 1000) && remindBean.getTitle().contentEquals(getTtleText()) && remindBean.getClassCode().contentEquals(
                                UserInfoStatic.classcode)) {
                            // Reached when fewer than 86,400,000 ms (24 h) have passed since the
                            // stored time and the stored title and class code match the current
                            // ones; otherwise the reminder is posted.
                            MyToast.makeMyText(this, "今天已提醒过家长，系统不推送提醒");
                        } else {
                            postCourseData(true);
                        }
                    } else {
                        postCourseData(true);
                    }

                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        btnOkClick = (Button) findViewById(R.id.btn_ok_click);
        // The activity is the click listener; onClick dispatches on the view id.
        btnOkClick.setOnClickListener(this);
        btnOkClick.setText("提醒家长完成课程");
    }

    private void initAdapter() {
        mChlidAdapter = new ChlidAdapter(mList);
        mChlidAdapter.openLoadAnimation();
        recyclerview.setAdapter(mChlidAdapter);
        mChlidAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the course list for the tapped student, passing the name and the student
                // code as a string; position indexes mList, the same list the adapter shows.
                CourseListActivity.startToMe(RemindParentsCompleteCourseActivity.this, mList.get(position)
                        .getStudentname(), mList.get(position)
                        .getStudentcode() + "");
            }
        });
    }

    /**
     * 方法功能说明：获取网络数据
     */
    private void getData(final boolean isShowDialog) {
        // True means a blocking progress dialog; false means the call came from pull-to-refresh.
        // Both callbacks close whichever indicator was used.
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        // The query body is a single-item list with flag 1, the week start and the age range.
        List<CourseCompleteStatus> dealList = new ArrayList<>();
        CourseCompleteStatus bean = new CourseCompleteStatus();
        bean.setFlag("1");
        bean.setTime(reqDate);
        bean.setAgerang(ageRang);
        dealList.add(bean);
        // Same service code and URL as postCourseData; the two requests differ by pushflag and the
        // time field.
        Map<String, String> params = getRequestMessage(dealList, "524102", null, null, null, null, null, null,
                null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_status_teacher_url, params, "未完成列表：", new AsyncHttpManagerMiddle.ResultCallback<List<CourseStatusRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(RemindParentsCompleteCourseActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CourseStatusRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // Any response code other than 0000 shows the server message and leaves the list
                // and the button as they were.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(RemindParentsCompleteCourseActivity.this, responseHeader.getRspmsg());
                    return;
                } else {
                    // Reset before parsing, so an empty or missing result leaves the list empty
                    // and the button disabled.
                    Is_Can_Post = false;
                    if (mList != null) {
                        mList.clear();
                    }
                    if (mChlidAdapter != null) {
                        mChlidAdapter.notifyDataSetChanged();
                    }
                    if (bean != null && bean.size() != 0) {
                        // Only the first element of the response supplies students; they are
                        // sorted by the natural order of StudentEntity.
                        mList.addAll(bean.get(0)
                                .getList());
                        Collections.sort(mList);
                        if (mChlidAdapter != null) {
                            mChlidAdapter.notifyDataSetChanged();
                        }
                        // Title and stored range follow the server's sdate and edate, so the
                        // arrows step from the dates the server returned.
                        setTtle(StringUtils.formatDate(bean.get(0)
                                .getSdate(), "yyyy-MM-dd", "MM/dd") + "-" + StringUtils.formatDate(bean.get(0)
                                .getEdate(), "yyyy-MM-dd", "MM/dd"));
                        startDate = bean.get(0)
                                .getSdate();
                        endDate = bean.get(0)
                                .getEdate();
                        // Reminders are allowed only when that first element has a non-empty
                        // student list.
                        if (bean.get(0)
                                .getList() != null && bean.get(0)
                                .getList()
                                .size() > 0) {
                            Is_Can_Post = true;
                        }
                    }
                    // Runs on every successful response, including an empty one.
                    changeBtnStatus();
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Gson needs the full generic type, including the ResponseMessage wrapper, to
                // parse the list of CourseStatusRspBean.
                return new TypeToken<ResponseMessage<List<CourseStatusRspBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 方法功能说明：提醒家长完成课程
     */
    private void postCourseData(final boolean isShowDialog) {
        // The only caller passes true, so the progress dialog is shown.
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        // The reminder body has flag 1, pushflag 1 and the age range; no time field is set.
        List<CourseCompleteStatus> dealList = new ArrayList<>();
        CourseCompleteStatus bean = new CourseCompleteStatus();
        bean.setFlag("1");
        bean.setPushflag("1");
        bean.setAgerang(ageRang);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "524102", null, null, null, null, null, null,
                null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_course_status_teacher_url, params, "未完成列表：", new AsyncHttpManagerMiddle.ResultCallback<List<CourseStatusRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(RemindParentsCompleteCourseActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CourseStatusRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(RemindParentsCompleteCourseActivity.this, responseHeader.getRspmsg());
                    return;
                } else {
                    // On success the reminder is stored with the current title, class code and
                    // time in milliseconds, under the same key that onClick reads, which starts
                    // the 24-hour block.
                    MyToast.makeMyText(RemindParentsCompleteCourseActivity.this, "提醒成功");
                    RemindBean remindBean = new RemindBean();
                    remindBean.setTitle(getTtleText());
                    remindBean.setClassCode(UserInfoStatic.classcode);
                    remindBean.setTime("" + System.currentTimeMillis());
                    ACache.get(RemindParentsCompleteCourseActivity.this)
                            .put(UserInfoStatic.classcode + getTtleText(), remindBean);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CourseStatusRspBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 方法功能说明：设置btn颜色
     */
    private void changeBtnStatus() {
        // Only the background changes; clicks still arrive and are filtered by Is_Can_Post in
        // onClick.
        if (Is_Can_Post) {
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_green);
        } else {
            btnOkClick.setBackgroundResource(R.drawable.bottom_button_gray);
        }
    }

    /**
     * 方法功能说明：孩子列表
     */
    public class ChlidAdapter extends BaseQuickAdapter<CourseStatusRspBean.StudentEntity, BaseViewHolder> {

        /**
         * Each row is inflated from adapter_remind_parent_complete_course and bound to the given
         * list.
         */
        public ChlidAdapter(@Nullable List<CourseStatusRspBean.StudentEntity> data) {
            super(R.layout.adapter_remind_parent_complete_course, data);
        }

        /**
         * Fills one row: Glide loads the student's picture without animation and falls back to the
         * default head image on error. The rate is shown with a percent sign appended.
         */
        @Override
        protected void convert(BaseViewHolder helper, CourseStatusRspBean.StudentEntity item) {
            Glide.with(RemindParentsCompleteCourseActivity.this)
                    .load(item.getPicname())
                    .dontAnimate()
                    .error(R.mipmap.head_image_default)
                    .into((ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv, item.getStudentname());
            helper.setText(R.id.percent_tv, item.getRate() + "%");
        }
    }

}
