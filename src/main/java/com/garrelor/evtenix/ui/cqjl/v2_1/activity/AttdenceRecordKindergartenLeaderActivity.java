/*
 * Shows group attendance for a leader as a horizontal bar chart with one bar per returned entry,
 * figures for the selected entry, and overall student and teacher rates summed over all entries.
 * The tabs set mCurrentFlag: the day tab requests figures at once, while week, month and semester
 * first load a period list into dayList, choose the current period, set the title and then request
 * that period's figures. Tapping the title opens a date picker or an options picker over dayList,
 * and each pick changes the fields sent with the next request. aResponse and the chart adapter
 * hold entries in the same order, so one position indexes both.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.cqjl.v2_1.adapter.BarChartAdapterAttdenceLeader;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AttdenceDayRespone;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AttdenceRecordLeaderResponse;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AttdenceRecordRequest;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;
import com.garrelor.evtenix.view.pickerview.OptionsPickerView;
import com.garrelor.evtenix.view.pickerview.TimePickerView;
import com.garrelor.evtenix.view.textstyleplus.StyleBuilder;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements both picker callbacks itself, and each picker is created lazily once and then reused
 * with this activity as its listener.
 */
public class AttdenceRecordKindergartenLeaderActivity extends CommonTitleActivity implements TimePickerView.OnTimeSelectListener, OptionsPickerView.OnOptionsSelectListener {
    /**
     * These flag values are sent as the request flag and are also used by every switch on
     * mCurrentFlag to choose the title format, the picker and the request fields.
     */
    private static final int DATE_TYPE = 1;
    private static final int WEEK_TYPE = 2;
    private static final int MONTH_TYPE = 3;
    private static final int SEMESTER_TYPE = 4;
    protected TextView tvLabel1;
    protected TextView tv_semester;
    protected TextView tv_day;
    protected TextView tv_week;
    protected TextView tv_month;

    protected TextView dateBtn;
    protected TextView weekBtn;

    protected TextView monthBtn;
    protected TextView semesterBtn;


    protected RecyclerView rcv_chart;


    private TimePickerView timePickerView;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * The current tab starts in day mode to match the initial request in onActivityCreate and the
     * preselected day button.
     */
    private int mCurrentFlag = DATE_TYPE;
    /**
     * This date is sent with every figures request as yyyy-MM-dd. It is set to today on create, to
     * the picked date in day mode, to the week's begin date in week mode, and to null for month
     * and semester.
     */
    private String day;
    /**
     * Holds the highlighted tab button and its caption, which setSelectStatus swaps, so both must
     * be set before the first tab click.
     */
    private View mSelectedView;
    private TextView mSelectedBottomView;
    private BarChartAdapterAttdenceLeader adapter;
    protected TextView tvStudentAttdence;
    protected TextView tvTeacherAttdence;
    protected TextView needAttdence3;
    protected TextView needAttdence2;
    protected TextView needTotal3;
    protected TextView needTotal2;
    protected TextView needAttendance3;
    protected TextView needAttendance2;
    protected TextView needAbsenteeism3;
    protected TextView needAbsenteeism2;

    private TextView need_total_1;
    private TextView need_attdenced_1;
    private TextView need_absenteeism_1;
    /**
     * Holds the last successful non-empty result, in the same order as the adapter's chart items,
     * and setBasicData sums over all of it for the group rates.
     */
    List<AttdenceRecordLeaderResponse> aResponse;
    private OptionsPickerView optionsPickerView;
    /**
     * Holds the periods from the last non-empty period query. Picker indices and the positions
     * passed to setOptionTitle and setFristData refer to this list, which stays unchanged until
     * another non-empty list arrives.
     */
    List<AttdenceDayRespone> dayList;
    private ImageView floatButton;
    /**
     * Codes of the chart entry last tapped, or of the first entry after a load; schoolcode is
     * passed to the dialog opened by the float button.
     */
    String classcode;
    String schoolcode;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The title starts as today's month and day, and the arrow drawable needs explicit bounds
        // because setCompoundDrawables does not size it.
        setTtle(DateCalculateUtil.dataFormat("MM月dd日"));
        Drawable mDrawableRight = ContextCompat.getDrawable(this, R.mipmap.top_arrow);
        mDrawableRight.setBounds(0, 0, mDrawableRight.getMinimumWidth(), mDrawableRight.getMinimumHeight());
        getTitleView().setCompoundDrawables(null, null, mDrawableRight, null);
        getTitleView().setCompoundDrawablePadding(8);

