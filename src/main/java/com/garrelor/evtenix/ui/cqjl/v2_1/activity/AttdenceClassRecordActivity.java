/*
 * Shows attendance statistics for a chosen period (day, week, month or current semester) as a
 * horizontal bar chart with summary figures under a dated title. Each period button stores its
 * code in mCurrentFlag, highlights its tab and sends a request carrying that code. A successful
 * non-empty reply is kept in aResponse and turned into chart items labelled for the current
 * period, and the last item is selected. Selecting a bar, by tap or automatically, fills the title
 * and the figures from the aResponse entry at the same position. mCurrentFlag is read again when
 * the reply is labelled, so it must be set before the request goes out.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.garrelor.evtenix.ui.cqjl.AttendanceSignActivity;
import com.garrelor.evtenix.ui.cqjl.v2_1.adapter.BarChartClassAdapter;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AttdenceRecordLeaderResponse;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AttdenceRecordRequest;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 出勤记录
 */

public class AttdenceClassRecordActivity extends CommonTitleActivity {

    /**
     * Period codes sent as the request flag and switched on when labelling bars and titles.
     */
    private static final int DATE_TYPE = 1;//日
    private static final int WEEK_TYPE = 2;//周
    private static final int MONTH_TYPE = 3;//月
    private static final int SEMESTER_TYPE = 4;//当前学期


