/*
 * Shows one student's attendance for a month: a calendar marked by day status, the expected and
 * actual day counts, and a list of arrival and departure records for the selected day. Intent
 * extras set the student, class and an optional start date, and init then calls loadData for that
 * month. When online, loadData fetches the month's attendance, and 500 ms later getHoliday fetches
 * holiday data, writes it over matching days of the first attendance record, caches the merged
 * list under cacheKey and renders it through setAttendData. When offline, loadData renders the
 * cached list for that key instead. setAttendData fills the calendar and calls setDayDetailData
 * for the day's records, and a record flagged as a make-up sign can be revoked through popDialog
 * and LoadGiveupData, which then reloads the month.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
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
import com.garrelor.evtenix.net.bean.cqjl.AttendDetailRequstData;
import com.garrelor.evtenix.net.bean.cqjl.AttendDetailResponseData;
import com.garrelor.evtenix.net.bean.cqjl.AttendGiveupRequstData;
import com.garrelor.evtenix.net.bean.cqjl.DaysDetailData;
import com.garrelor.evtenix.net.bean.cqjl.HolidayData;
import com.garrelor.evtenix.net.bean.cqjl.IodetailData;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MonthDayView;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 出勤记录详情
 */
@ContentView(R.layout.attdence_detail_activity)
public class AttdenceDetailActivity extends TempTitleBarActivity implements View.OnClickListener {

    @ViewInject(R.id.month_day_view)
    private MonthDayView month_day_view;//自定义日历

    @ViewInject(R.id.select_date)
    private TextView select_date;

    @ViewInject(R.id.should_day)
    private TextView should_day;//应到天数

    @ViewInject(R.id.actual_day)
    private TextView actual_day;//实到天数

    @ViewInject(R.id.canlder_nxet)
    private ImageView canlder_nxet;//下个月

    @ViewInject(R.id.canlder_back)
    private ImageView canlder_back;//上个月

    /**
     * Assigned in initTitleBar and also used by findExtras to set the student's name as title.
     */
    Titlebar titlebar;

    /**
     * studentcode goes through Integer.parseInt on every load, so it must be numeric text.
     * classcode is sent unchanged in the attendance request.
     */
    String studentcode, studentname, classcode;

    /**
     * Optional start date from the Intent. The code takes characters 0 to 7 as the month key and
     * characters 8 to 10 as the day number, so it expects a yyyy-MM-dd layout: a value shaped
     * yyyy-MM-15 gives the key "yyyy-MM" and day 15.
     */
    String dateday;
    String topic;
    /**
     * Rebuilt for each list row in convert, so it only ever holds the pictures of the row bound
     * last.
     */
    ArrayList<String> picList = null;
    ArrayList<String> leaveList = null;

    String leavepic;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Static and written only by the DateInterface callback set in operationUI; the arrow buttons
     * read it to build the month key.
     */
    static String year;//日期选中后的年份

    /**
     * Always two digits once set, because the callback pads single-digit months with a leading
     * zero.
     */
    static String month; //日期选中后的几月

    @ViewInject(R.id.lv_contentlist)
    private MyListView mMyListView;
    /**
     * Backs the per-day record list; each updateItems call replaces the whole content.
     */
    private MyMultiListViewAdapterContent<IodetailData> mMyMultiListViewAdapterContent;
    /**
     * Latest online attendance response. getHoliday edits its first element in place, then caches
     * and renders it.
     */
    private List<AttendDetailResponseData> mAttendDetailData;
    /**
     * Day entry whose records are listed; convert reads its tosource and lesource flags. It keeps
     * its old value when no day matches or the matching day has no records.
     */
    private DaysDetailData mCurrentDayDetail;
    /**
     * attenid of the selected day, passed to popDialog when a make-up sign is revoked.
     */
    private int mCurrentAttendId = 0;

    /**
     * First element of the last non-empty list given to setAttendData; an empty or null list
     * leaves the previous value in place.
     */
    AttendDetailResponseData attendDeal;
    /**
     * Set by every loadData call; getHoliday stores the merged month under it, so the next offline
     * load of the same student and month finds it.
     */
    private String cacheKey = "";

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void operationUI() {
        month_day_view.setTextView(select_date);
        month_day_view.setDateClick(new MonthDayView.DateClick() {
            @Override
            public void onClickOnDate() {
                // getSelDay returns 0 when no day is selected, and the record list is then left as
                // it is.
                if (0 != month_day_view.getSelDay()) {
                    setDayDetailData();
                }
            }
        });
        setClick();


        month_day_view.setDateInterface(new MonthDayView.DateInterface() {

            @Override
            public void setDateInfo(String y, String m) {
                Log.i("debug", y + "-" + m);

                // Pads the month so the key reads "yyyy-03" rather than "yyyy-3", matching the
                // form used in cache keys and requests.
                if (Integer.parseInt(m) < 10) {
                    m = "0" + m;
                }
                year = y;
                month = m;
            }
        });
    }

