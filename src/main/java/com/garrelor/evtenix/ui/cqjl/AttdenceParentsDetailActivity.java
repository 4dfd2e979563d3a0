/*
 * Shows a parent a child's attendance for one month as a calendar, plus the arrival and departure
 * records of the selected day. findExtras picks the student code and an optional start date, and
 * init turns these into a "yyyy-MM" month and calls loadData. Offline, loadData shows the list
 * cached for that student and month. Online, it requests the month and, 500 ms after success,
 * calls getHoliday. getHoliday merges the displayed month's holiday days into the first attendance
 * record, caches the merged list and passes it to setAttendData, which fills the calendar and the
 * day list. The fields year, month, cacheKey, mAttendDetailData, attendDeal and mCurrentDayDetail
 * carry state between these steps and the calendar callbacks.
 */
package com.garrelor.evtenix.ui.cqjl;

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
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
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
import com.garrelor.evtenix.net.bean.cqjl.AttendDetailRequstData;
import com.garrelor.evtenix.net.bean.cqjl.AttendDetailResponseData;
import com.garrelor.evtenix.net.bean.cqjl.DaysDetailData;
import com.garrelor.evtenix.net.bean.cqjl.HolidayData;
import com.garrelor.evtenix.net.bean.cqjl.IodetailData;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MonthParentsDayView;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @描述：家长考勤月历详情
 */
@ContentView(R.layout.attdence_detail_patents_activity)
public class AttdenceParentsDetailActivity extends TempTitleBarActivity {

    @ViewInject(R.id.lv_contentlist)
    private MyListView mMyListView;
    /**
     * Binds the selected day's IodetailData rows to mMyListView; setDayDetailData replaces its
     * whole item list on each refresh.
     */
    private MyMultiListViewAdapterContent<IodetailData> mMyMultiListViewAdapterContent;

    @ViewInject(R.id.month_day_view)
    private MonthParentsDayView month_day_view;
    @ViewInject(R.id.select_date)
    private TextView select_date;
    @ViewInject(R.id.canlder_back)
    private ImageView canlder_back;
    @ViewInject(R.id.canlder_nxet)
    private ImageView canlder_nxet;
    @ViewInject(R.id.should_day)
    private TextView should_day;
    @ViewInject(R.id.actual_day)
    private TextView actual_day;

    /*考勤id*/
    int mCurrentAttendId = -1;
    /*当前一天的考勤信息*/
    private DaysDetailData mCurrentDayDetail;

    /**
     * Created in init and used for both the attendance request and the holiday request.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * First record of the last non-empty list passed to setAttendData; a null or empty list leaves
     * the earlier value in place.
     */
    AttendDetailResponseData attendDeal;
    /**
     * Date passed in by the intent, expected as yyyy-MM-dd because formatDate and formatDatess
     * read it in that layout.
     */
    String mDate;
    // 学生编号
    String studentcode;
    // 日历变量
    String year, month;

    /**
     * Latest attendance response; getHoliday edits its first record's day list in place before it
     * is cached and shown.
     */
    private List<AttendDetailResponseData> mAttendDetailData;

    /**
     * Rebuilt for each row bound in convert, so it only holds the pictures of the row being bound.
     */
    ArrayList<String> picList = null;
    ArrayList<String> leaveList = null;

    String topic;
    String leavepic;

    /**
     * Set by loadData to "<studentcode>_<month>", e.g. code 12 and month "yyyy-MM" give
     * "12_yyyy-MM"; getHoliday later saves the merged list under the same key.
     */
    private String cacheKey = "";

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The title shows the name kept in UserInfoStatic, even when another student code came in
        // the intent.
        getTitlebar().setTitle(UserInfoStatic.studentname);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findExtras() {
        String stringExtra = getIntent().getStringExtra("studentCode");
        String date = getIntent().getStringExtra("date");
        // Both extras must be non-empty to be used; otherwise the logged-in student's code is
        // taken and mDate stays null, so init loads the calendar's current month.
        if (!TextUtils.isEmpty(stringExtra) && !TextUtils.isEmpty(date)) {
            studentcode = stringExtra;
            mDate = date;
        } else {
            studentcode = UserInfoStatic.studentcode;
        }
    }

