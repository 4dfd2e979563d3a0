/*
 * Shows one teacher's attendance for a month. A calendar marks present, leave, absent and holiday
 * days. The screen also shows the expected and actual day counts and, for a chosen day, the
 * check-in and check-out times with topic and leave pictures. loadData fetches the month's record,
 * or reads the cached copy when offline; on success getHoliday merges holiday days into that
 * record, caches the merged list and renders it through setAttendData. setAttendData fills the
 * calendar and calls setDayDetailData, which also runs when a calendar day is tapped. The previous
 * and next arrows move the calendar, then reload using the year and month that the calendar's date
 * callback last stored.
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
 * Class description:考勤(教师)详细页
 */
@ContentView(R.layout.teacher_attdence_detail_activity)
public class AttdenceTeaDetailActivity extends TempTitleBarActivity{
    @ViewInject(R.id.month_day_view)
    private MonthDayView month_day_view;
    @ViewInject(R.id.canlder_back)
    private ImageView canlder_back;
    @ViewInject(R.id.canlder_nxet)
    private ImageView canlder_nxet;
    @ViewInject(R.id.select_date)
    private TextView select_date;
    @ViewInject(R.id.should_day)
    private TextView should_day;
    @ViewInject(R.id.actual_day)
    private TextView actual_day;
    @ViewInject(R.id.in_time)
    private TextView in_time;
    @ViewInject(R.id.out_time)
    private TextView out_time;
    @ViewInject(R.id.grid_topic_img)
    private RecyclerView grid_topic_img;
    @ViewInject(R.id.grid_leavepic_img)
    private RecyclerView grid_leavepic_img;
    @ViewInject(R.id.view1)
    private View view1;
    @ViewInject(R.id.view2)
    private View view2;
    /**
     * Static, so shared by every instance of this screen; written only by the calendar's
     * setDateInfo callback and read by the arrow handlers in setClick.
     */
    static String year; // 当前年份
    /**
     * Two-digit month string from the same callback, padded there so that year + "-" + month forms
     * "yyyy-MM".
     */
    static String month; // 当前月份
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Raw attendance response for the month being fetched; getHoliday edits the day list of its
     * first entry in place, before that list is cached and rendered.
     */
    private List<TeacherAttendDetailResponseData> mAttendDetailData;
    /**
     * Kept as fields, with leavepic, because the picture click listeners read them at click time;
     * after setDayDetailData they hold the day's picture string with "|" turned into ",", passed
     * whole to the gallery.
     */
    String topic;
    String leavepic;
    Titlebar titlebar;
    String teachcode;
    String teachname;
    /**
     * Optional start day from the intent; chars 0-7 are read as the month ("yyyy-MM") and chars
     * 8-10 as the day of month, so it is expected in "yyyy-MM-dd" form.
     */
    String dateday;
    /**
     * First entry of the last non-empty list given to setAttendData; an empty or null list does
     * not clear it, so the earlier data stays on screen then.
     */
    TeacherAttendDetailResponseData attendDeal;

    /**
     * Attendance id of the day last matched by setDayDetailData; 0 until a match is found.
     */
    private int mCurrentAttendId = 0;

    ArrayList<String> picList = null;
    ArrayList<String> leaveList = null;