    /**
     * 填充另一个列表上的数据
     */
    private void setDayDetailData() {
        // Without a loaded record or its day list there is nothing to show, and the current list
        // stays unchanged.
        if (null == attendDeal || null == attendDeal.getDaysDetail()) {
            return;
        }
        List<IodetailData> iodetailDataList = new ArrayList<>();
        for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {

            Log.i("时间=", month_day_view.getSelDay() + ":" + attendDeal.getDaysDetail().get(i).getDay());
            int selDay;
            // With no calendar selection, the day number falls back to the dd part of dateday, so
            // this path needs dateday to be set.
            if (0 == month_day_view.getSelDay()) {
                selDay = Integer.parseInt(dateday.substring(8, 10));
            } else {
                selDay = month_day_view.getSelDay();
            }
            // Integer.parseInt throws on empty text, so entries without a day are skipped before
            // the comparison.
            if (TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getDay())) {
                continue;
            }

            if (selDay == Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay())) {
                // The attendance id is stored before the null check, so a day with no records
                // still updates the id used for revoking.
                mCurrentAttendId = attendDeal.getDaysDetail().get(i).getAttenid();
                // A matching day without records shows an empty list and returns at once;
                // mCurrentDayDetail is not updated on this path.
                if (null == attendDeal.getDaysDetail().get(i).getIodetail()) {
                    mMyMultiListViewAdapterContent.updateItems(iodetailDataList);
                    return;
                }
                for (IodetailData iodetailData : attendDeal.getDaysDetail().get(i).getIodetail()) {
                    iodetailDataList.add(iodetailData);
                }
                mCurrentDayDetail = attendDeal.getDaysDetail().get(i);

                break;
            }
        }
        // If no entry matches the selected day, the empty list clears the records of the previous
        // day.
        mMyMultiListViewAdapterContent.updateItems(iodetailDataList);
    }

    private void setClick() {
        canlder_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the calendar one month back, then loads using the static year and month
                // fields set through the DateInterface callback.
                month_day_view.onLeftClick();
                loadData(Integer.parseInt(studentcode), year + "-" + month);
            }
        });
        canlder_nxet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the back arrow, but moves the calendar one month forward before loading.
                month_day_view.onRightClick();
                loadData(Integer.parseInt(studentcode), year + "-" + month);
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void init() {

        // The adapter must exist before loadData, because rendering ends in setDayDetailData,
        // which calls updateItems on it.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(this, IodetailData.class, mMyListView);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Without a student code, nothing is requested and the calendar keeps its default state.
        if (!TextUtils.isEmpty(studentcode)) {

            if (TextUtils.isEmpty(dateday)) {
                // With no start date, the calendar opens on today and the current month is loaded.
                month_day_view.setDateDay(DateCalculateUtil.dataFormatYYMMDD());
                loadData(Integer.parseInt(studentcode), DateCalculateUtil.dateFormatYearMonth());
                month_day_view.invalidate();
            } else {
                month_day_view.setDateDay(dateday);
                // The first seven characters of dateday, the yyyy-MM part, form the month sent to
                // loadData.
                loadData(Integer.parseInt(studentcode), dateday.substring(0, 7));
                month_day_view.invalidate();
            }

        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Kept in a field so findExtras can also set the title.
        titlebar = getTitlebar();
        titlebar.setTitle(studentname);
    }

    @Override
    protected void findExtras() {

        // Extra keys differ in case: "student_code" is lower case, while the others are upper
        // case.
        studentcode = getIntent().getStringExtra("student_code");
        studentname = getIntent().getStringExtra("STUDENT_NAME");
        classcode = getIntent().getStringExtra("CLASS_CODE");
        dateday = getIntent().getStringExtra("DATEDAY");
        // Uses the titlebar field, so it depends on initTitleBar having assigned it before this
        // runs.
        titlebar.setTitle(studentname);
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 加载网络数据
     *
     * @param studentcode
     * @param month
     */
    private void loadData(int studentcode, String month) {
        // The key joins a fixed prefix, the student code and the month: student 12 with month
        // "yyyy-MM" gives "30101412_yyyy-MM".
        cacheKey = "301014" + studentcode + "_" + month;

        // Offline, the cached merged list for this key is rendered directly, and no loading
        // indicator is shown.
        if (!checkNetwork()) {
            setAttendData(putToCache(cacheKey));
            return;
        }
        // The request body is a one-element list holding student, month and class.
        List<AttendDetailRequstData> dealList = new ArrayList<>();
        AttendDetailRequstData requstData = new AttendDetailRequstData();
        requstData.setStudentcode(studentcode);
        requstData.setMonth(month);
        requstData.setClasscode(classcode);
        dealList.add(requstData);
        // "505114" and "05" are fixed request codes passed to the base class's request builder.
        Map<String, String> params = getRequestMessage(dealList, "505114",
                null, "05", null,
                null, null, null,
                null, null,
                null, null);
        showLoadingImage();
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_detail, params, "出勤详情请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<AttendDetailResponseData>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AttendDetailResponseData> o) {
                hideLoadingImage();

                // The response is stored but not drawn here. Drawing happens in getHoliday's
                // success branch, after holiday days are merged in.
                mAttendDetailData = o;
                // getHoliday runs 500 ms after this response; that request is what renders the
                // month.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHoliday();
                    }
                }, 500);
            }

            @Override
            public void onCancelled(String ex) {
                hideLoadingImage();
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, which Java erasure
                // would otherwise lose, so Gson can parse the nested list.
                return new TypeToken<ResponseMessage<List<AttendDetailResponseData>>>() {
                }.getType();
            }
        });

    }

    private void setAttendData(List<AttendDetailResponseData> list) {
        // A null or empty list keeps the earlier attendDeal, so the previous month is drawn again.
        if (null != list && list.size() > 0) {
            attendDeal = list.get(0);
        }
        if (null != attendDeal) {
            // Concatenating with "" turns the day counts into text for setText.
            should_day.setText("" + attendDeal.getYdtsDay());
            actual_day.setText("" + attendDeal.getSdtsDay());

            /**
             * 准备日历操作数据
             */
            List<Integer> presentDays = new ArrayList<>();
            List<Integer> leaveDays = new ArrayList<>();
            List<Integer> noToDays = new ArrayList<>();
            List<Integer> holidayDays = new ArrayList<>();

            int day;
            // Every entry's day must be numeric text here, since it is parsed without an emptiness
            // check.
            for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
                day = Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay());
                // Status 1 is present, 2 is leave, 3 is absent and 4 is holiday; any other value
                // is counted as absent. An entry with status 4 on day 7 adds 7 to holidayDays.
                switch (attendDeal.getDaysDetail().get(i).getStatus()) {
                    case 1://出勤
                        presentDays.add(day);
                        break;
                    case 2://请假
                        leaveDays.add(day);
                        break;
                    case 3://缺勤
                        noToDays.add(day);
                        break;
                    case 4://休假
                        holidayDays.add(day);
                        break;
                    default:
                        noToDays.add(day);
                        break;
                }
            }

            // The calendar receives the four day lists that it marks.
            month_day_view.setLeaveList(leaveDays);
            month_day_view.setList(presentDays);
            month_day_view.setNoToList(noToDays);
            month_day_view.setHolidayList(holidayDays);

            if (null != attendDeal) {
                // After the calendar is updated, the record list is refreshed for the selected day
                // or for dateday's day.
                setDayDetailData();
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    private MultiQuickAdapterImp<IodetailData> getAdapter() {
        return new MultiQuickAdapterImp<IodetailData>() {
            @Override
            public int[] getBaseItemResource() {
                // Only one layout is returned, so convert only ever sees view type 0.
                int img[] = new int[]{R.layout.attend_daoxiao_lixiao_item};
                return img;
            }

            @Override
            public void convert(MultiViewHolder holder, final IodetailData item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        // Each row's picture strip gets its own horizontal layout manager.
                        LinearLayoutManager weatherManager = new LinearLayoutManager(AttdenceDetailActivity.this);
                        weatherManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView recyclerView = holder.getView(R.id.grid_topic_img);
                        recyclerView.setLayoutManager(weatherManager);
                        // Type 1 rows are arrival records and type 2 rows are departure records;
                        // rows of any other type keep whatever label the view already has.
                        if (1 == item.getType()) {

                            holder.setText(R.id.lable, "入园时间");

                            // When the day's arrival source is "1", the sign label is shown and
                            // tapping the row offers to revoke the arrival sign with type 1.
                            if (null != mCurrentDayDetail && "1".equals(mCurrentDayDetail.getTosource())) {
                                holder.getView(R.id.sign_lable).setVisibility(View.VISIBLE);
                                holder.getView(R.id.operation_rl).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popDialog(mCurrentAttendId, 1);
                                    }
                                });
                            } else {
                                holder.getView(R.id.sign_lable).setVisibility(View.GONE);
                            }
                        } else if (2 == item.getType()) {

                            holder.setText(R.id.lable, "离园时间");
                            // Same as the arrival row, but checks the departure source and revokes
                            // with type 2.
                            if (null != mCurrentDayDetail && "1".equals(mCurrentDayDetail.getLesource())) {
                                holder.getView(R.id.sign_lable).setVisibility(View.VISIBLE);
                                holder.getView(R.id.operation_rl).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popDialog(mCurrentAttendId, 2);
                                    }
                                });
                            } else {
                                holder.getView(R.id.sign_lable).setVisibility(View.GONE);
                            }
                        }
                        holder.setText(R.id.time, item.getSchtime());

                        // iopic holds picture paths separated by "|"; a null value leaves the list
                        // empty and hides the strip.
                        picList = new ArrayList<>();
                        if (null != item.getIopic()) {
                            // split takes a regular expression, so the bar is escaped: "a|b"
                            // yields "a" and "b", while an unescaped bar would split between every
                            // character.
                            String[] leavepicList = item.getIopic().split("\\|");
                            for (String path : leavepicList) {
                                picList.add(path);
                            }
                        }

                        if (picList.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            AttendcePicAdapter toadapter = new AttendcePicAdapter(AttdenceDetailActivity.this, picList);
                            recyclerView.setAdapter(toadapter);
                            toadapter.setOnItemClick(new AttendcePicAdapter.OnItemClick() {
                                @Override
                                public void onItem(View view, int position) {
                                    Intent intent = new Intent(AttdenceDetailActivity.this, ImgGalleryActivity.class);
                                    // The gallery receives all of the row's paths joined by
                                    // commas, plus the tapped index so it opens on that picture.
                                    intent.putExtra("IMG_GALLERY_URL", item.getIopic().replace("|", ","));
                                    intent.putExtra("IMG_GALLERY_POSITION", position);
                                    intent.putExtra("TALK_CONTENT_KEY", "");
                                    startActivity(intent);
                                }
                            });
                        }
                        break;
                }
            }
        };
    }

    private void saveToCache(List<AttendDetailResponseData> object, String in) {
        // Serializes the list to JSON and stores it in ACache under the given key, which is always
        // cacheKey here.
        String object_json = JsonUtil.serialize(object);
        ACache.get(AttdenceDetailActivity.this).put(in, object_json);
    }

    private List<AttendDetailResponseData> putToCache(String in) {
        // Despite the name, this reads: the JSON stored under the key is parsed back into
        // attendance records.
        String tempMessages = ACache.get(AttdenceDetailActivity.this).getAsString(in);
        List<AttendDetailResponseData> list = JsonUtil.deserializeList(tempMessages, AttendDetailResponseData.class);
        return list;
    }

    /**
     * Sends the revoke request for one attendance id; type 1 means arrival and type 2 means
     * departure, as passed from convert.
     */
    private void LoadGiveupData(int attenid, int type) {
        List<AttendGiveupRequstData> dealList = new ArrayList<>();
        AttendGiveupRequstData requstData = new AttendGiveupRequstData();
        requstData.setAttenid(attenid);
        requstData.setType(type);
        dealList.add(requstData);
        // "505003" is the fixed request code for this call.
        Map<String, String> params = getRequestMessage(dealList, "505003",
                null, "05", null,
                null, null, null,
                null, null,
                null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_day_giveup, params, "撤销补签请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> o) {
                hideLoadingImage();
                // Shows the server's response message, then reloads the calendar's current month
                // so the revoked sign disappears.
                MyToast.makeMyText(AttdenceDetailActivity.this, responseHeader.getRspmsg());
                // This key uses the calendar's own year and month getters, not the static fields
                // used by the arrow buttons.
                loadData(Integer.parseInt(studentcode), month_day_view.getSelYear() + "-" + month_day_view.getCurrMonth());
            }

            @Override
            public void onCancelled(String ex) {

                hideLoadingImage();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });

    }

    private void popDialog(final int attenid, final int type) {
        // Confirmation dialog; only the positive button sends the revoke request.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要撤销补签吗？");

        builder.setTitle("温馨提示");


        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The network is checked when the user confirms, not when the dialog
                        // opens.
                        if (checkNetwork()) {
                            LoadGiveupData(attenid, type);
                        } else {
                            MyToast.makeMyText(AttdenceDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
                        }
                    }
                });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * 获取节假日接口
     */
    private void getHoliday() {
        // Version sent to the server, "0" when no holiday data is cached. Otherwise it is the
        // version of the first cached entry.
        String vision = "0";
        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");
        if (null != jsondata) {
            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);
            if (null != dataList && dataList.size() > 0) {
                vision = dataList.get(0).getVersionnumber();
            }
        }

        // The year comes from the device clock, not from the month shown in the calendar.
        String year = TimeUtil.formatTime(System.currentTimeMillis(), "yyyy");

        List<HolidayData> dealList = new ArrayList<>();
        HolidayData requstData = new HolidayData();
        requstData.setYear(year);

        requstData.setVersionnumber(vision);

        dealList.add(requstData);
        Map<String, String> params = getRequestMessage(dealList, "505115",
                null, "05", null,
                null, null, null,
                null, null,
                null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_holiday, params, "获取节假日数据接口", new AsyncHttpManagerMiddle.ResultCallback<List<HolidayData>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HolidayData> listdata) {
                // Only a response whose code equals success_code leads to merging, caching and
                // rendering. Any other code leaves the screen unchanged, and the loading indicator
                // stays as loadData's success left it.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // When the server sends holiday days, they replace the cached holiday data.
                    // Otherwise the previously cached holiday data is merged.
                    if (null != listdata && listdata.size() > 0 && null != listdata.get(0).getDaysDetail() && listdata.get(0).getDaysDetail().size() > 0) {
                        String json = JsonUtil.serialize(listdata);
                        ACache.get(AppFrameApplication.getInstance().getApplicationContext()).put("cqjl_holidaydata", json);

                        // Only the first holiday entry whose month equals the calendar's selected
                        // month is merged; the break below stops after it.
                        int month = month_day_view.getSelMonth();
                        for (int i = 0; i < listdata.size(); i++) {
                            if (listdata.get(i).getMonth() == month) {
                                List<DaysDetailData> datas = listdata.get(i).getDaysDetail();
                                if (null != datas && datas.size() > 0) {

                                    DaysDetailData daysDetailData = null;
                                    // First pass: for each holiday day, removes the first
                                    // attendance entry with the same day number. Breaking right
                                    // after remove avoids the ConcurrentModificationException the
                                    // for-each iterator would throw.
                                    for (int j = 0; j < datas.size(); j++) {
                                        daysDetailData = new DaysDetailData();
                                        daysDetailData.setDay(datas.get(j).getDay());
                                        daysDetailData.setStatus(datas.get(j).getStatus());
                                        for (DaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                            if (Integer.parseInt(bean.getDay()) == Integer.parseInt(daysDetailData.getDay())) {
                                                mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                break;
                                            }
                                        }
                                    }
                                    // Second pass: appends one new entry per holiday day, carrying
                                    // only day and status. Appending after all removals means a
                                    // newly added entry is never the one removed.
                                    for (int j = 0; j < datas.size(); j++) {
                                        daysDetailData = new DaysDetailData();
                                        daysDetailData.setDay(datas.get(j).getDay());
                                        daysDetailData.setStatus(datas.get(j).getStatus());
                                        mAttendDetailData.get(0).getDaysDetail().add(daysDetailData);
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        // Fallback when the server sends no holiday days: the cached holiday list
                        // is merged in the same two passes.
                        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");
                        if (null != jsondata) {
                            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);
                            int month = month_day_view.getSelMonth();
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getMonth() == month) {
                                    List<DaysDetailData> datas = dataList.get(i).getDaysDetail();
                                    if (null != datas && datas.size() > 0) {

                                        DaysDetailData daysDetailData = null;
                                        for (int j = 0; j < datas.size(); j++) {
                                            daysDetailData = new DaysDetailData();
                                            daysDetailData.setDay(datas.get(j).getDay());
                                            daysDetailData.setStatus(datas.get(j).getStatus());
                                            for (DaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                                if (Integer.parseInt(bean.getDay()) == Integer.parseInt(daysDetailData.getDay())) {
                                                    mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                    break;
                                                }
                                            }
                                        }
                                        for (int j = 0; j < datas.size(); j++) {
                                            daysDetailData = new DaysDetailData();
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
                    // The merged month is cached under the key set by the loadData call that
                    // started this chain.
                    saveToCache(mAttendDetailData, cacheKey);//本地化

                    // Draws the merged data: the calendar marks, the day counts and the selected
                    // day's records.
                    setAttendData(mAttendDetailData);
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HolidayData>>>() {
                }.getType();
            }
        });

    }
}