    /**
     * Starts as the day period, matching the tab highlighted and the first query made in
     * onActivityCreate.
     */
    private int mCurrentFlag = 1;
    /**
     * The highlighted tab and its caption; setSelectStatus swaps them, so both must be set before
     * any tab click.
     */
    private TextView mSelectedBottomView;
    private View mSelectedView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private BarChartClassAdapter adapter;
    private TextView need_attdence_2;
    /**
     * Last non-empty reply, kept in the same order as the chart items, so a chart position picks
     * the matching record.
     */
    List<AttdenceRecordLeaderResponse> aResponse;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        //获取当前系统时间
        String title = DateCalculateUtil.dataFormat("MM月dd日");
        setTtle(title);
        // Must run before the selection fields below read dateBtn and tv_day, which stay null
        // until initView assigns them.
        initView();

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        mSelectedView = dateBtn;
        mSelectedBottomView = tv_day;
        mSelectedView.setSelected(true);
        mSelectedBottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_333333));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout puts the bars side by side and scrolls sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcv_chart.setHasFixedSize(true);
        rcv_chart.setLayoutManager(linearLayoutManager);
        adapter = new BarChartClassAdapter();
        rcv_chart.setAdapter(adapter);

        // The first query uses the day period. The HTTP manager and the adapter must already exist
        // here, because the reply callback fills the adapter.
        getAttdenceLeaderRecordData(1, null, null, null);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
                // The tapped bar becomes the selected one. The title and the figures follow the
                // record at the same index in aResponse.
                adapter.setSelected(i);
                setOptionTitle(i);
                setBasicData(aResponse.get(i));
            }
        });

    }

    @Override
    protected void OnRightViewClik(View view) {
        Intent intent = new Intent(this, AttendanceSignActivity.class);
        startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.attdence_class_record_activity;
    }

    @OnClick(R.id.date_btn)
    public void clickDateBtn(View view) {
        // The title's right action, which opens AttendanceSignActivity, is shown only in the day
        // view; the other three tabs hide it.
        getTtleRightView().setVisibility(View.VISIBLE);

        mCurrentFlag = DATE_TYPE;

        // The day view labels the figures as whole-day totals, while the week, month and semester
        // views label them as daily averages.
        need_attdence.setText("全天应到人数");
        need_attdence_2.setText("全天实到人数");

        setSelectStatus(view, tv_day);

        getAttdenceLeaderRecordData(mCurrentFlag, null, null, null);
    }

    @OnClick(R.id.month_btn)
    public void clickMonthBtn(View view) {
        getTtleRightView().setVisibility(View.GONE);

        mCurrentFlag = MONTH_TYPE;

        need_attdence.setText("日均应到人数");
        need_attdence_2.setText("日均实到人数");

        setSelectStatus(view, tv_month);

        getAttdenceLeaderRecordData(mCurrentFlag, null, null, null);
    }

    @OnClick(R.id.week_btn)
    public void clickWeekBtn(View view) {
        getTtleRightView().setVisibility(View.GONE);

        mCurrentFlag = WEEK_TYPE;

        need_attdence.setText("日均应到人数");
        need_attdence_2.setText("日均实到人数");

        setSelectStatus(view, tv_week);

        getAttdenceLeaderRecordData(mCurrentFlag, null, null, null);
    }

    @OnClick(R.id.semester_btn)
    public void clickSemesterBtn(View view) {
        getTtleRightView().setVisibility(View.GONE);

        mCurrentFlag = SEMESTER_TYPE;

        need_attdence.setText("日均应到人数");
        need_attdence_2.setText("日均实到人数");

        setSelectStatus(view, tv_semester);

        getAttdenceLeaderRecordData(mCurrentFlag, null, null, null);
    }

    /**
     * Un-highlights the previous tab and greys its caption, then highlights the given tab with the
     * dark caption colour; it relies on both selection fields being set first.
     */
    private void setSelectStatus(View view, TextView textView) {
        mSelectedView.setSelected(false);
        mSelectedBottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_999999));
        mSelectedView = view;
        mSelectedBottomView = textView;
        mSelectedView.setSelected(true);
        mSelectedBottomView.setTextColor(ContextCompat.getColor(this, R.color.text_coclor_333333));
    }


    /**
     * 获取出勤统计数据
     */
    public void getAttdenceLeaderRecordData(int type, Integer month, Integer term, Integer year) {
        // The loading indicator is dismissed in both onSuccess and onError.
        showLoading();
        List<AttdenceRecordRequest> dealList = new ArrayList<>();
        AttdenceRecordRequest request = new AttdenceRecordRequest();
        // Only the period flag goes into the body. It is wrapped in a one-element list and sent
        // with a header carrying the message number.
        request.setFlag(type);
        dealList.add(request);

        Header header = new Header();
        header.setMsgNo("517021");
        RequestBusinessHeader requestBusinessHeader = new RequestBusinessHeader();
        Map<String, String> paramsMap = NetParamtProvider.getRequestMessage(dealList, header, requestBusinessHeader);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, paramsMap, "出勤统计", new AsyncHttpManagerMiddle.ResultCallback<List<AttdenceRecordLeaderResponse>>() {
            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<AttdenceRecordLeaderResponse> dealList) {
                dismissLoading();
                // A reply whose response code differs from the success code string leaves the
                // chart and figures as they were.
                if (getString(R.string.success_code).equals(responseBusinessHeader.getRspcode())) {
                    if (dealList.size() > 0) {
                        aResponse = dealList;

                        // The last record is selected and scrolled into view. With three records,
                        // index is 3, so position 2 is highlighted, titled and used for the
                        // figures.
                        adapter.setNewData(resetData(dealList));
                        int index = resetData(dealList).size();
                        if (index > 0) {
                            rcv_chart.scrollToPosition(index - 1);
                            adapter.setSelected(index - 1);
                            setBasicData(dealList.get(index - 1));
                            setOptionTitle(index - 1);
                        }
                    } else {
                        // An empty reply clears the chart and resets the figures to zero.
                        adapter.setNewData(resetData(dealList));
                        setBasicData(null);
                        setOptionTitle(0);
                    }
                }
            }

            @Override
            public void onCancelled(String carm) {
            }

            @Override
            public Type getType() {
                // Gson needs the full generic type of the response envelope, which the anonymous
                // TypeToken subclass keeps despite erasure.
                TypeToken<ResponseMessage<List<AttdenceRecordLeaderResponse>>> type = new TypeToken<ResponseMessage<List<AttdenceRecordLeaderResponse>>>() {
                };
                return type.getType();
            }
        });
    }

    /**
     * Maps each record to one chart item in the same order, so chart positions line up with
     * aResponse indexes.
     */
    private List<ClassReportChartVO> resetData(List<AttdenceRecordLeaderResponse> dealList) {
        List<ClassReportChartVO> voList = new ArrayList<>();
        for (AttdenceRecordLeaderResponse response : dealList) {
            ClassReportChartVO vo = new ClassReportChartVO();
            vo.setClassName(getStr(response));
            // Joining with an empty string turns the class code into text, giving "null" when it
            // is missing.
            vo.setClassCode(response.getClasscode() + "");
            vo.setAnswernum(response.getSattend());//学生
            vo.setAnswernum1(response.getTattend());//老师

            voList.add(vo);
        }
        return voList;
    }

    /**
     * Builds the bar label for the current period: day as M/d, week as start~end, month as
     * year/month, and semester as the year plus the term name; a flag outside the four cases
     * yields null.
     */
    private String getStr(AttdenceRecordLeaderResponse item) {
        String dataInfo = null;
        switch (mCurrentFlag) {
            case DATE_TYPE:
                dataInfo = StringUtils.formatDate(item.getBusidate(), "yyyy-MM-dd", "M/d");
                break;
            case WEEK_TYPE: {  //周
                String format = "~";
                String headTime = StringUtils.formatDate(item.getBegdate(), "yyyy-MM-dd", "M/d");
                String tailTime = StringUtils.formatDate(item.getEnddate(), "yyyy-MM-dd", "M/d");
                dataInfo = headTime + format + tailTime;
                break;
            }
            case MONTH_TYPE: {  //月
                dataInfo = item.getYear() + "/" + item.getMonth();
                break;
            }
            case SEMESTER_TYPE: { //当前学期
                dataInfo = item.getYear() + "年" + resetTrem(item.getTerm());
                break;
            }
        }

        return dataInfo;
    }

    /*
    设置基本数据
     */
    private void setBasicData(AttdenceRecordLeaderResponse response) {
        // With no record, every figure reads zero.
        if (response == null) {
            needAttdenceRate.setText("0" + "%");
            tvStudentAttdence.setText("0" + "人");
            tvTeacherAttdence.setText("0" + "人");
        } else {
            // The rate is the student value parsed as a float and rounded to a whole percent, so
            // "92.5" shows as 93%. A non-numeric value makes parseFloat throw
            // NumberFormatException, and a null one throws NullPointerException.
            int stuPercent = Math.round(Float.parseFloat(response.getSattend()));
            needAttdenceRate.setText(stuPercent + "%");
            tvStudentAttdence.setText(response.getSarrnum() + "人");
            tvTeacherAttdence.setText(response.getSrealnum() + "人");
        }
    }


    protected TextView needAttdenceRate, tvStudentAttdence, tvTeacherAttdence;
    protected TextView tv_semester;
    protected TextView tv_day;
    protected TextView tv_week;
    protected TextView tv_month;
    private TextView need_attdence;

    /**
     * Looks up every widget by id and labels the title's right action. It must run before anything
     * reads these fields.
     */
    private void initView() {
        tv_semester = (TextView) findViewById(R.id.tv_semester);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_month = (TextView) findViewById(R.id.tv_month);
        dateBtn = (TextView) findViewById(R.id.date_btn);
        weekBtn = (TextView) findViewById(R.id.week_btn);
        monthBtn = (TextView) findViewById(R.id.month_btn);
        semesterBtn = (TextView) findViewById(R.id.semester_btn);
        rcv_chart = (RecyclerView) findViewById(R.id.rcv_chart);
        tvStudentAttdence = (TextView) findViewById(R.id.need_attdence_number);
        tvTeacherAttdence = (TextView) findViewById(R.id.need_attdence_number_2);
        needAttdenceRate = (TextView) findViewById(R.id.need_attdence_rate);
        need_attdence_2 = (TextView) findViewById(R.id.need_attdence_2);
        need_attdence = (TextView) findViewById(R.id.need_attdence);

        setTtleRightView("补签");

    }


    protected TextView dateBtn, weekBtn, monthBtn, semesterBtn;
    protected RecyclerView rcv_chart;


    /**
     * 设置标题
     */
    private void setOptionTitle(int position) {
        // The title is cleared first, so it stays empty when there is no data or when a field the
        // current period needs is null.
        getTitleView().setText("");
        if (aResponse != null && aResponse.size() > 0) {
            switch (mCurrentFlag) {
                case DATE_TYPE: {
                    // position must be a valid index into aResponse; callers pass the tapped item
                    // or the last index.
                    String busidate = aResponse.get(position).getBusidate();  //当前日期时间
                    if (busidate == null) {
                        busidate = null;
                    } else {
                        busidate = StringUtils.formatDate(aResponse.get(position).getBusidate(), "yyyy-MM-dd", "M月d日");
                    }

                    getTitleView().setText(busidate);
                    break;
                }
                case WEEK_TYPE: {  //周
                    String begdate = aResponse.get(position).getBegdate();
                    if (begdate == null) {
                        begdate = null;
                    } else {
                        begdate = StringUtils.formatDate(begdate, "yyyy-MM-dd", "M/d");
                    }

                    String enddate = aResponse.get(position).getEnddate();
                    if (enddate == null) {
                        enddate = null;
                    } else {
                        enddate = StringUtils.formatDate(aResponse.get(position).getEnddate(), "yyyy-MM-dd", "M/d");
                    }
                    // The week title is set only when both ends of the range are present.
                    if (begdate != null && enddate != null) {
                        getTitleView().setText(begdate + "~" + enddate);
                    }
                    break;
                }
                case MONTH_TYPE: {  //月
                    // Month titles read as year 年 month 月, for example 2024年3月 comes from year
                    // 2024 and month 3.
                    if (aResponse.get(position).getYear() != null && aResponse.get(position).getMonth() != null)
                        getTitleView().setText(aResponse.get(position).getYear() + "年" + aResponse.get(position).getMonth() + "月");
                    break;
                }
                case SEMESTER_TYPE: { //当前学期

                    if (aResponse.get(position).getYear() != null && aResponse.get(position).getTerm() != null)
                        getTitleView().setText(aResponse.get(position).getYear() + "年" + resetTrem(aResponse.get(position).getTerm()));
                    break;
                }
            }
        }
    }

    /**
     * Any term code other than the two known ones, null included, is returned unchanged.
     */
    private String resetTrem(String trem) {
        //春期为888888，秋期为666666
        if ("888888".equals(trem)) {
            trem = "春期";
        } else if ("666666".equals(trem)) {
            trem = "秋期";
        }
        return trem;
    }


}
