/*
 * Shows attendance statistics per class for a chosen day, week, month or semester. The period
 * buttons set mCurrentFlag. Day mode asks for statistics directly with a date. The other modes
 * first fetch a list of available periods into dayList, pick the current one and then ask for
 * statistics for it. Each statistics response fills aResponse, the horizontal bar chart and the
 * detail figures. Tapping a bar shows that class's figures, and tapping the title opens a date or
 * option picker for the current mode.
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
import com.garrelor.evtenix.ui.cqjl.v2_1.adapter.BarChartAdapterAttdence;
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
 * 出勤记录
 */
public class AttdenceRecordActivity extends CommonTitleActivity implements TimePickerView.OnTimeSelectListener
        , OptionsPickerView.OnOptionsSelectListener {
    protected TextView tvTeacherAttdence;
    protected TextView monthBtn;
    protected TextView semesterBtn;
    protected TextView weekBtn;
    protected TextView dateBtn;
    protected RecyclerView rcv_chart;
    protected TextView needAbsenteeism3;
    protected TextView needAbsenteeism2;
    protected TextView needAttendance3;
    protected TextView needAttendance2;
    protected TextView needTotal3;
    protected TextView needTotal2;
    protected TextView needAttdence3;
    protected TextView needAttdence2;
    protected TextView tvStudentAttdence;
    protected TextView tvLabel1;
    protected TextView tv_day;
    protected TextView tv_month;
    protected TextView tv_week;
    protected TextView tv_semester;

    /**
     * Latest non-empty statistics list. Its positions line up with the chart adapter's items
     * because resetData maps entries one to one, which bar taps and the overall totals rely on.
     */
    List<AttdenceRecordLeaderResponse> aResponse;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * The highlighted period button and its label. setSelectStatus un-highlights them before
     * switching, so onActivityCreate must seed both before any button click.
     */
    private View mSelectedView;
    private TextView mSelectedBottomView;
    private TimePickerView timePickerView;//日期选择器
    private OptionsPickerView optionsPickerView;//选项选择器
    private TextView need_total_1, need_attdenced_1, need_absenteeism_1;

    private BarChartAdapterAttdence adapter;
    // 当前生成哪种日期
    private int mCurrentFlag = 1;// 1: date,2: week,3: month,4:semster

    /**
     * These values also serve as the request flag, because setFristData sends mCurrentFlag as the
     * flag and the button handlers pass the same literals 2, 3 and 4.
     */
    private static final int DATE_TYPE = 1;
    private static final int WEEK_TYPE = 2;
    private static final int MONTH_TYPE = 3;
    private static final int SEMESTER_TYPE = 4;

    /**
     * Date sent with statistics requests, in yyyy-MM-dd form. It is set to today at start, to the
     * picked date, or to a week's start date, and it is cleared to null for month and semester
     * requests.
     */
    private String day;
    private ImageView floatButton;
    /**
     * Passed to OutCallDialog by the float button. classcode follows the tapped bar, while
     * schoolcode is only set when statistics load.
     */
    String classcode;
    String schoolcode;
    /**
     * Periods from the last successful period query. Picker option indexes and getCurrentPositon
     * results index into this list.
     */
    List<AttdenceDayRespone> dayList;

    /**
     * The title starts as today's month and day with an arrow drawable. setBounds is required
     * because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle(DateCalculateUtil.dataFormat("MM月dd日"));
        Drawable rightDrawable = ContextCompat.getDrawable(this, R.mipmap.top_arrow);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        getTitleView().setCompoundDrawables(null, null, rightDrawable, null);
        getTitleView().setCompoundDrawablePadding(8);
        // Must run before the view fields below are used, since it is the only place they are
        // assigned.
        initView();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mSelectedView = dateBtn;
        mSelectedBottomView = tv_day;
        mSelectedView.setSelected(true);
        mSelectedBottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_333333));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_chart.setHasFixedSize(true);
        rcv_chart.setLayoutManager(llm);
        adapter = new BarChartAdapterAttdence(this);
        rcv_chart.setAdapter(adapter);
        // day must be set before the first request, because getAttdenceLeaderRecordData reads it.
        day = DateCalculateUtil.dataFormat(new Date(), "yyyy-MM-dd");
        getAttdenceLeaderRecordData(1, null, null, null);

        // The tapped position indexes both the adapter data and aResponse, relying on resetData
        // keeping them aligned.
        rcv_chart.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int posotion) {
                classcode = ((ClassReportChartVO) adapter.getData().get(posotion)).getClasscode();
                adapter.setSelected(posotion);
                setBasicData(aResponse.get(posotion));
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }


        }));
    }

    /**
     * Handles a tap on the title. Day mode opens the date picker, and other modes list the periods
     * in dayList; if no periods have loaded yet, getListData returns without showing anything.
     */
    @Override
    protected void OnMiddleViewClick(View view) {
        switch (mCurrentFlag) {
            case DATE_TYPE:
                setTimePickerView();
                break;
            default:
                getListData(dayList);
                break;
        }
    }

    /**
     * Builds one picker label per period, in dayList order, so the chosen option index maps
     * straight back to dayList. Weeks show as M.d-M.d, months as year plus month, and semesters as
     * year plus the term name from resetTrem.
     */
    private void getListData(List<AttdenceDayRespone> dealLists) {
        if (dealLists == null || dealLists.size() == 0) return;
        ArrayList<String> data = new ArrayList<>();
        data.clear();

        for (AttdenceDayRespone d : dealLists) {
            switch (mCurrentFlag) {
                case WEEK_TYPE:
                    String begdate = StringUtils.formatDate(d.getBegdate(), "yyyy-MM-dd", "M.d");
                    String enddate = StringUtils.formatDate(d.getEnddate(), "yyyy-MM-dd", "M.d");
                    data.add(begdate + "-" + enddate);
                    break;
                case MONTH_TYPE:
                    data.add(d.getYear() + "年" + d.getMonth() + "月");
                    break;
                case SEMESTER_TYPE:
                    data.add(d.getYear() + "年" + resetTrem(d.getTerm()));
                    break;

            }

        }
        if (data != null && data.size() != 0) {
            setOptionsPickerView(data);
        }
    }

    /**
     * The picker is created once and reused. Each time it opens it is reset to today rather than
     * to the last selected date.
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
     * Also created lazily. setPicker replaces the option list each time, so the labels always
     * match the current dayList.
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

    /**
     * Switches to day mode. It restores whole-day labels, sets the flag, highlights the button and
     * shows today in the title before asking for day statistics.
     */
    @OnClick({R.id.date_btn})
    public void clickDateBtn(View view) {
        setDayText();
        mCurrentFlag = DATE_TYPE;
        setSelectStatus(view, tv_day);
        String title = DateCalculateUtil.dataFormat(new Date(), "MM月dd日");
        getTitleView().setText(title);
        getAttdenceLeaderRecordData(1, null, null, null);
    }

    /**
     * Uses the per-day average labels. The flag must be set before getAttdenceDay, because its
     * callback chooses the current period and builds the title from mCurrentFlag; the literal 3
     * equals MONTH_TYPE.
     */
    @OnClick({R.id.month_btn})
    public void clickMonthBtn(View view) {
        setOthersText();
        mCurrentFlag = MONTH_TYPE;
        setSelectStatus(view, tv_month);
        getAttdenceDay(3);
    }

    /**
     * Same order as month mode, with flag 2 so the server returns weeks and getCurrentPositon
     * matches by date range.
     */
    @OnClick({R.id.week_btn})
    public void clickWeekBtn(View view) {
        setOthersText();
        mCurrentFlag = WEEK_TYPE;
        setSelectStatus(view, tv_week);
        getAttdenceDay(2);
    }

    /**
     * Same order with flag 4. getCurrentPositon has no semester rule, so the first semester in the
     * list is chosen.
     */
    @OnClick({R.id.semester_btn})
    public void clickSemesterBtn(View view) {
        setOthersText();
        mCurrentFlag = SEMESTER_TYPE;
        setSelectStatus(view, tv_semester);
        getAttdenceDay(4);
    }

    //更换字
    private void setDayText() {
        // Day mode shows whole-day expected, present and absent counts.
        need_total_1.setText("全天应到人数");
        need_attdenced_1.setText("全天实到人数");
        need_absenteeism_1.setText("全天缺勤人数");
    }

    private void setOthersText() {
        // Week, month and semester modes label the same fields as daily averages.
        need_total_1.setText("日均应到人数");
        need_attdenced_1.setText("日均实到人数");
        need_absenteeism_1.setText("日均缺勤人数");
    }

    /**
     * Greys the previous button's label and un-selects it, then highlights the new pair and
     * remembers it for the next switch.
     */
    private void setSelectStatus(View view, TextView bottomView) {
        mSelectedView.setSelected(false);
        mSelectedBottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_999999));
        mSelectedView = view;
        mSelectedBottomView = bottomView;
        view.setSelected(true);
        bottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_333333));
    }

    /**
     * Sends a one-element request list with the flag, day and optional month, term and year. Day
     * mode sends only a date, week mode sends flag 2 with the week's start date, and month and
     * semester send their number plus the year. On error only the loading indicator is dismissed,
     * so the previous figures stay.
     */
    public void getAttdenceLeaderRecordData(final int flag, Integer month, Integer term, Integer year) {
        showLoading();
        List<AttdenceRecordRequest> dealList = new ArrayList<>();
        AttdenceRecordRequest mAttdenceRecordRequest = new AttdenceRecordRequest();
        mAttdenceRecordRequest.setFlag(flag);
        mAttdenceRecordRequest.setDate(day);
        mAttdenceRecordRequest.setMonth(month);
        mAttdenceRecordRequest.setTerm(term);
        mAttdenceRecordRequest.setYear(year);
        dealList.add(mAttdenceRecordRequest);
        Header mHeader = new Header();
        mHeader.setMsgNo("517021");
        RequestBusinessHeader mRequestBusinessHeader = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, mHeader, mRequestBusinessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "出勤统计", new AsyncHttpManagerMiddle.ResultCallback<List<AttdenceRecordLeaderResponse>>() {

            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader BusinessHead, List<AttdenceRecordLeaderResponse> dealList) {
                dismissLoading();
                // A success code with rows stores the list, shows the float button and selects the
                // first class. An empty result hides the button and zeroes the figures.
                if (getString(R.string.success_code).equals(BusinessHead.getRspcode())) {
                    if (dealList.size() > 0) {
                        floatButton.setVisibility(View.VISIBLE);
                        // String concatenation turns whatever type getClasscode returns into the
                        // String the dialog receives.
                        classcode = "" + dealList.get(0).getClasscode();
                        schoolcode = "" + dealList.get(0).getSchoolcode();
                        aResponse = dealList;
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
                    // A non-success code still refreshes the chart with the returned list and
                    // resets the detail figures to zero.
                    adapter.refreshData(resetData(dealList));
                    adapter.setSelected(0);
                    setBasicData(null);
                }
            }

            @Override
            public void onCancelled(String msg) {

            }

            // The anonymous TypeToken subclass keeps the generic response envelope type at
            // runtime, despite erasure, so the middleware can deserialize the list.
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<AttdenceRecordLeaderResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Produces one chart item per class in the same order. answernum carries the student
     * attendance rate string and answernum1 the teacher rate string.
     */
    private List<ClassReportChartVO> resetData(List<AttdenceRecordLeaderResponse> datas) {
        List<ClassReportChartVO> vo = new ArrayList<>();
        for (AttdenceRecordLeaderResponse d : datas) {
            ClassReportChartVO c = new ClassReportChartVO();
            c.setClassName(d.getClassname());
            c.setClassCode("" + d.getClasscode());
            c.setAnswernum(d.getSattend());
            c.setAnswernum1(d.getTattend());
            vo.add(c);
        }
        return vo;
    }

    /**
     * A null response shows zeros everywhere. Otherwise the per-class rate strings are parsed and
     * rounded, so "92.6" is shown as 93%.
     */
    private void setBasicData(AttdenceRecordLeaderResponse response) {
        if (response == null) {
            setTextStyle(needAttdence2, 0 + "%", "学生");
            setTextStyle(needAttdence3, 0 + "%", "老师");
            setTextStyle(needTotal2, "" + 0, "学生");
            setTextStyle(needTotal3, "" + 0, "老师");
            setTextStyle(needAttendance2, "" + 0, "学生");
            setTextStyle(needAttendance3, "" + 0, "老师");
            setTextStyle(needAbsenteeism2, "" + 0, "学生");
            setTextStyle(needAbsenteeism3, "" + 0, "老师");
            setTextStyle1(tvStudentAttdence, "学生:", 0 + "%");
            setTextStyle1(tvTeacherAttdence, "老师:", 0 + "%");
        } else {
            Double d2 = response.getSattend() == null ? 0d : Double.parseDouble(response.getSattend());
            Double d3 = response.getTattend() == null ? 0d : Double.parseDouble(response.getTattend());
            setTextStyle(needAttdence2, Math.round(d2) + "%", "学生");
            setTextStyle(needAttdence3, Math.round(d3) + "%", "老师");
            setTextStyle(needTotal2, "" + response.getSarrnum(), "学生");
            setTextStyle(needTotal3, "" + response.getTarrnum(), "老师");
            setTextStyle(needAttendance2, "" + response.getSrealnum(), "学生");
            setTextStyle(needAttendance3, "" + response.getTrealnum(), "老师");
            setTextStyle(needAbsenteeism2, "" + response.getSdutynum(), "学生");
            setTextStyle(needAbsenteeism3, "" + response.getTdutynum(), "老师");


            // The summary rates add up every class in aResponse, not only the selected one, so
            // they stay the same when another bar is tapped.
            int studenttotalnum = 0;
            int studentattdencenum = 0;
            int teachertotalnum = 0;
            int teacherattdencenum = 0;

            for (AttdenceRecordLeaderResponse r : aResponse) {
                studenttotalnum += StrUtils.string2Int(r.getSarrnum());
                studentattdencenum += StrUtils.string2Int(r.getSrealnum());
                teachertotalnum += StrUtils.string2Int(r.getTarrnum());
                teacherattdencenum += StrUtils.string2Int(r.getTrealnum());
            }
            // For example, 75 of 90 students present gives a float of 0.8333, which rounds half-up
            // to 0.83 at scale 2 and is shown as 83%. The zero check matters because float
            // division by zero yields NaN or infinity, which the BigDecimal constructor rejects.
            double studentPrecent = studenttotalnum == 0 ? 0f : new BigDecimal((float) studentattdencenum / studenttotalnum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            double teacherPrecent = teachertotalnum == 0 ? 0f : new BigDecimal((float) teacherattdencenum / teachertotalnum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();


            setTextStyle1(tvStudentAttdence, "学生:", Math.round(studentPrecent * 100) + "%");
            setTextStyle1(tvTeacherAttdence, "老师:", Math.round(teacherPrecent * 100) + "%");
        }

    }

    /**
     * Two lines: a dark value at 14dp converted to pixels, and a grey caption below it at the
     * default size.
     */
    private void setTextStyle(TextView textView, String top, String bottom) {
        StyleBuilder builder = new StyleBuilder();
        builder.addTextStyle(top)
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_333333))
                .textSize(StrUtils.dip2px(this, 14)).commit()
                .newLine()
                .addTextStyle(bottom)
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_999999))
                .commit();
        builder.show(textView);
    }

    /**
     * One line: a grey label followed by a dark 14dp value.
     */
    private void setTextStyle1(TextView textView, String top, String bottom) {
        StyleBuilder builder = new StyleBuilder();
        builder.addTextStyle(top)
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_999999))
                .commit()
                .addTextStyle(bottom)
                .textColor(ContextCompat.getColor(this, R.color.text_coclor_333333))
                .textSize(StrUtils.dip2px(this, 14)).commit();
        builder.show(textView);
    }

    /**
     * Only reached from day mode's picker. It stores the chosen date as day, updates the title and
     * reloads day statistics with flag 1.
     */
    @Override
    public void onTimeSelect(Date date) {
        day = DateCalculateUtil.dataFormat(date, "yyyy-MM-dd");
        String title = DateCalculateUtil.dataFormat(date, "MM月dd日");
        getTitleView().setText(title);
        getAttdenceLeaderRecordData(1, null, null, null);
    }

    /**
     * options1 indexes dayList because the picker labels were built from it in order. The title is
     * updated before the statistics request.
     */
    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        setOptionTitle(options1);
        setFristData(options1);

    }

    /**
     * Week mode sends the chosen week's start date. Month and semester modes clear day and send
     * the month or term together with the year. Day mode has no case here and sends nothing.
     */
    private void setFristData(int options1) {
        switch (mCurrentFlag) {
            case WEEK_TYPE:
                day = dayList.get(options1).getBegdate();
                getAttdenceLeaderRecordData(mCurrentFlag, null, null, null);
                break;
            case MONTH_TYPE:
                day = null;
                Integer month = StrUtils.string2Int(dayList.get(options1).getMonth());
                Integer myear = StrUtils.string2Int(dayList.get(options1).getYear());
                getAttdenceLeaderRecordData(mCurrentFlag, month, null, myear);
                break;
            case SEMESTER_TYPE:
                day = null;
                Integer term = StrUtils.string2Int(dayList.get(options1).getTerm());
                Integer syear = StrUtils.string2Int(dayList.get(options1).getYear());
                getAttdenceLeaderRecordData(mCurrentFlag, null, term, syear);
                break;
        }

    }

    /**
     * Asks for the periods available for the given flag. On success with rows it replaces dayList,
     * titles and loads the current period. An empty or failed reply leaves dayList and the shown
     * data as they were, apart from dismissing loading.
     */
    private void getAttdenceDay(final int flag) {
        showLoading();
        List<AttdenceRecordRequest> dealList = new ArrayList<>();
        AttdenceRecordRequest mAttdenceRecordRequest = new AttdenceRecordRequest();
        mAttdenceRecordRequest.setFlag(flag);
        dealList.add(mAttdenceRecordRequest);
        Header mHeader = new Header();
        mHeader.setMsgNo("517020");
        RequestBusinessHeader mRequestBusinessHeader = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, mHeader, mRequestBusinessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "出勤日期查询", new AsyncHttpManagerMiddle.ResultCallback<List<AttdenceDayRespone>>() {

            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader BusinessHead, List<AttdenceDayRespone> dealList) {
                dismissLoading();
                if (getString(R.string.success_code).equals(BusinessHead.getRspcode())) {
                    if (dealList.size() > 0) {
                        dayList = dealList;
                        // Both calls receive the same index, so the title and the loaded
                        // statistics describe the same period.
                        setOptionTitle(getCurrentPositon(dealList));
                        setFristData(getCurrentPositon(dealList));
                    }
                }
            }

            @Override
            public void onCancelled(String msg) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<AttdenceDayRespone>>>() {
                }.getType();
            }
        });
    }


    /**
     * Week mode picks the first week whose start and end timestamps strictly surround the current
     * time. Month mode picks the first entry whose month equals the current calendar month, with
     * Calendar.MONTH being zero-based so March is 2 + 1 = 3; the year is not compared. Semesters,
     * and any mode with no match, fall back to index 0.
     */
    private int getCurrentPositon(List<AttdenceDayRespone> dealList) {
        int positon = 0;
        if (mCurrentFlag == WEEK_TYPE) {
            Date date = new Date();
            long currentTime = date.getTime();
            for (int i = 0; i < dealList.size(); i++) {
                AttdenceDayRespone respone = dealList.get(i);
                String begdate = respone.getBegdate();
                String enddate = respone.getEnddate();
                long begtime = TimeUtil.getTimestamp(begdate, "yyyy-MM-dd");
                long endtime = TimeUtil.getTimestamp(enddate, "yyyy-MM-dd");
                if (currentTime > begtime && currentTime < endtime) {
                    positon = i;
                    break;
                }
            }
        } else if (mCurrentFlag == MONTH_TYPE) {
            for (int i = 0; i < dealList.size(); i++) {
                AttdenceDayRespone respone = dealList.get(i);
                String month = respone.getMonth();
                Calendar instance = Calendar.getInstance();
                int currentMonth = instance.get(Calendar.MONTH) + 1;
                if (currentMonth == StrUtils.string2Int(month)) {
                    positon = i;
                    break;
                }
            }
        }
        return positon;
    }

    /**
     * Looks up every widget by id. It must run before any setText or listener call on these
     * fields.
     */
    private void initView() {

        need_total_1 = (TextView) findViewById(R.id.need_total_1);
        need_attdenced_1 = (TextView) findViewById(R.id.need_attdenced_1);
        need_absenteeism_1 = (TextView) findViewById(R.id.need_absenteeism_1);
        tv_semester = (TextView) findViewById(R.id.tv_semester);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tvLabel1 = (TextView) findViewById(R.id.tv_label1);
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
        tvLabel1.setText("园所出勤率");
        floatButton = (ImageView) findViewById(R.id.floatButton);
        // The dialog reads classcode and schoolcode when tapped, so it gets the last tapped class
        // and the last loaded school.
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OutCallDialog(AttdenceRecordActivity.this, "0", classcode, schoolcode).show();
            }
        });
    }

    /**
     * The title uses M/d~M/d for weeks, unlike the picker's M.d-M.d labels, and the same year,
     * month and term text as the picker for the other modes.
     */
    private void setOptionTitle(int options1) {

        switch (mCurrentFlag) {
            case WEEK_TYPE:
                String begdate = StringUtils.formatDate(dayList.get(options1).getBegdate(), "yyyy-MM-dd", "M/d");
                String enddate = StringUtils.formatDate(dayList.get(options1).getEnddate(), "yyyy-MM-dd", "M/d");
                getTitleView().setText(begdate + "~" + enddate);
                break;
            case MONTH_TYPE:
                getTitleView().setText(dayList.get(options1).getYear() + "年" + dayList.get(options1).getMonth() + "月");
                break;
            case SEMESTER_TYPE:
                getTitleView().setText(dayList.get(options1).getYear() + "年" + resetTrem(dayList.get(options1).getTerm()));
                break;
        }
    }

    /**
     * Maps the two term codes to spring term and autumn term labels. Any other value is returned
     * unchanged and shown as it is.
     */
    private String resetTrem(String term) {
        if ("888888".equals(term)) {
            term = "春期";
        } else if ("666666".equals(term)) {
            term = "秋期";
        }
        return term;
    }

}