    //缓存标识
    private String in="";
    /**
     * Without a teacher code nothing is loaded. With no dateday the current month is requested;
     * otherwise the calendar is moved to that day, its "yyyy-MM" prefix is requested and the view
     * is redrawn.
     */
    @Override
    protected void init() {
        // Created first because loadData and getHoliday both send their requests through it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        if(!TextUtils.isEmpty(teachcode)){
            if(TextUtils.isEmpty(dateday)){
                loadData(teachcode,DateCalculateUtil.dateFormatYearMonth());
            }else{
                month_day_view.setDateDay(dateday);
                loadData(teachcode, dateday.substring(0,7));
                month_day_view.invalidate();
            }
        }
    }

    /**
     * Sets the title from teachname; findExtras also sets it once the name is read from the
     * intent.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titlebar = getTitlebar();
        titlebar.setTitle(teachname);
    }
    @Override
    protected void setLayoutView() {

    }

    /**
     * Both picture lists scroll horizontally; only the topic list gets a DefaultItemAnimator.
     */
    @Override
    protected void findViews() {
        LinearLayoutManager weatherManager1 = new LinearLayoutManager(this);
        weatherManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        grid_topic_img.setLayoutManager(weatherManager1);
        grid_topic_img.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager weatherManager2 = new LinearLayoutManager(this);
        weatherManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        grid_leavepic_img.setLayoutManager(weatherManager2);
    }
    @Override
    protected void setListeners() {

    }

    /**
     * Method description: 保存考勤数据到缓存
     *
     * @param topic 考勤数据
     * @param in 缓存标识
     */
    private void saveToCache(List<TeacherAttendDetailResponseData> topic,String in) {
        // Stores the list as JSON text in ACache under the given key, replacing any earlier entry
        // for that key; putToCache reads it back when loadData runs offline.
        String json = JsonUtil.serialize(topic);
        ACache.get(AttdenceTeaDetailActivity.this).put(in, json);
    }

    /**
     * Method description: 获取缓存考勤数据
     *
     * @param in 缓存标识
     * @return List<TeacherAttendDetailResponseData>
     */
    private List<TeacherAttendDetailResponseData> putToCache(String in) {
        // Reads rather than writes: returns the JSON that saveToCache stored under the key,
        // deserialized into a list.
        String json = ACache.get(AttdenceTeaDetailActivity.this).getAsString(in);
        return JsonUtil.deserializeList(json, TeacherAttendDetailResponseData.class);
    }
    /**
     * Method description: 请求老师考勤数据接口
     *
     * @param teachcode,month
     */
    private void loadData(String teachcode, String month) {
        // One cache entry per teacher and month: a fixed prefix, the teacher code, "_" and the
        // "yyyy-MM" month. It is kept in the field so getHoliday can save under the same key
        // later.
        in="301014"+teachcode+"_"+month;
        // Offline, the cached list is rendered at once and no holiday request runs; that list is
        // the already-merged copy saved by an earlier online load.
        if (!checkNetwork()){
            setAttendData(putToCache(in));
        }else {
            // The request body is a one-element list carrying the teacher code and the month.
            List<AttendanceBKLTeachterRequstData> dealList = new ArrayList<AttendanceBKLTeachterRequstData>();
            AttendanceBKLTeachterRequstData requstData = new AttendanceBKLTeachterRequstData();
            requstData.setTeachcode(teachcode);
            requstData.setMonth(month);
            dealList.add(requstData);

            Map<String, String> params = getRequestMessage(dealList,
                    "505112", null, "05", null, null, null, null, null, null, null,
                    null);

            // Every callback below hides the indicator again, so it does not stay up after
            // success, error or cancel.
            showLoadingImage();//显示进度条
            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_teacher_detail, params, "老师出勤详情请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<TeacherAttendDetailResponseData>>() {

                @Override
                public void onError(Throwable ex) {
                    // Only the indicator is hidden; the screen keeps whatever it showed before.
                    hideLoadingImage();//隐藏进度条
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TeacherAttendDetailResponseData> responseData) {
                    hideLoadingImage();//隐藏进度条
                    // The response is not drawn here; it waits in mAttendDetailData until
                    // getHoliday merges holidays into it. The holiday request is posted to run 500
                    // ms later.
                    mAttendDetailData = responseData;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getHoliday();
                        }
                    }, 500);

                }

                @Override
                public void onCancelled(String ex) {
                    hideLoadingImage();//隐藏进度条
                }

                @Override
                public Type getType() {
                    // Generic types are erased at runtime, so a TypeToken subclass captures the
                    // full response envelope type for deserialization.
                    return new TypeToken<ResponseMessage<List<TeacherAttendDetailResponseData>>>() {
                    }.getType();
                }
            });
        }
    }


    private void setAttendData(List<TeacherAttendDetailResponseData> responseData) {
        // Only the first entry is used; if the list is null or empty, attendDeal keeps its
        // previous value.
        if (responseData != null && responseData.size() > 0) {
            attendDeal = responseData.get(0);
        }
        //设置应出勤天数
        if (attendDeal != null) {
            should_day.setText(attendDeal.getYdtsDay() + "");
            //设置实际出勤天数
            actual_day.setText(attendDeal.getSdtsDay() + "");
            // Days are sorted into four lists by status code. For example, day "07" with status 2
            // goes into list1 as 7. Any code other than 1 to 4 is drawn as absent. Day strings are
            // parsed as integers, so a non-numeric day throws NumberFormatException.
            List<Integer> list = new ArrayList<Integer>();  //出勤
            List<Integer> list1 = new ArrayList<Integer>(); //请假
            List<Integer> list2 = new ArrayList<Integer>(); //缺勤
            List<Integer> list3 = new ArrayList<Integer>(); //节假日
            for (int j = 0; j < attendDeal.getDaysDetail().size(); j++) {
                int k = Integer.parseInt(attendDeal.getDaysDetail().get(j).getDay());
                int status = attendDeal.getDaysDetail().get(j).getStatus();
                switch (status) {
                    case 1:
                        list.add(k);  //到校
                        break;
                    case 2:
                        list1.add(k);  //请假
                        break;
                    case 3:
                        list2.add(k); //缺勤
                        break;
                    case 4:
                        list3.add(k);  //节假日
                        break;

                    default:
                        list2.add(k);  //其他状态归入缺勤
                        break;
                }
            }
            // Hands the four lists to the calendar, then fills the day panel for the current
            // target day.
            month_day_view.setLeaveList(list1);
            month_day_view.setList(list);
            month_day_view.setNoToList(list2);
            month_day_view.setHolidayList(list3);
            if (attendDeal != null) {
                setDayDetailData();
            } else {
                in_time.setClickable(false);
                out_time.setClickable(false);
                in_time.setText("");
                out_time.setText("");
            }
        }
    }

    @Override
    protected void operationUI() {
        // The calendar writes the date it shows into select_date.
        month_day_view.setTextView(select_date);
        month_day_view.setDateClick(new MonthDayView.DateClick() {
            @Override
            public void onClickOnDate() {
                // A selected day of 0 means nothing is selected; such taps leave the day panel
                // unchanged.
                if (month_day_view.getSelDay() != 0) {
                    setDayDetailData();
                }
            }
        });

        setClick();
        month_day_view.setDateInterface(new MonthDayView.DateInterface() {

            @Override
            public void setDateInfo(String y, String mon) {
                // Pads one-digit months: mon "5" becomes "05" and "11" stays as is. parseInt
                // throws if mon is not numeric.
                Log.i("debug", y + "-" + mon);
                String m = mon;
                if (Integer.parseInt(mon) < 10) {
                    m = "0" + mon;
                }
                year = y;
                month = m;
            }
        });
    }

    /**
     * Finds the entry for the target day, which is the calendar's selected day or, when none is
     * selected, the day part of dateday. It fills the time fields and picture lists from that
     * entry, and returns early when there is no record or no day entries.
     */
    private void setDayDetailData() {

        if ((attendDeal == null) || (attendDeal.getDaysDetail() == null) || (attendDeal.getDaysDetail().size() == 0)) {
            return;
        }
        for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
            // The target day is recomputed on every pass, though nothing inside the loop changes
            // it.
            Log.i("时间",month_day_view.getSelDay()+":"+attendDeal.getDaysDetail().get(i).getDay());
            int day = 0;
            // Falls back to chars 8-10 of dateday, so "....-..-17" gives 17; this needs dateday to
            // be set and at least 10 characters long.
            if (month_day_view.getSelDay() == 0) { //没选中
                day = Integer.parseInt(dateday.substring(8, 10));
            } else {   //选中
                day = month_day_view.getSelDay();
            }
            // Entries with an empty day string never match and are not parsed.
            if (!TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getDay())
                    && day == Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay())) {
                topic = attendDeal.getDaysDetail().get(i).getTopic();
                leavepic = attendDeal.getDaysDetail().get(i).getLeavepic();
                if (!TextUtils.isEmpty(topic)) {
                    view1.setVisibility(View.VISIBLE);
                    grid_topic_img.setVisibility(View.VISIBLE);
                    // Pictures may be separated by "|" or ","; both become "," before splitting,
                    // so "a|b,c" gives three entries.
                    topic = topic.replace("|", ",");
                    String[] ScheduleIDArr = topic.split(",");
                    picList = new ArrayList<String>();
                    for (int k = 0; k < ScheduleIDArr.length; k++) {
                        picList.add(ScheduleIDArr[k]);
                    }

                    // A new adapter replaces the previous day's pictures. A tap opens the gallery
                    // with the whole comma-joined string and the tapped position, which matches
                    // the split order.
                    AttendcePicAdapter toadapter = new AttendcePicAdapter(this, picList);
                    grid_topic_img.setAdapter(toadapter);
                    toadapter.setOnItemClick(new AttendcePicAdapter.OnItemClick() {
                        @Override
                        public void onItem(View v, int pos) {
                            Intent intent = new Intent(AttdenceTeaDetailActivity.this, ImgGalleryActivity.class);
                            intent.putExtra("IMG_GALLERY_URL", topic);
                            intent.putExtra("IMG_GALLERY_POSITION", pos);
                            intent.putExtra("TALK_CONTENT_KEY", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    view1.setVisibility(View.GONE);
                    grid_topic_img.setVisibility(View.GONE);
                }

                // Leave pictures are handled the same way, with their own divider view and list.
                if (!TextUtils.isEmpty(leavepic)) {
                    view2.setVisibility(View.VISIBLE);
                    grid_leavepic_img.setVisibility(View.VISIBLE);
                    leavepic = leavepic.replace("|", ",");
                    String[] leaveIDArr = leavepic.split(",");
                    leaveList = new ArrayList<String>();
                    for (int k = 0; k < leaveIDArr.length; k++) {
                        leaveList.add(leaveIDArr[k]);
                    }

                    AttendcePicAdapter levadapter = new AttendcePicAdapter(this, leaveList);
                    grid_leavepic_img.setAdapter(levadapter);
                    levadapter.setOnItemClick(new AttendcePicAdapter.OnItemClick() {
                        @Override
                        public void onItem(View v, int pos) {
                            Intent intent = new Intent(AttdenceTeaDetailActivity.this, ImgGalleryActivity.class);
                            intent.putExtra("IMG_GALLERY_URL", leavepic);
                            intent.putExtra("IMG_GALLERY_POSITION", pos);
                            intent.putExtra("TALK_CONTENT_KEY", "");
                            startActivity(intent);
                        }
                    });
                } else {
                    grid_leavepic_img.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }

                // Remembered for the day now shown.
                mCurrentAttendId = attendDeal.getDaysDetail().get(i).getAttenid();
                // tosource 0 shows the check-in time as plain text, and 1 also makes it clickable.
                // Any other value, or an empty string, leaves in_time as the non-matching passes
                // left it: cleared, or still showing earlier content when the match is the first
                // entry.
                if (!TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getTosource())) {
                    int toSourceState = Integer.parseInt(attendDeal.getDaysDetail().get(i).getTosource());

                    switch (toSourceState) {
                        case 0: //签到没有数据源
                            in_time.setClickable(false);
                            in_time.setText(attendDeal.getDaysDetail().get(i).getToSchltime());
                            break;
                        case 1: // 签到有数据源
                            in_time.setClickable(true);
                            in_time.setText(attendDeal.getDaysDetail().get(i).getToSchltime());
                            break;
                    }
                }

                // Same rule for the check-out time, driven by lesource.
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
                // Stops at the first entry for the target day, so later duplicates for that day
                // are ignored.
                break;
            } else {
                // Each non-matching entry clears the panel, so if no entry matches, the panel ends
                // blank; a later match overwrites these values.
                in_time.setClickable(false);
                out_time.setClickable(false);
                in_time.setText("");
                out_time.setText("");
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                grid_leavepic_img.setVisibility(View.GONE);
                grid_topic_img.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Each arrow moves the calendar first, then reloads with the static year and month. For the
     * request to follow the calendar, setDateInfo must already have stored the new month when
     * loadData reads them.
     */
    private void setClick() {
        canlder_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                month_day_view.onLeftClick();
                loadData(teachcode, year + "-" + month);
            }
        });

        canlder_nxet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                month_day_view.onRightClick();
                loadData(teachcode, year + "-" + month);
            }
        });

    }
    @Override
    protected void findExtras() {
        // TEACHCODE selects the teacher, TEACHNAME is the title and DATEDAY is the optional start
        // day. titlebar must already be assigned by initTitleBar here, or setTitle throws
        // NullPointerException.
        teachcode = getIntent().getStringExtra("TEACHCODE");
        teachname = getIntent().getStringExtra("TEACHNAME");
        dateday = getIntent().getStringExtra("DATEDAY");
        titlebar.setTitle(teachname);
    }
    @Override
    protected void clearMemory() {
    }

    /**
     * 获取节假日信息
     */
    private void getHoliday() {
        // Version sent with the request: the versionnumber of the first cached holiday entry, or
        // "0" when nothing usable is cached.
        String vision = "0";
        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");
        if (jsondata != null) {
            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);

            if (dataList != null && dataList.size() > 0) {
                vision = dataList.get(0).getVersionnumber();
            }
        }
        // The year sent is the device clock's current year, not the year shown in the calendar.
        String year = TimeUtil.formatTime(System.currentTimeMillis(), "yyyy");
        List<HolidayData> dealList = new ArrayList<HolidayData>();
        HolidayData requstData = new HolidayData();
        requstData.setYear(year);
        requstData.setVersionnumber(vision);
        dealList.add(requstData);

        Map<String, String> params = getRequestMessage(dealList,
                "505115", null, "05", null, null, null, null, null, null, null,
                null);
        // Runs only after an online attendance load; the attendance data is cached and rendered
        // only inside this callback's success branch.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_holiday, params, "获取节假日数据接口", new AsyncHttpManagerMiddle.ResultCallback<List<HolidayData>>() {

            @Override
            public void onError(Throwable ex) {
                // The indicator was already hidden in loadData's onSuccess; hiding again is
                // harmless.
                hideLoadingImage();//隐藏进度条
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HolidayData> listdata) {
                // Any response code other than the success code leaves the screen unchanged and
                // the attendance data uncached.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // A response whose first entry has days replaces the cached holiday data and
                    // is merged; otherwise the cached copy is merged instead.
                    if (listdata != null && listdata.size() > 0 &&
                            listdata.get(0).getDaysDetail() != null && listdata.get(0).getDaysDetail().size() > 0) {
                        String json = JsonUtil.serialize(listdata);
                        ACache.get(AppFrameApplication.getInstance().getApplicationContext()).put("cqjl_holidaydata", json);
                        // Only the holiday entry whose month equals the calendar's selected month
                        // is merged, and the loop stops at it.
                        int month = month_day_view.getSelMonth();
                        for (int i = 0; i < listdata.size(); i++) {
                            if (listdata.get(i).getMonth() == (month)) {
                                List<DaysDetailData> datas = listdata.get(i).getDaysDetail();
                                if (datas != null && datas.size() > 0) {
                                    //先删除出勤详情表里 日期与节假日相同的数据
                                    for (int j = 0; j < datas.size(); j++) {
                                        DaysDetailData daysDetailData = new DaysDetailData();
                                        daysDetailData.setDay(datas.get(j).getDay());
                                        daysDetailData.setStatus(datas.get(j).getStatus());
                                        for (TeacherDaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                            if (Integer.parseInt(bean.getDay()) == (Integer.parseInt(daysDetailData.getDay()))) {
                                                mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                break;
                                            }
                                        }
                                    }
                                    //再将节假日add到出勤详情表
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
                        // Same merge using the cached holiday list; if nothing is cached, the
                        // attendance data is saved and shown without holiday changes.
                        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");
                        if (jsondata != null) {
                            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);

                            int month = month_day_view.getSelMonth();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getMonth() == (month)) {
                                    List<DaysDetailData> datas = dataList.get(i).getDaysDetail();
                                    if (datas != null && datas.size() > 0) {
                                        //先删除出勤详情表里 日期与节假日相同的数据
                                        for (int j = 0; j < datas.size(); j++) {
                                            DaysDetailData daysDetailData = new DaysDetailData();
                                            daysDetailData.setDay(datas.get(j).getDay());
                                            daysDetailData.setStatus(datas.get(j).getStatus());
                                            for (TeacherDaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                                if (Integer.parseInt(bean.getDay()) == (Integer.parseInt(daysDetailData.getDay()))) {
                                                    mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                    break;
                                                }
                                            }
                                        }
                                        //再将节假日add到出勤详情表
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
                    // The merged list is cached under the key from the latest loadData, so later
                    // offline loads also show holidays; then it is rendered.
                    saveToCache(mAttendDetailData,in);
                    setAttendData(mAttendDetailData);
                }
            }

            // A cancel leaves the screen as it is; the indicator was already hidden by loadData's
            // onSuccess.
            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Same TypeToken pattern as in loadData, here for the holiday list envelope.
                return new TypeToken<ResponseMessage<List<HolidayData>>>() {
                }.getType();
            }
        });
    }



}
