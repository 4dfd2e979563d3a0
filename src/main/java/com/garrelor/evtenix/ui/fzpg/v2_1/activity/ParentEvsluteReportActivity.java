/*
 * Shows one student's evaluation report for one of three domains, chosen by three tabs, as a bar
 * chart over observation points and a line chart over time. startToMe passes the student's name,
 * code and picture as extras; onActivityCreate reads them, builds the views, highlights the
 * current tab and calls getData. A successful getData response fills the bar chart through
 * setChartData, selects the first bar and calls getChart2Data for it, whose response feeds the
 * line chart through setSecondChartData. Tapping a bar reloads the line chart for that bar, and
 * tapping a line point opens EvaluateReportViewPagerActivity. The tab click handler sets obvId and
 * text, which the later requests and empty states read.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvReportParentReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ParentEvReportChartReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvReportChart2RspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.PanertEvReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.home_new.BarChartAdapter;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;
import com.garrelor.evtenix.view.suitline.PointClickListener;
import com.garrelor.evtenix.view.suitline.SuitLines;
import com.garrelor.evtenix.view.suitline.Unit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements PointClickListener so the line chart can report tapped points, and
 * View.OnClickListener for the three domain tabs.
 */
public class ParentEvsluteReportActivity extends CommonTitleActivity implements PointClickListener, View.OnClickListener {
    private TextView tv_empty_bar_chart;
    protected View viewY, view0X, viewShadow, viewDash1, viewDash2;
    protected TextView text1, text2, text3, text4, text5, text6;
    private TextView bodyTv, knowedgeTv, motionTv;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected RecyclerView rcvChart;
    private BarChartAdapter mBarChartAdapter;
    /**
     * Bars in the order given to the adapter; the touch listener's position is used directly as an
     * index into this list.
     */
    List<ClassReportChartVO> mChartlist = new ArrayList<>();
    private String stuName, stuCode;
    private String stuPic;
    protected RelativeLayout chart;
    private SuitLines suitLine;
    /**
     * Domain code sent as obsvtfield: "0", "1" or "2", matching the tab cases in changButtonBg.
     */
    private String obvId = "0";
    /**
     * Kept parallel to lines: entry i holds the report id for line point i, and onClickPoint
     * relies on that alignment.
     */
    private ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
    List<Unit> lines = new ArrayList<Unit>();
    /**
     * Empty-state message for the current domain, shown in tv_empty_bar_chart and passed to every
     * feedWithAnim call; onClick changes it together with obvId.
     */
    String text = "暂未生成身体领域报告";

    /**
     * The extra keys here must match the keys read back in onActivityCreate.
     */
    public static void startToMe(Context cn, String stuName, String stuCode, String stuPic) {
        Intent intent = new Intent(cn, ParentEvsluteReportActivity.class);
        intent.putExtra("stuName", stuName);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("stuPic", stuPic);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_parent_evslute_report;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Created before getData runs, since both request methods use it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(ParentEvsluteReportActivity.this);
        stuName = getIntent().getStringExtra("stuName");
        stuCode = getIntent().getStringExtra("stuCode");
        stuPic = getIntent().getStringExtra("stuPic");
        setTtle(stuName);
        initView();
        // Called before the first request so the default obvId "0" tab starts highlighted.
        changButtonBg();
        getData(true);
    }