        // initView must run first because every line below touches the looked-up views.
        initView();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // The day tab is preselected without a click, so its highlight and caption colour are set
        // here by hand.
        mSelectedView = dateBtn;
        mSelectedBottomView = tv_day;
        mSelectedView.setSelected(true);
        mSelectedBottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_333333));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcv_chart.setHasFixedSize(true);

        rcv_chart.setLayoutManager(layoutManager);

        adapter = new BarChartAdapterAttdenceLeader(this);
        rcv_chart.setAdapter(adapter);
        day = DateCalculateUtil.dataFormat(new Date(), "yyyy-MM-dd");
        // The initial load asks for day figures for today, with no month, term or year.
        getAttdenceLeaderRecordData(DATE_TYPE, null, null, null);
        // Tapping a bar selects it and shows that entry's figures. The same position indexes both
        // adapter data and aResponse, which relies on resetData keeping one item per response in
        // order.
        rcv_chart.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                classcode = ((ClassReportChartVO) adapter.getData().get(position)).getClasscode();
                schoolcode = ((ClassReportChartVO) adapter.getData().get(position)).getSchoolcode();
                adapter.setSelected(position);
                setBasicData(aResponse.get(position));
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));

    }

    @Override
    protected void OnMiddleViewClick(View view) {

        switch (mCurrentFlag) {
            case DATE_TYPE:
                setTimePickerView();
                break;
            case WEEK_TYPE:
            case MONTH_TYPE:
            case SEMESTER_TYPE:
                getListData(dayList);
                break;
        }

    }

    /**
     * Builds picker labels from dayList in the current mode's format, such as begin and end shown
     * as M.d joined by a dash for weeks. It does nothing for a null or empty list, so no picker
     * opens until a period query has returned entries; day mode adds no labels and so opens
     * nothing.
     */
    private void getListData(List<AttdenceDayRespone> dayList) {
        if (dayList == null || dayList.size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.clear();
        for (AttdenceDayRespone attdenceDayRespone : dayList) {
            switch (mCurrentFlag) {
                case WEEK_TYPE:
                    String begdate = StringUtils.formatDate(attdenceDayRespone.getBegdate(), "yyyy-MM-dd", "M.d");
                    String enddate = StringUtils.formatDate(attdenceDayRespone.getEnddate(), "yyyy-MM-dd", "M.d");
                    list.add(begdate + "-" + enddate);
                    break;
                case MONTH_TYPE:
                    list.add(attdenceDayRespone.getYear() + "年" + attdenceDayRespone.getMonth() + "月");
                    break;
                case SEMESTER_TYPE:
                    list.add(attdenceDayRespone.getYear() + "年" + resetTrem(attdenceDayRespone.getTerm()));
                    break;
            }
        }
        if (list == null || list.size() == 0) {
            return;
        }
        setOptionsPickerView(list);
    }


    /**
     * The reused picker is reset to the current date on each open, not to the last picked day.
     */
    private void setTimePickerView() {
        if (timePickerView == null) {
            timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        }
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.show();
    }


    /**
     * The picker's options are replaced on every open so they follow the current dayList.
     */
    private void setOptionsPickerView(ArrayList list) {
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView(this);
        }
        optionsPickerView.setPicker(list);
        optionsPickerView.setCyclic(false);
        optionsPickerView.setOnoptionsSelectListener(this);
        optionsPickerView.show();
    }

    @Override
    protected int setLayout() {
        return R.layout.attdence_record_leader_activity;
    }

    @OnClick(R.id.date_btn)
    public void clickDateBtn(View view) {
        setDayText();
        mCurrentFlag = DATE_TYPE;
        setSelectStatus(view, tv_day);
        String dateStr = DateCalculateUtil.dataFormat(new Date(), "MM月dd日");
        getTitleView().setText(dateStr);
        getAttdenceLeaderRecordData(DATE_TYPE, null, null, null);
    }

    @OnClick(R.id.month_btn)
    public void clickMonthBtn(View view) {
        setOthersText();
        mCurrentFlag = MONTH_TYPE;
        setSelectStatus(view, tv_month);
        getAttdenceDay(MONTH_TYPE);
    }

    @OnClick(R.id.week_btn)
    public void clickWeekBtn(View view) {
        setOthersText();
        mCurrentFlag = WEEK_TYPE;
        setSelectStatus(view, tv_week);
        getAttdenceDay(WEEK_TYPE);
    }

    @OnClick(R.id.semester_btn)
    public void clickSemesterBtn(View view) {
        setOthersText();
        mCurrentFlag = SEMESTER_TYPE;
        setSelectStatus(view, tv_semester);
        getAttdenceDay(SEMESTER_TYPE);
    }

    /**
     * Captions for single-day totals, which setOthersText swaps for per-day average captions on
     * the longer periods.
     */
    private void setDayText() {
        need_total_1.setText("全天应到人数");
        need_attdenced_1.setText("全天实到人数");
        need_absenteeism_1.setText("全天缺勤人数");
    }

    private void setOthersText() {
        need_total_1.setText("日均应到人数");
        need_attdenced_1.setText("日均实到人数");
        need_absenteeism_1.setText("日均缺勤人数");
    }

    /**
     * Unhighlights the previous tab and greys its caption before recording and highlighting the
     * new ones, so exactly one tab shows as selected.
     */
    private void setSelectStatus(View view, TextView textView) {
        mSelectedView.setSelected(false);
        mSelectedBottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_999999));
        mSelectedView = view;
        mSelectedBottomView = textView;
        view.setSelected(true);
        textView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_333333));
    }

    /**
     * Requests figures for one period: type goes in as the flag, day comes from the field, and
     * month, term and year are passed as given, null where a mode does not use them. On a success
     * code with entries, the list is stored, the first entry is selected and shown, and the float
     * button appears. Otherwise the chart is refilled from the returned list and zeros are shown.
     * Loading is dismissed on success and on error.
     */
    public void getAttdenceLeaderRecordData(int type, Integer month, Integer term, Integer year) {
        showLoading();
        List<AttdenceRecordRequest> dealList = new ArrayList<>();
        AttdenceRecordRequest attdenceRecordRequest = new AttdenceRecordRequest();
        attdenceRecordRequest.setFlag(type);
        attdenceRecordRequest.setDate(day);
        attdenceRecordRequest.setMonth(month);
        attdenceRecordRequest.setTerm(term);
        attdenceRecordRequest.setYear(year);
        dealList.add(attdenceRecordRequest);

        Header header = new Header();
        header.setMsgNo("517021");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        // The single request object is wrapped in a list and packed together with the header into
        // the parameter map by NetParamtProvider.
        Map<String, String> encryptMap = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, encryptMap, "出勤统计", new AsyncHttpManagerMiddle.ResultCallback<List<AttdenceRecordLeaderResponse>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AttdenceRecordLeaderResponse> dealList) {
                dismissLoading();
                // The response code is compared with the app's success code string resource.
                if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (dealList.size() > 0) {
                        floatButton.setVisibility(View.VISIBLE);
                        aResponse = dealList;
                        schoolcode = dealList.get(0).getSchoolcode() + "";
                        classcode = dealList.get(0).getSchoolcode() + "";
                        // Chart items are rebuilt from the entries in order, and bar 0 is
                        // highlighted to match the figures shown below it.
                        adapter.refreshData(resetData(dealList));
                        adapter.setSelected(0);
                        setBasicData(dealList.get(0));
                    } else {
                        floatButton.setVisibility(View.GONE);
                        adapter.refreshData(resetData(dealList));
                        adapter.setSelected(0);
                        setBasicData(null);
                    }
                } else {
                    adapter.refreshData(resetData(dealList));
                    adapter.setSelected(0);
                    setBasicData(null);
                }
            }

            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<AttdenceRecordLeaderResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Maps each entry to one chart item, keeping order: the school name as label, the class and
     * school codes as strings, and the student and teacher rates as the two bar values.
     */
    private List<ClassReportChartVO> resetData(List<AttdenceRecordLeaderResponse> dealList) {
        List<ClassReportChartVO> voList = new ArrayList<>();
        for (AttdenceRecordLeaderResponse attdenceRecordLeaderResponse : dealList) {
            ClassReportChartVO chartVO = new ClassReportChartVO();
            chartVO.setClassName(attdenceRecordLeaderResponse.getSchoolname());
            chartVO.setClassCode(attdenceRecordLeaderResponse.getClasscode() + "");
            chartVO.setSchoolcode(attdenceRecordLeaderResponse.getSchoolcode() + "");
            chartVO.setAnswernum(attdenceRecordLeaderResponse.getSattend());
            chartVO.setAnswernum1(attdenceRecordLeaderResponse.getTattend());
            voList.add(chartVO);
        }
        return voList;
    }

    /**
     * Fills the figure cells for one entry, or zeros when it is null. Per-entry rates are the
     * entry's sattend and tattend strings parsed and rounded to whole percent. The top group rates
     * instead sum arrival and actual counts over all of aResponse, so they stay the same whichever
     * entry is selected.
     */
    private void setBasicData(AttdenceRecordLeaderResponse response) {
        int studenttotalnum = 0;//学生总数
        int studentattdencenum = 0;//学生实到数
        int teachertotalnum = 0;//老师总数
        int teacherattdencenum = 0;//老师实到数

        if (response == null) {
            setTextStyle(needAttdence2, "0%", "学生");
            setTextStyle(needAttdence3, "0%", "老师");
            setTextStyle(needTotal2, "0", "学生");
            setTextStyle(needTotal3, "0", "老师");
            setTextStyle(needAttendance2, "0", "学生");
            setTextStyle(needAttendance3, "0", "老师");
            setTextStyle(needAbsenteeism2, "0", "学生");
            setTextStyle(needAbsenteeism3, "0", "老师");

            setTextStyle1(tvStudentAttdence, "学生:", "0%");
            setTextStyle1(tvTeacherAttdence, "老师:", "0%");
        } else {
            // A null rate counts as 0, and otherwise the rate is rounded to the nearest whole
            // number, so "92.6" shows as 93%.
            Double sattend = (response.getSattend() == null ? 0.0 : Double.parseDouble(response.getSattend()));
            Double tattend = response.getTattend() == null ? 0.0 : Double.parseDouble(response.getTattend());
            setTextStyle(needAttdence2, Math.round(sattend) + "%", "学生");
            setTextStyle(needAttdence3, Math.round(tattend) + "%", "老师");
            setTextStyle(needTotal2, response.getSarrnum() + "", "学生");
            setTextStyle(needTotal3, response.getTarrnum() + "", "老师");
            setTextStyle(needAttendance2, response.getSrealnum() + "", "学生");
            setTextStyle(needAttendance3, response.getTrealnum() + "", "老师");
            setTextStyle(needAbsenteeism2, response.getSdutynum() + "", "学生");
            setTextStyle(needAbsenteeism3, response.getTdutynum() + "", "老师");

            // Each count string is converted with StrUtils.string2Int before it is added to the
            // running totals.
            for (AttdenceRecordLeaderResponse attdenceRecordLeaderResponse : aResponse) {
                studenttotalnum += StrUtils.string2Int(attdenceRecordLeaderResponse.getSarrnum());
                studentattdencenum += StrUtils.string2Int(attdenceRecordLeaderResponse.getSrealnum());
                teachertotalnum += StrUtils.string2Int(attdenceRecordLeaderResponse.getTarrnum());
                teacherattdencenum += StrUtils.string2Int(attdenceRecordLeaderResponse.getTrealnum());
            }

            // The rate is computed in float, rounded half-up to two places, then scaled to
            // percent: 45 present of 50 gives 0.90 and 90%, and 2 of 3 gives 0.67 and 67%. A zero
            // total yields 0 instead of dividing by zero.
            double f1 = studenttotalnum == 0 ? 0 : new BigDecimal((float) studentattdencenum / studenttotalnum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double f2 = teachertotalnum == 0 ? 0 : new BigDecimal((float) teacherattdencenum / teachertotalnum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            setTextStyle1(tvStudentAttdence, "学生:", Math.round(f1 * 100) + "%");
            setTextStyle1(tvTeacherAttdence, "老师:", Math.round(f2 * 100) + "%");
        }

    }

    /**
     * Builds a two-line cell with the value in dark text at 14dp converted to pixels, and the
     * label on the next line in grey at default size.
     */
    private void setTextStyle(TextView textView, String content, String bottom) {
        StyleBuilder builder = new StyleBuilder();
        builder.addTextStyle(content)
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_333333))
                .textSize(StrUtils.dip2px(this, 14f))
                .commit().newLine().addTextStyle(bottom)
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_999999)).commit();
        builder.show(textView);
    }

    /**
     * One-line variant with a grey label followed by the value in dark 14dp text.
     */
    private void setTextStyle1(TextView textView, String content, String bottom) {
        StyleBuilder builder = new StyleBuilder().addTextStyle(content).textColor(ContextCompat.getColor(this, R.color.text_coclor_999999)).
                commit().addTextStyle(bottom)
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_333333))
                .textSize(StrUtils.dip2px(this, 14f))
                .commit();
        builder.show(textView);
    }

    @Override
    public void onTimeSelect(Date date) {
        day = DateCalculateUtil.dataFormat(date, "yyyy-MM-dd");
        String dateStr = DateCalculateUtil.dataFormat(date, "MM月dd日");
        getTitleView().setText(dateStr);
        getAttdenceLeaderRecordData(DATE_TYPE, null, null, null);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        setOptionTitle(options1);
        setFristData(options1);

    }

    /**
     * Requests the period at options1 of dayList. A week is sent by its begin date in day, a month
     * by month and year, and a semester by term and year, with day cleared for the last two. Day
     * mode sends nothing.
     */
    private void setFristData(int options1) {
        switch (mCurrentFlag) {
            case DATE_TYPE:
                break;
            case WEEK_TYPE:
                day = dayList.get(options1).getBegdate();
                getAttdenceLeaderRecordData(mCurrentFlag, null, null, null);
                break;
            case MONTH_TYPE:
                day = null;
                // List values are strings, converted with string2Int and boxed into the Integer
                // request fields.
                Integer month = StrUtils.string2Int(dayList.get(options1).getMonth());
                Integer year1 = StrUtils.string2Int(dayList.get(options1).getYear());
                getAttdenceLeaderRecordData(mCurrentFlag, month, null, year1);
                break;
            case SEMESTER_TYPE:
                day = null;
                Integer term = StrUtils.string2Int(dayList.get(options1).getTerm());
                Integer year = StrUtils.string2Int(dayList.get(options1).getYear());
                getAttdenceLeaderRecordData(mCurrentFlag, null, term, year);
                break;

        }
    }

    /**
     * Fetches the period list for a tab with only the flag set. On a success code with entries, it
     * stores dayList, titles the current period and requests its figures; an empty list or a
     * failure leaves dayList and the screen unchanged.
     */
    private void getAttdenceDay(int type) {
        showLoading();
        List<AttdenceRecordRequest> dealList = new ArrayList<>();
        AttdenceRecordRequest attdenceRecordRequest = new AttdenceRecordRequest();
        attdenceRecordRequest.setFlag(type);
        dealList.add(attdenceRecordRequest);

        Header header = new Header();
        header.setMsgNo("517020");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        Map<String, String> encryptMap = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, encryptMap, "出勤日期查询", new AsyncHttpManagerMiddle.ResultCallback<List<AttdenceDayRespone>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AttdenceDayRespone> dealList) {
                if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (dealList.size() > 0) {
                        dayList = dealList;
                        setOptionTitle(getCurrentPositon(dealList));
                        setFristData(getCurrentPositon(dealList));

                    }
                }

            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<AttdenceDayRespone>>>() {
                }.getType();
            }
        });
    }

    /**
     * Chooses the period to show first. Week mode takes the first week whose begin and end
     * timestamps strictly enclose the current time, and month mode takes the first entry whose
     * month number equals the current calendar month, regardless of year. Semester mode, or no
     * match, gives position 0.
     */
    private int getCurrentPositon(List<AttdenceDayRespone> dealList) {
        int position = 0;
        if (mCurrentFlag == WEEK_TYPE) {
            Date date = new Date();
            long time = date.getTime();
            for (int i = 0; i < dealList.size(); i++) {
                AttdenceDayRespone attdenceDayRespone = dealList.get(i);
                String begdate = attdenceDayRespone.getBegdate();
                String enddate = attdenceDayRespone.getEnddate();
                long begtime = TimeUtil.getTimestamp(begdate, "yyyy-MM-dd");
                long endtime = TimeUtil.getTimestamp(enddate, "yyyy-MM-dd");
                if (time > begtime && time < endtime) {
                    position = i;
                    break;
                }
            }
        } else if (mCurrentFlag == MONTH_TYPE) {
            for (int i = 0; i < dealList.size(); i++) {
                AttdenceDayRespone attdenceDayRespone = dealList.get(i);
                String month = attdenceDayRespone.getMonth();
                // Calendar.MONTH counts from 0, so March is 2 and becomes 3 to match the list's
                // month numbers.
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int monthInt = StrUtils.string2Int(month);
                if (currentMonth == monthInt) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Views are looked up by hand here, because the binder only attaches the tab click handlers.
     */
    private void initView() {
        need_total_1 = (TextView) findViewById(R.id.need_total_1);
        need_attdenced_1 = (TextView) findViewById(R.id.need_attdenced_1);
        need_absenteeism_1 = (TextView) findViewById(R.id.need_absenteeism_1);
        tvLabel1 = (TextView) findViewById(R.id.tv_label1);
        tv_semester = (TextView) findViewById(R.id.tv_semester);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tvStudentAttdence = (TextView) findViewById(R.id.tv_student_attdence);
        tvTeacherAttdence = (TextView) findViewById(R.id.tv_teacher_attdence);
        needAttdence2 = (TextView) findViewById(R.id.need_attdence_2);
        needAttdence3 = (TextView) findViewById(R.id.need_attdence_3);
        needTotal2 = (TextView) findViewById(R.id.need_total_2);
        needTotal3 = (TextView) findViewById(R.id.need_total_3);
        needAttendance2 = (TextView) findViewById(R.id.need_attendance_2);
        needAttendance3 = (TextView) findViewById(R.id.need_attendance_3);
        needAbsenteeism2 = (TextView) findViewById(R.id.need_absenteeism_2);
        needAbsenteeism3 = (TextView) findViewById(R.id.need_absenteeism_3);

        dateBtn = (TextView) findViewById(R.id.date_btn);
        weekBtn = (TextView) findViewById(R.id.week_btn);
        monthBtn = (TextView) findViewById(R.id.month_btn);
        semesterBtn = (TextView) findViewById(R.id.semester_btn);

        rcv_chart = (RecyclerView) findViewById(R.id.rcv_chart);

        tvLabel1.setText("集团出勤率");
        floatButton = (ImageView) findViewById(R.id.floatButton);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog with the schoolcode of the current selection or the first
                // loaded entry.
                new OutCallDialog(AttdenceRecordKindergartenLeaderActivity.this, "2", null, schoolcode).show();
            }
        });
    }

    /**
     * Sets the title per mode: a week as begin~end in M/d, a month as year and month, and a
     * semester as year plus the term label from resetTrem.
     */
    private void setOptionTitle(int position) {
        switch (mCurrentFlag) {
            case DATE_TYPE:
                break;
            case WEEK_TYPE:
                String begdate = StringUtils.formatDate(dayList.get(position).getBegdate(), "yyyy-MM-dd", "M/d");
                String enddate = StringUtils.formatDate(dayList.get(position).getEnddate(), "yyyy-MM-dd", "M/d");
                getTitleView().setText(begdate + "~" + enddate);
                break;
            case MONTH_TYPE:
                getTitleView().setText(dayList.get(position).getYear() + "年" + dayList.get(position).getMonth() + "月");
                break;
            case SEMESTER_TYPE:
                getTitleView().setText(dayList.get(position).getYear() + "年" + resetTrem(dayList.get(position).getTerm()));
                break;
        }
    }

    /**
     * Replaces the two known term codes with the spring and autumn labels, and returns any other
     * value unchanged.
     */
    private String resetTrem(String trem) {
        if ("888888".equals(trem)) {
            trem = "春期";
        } else if ("666666".equals(trem)) {
            trem = "秋期";
        }
        return trem;
    }
}
