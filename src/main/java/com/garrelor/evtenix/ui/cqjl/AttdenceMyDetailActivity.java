/*
 * Shows one teacher's attendance for a month on a calendar view, with clock-in and clock-out times
 * and two photo strips for the selected day. init draws today's calendar and calls loadData for
 * the current year-month. When offline, loadData renders the list cached under that teacher and
 * month. Otherwise it requests the month's detail, stores the response, and 500 ms later
 * getHoliday fetches holiday data and merges the selected month's holidays into the first record's
 * day list. The merged list is then cached and passed to setAttendData, which marks the days on
 * the calendar and calls setDayDetailData to fill in the selected day. The month buttons move the
 * calendar and reload using the static year and month fields, which only the calendar's
 * setDateInfo callback writes.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.cqjl.AttendcePicAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.cqjl.AttendanceBKLTeachterRequstData;
import com.garrelor.evtenix.net.bean.cqjl.DaysDetailData;
import com.garrelor.evtenix.net.bean.cqjl.HolidayData;
import com.garrelor.evtenix.net.bean.cqjl.TeacherAttendDetailResponseData;
import com.garrelor.evtenix.net.bean.cqjl.TeacherDaysDetailData;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MonthDayView;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 老师考勤详情
 */
@ContentView(R.layout.teacher_attdence_detail_activity)
public class AttdenceMyDetailActivity extends TempTitleBarActivity {

    /**
     * 日历控件
     */
    @ViewInject(R.id.month_day_view)
    private MonthDayView month_day_view;

    /**
     * 网络请求类
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * 考勤详情条目
     */
    private List<TeacherAttendDetailResponseData> mAttendDetailData;
    /**
     * 当前条目ID
     */
    private int mCurrentAttendId = 0;
    /**
     * 时间
     */
    @ViewInject(R.id.select_date)
    private TextView select_date;

    /**
     * 应到天数
     */
    @ViewInject(R.id.should_day)
    private TextView should_day;
    /**
     * 实到天数
     */
    @ViewInject(R.id.actual_day)
    private TextView actual_day;
    /**
     * 进时间
     */
    @ViewInject(R.id.in_time)
    private TextView in_time;
    /**
     * 出时间
     */
    @ViewInject(R.id.out_time)
    private TextView out_time;
    /**
     * First record of the last non-empty list passed to setAttendData; a null or empty list leaves
     * it unchanged, so the earlier data stays on screen.
     */
    TeacherAttendDetailResponseData attendDeal;
    @ViewInject(R.id.grid_topic_img)
    private RecyclerView grid_topic_img;
    @ViewInject(R.id.grid_leavepic_img)
    private RecyclerView grid_leavepic_img;
    /**
     * 日期说明及请假说明的布局
     */
    @ViewInject(R.id.view1)
    private View view1;
    @ViewInject(R.id.view2)
    private View view2;
    /**
     * Picture strings of the selected day, kept in fields because the thumbnail click listeners
     * read them later, after pipes have been replaced by commas.
     */
    String topic;
    String leavepic;
    /**
     * 日历切换按钮
     */
    @ViewInject(R.id.canlder_back)
    private ImageView canlder_back;
    @ViewInject(R.id.canlder_nxet)
    private ImageView canlder_nxet;
    /**
     * Written only by the setDateInfo callback, with the month zero-padded, and read by the month
     * buttons to build the month argument for loadData; both stay null until that callback has
     * run.
     */
    static String year;
    static String month;

    /**
     * 标题栏
     */
    Titlebar titlebar;


    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // The calendar is set to today before the first load, and the first request uses the
        // current year-month from DateCalculateUtil.
        month_day_view.setDateDay(DateCalculateUtil.dataFormatYYMMDD());
        month_day_view.invalidate();
        loadData(UserInfoStatic.teachcode, DateCalculateUtil.dateFormatYearMonth());
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titlebar = getTitlebar();
        titlebar.setTitle(UserInfoStatic.username);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
        // Each RecyclerView gets its own horizontal LayoutManager, because one LayoutManager
        // instance cannot be attached to two RecyclerViews.
        LinearLayoutManager weatherManager = new LinearLayoutManager(this);
        weatherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        grid_topic_img.setLayoutManager(weatherManager);
        grid_topic_img.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager weatherManagers = new LinearLayoutManager(this);
        weatherManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
        grid_leavepic_img.setLayoutManager(weatherManagers);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void findExtras() {

    }