    @Override
    protected void init() {
        // The adapter is attached before any request, so setDayDetailData can always call
        // updateItems on it.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(this, IodetailData.class, mMyListView);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        //获取年月份
        year = String.valueOf(month_day_view.getSelYear());
        // getSelMonth is treated as zero-based, so 1 is added and single digits are zero-padded,
        // e.g. 2 becomes 3 and then "03".
        if ((month_day_view.getSelMonth() + 1) < 10) {
            month = "0" + String.valueOf((month_day_view.getSelMonth() + 1));
        } else {
            month = String.valueOf((month_day_view.getSelMonth() + 1));
        }
        //有传入时间就查询相应时间的数据
        if (mDate != null && !"".equals(mDate)) {
            loadData(Integer.parseInt(studentcode), formatDate(mDate));
        } else {
            //加载数据 没有设置时间
            loadData(StrUtils.string2Int(studentcode), year + "-" + month);
        }
    }


    /**
     * Serializes the list to JSON and stores it in ACache under the given key; putToCache reads
     * the same key back.
     */
    private void saveToCache(List<AttendDetailResponseData> object, String in) {
        String json = JsonUtil.serialize(object);
        ACache.get(this).put(in, json);
    }

    /**
     * Returns the list deserialized from whatever is stored under the key; the key may hold
     * nothing if this month was never loaded online.
     */
    private List<AttendDetailResponseData> putToCache(String in) {

        String json = ACache.get(this).getAsString(in);
        List<AttendDetailResponseData> object = JsonUtil.deserializeList(json, AttendDetailResponseData.class);

        return object;
    }

    private void loadData(int stucode, String date) {
        // The key is set before branching, so the offline read and the later save in getHoliday
        // use the same student and month.
        cacheKey = stucode + "_" + date;
        if (!checkNetwork()) {
            // Offline, the cached list is shown directly; it needs no holiday merge because
            // getHoliday saved it after merging.
            setAttendData(putToCache(cacheKey));
        } else {
            // The request body is a one-element list carrying the numeric student code and the
            // "yyyy-MM" month, sent under service code "505114".
            List<AttendDetailRequstData> dealList = new ArrayList<>();
            AttendDetailRequstData requstData = new AttendDetailRequstData();
            requstData.setStudentcode(stucode);
            requstData.setMonth(date);
            dealList.add(requstData);
            Map<String, String> params = getRequestMessage(
                    dealList, "505114",
                    "", "05", "", "", "", "",
                    "", "", "", "");
            // The loading image is hidden again in each of onError, onSuccess and onCancelled.
            showLoadingImage();
            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_detail, params, "出勤详情请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<AttendDetailResponseData>>() {
                @Override
                public void onError(Throwable ex) {
                    hideLoadingImage();
                }

                @Override
                public void onSuccess(Header header,
                                      ResponseBusinessHeader responseHeader,
                                      List<AttendDetailResponseData> mdealList) {

                    hideLoadingImage();
                    // The response is only stored here; nothing is drawn until getHoliday has
                    // merged holiday days into it.
                    mAttendDetailData = mdealList;
                    // getHoliday runs 500 ms later; it reads mAttendDetailData and cacheKey when
                    // it runs, not the values captured here.
                    new Handler().postDelayed(new Runnable() {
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
                    // The full generic type, wrapper included, lets the response body be parsed
                    // into a list of AttendDetailResponseData.
                    return new TypeToken<ResponseMessage<List<AttendDetailResponseData>>>() {
                    }.getType();
                }
            });
        }
    }

    /**
     * Uses only the first record of the list. It shows the expected and actual day counts and
     * sorts each day number into one of four lists by status. The calendar view gets those lists,
     * and the day list is then refreshed for the selected day.
     */
    private void setAttendData(List<AttendDetailResponseData> list) {

        // A null or empty list keeps the previous attendDeal, so the view is redrawn from the
        // earlier record.
        if (list != null && list.size() > 0) {
            attendDeal = list.get(0);
        }

        if (attendDeal != null) {

            should_day.setText(attendDeal.getYdtsDay() + "");
            actual_day.setText(attendDeal.getSdtsDay() + "");
            /*1  在园 2 请假 3 缺勤 4 节假日*/
            List<Integer> zaiyanList = new ArrayList<Integer>();//在园
            List<Integer> leaveList = new ArrayList<Integer>();//请假
            List<Integer> absenceList = new ArrayList<Integer>();//缺勤
            List<Integer> badayList = new ArrayList<Integer>();//节假日

            for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
                // Day strings are parsed as integers, so "05" and "5" both give 5.
                int dayss = Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay());
                switch (attendDeal.getDaysDetail().get(i).getStatus()) {
                    case 1:
                        zaiyanList.add(dayss);
                        break;
                    case 2:
                        leaveList.add(dayss);
                        break;
                    case 3:
                        absenceList.add(dayss);
                        break;
                    case 4:
                        badayList.add(dayss);
                        break;
                    // Any status outside 1 to 4 is drawn as an absence, e.g. status 5 joins
                    // absenceList.
                    default:
                        absenceList.add(dayss);
                        break;
                }
            }