    private void initView() {
        tv_empty_bar_chart = (TextView) findViewById(R.id.tv_empty_bar_chart);
        bodyTv = (TextView) findViewById(R.id.body_tv);
        knowedgeTv = (TextView) findViewById(R.id.knowedge_tv);
        motionTv = (TextView) findViewById(R.id.motion_tv);
        bodyTv.setOnClickListener(this);
        knowedgeTv.setOnClickListener(this);
        motionTv.setOnClickListener(this);
        viewY = findViewById(R.id.view_y);
        view0X = findViewById(R.id.view0_x);
        viewShadow = findViewById(R.id.view_shadow);
        text1 = (TextView) findViewById(R.id.text_1);
        text2 = (TextView) findViewById(R.id.text_2);
        text3 = (TextView) findViewById(R.id.text_3);
        text4 = (TextView) findViewById(R.id.text_4);
        text5 = (TextView) findViewById(R.id.text_5);
        text6 = (TextView) findViewById(R.id.text_6);
        rcvChart = (RecyclerView) findViewById(R.id.rcv_chart);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ParentEvsluteReportActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvChart.setHasFixedSize(true);
        rcvChart.setLayoutManager(linearLayoutManager);
        chart = (RelativeLayout) findViewById(R.id.chart);
        suitLine = (SuitLines) findViewById(R.id.suitLine);
        suitLine.setLineType(1);
        suitLine.setXySize(10);
        // Registers this activity so taps on line points arrive in onClickPoint.
        suitLine.setClick(this);
    }

    /**
     * Sorts each answernum into one of three levels: below m1 gives 1, above m3 gives 7, anything
     * else gives 4. With m1 = 2 and m3 = 6, answernum 1 becomes 1, 6 becomes 4 because it is not
     * above 6, and 7 becomes 7. Each point's date is reformatted from yyyy-MM-dd to yyyy/MM/dd,
     * and its x index is its position in mlist2.
     */
    public void setSecondChartData(List<EvReportChart2RspBean.XEntity> mlist2, float m1, float m3) {
        // Both lists are cleared before refilling so point indices and report ids stay aligned.
        if (rspIDS != null) {
            rspIDS.clear();
        }
        if (lines != null) {
            lines.clear();
        }
        suitLine.setVisibility(View.VISIBLE);
        for (int i = 0; i < mlist2.size(); i++) {
            int answerNum = mlist2.get(i).getAnswernum();
            if (answerNum < m1) {
                answerNum = 1;
            } else if (answerNum > m3) {
                answerNum = 7;
            } else {
                answerNum = 4;
            }
            lines.add(new Unit(answerNum, StringUtils.formatDate(mlist2.get(i).getDate(), "yyyy-MM-dd", "yyyy/MM/dd"), i));
            ReprotTitleIDBean bean = new ReprotTitleIDBean();
            // The report id is stored as a string, and the student's name is used as the title of
            // every entry.
            bean.setRptid(mlist2.get(i).getRptid()+"");
            bean.setTitle(stuName);
            rspIDS.add(bean);
        }
        suitLine.feedWithAnim(lines,text);
    }

    /**
     * Turns each observation point's umark into a bar height: "0" gives 1.3, "1" gives 5, "2"
     * gives 8.9 and "3" gives 0. Any other value also gives 0 because pre starts at 0. The height
     * is stored as a string.
     */
    private void setChartData(PanertEvReportRspBean bean) {
        tv_empty_bar_chart.setVisibility(View.GONE);
        // Attaches a new adapter before the list is rebuilt, so the refresh at the end always has
        // an adapter to reach.
        setXYaxle(bean.getMingauge1() + "", bean.getMaxgauge3() + "", bean.getYmaxnum(), "");
        if (mChartlist != null) {
            mChartlist.clear();
        }
        for (int i = 0; i < bean.getX().size(); i++) {
            ClassReportChartVO tmp = new ClassReportChartVO();
            PanertEvReportRspBean.XEntity item = bean.getX().get(i);
            tmp.setClassCode(item.getObsvpointcode());
            String umark = item.getUmark();
            float pre = 0;
            if ("0".equals(umark)) {
                pre = 1.3f;
            } else if ("1".equals(umark)) {
                pre = 5f;
            } else if ("2".equals(umark)) {
                pre = 8.9f;
            } else if ("3".equals(umark)) {
                pre = 0f;
            }
            tmp.setAnswernum(pre + "");
            tmp.setClassName(bean.getX().get(i).getObsvpointname());
            tmp.setObsvpointcode(bean.getX().get(i).getObsvpointcode());
            mChartlist.add(tmp);
        }
        if (mBarChartAdapter != null) {
            mBarChartAdapter.refreshData(mChartlist);
        }

    }