    /**
     * 缓存数据
     *
     * @param object
     * @param in
     */
    private void saveToCache(List<TeacherAttendDetailResponseData> object, String in) {
        // Stores the list as a JSON string under the key in ACache; putToCache reads the same key
        // back.
        String json = JsonUtil.serialize(object);
        ACache.get(this).put(in, json);
    }

    /**
     * 获取缓存数据
     *
     * @param in
     * @return
     */
    private List<TeacherAttendDetailResponseData> putToCache(String in) {
        String json = ACache.get(this).getAsString(in);

        // Turns the cached JSON back into the response list that setAttendData renders when there
        // is no network.
        return JsonUtil.deserializeList(json, TeacherAttendDetailResponseData.class);
    }

    /**
     * Cache key built by the latest loadData call; getHoliday saves the merged list under whatever
     * key was set most recently.
     */
    private String in = "";

    /**
     * 加载数据
     */
    private void loadData(String teachcode, String month) {
        in = "301014" + teachcode + "_" + month;
        // Offline, the cached list is shown directly, with no holiday merge and no request.
        if (!checkNetwork()) {
            setAttendData(putToCache(in));
        } else {
            //请求参数
            List<AttendanceBKLTeachterRequstData> dealList = new ArrayList<>();
            // The request body is a one-element list that carries the teacher code and the month
            // string.
            AttendanceBKLTeachterRequstData requstData = new AttendanceBKLTeachterRequstData();
            requstData.setTeachcode(teachcode);
            requstData.setMonth(month);
            dealList.add(requstData);

            //通用头部
            Map<String, String> params = getRequestMessage(dealList, "505112", null, "05", null, null, null, null, null, null, null, null);
            showLoadingImage();
            // Nothing is drawn in onSuccess itself; the list is only rendered at the end of a
            // successful getHoliday call.
            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_teacher_detail, params, "老师出勤详情请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<TeacherAttendDetailResponseData>>() {
                @Override
                public void onError(Throwable ex) {
                    hideLoadingImage();
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TeacherAttendDetailResponseData> list) {
                    hideLoadingImage();
                    // Kept in a field because getHoliday edits the day list of element 0 in place,
                    // so that element must exist when the holiday request succeeds.
                    mAttendDetailData = list;
                    // The holiday request starts 500 ms later; if it fails or returns a
                    // non-success code, the month just loaded is never shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getHoliday();
                        }
                    }, 500);
                }

                @Override
                public Type getType() {
                    // The TypeToken supplies the full generic envelope type, which is otherwise
                    // lost to erasure, so the response can be parsed into a typed list.
                    return new TypeToken<ResponseMessage<List<TeacherAttendDetailResponseData>>>() {
                    }.getType();
                }

                @Override
                public void onCancelled(String ex) {
                    hideLoadingImage();
                }
            });

        }
    }

    private void setAttendData(List<TeacherAttendDetailResponseData> list) {
        if (list != null && list.size() > 0) {
            attendDeal = list.get(0);
        }
        if (attendDeal != null) {
            should_day.setText(attendDeal.getYdtsDay() + "");
            actual_day.setText(attendDeal.getSdtsDay() + "");

            List<Integer> lists = new ArrayList<>();//出勤
            List<Integer> lists1 = new ArrayList<>();//请假
            List<Integer> lists2 = new ArrayList<>();//未到
            List<Integer> lists3 = new ArrayList<>();//节假日

            // Each day entry with a non-empty day string is parsed to an int; a non-numeric day
            // would make parseInt throw.
            if (attendDeal.getDaysDetail() != null && attendDeal.getDaysDetail().size() > 0) {
                for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
                    if (!TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getDay())) {
                        int day = Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay());

                        // Status 1 means attended, 2 leave, 3 absent and 4 holiday; any other
                        // value counts as absent, so status 0 on day 7 puts 7 in the absent list.
                        switch (attendDeal.getDaysDetail().get(i).getStatus()) {
                            case 1://出勤
                                lists.add(day);
                                break;
                            case 2:////请假
                                lists1.add(day);
                                break;
                            case 3://未到
                                lists2.add(day);
                                break;
                            case 4://节假日
                                lists3.add(day);
                                break;
                            default:
                                lists2.add(day);
                                break;
                        }
                    }
                }
                // All four lists are handed to the calendar every time, even when they are empty.
                month_day_view.setLeaveList(lists1);
                month_day_view.setList(lists);
                month_day_view.setNoToList(lists2);
                month_day_view.setHolidayList(lists3);
                if (attendDeal != null && attendDeal.getDaysDetail().size() > 0) {
                    // Refreshes the times and pictures for whichever day the calendar currently
                    // has selected, using the new data.
                    setDayDetailData();
                } else {
                    in_time.setClickable(false);
                    out_time.setClickable(false);
                    in_time.setText("");
                    out_time.setText("");
                }
            }
        }


    }

    @Override
    protected void clearMemory() {

    }


    @Override
    protected void operationUI() {


        // The calendar writes its selected date text into this TextView.
        month_day_view.setTextView(select_date);
        month_day_view.setDateClick(new MonthDayView.DateClick() {
            @Override
            public void onClickOnDate() {
                // A selected day of 0 is ignored. Offline, day taps do nothing, even when cached
                // data is on screen.
                if (month_day_view.getSelDay() == 0) {
                    return;
                }

                if (!checkNetwork()) {
                    return;
                }
                setDayDetailData();
            }
        });
        setClick();

        //关键代码 切换月份回调 赋值 year month
        month_day_view.setDateInterface(new MonthDayView.DateInterface() {
            @Override
            public void setDateInfo(String year, String month) {
                Log.i("debug", year + "-" + month);

                // Pads single-digit months so the key matches the format of the first load: "3"
                // becomes "03", while "11" is left unchanged.
                if (Integer.parseInt(month) < 10) {
                    month = "0" + month;
                }
                AttdenceMyDetailActivity.year = year;
                AttdenceMyDetailActivity.month = month;
            }
        });


    }

    ArrayList<String> picList = null;
    ArrayList<String> leaveList = null;

    /**
     * @Title: setDayDetailData
     * @Description: 设置一天数据
     */
    private void setDayDetailData() {
        // Scans the day entries in order. Each entry that does not match the selected day clears
        // the times and hides both photo areas. The first matching entry fills them in and
        // returns. If no entry matches, everything is left cleared and hidden.
        if (attendDeal != null && attendDeal.getDaysDetail() != null && attendDeal.getDaysDetail().size() != 0) {

            for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
                Log.i("", month_day_view.getSelDay() + ":" + attendDeal.getDaysDetail().get(i).getDay());
                if (TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getDay()) || month_day_view.getSelDay() != Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay())) {
                    in_time.setClickable(false);
                    out_time.setClickable(false);
                    in_time.setText("");
                    out_time.setText("");
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    grid_leavepic_img.setVisibility(View.GONE);
                    grid_topic_img.setVisibility(View.GONE);
                    continue;
                }
                topic = attendDeal.getDaysDetail().get(i).getTopic();
                leavepic = attendDeal.getDaysDetail().get(i).getLeavepic();
                if (!TextUtils.isEmpty(topic)) {
                    view1.setVisibility(View.VISIBLE);
                    grid_topic_img.setVisibility(View.VISIBLE);
                    // Both separators are accepted: "a.jpg|b.jpg,c.jpg" becomes
                    // "a.jpg,b.jpg,c.jpg" and splits into three thumbnails.
                    topic = topic.replace("|", ",");
                    String[] topicArr = topic.split(",");
                    picList = new ArrayList<>();
                    for (int j = 0; j < topicArr.length; j++) {
                        picList.add(topicArr[j]);
                    }
                    AttendcePicAdapter toadapter = new AttendcePicAdapter(this, picList);
                    grid_topic_img.setAdapter(toadapter);
                    toadapter.setOnItemClick(new AttendcePicAdapter.OnItemClick() {
                        @Override
                        public void onItem(View view, int position) {
                            Intent intent = new Intent(AttdenceMyDetailActivity.this, ImgGalleryActivity.class);
                            // The gallery receives the whole comma-joined string, not the list,
                            // together with the tapped index.
                            intent.putExtra("IMG_GALLERY_URL", topic);//图片地址
                            intent.putExtra("IMG_GALLERY_POSITION", position);//当前图片位置
                            intent.putExtra("TALK_CONTENT_KEY", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    view1.setVisibility(View.GONE);
                    grid_topic_img.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(leavepic)) {
                    view2.setVisibility(View.VISIBLE);
                    grid_leavepic_img.setVisibility(View.VISIBLE);

                    // Leave pictures are split the same way as topic pictures and use their own
                    // adapter and gallery launch.
                    leavepic = leavepic.replace("|", ",");
                    String[] leaveicArr = leavepic.split(",");
                    leaveList = new ArrayList<>();
                    for (int k = 0; k < leaveicArr.length; k++) {
                        leaveList.add(leaveicArr[k]);
                    }
                    AttendcePicAdapter levadapter = new AttendcePicAdapter(this, leaveList);
                    grid_leavepic_img.setAdapter(levadapter);
                    levadapter.setOnItemClick(new AttendcePicAdapter.OnItemClick() {
                        @Override
                        public void onItem(View view, int position) {
                            Intent intent = new Intent(AttdenceMyDetailActivity.this, ImgGalleryActivity.class);
                            intent.putExtra("IMG_GALLERY_URL", leavepic);//图片地址
                            intent.putExtra("IMG_GALLERY_POSITION", position);//当前图片位置
                            intent.putExtra("TALK_CONTENT_KEY", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    grid_leavepic_img.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }
                mCurrentAttendId = attendDeal.getDaysDetail().get(i).getAttenid();


                // Source 0 shows the arrival time as plain text and source 1 makes it clickable.
                // An empty or other value leaves the field as it was.
                if (!TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getTosource())) {
                    int toSourceState = Integer.parseInt(attendDeal.getDaysDetail().get(i).getTosource());
                    switch (toSourceState) {
                        case 0:
                            in_time.setClickable(false);
                            in_time.setText(attendDeal.getDaysDetail().get(i).getToSchltime());
                            break;
                        case 1:
                            in_time.setClickable(true);
                            in_time.setText(attendDeal.getDaysDetail().get(i).getToSchltime());
                            break;
                    }
                }

                // The same rule applies to the leave time, keyed by the leave source value.
                if (!TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getLesource())) {
                    int leSourceState = Integer.parseInt(attendDeal.getDaysDetail().get(i).getLesource());
                    switch (leSourceState) {
                        case 0:
                            out_time.setClickable(false);
                            out_time.setText(attendDeal.getDaysDetail().get(i).getLeaveSchtime());
                            break;
                        case 1:
                            out_time.setClickable(true);
                            out_time.setText(attendDeal.getDaysDetail().get(i).getLeaveSchtime());
                            break;
                    }
                }

                return;
            }

        }
    }

    /**
     * 左右按钮添加点击事件
     */
    private void setClick() {
        // Each button shifts the calendar one month, then reloads using the static year and month
        // fields.
        canlder_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month_day_view.onLeftClick();
                loadData(UserInfoStatic.teachcode, year + "-" + month);
            }
        });
        canlder_nxet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month_day_view.onRightClick();
                loadData(UserInfoStatic.teachcode, year + "-" + month);
            }
        });
    }

    /**
     * 获取节假日数据
     *
     * @Title: getHoliday
     * @Description: 获取节假日数据  缓存节假日数据
     */
    private void getHoliday() {
        // The version number sent with the request is taken from the first cached holiday entry,
        // or "0" when nothing is cached.
        String vision = "0";
        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");
        if (jsondata != null) {
            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);
            if (dataList != null && dataList.size() > 0) {
                vision = dataList.get(0).getVersionnumber();
            }
        }

        // The request year always comes from the system clock, not from the month being viewed.
        String year = TimeUtil.formatTime(System.currentTimeMillis(), "yyyy");
        List<HolidayData> dealList = new ArrayList<>();
        HolidayData requstData = new HolidayData();
        requstData.setYear(year);
        requstData.setVersionnumber(vision);
        dealList.add(requstData);

        Map<String, String> params = getRequestMessage(dealList, "505115", null, "05", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_holiday, params, "获取节假日数据接口", new AsyncHttpManagerMiddle.ResultCallback<List<HolidayData>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HolidayData> listdata) {
                // Only a response code equal to the success string leads to a merge, cache write
                // and render; any other code does nothing.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // Fresh holiday data that contains days is cached and used; otherwise the
                    // previously cached holiday data is used for the merge.
                    if (listdata != null && listdata.size() > 0 && listdata.get(0).getDaysDetail() != null && listdata.get(0).getDaysDetail().size() > 0) {
                        String json = JsonUtil.serialize(listdata);
                        ACache.get(AppFrameApplication.getInstance().getApplicationContext()).put("cqjl_holidaydata", json);
                        // Only the holiday entry whose month equals the calendar's selected month
                        // is merged, and the loop stops after the first match.
                        int month = month_day_view.getSelMonth();
                        for (int i = 0; i < listdata.size(); i++) {
                            if (listdata.get(i).getMonth() == month) {
                                List<DaysDetailData> datas = listdata.get(i).getDaysDetail();
                                if (datas != null && datas.size() > 0) {
                                    for (int j = 0; j < datas.size(); j++) {
                                        DaysDetailData daysDetailData = new DaysDetailData();
                                        daysDetailData.setDay(datas.get(j).getDay());
                                        daysDetailData.setStatus(datas.get(j).getStatus());

                                        // For each holiday day, the first attendance entry with
                                        // the same day number is removed. The break right after
                                        // remove keeps the for-each loop from iterating a list it
                                        // has just changed.
                                        for (TeacherDaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                            if (Integer.parseInt(bean.getDay()) == Integer.parseInt(daysDetailData.getDay())) {
                                                mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                break;
                                            }
                                        }


                                    }

                                    // Appends the holiday days with only day and status set, so an
                                    // attended day 5 that is also a holiday ends up with the
                                    // holiday's status and no times or pictures.
                                    for (int j = 0; j < datas.size(); j++) {
                                        TeacherDaysDetailData daysDetailData = new TeacherDaysDetailData();
                                        daysDetailData.setDay(datas.get(j).getDay());
                                        daysDetailData.setStatus(datas.get(j).getStatus());
                                        mAttendDetailData.get(0).getDaysDetail().add(daysDetailData);
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");
                        if (jsondata != null) {
                            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);

                            // Same merge as above, using the cached holiday list for the selected
                            // month.
                            int month = month_day_view.getSelMonth();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getMonth() == month) {
                                    List<DaysDetailData> datas = dataList.get(i).getDaysDetail();
                                    if (datas != null && datas.size() > 0) {
                                        for (int j = 0; j < datas.size(); j++) {
                                            DaysDetailData daysDetailData = new DaysDetailData();
                                            daysDetailData.setDay(datas.get(j).getDay());
                                            daysDetailData.setStatus(datas.get(j).getStatus());

                                            for (TeacherDaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                                if (Integer.parseInt(bean.getDay()) == Integer.parseInt(daysDetailData.getDay())) {
                                                    mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                    break;
                                                }
                                            }


                                        }

                                        for (int j = 0; j < datas.size(); j++) {
                                            TeacherDaysDetailData daysDetailData = new TeacherDaysDetailData();
                                            daysDetailData.setDay(datas.get(j).getDay());
                                            daysDetailData.setStatus(datas.get(j).getStatus());
                                            mAttendDetailData.get(0).getDaysDetail().add(daysDetailData);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // The merged list is cached under the latest loadData key, so offline views
                    // show holidays too, and is then rendered.
                    saveToCache(mAttendDetailData, in);
                    setAttendData(mAttendDetailData);
                }

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HolidayData>>>() {
                }.getType();
            }

            @Override
            public void onCancelled(String ex) {
            }
        });
    }
}