            month_day_view.setLeaveList(leaveList);//请假
            month_day_view.setList(zaiyanList);//在园
            month_day_view.setNoToList(absenceList);//未到
            month_day_view.setHolidayList(badayList);//节假日
            // When opened with a date, the calendar jumps to it and selects its day number, e.g.
            // day "07" selects 7.
            if (!TextUtils.isEmpty(mDate)) {
                month_day_view.setDate(mDate);
                month_day_view.setSelDay(Integer.parseInt(formatDatess(mDate)));
            }
            if (attendDeal != null) { //显示默认选择那天的出勤情况
                setDayDetailData();
            }
        }
    }

    /**
     * Reads characters 8 and 9 of a yyyy-MM-dd string and drops a leading zero, so "07" gives "7"
     * and "17" stays "17". An empty input returns "", and input shorter than 10 characters throws
     * from substring.
     */
    private String formatDatess(String date) {

        String result = "";

        if (!TextUtils.isEmpty(date)) {

            String str = date.substring(8, 9);
            if (str.equals("0")) {

                result = date.substring(9, 10);
            } else {

                result = date.substring(8, 10);
            }
        }
        return result;
    }

    @Override
    protected void operationUI() {
        // The calendar writes its month heading into select_date.
        month_day_view.setTextView(select_date);
        month_day_view.setDateClick(new MonthParentsDayView.DateClick() {
            @Override
            public void onClickOnDate() {

                // A selected day of 0 means no day is picked. The list refreshes only when the
                // network check passes, though it is built from data already loaded.
                if (month_day_view.getSelDay() != 0) {

                    if (checkNetwork()) {
                        setDayDetailData();
                    }


                }
            }
        });

        setClick();

        //设置日历回调有关变量
        month_day_view.setDateInterface(new MonthParentsDayView.DateInterface() {
            @Override
            public void setDateInfo(String years, String months) {
                Log.i("debug", years + "-" + months);
                final String monthString;
                String yearsString = years;
                if (Integer.parseInt(months) < 10) {
                    monthString = "0" + months;
                } else {
                    monthString = months;
                }
                year = yearsString;
                month = monthString;

            }
        });

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Converts yyyy-MM-dd to yyyy-MM. On any exception it prints the stack trace and returns null,
     * which loadData then puts into the cache key and the request.
     */
    private String formatDate(String datestr) {

        String result = null;

        try {

            result = StringUtils.formatDate(datestr, "yyyy-MM-dd", "yyyy-MM");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Finds the attendance entry whose day number equals the calendar's selected day. It records
     * that entry's attendance id and sets mCurrentDayDetail for convert. Its rows are copied into
     * the list. With no match, an empty list clears the rows shown.
     */
    private void setDayDetailData() {

        if (attendDeal == null || attendDeal.getDaysDetail() == null) {
            return;
        }

        List<IodetailData> iodetailDataList = new ArrayList<>();

        for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
            Log.i("时间=", month_day_view.getSelDay() + ":" + attendDeal.getDaysDetail().get(i).getDay());
            int days = month_day_view.getSelDay();
            // Entries with an empty day string are skipped, because parseInt would throw on them.
            if (TextUtils.isEmpty(attendDeal.getDaysDetail().get(i).getDay())) {

                continue;
            }

            if (days == Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay())) {
                mCurrentAttendId = attendDeal.getDaysDetail().get(i).getAttenid();
                // A matching day without rows clears the list and returns early, leaving
                // mCurrentDayDetail at its earlier value.
                if (attendDeal.getDaysDetail().get(i).getIodetail() == null) {
                    // 为了清楚没数据的时候的显示
                    mMyMultiListViewAdapterContent.updateItems(iodetailDataList);
                    return;
                }
                for (IodetailData io : attendDeal.getDaysDetail().get(i).getIodetail()) {
                    iodetailDataList.add(io);
                }
                mCurrentDayDetail = attendDeal.getDaysDetail().get(i);
                break;
            }
        }
        mMyMultiListViewAdapterContent.updateItems(iodetailDataList);
    }

    /**
     * Declares a single layout, so convert only handles view type 0.
     */
    private MultiQuickAdapterImp<IodetailData> getAdapter() {
        return new MultiQuickAdapterImp<IodetailData>() {

            @Override
            public int[] getBaseItemResource() {

                int[] res = {R.layout.attend_daoxiao_lixiao_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final IodetailData item, int position, int viewtype) {

                switch (viewtype) {
                    case 0:
                    /*到校离校条目*/
                        LinearLayoutManager toManage = new LinearLayoutManager(AttdenceParentsDetailActivity.this);
                        toManage.setOrientation(LinearLayoutManager.HORIZONTAL);
                        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.grid_topic_img);
                        recyclerView.setLayoutManager(toManage);

                        // Type 1 is labelled as an arrival and type 2 as a departure. sign_lable
                        // is shown only when the day's tosource or lesource, respectively, equals
                        // "1".
                        if (item.getType() == 1) {

                            holder.setText(R.id.lable, "入园时间");

                            if (null != mCurrentDayDetail && "1".equals(mCurrentDayDetail.getTosource())) {
                                holder.getView(R.id.sign_lable).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.sign_lable).setVisibility(View.GONE);
                            }

                        } else if (item.getType() == 2) {

                            holder.setText(R.id.lable, "离园时间");

                            if (null != mCurrentDayDetail && "1".equals(mCurrentDayDetail.getLesource())) {
                                holder.getView(R.id.sign_lable).setVisibility(View.VISIBLE);
                            } else {
                                holder.getView(R.id.sign_lable).setVisibility(View.GONE);
                            }

                        }

                        holder.setText(R.id.time, item.getSchtime());

                        picList = new ArrayList<>();

                        if (item.getIopic() != null) {
                            // Pictures arrive as one "|"-separated string; split takes a regex, so
                            // the pipe is escaped, e.g. "a|b" gives ["a","b"]. An empty string
                            // still splits into one empty element.
                            String[] strings_topic = item.getIopic().split("\\|");
                            for (String strings : strings_topic) {

                                picList.add(strings);
                            }
                        }

                        // The picture strip is hidden only when iopic is null, since a non-null
                        // string always yields at least one element.
                        if (picList.size() == 0) {

                            recyclerView.setVisibility(View.GONE);
                        } else {

                            recyclerView.setVisibility(View.VISIBLE);
                            final AttendcePicAdapter toadapter = new AttendcePicAdapter(AttdenceParentsDetailActivity.this, picList);
                            recyclerView.setAdapter(toadapter);
                            toadapter.setOnItemClick(new AttendcePicAdapter.OnItemClick() {

                                @Override
                                public void onItem(View view, int position) {

                                    Intent photo = new Intent(AttdenceParentsDetailActivity.this, ImgGalleryActivity.class);
                                    // The gallery gets every picture of the row, joined by commas
                                    // through a literal replace ("a|b" becomes "a,b"), plus the
                                    // tapped index.
                                    photo.putExtra("IMG_GALLERY_URL", item.getIopic().replace("|", ","));
                                    photo.putExtra("IMG_GALLERY_POSITION", position);
                                    photo.putExtra("TALK_CONTENT_KEY", "");
                                    startActivity(photo);

                                }
                            });
                        }

                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The previous and next arrows move the calendar, then reload the month from the year and
     * month fields. No request is sent when studentcode is empty.
     */
    private void setClick() {

        canlder_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month_day_view.onLeftClick();
                if (!TextUtils.isEmpty(studentcode)) {

                    loadData(Integer.parseInt(studentcode), year + "-" + month);
                }
            }
        });

        canlder_nxet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month_day_view.onRightClick();
                if (!TextUtils.isEmpty(studentcode)) {

                    loadData(Integer.parseInt(studentcode), year + "-" + month);
                }
            }
        });

    }

    /**
     * Asks for the holiday table, sending the cached table's version and the current year. It then
     * overlays the displayed month's holidays on the attendance days, saves the result under
     * cacheKey and shows it. The call goes out under service code "505115".
     */
    private void getHoliday() {

        // Stays "0" when no holiday table is cached or the cached one is empty.
        String vision = "0";
        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");

        if (jsondata != null) {
            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);

            if (dataList != null && dataList.size() > 0) {

                // The version is taken from the first cached entry only.
                vision = dataList.get(0).getVersionnumber();
            }
        }


        // The year comes from the system clock, not from the month shown in the calendar.
        String year = TimeUtil.formatTime(System.currentTimeMillis(), "yyyy");

        List<HolidayData> dealList = new ArrayList<>();
        HolidayData requstData = new HolidayData();
        requstData.setYear(year);
        requstData.setVersionnumber(vision);
        dealList.add(requstData);
        Map<String, String> params = getRequestMessage(
                dealList, "505115",
                null, "05", null, null, null, null,
                null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.attend_holiday, params, "获取节假日数据接口", new AsyncHttpManagerMiddle.ResultCallback<List<HolidayData>>() {
            @Override
            public void onError(Throwable ex) {
                // Nothing is shown on error; the month's attendance stays undrawn.
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header,
                                  ResponseBusinessHeader responseHeader,
                                  List<HolidayData> listdata) {

                // For any other response code nothing is merged, saved or shown.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // 服务问题为空的情况判断
                    if (listdata != null && listdata.size() > 0 &&
                            listdata.get(0).getDaysDetail() != null &&
                            listdata.get(0).getDaysDetail().size() > 0) {
                        // A response that carries days replaces the cached holiday table before it
                        // is applied.
                        String json = JsonUtil.serialize(listdata);
                        ACache.get(AppFrameApplication.getInstance().getApplicationContext()).put("cqjl_holidaydata", json);
                        // Holiday months are compared as 1-based numbers, so the zero-based
                        // calendar month gets 1 added.
                        int c_month = month_day_view.getSelMonth() + 1;
                        for (int i = 0; i < listdata.size(); i++) {
                            if (listdata.get(i).getMonth() == c_month) {// 对应显示月份添加完毕

                                List<DaysDetailData> datas = listdata.get(i).getDaysDetail();
                                if (datas != null && datas.size() > 0) {
                                    for (int j = 0; j < datas.size(); j++) {

                                        DaysDetailData daysDetailData = new DaysDetailData();
                                        daysDetailData.setDay(datas.get(j).getDay());
                                        daysDetailData.setStatus(datas.get(j).getStatus());
                                        // Removes the first attendance entry with the same day
                                        // number as the holiday. Breaking right after remove stops
                                        // the for-each iterator before it could throw
                                        // ConcurrentModificationException.
                                        for (DaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                            if (Integer.parseInt(bean.getDay()) == Integer.parseInt(daysDetailData.getDay())) {
                                                mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                break;
                                            }
                                        }
                                    }

                                }
                                // Each holiday day is then appended with only its day and status,
                                // so it replaces the removed entry. For example, attendance day
                                // "05" with status 1 and holiday day "5" with status 4 leave day 5
                                // marked as a holiday.
                                for (int j = 0; j < datas.size(); j++) {
                                    DaysDetailData daysDetailData = new DaysDetailData();
                                    daysDetailData.setDay(datas.get(j).getDay());
                                    daysDetailData.setStatus(datas.get(j).getStatus());
                                    mAttendDetailData.get(0).getDaysDetail().add(daysDetailData);
                                }
                            }
                        }
                    } else {
                        // When the response has no days, the cached holiday table is merged in the
                        // same way, if one exists.
                        String jsondata = ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("cqjl_holidaydata");
                        if (jsondata != null) {
                            List<HolidayData> dataList = JsonUtil.deserializeList(jsondata, HolidayData.class);
                            int c_month = month_day_view.getSelMonth() + 1;
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getMonth() == c_month) {// 对应显示月份添加完毕

                                    List<DaysDetailData> datas = dataList.get(i).getDaysDetail();
                                    if (datas != null && datas.size() > 0) {
                                        for (int j = 0; j < datas.size(); j++) {

                                            DaysDetailData daysDetailData = new DaysDetailData();
                                            daysDetailData.setDay(datas.get(j).getDay());
                                            daysDetailData.setStatus(datas.get(j).getStatus());
                                            for (DaysDetailData bean : mAttendDetailData.get(0).getDaysDetail()) {
                                                if (Integer.parseInt(bean.getDay()) == Integer.parseInt(daysDetailData.getDay())) {
                                                    mAttendDetailData.get(0).getDaysDetail().remove(bean);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    for (int j = 0; j < datas.size(); j++) {
                                        DaysDetailData daysDetailData = new DaysDetailData();
                                        daysDetailData.setDay(datas.get(j).getDay());
                                        daysDetailData.setStatus(datas.get(j).getStatus());
                                        mAttendDetailData.get(0).getDaysDetail().add(daysDetailData);
                                    }
                                }
                            }
                        }
                    }
                    // The merged list is cached, so an offline reload of this month shows the
                    // holidays too.
                    saveToCache(mAttendDetailData, cacheKey);
                    setAttendData(mAttendDetailData);
                }
            }

            // A cancelled holiday request leaves the attendance response unshown.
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