    /**
     * Replaces the bar adapter with a new one and adds a touch listener to the RecyclerView. A tap
     * highlights that bar and loads the line chart for its observation point.
     */
    private void setXYaxle(String m1, String m3, String max, String classcode) {
        mBarChartAdapter = new BarChartAdapter(this, 25, 75, classcode, true);
        rcvChart.setAdapter(mBarChartAdapter);
        rcvChart.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mBarChartAdapter.setSelected(position);
                // The position is valid for mChartlist because that list is what the adapter was
                // given.
                getChart2Data(mChartlist.get(position).getObsvpointcode());
            }

            @Override
            public void onLongClick(View view, int posotion) {
            }
        }));
    }

    /**
     * 请求图表一数据
     *
     * @param isShowDialog
     */
    private void getData(boolean isShowDialog) {
        // The same isShowDialog flag decides whether the dialog is shown here and whether it is
        // dismissed in onError and onSuccess.
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<EvReportParentReqBean> dealList = new ArrayList<>();
        EvReportParentReqBean bean = new EvReportParentReqBean();
        bean.setObsvtfield(obvId);
        dealList.add(bean);
        // The request list holds a single bean carrying the current domain code.
        Map<String, String> params = getRequestMessage(dealList, "510156", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_report_parent_url, params, "评估报告图表1：", new AsyncHttpManagerMiddle.ResultCallback<List<PanertEvReportRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                MyToast.makeMyText(ParentEvsluteReportActivity.this, getResources().getString(R.string.connect_error_warnning));

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PanertEvReportRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }
                // Any code other than "0000" shows the server message and leaves both charts as
                // they were.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(ParentEvsluteReportActivity.this, responseHeader.getRspmsg());
                } else {
                    if (bean != null && bean.size() != 0) {
                        // A response with no x list gets the empty state: the bar adapter is
                        // emptied, the domain message is shown, and the line chart is reset to
                        // ymax 8, bounds 2 and 6, with no points.
                        if (bean.get(0).getX() == null) {
                            List<ClassReportChartVO> tmpList = new ArrayList<>();
                            if (mBarChartAdapter != null)
                                mBarChartAdapter.refreshData(tmpList);
                            tv_empty_bar_chart.setText(text);
                            tv_empty_bar_chart.setVisibility(View.VISIBLE);
                            suitLine.setYmax(8);
                            suitLine.setM1M3(2, 6);
                            if (lines != null) {
                                lines.clear();
                            }
                            suitLine.feedWithAnim(lines,text);
                        } else {
                            // The first bar is selected and its line chart is requested. If x is
                            // an empty list, no line chart is requested and the empty message
                            // stays hidden.
                            setChartData(bean.get(0));
                            if (mChartlist != null && mChartlist.size() > 0) {
                                mBarChartAdapter.setSelected(0);//第一条设置高亮显示
                                getChart2Data(mChartlist.get(0).getObsvpointcode());
                            }
                        }
                    } else {
                        // A null or empty response list gets the same empty state as a missing x
                        // list.
                        List<ClassReportChartVO> tmpList = new ArrayList<>();
                        if (mBarChartAdapter != null)
                            mBarChartAdapter.refreshData(tmpList);
                        tv_empty_bar_chart.setText(text);
                        tv_empty_bar_chart.setVisibility(View.VISIBLE);

                        suitLine.setYmax(8);
                        suitLine.setM1M3(2, 6);
                        if (lines != null) {
                            lines.clear();
                        }
                        suitLine.feedWithAnim(lines,text);
                    }
                }
            }

            @Override
            public Type getType() {
                // TypeToken keeps the generic element type so the ResponseMessage wrapper can be
                // parsed into the right bean list.
                return new TypeToken<ResponseMessage<List<PanertEvReportRspBean>>>() {
                }.getType();
            }
        });
    }


    /**
     * 请求图表二数据
     *
     * @param opId
     */
    private void getChart2Data(String opId) {
        // The request identifies both the observation point and the student.
        List<ParentEvReportChartReqBean> dealList = new ArrayList<>();
        ParentEvReportChartReqBean bean = new ParentEvReportChartReqBean();
        bean.setObsvpointcode(opId);
        bean.setStudentcode(stuCode);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "510150", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_report_chart2_parent_url, params, "评估报告图表2：", new AsyncHttpManagerMiddle.ResultCallback<List<EvReportChart2RspBean>>() {
            @Override
            public void onError(Throwable ex) {
                // Errors only show a toast, since this request shows no progress dialog.
                MyToast.makeMyText(ParentEvsluteReportActivity.this, getResources().getString(R.string.connect_error_warnning));
            }
            @Override
            public void onCancelled(String ex) {

            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvReportChart2RspBean> bean) {
                // A failed business code shows the server message and clears the line chart to its
                // default bounds.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(ParentEvsluteReportActivity.this, responseHeader.getRspmsg());
                    suitLine.setYmax(8);
                    suitLine.setM1M3(2, 6);
                    if (lines != null) {
                        lines.clear();
                    }
                    suitLine.feedWithAnim(lines,text);
                } else {
                    if (bean != null && bean.size() != 0) {
                        EvReportChart2RspBean item = bean.get(0);
                        if (item.getX() != null && item.getX().size() != 0) {
                            // If either gauge string is empty, the defaults 2 and 6 apply. A gauge
                            // string that is not a number makes Float.valueOf throw
                            // NumberFormatException.
                            float m1 = 2;
                            float m3 = 6;
                            if (StringUtils.isNotEmpty(item.getMingauge1())
                                    && StringUtils.isNotEmpty(item.getMaxgauge3())) {
                                m1 = Float.valueOf(item.getMingauge1());
                                m3 = Float.valueOf(item.getMaxgauge3());
                            }
                            // The chart's own bounds are always 2 and 6 with ymax 8. The server
                            // gauges only decide which of levels 1, 4 or 7 each point gets.
                            suitLine.setYmax(8);
                            suitLine.setM1M3(2, 6);
                            setSecondChartData(item.getX(), m1, m3);
                        } else {
                            suitLine.setYmax(8);
                            suitLine.setM1M3(2, 6);
                            if (lines != null) {
                                lines.clear();
                            }
                            suitLine.feedWithAnim(lines,text);
                        }
                    }
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<EvReportChart2RspBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onClickPoint(int point) {
        // The guard skips taps whose index has no matching report id. The viewer receives the
        // whole id list plus the tapped index.
        if (point < rspIDS.size()) {
            Intent intent = new Intent();
            intent.setClass(this, EvaluateReportViewPagerActivity.class);
            intent.putExtra("index", point);
            intent.putExtra("urls", rspIDS);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab sets the domain code and its message, then the highlight is refreshed and chart
        // one reloaded with the dialog. Tapping the active tab reloads it as well.
        if (v.getId() == R.id.body_tv) {
            obvId = "0";
            text = "暂未生成身体领域报告";
        } else if (v.getId() == R.id.knowedge_tv) {
            obvId = "1";
            text = "暂未生成认知领域报告";
        } else if (v.getId() == R.id.motion_tv) {
            obvId = "2";
            text = "暂未生成情感领域报告";
        }
        changButtonBg();
        getData(true);
    }

    /**
     * Resets all three tabs to the grey style, then highlights only the tab matching obvId. A code
     * outside "0" to "2" leaves every tab grey.
     */
    private void changButtonBg() {
        bodyTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
        motionTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);
        knowedgeTv.setBackgroundResource(R.drawable.button_style_bg_for_textview);

        bodyTv.setTextColor(Color.parseColor("#999999"));
        motionTv.setTextColor(Color.parseColor("#999999"));
        knowedgeTv.setTextColor(Color.parseColor("#999999"));
        switch (obvId) {
            case "0"://身体
                bodyTv.setTextColor(Color.parseColor("#7ede5c"));
                bodyTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
                break;
            case "1"://知识
                knowedgeTv.setTextColor(Color.parseColor("#7ede5c"));
                knowedgeTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
                break;
            case "2"://情绪
                motionTv.setTextColor(Color.parseColor("#7ede5c"));
                motionTv.setBackgroundResource(R.drawable.button_style_bg_for_textview_green);
                break;
        }
    }
}
