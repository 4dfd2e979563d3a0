/*
 * Shows one student's progress at a single observation point as a line chart, with a suggestion
 * web page below it. On creation it requests the list of observation points (message 510138) and
 * picks the point passed in the intent, or else the first returned. It then requests that point's
 * chart data (message 510150), banding each answer count into a chart value and loading the
 * returned suggestion URL. Tapping the title requests the points again and shows a popup to switch
 * points. Tapping a chart point opens the report pager at that point's index. The list `lines` is
 * shared between the chart feed and the click handler, so their indexes match.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.ParentEvReportChartReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvReportChart2RspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.ui.mine.action.biz.MyWebView;
import com.garrelor.evtenix.ui.mxy.callback.ActionPopupWindow;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.suitline.PointClickListener;
import com.garrelor.evtenix.view.suitline.SuitLines;
import com.garrelor.evtenix.view.suitline.Unit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParentGrowSuggestionActivity extends CommonTitleActivity implements PointClickListener {

    /**
     * Created in onActivityCreate before any request is sent, so both request methods depend on
     * that order.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected SuitLines suitLine;
    /**
     * Holds the chart units in date order, refilled on every chart response and read by
     * onClickPoint to build the report list.
     */
    List<Unit> lines = new ArrayList<>();
    /**
     * Point currently shown, which is sent with each chart request and handed to the popup on
     * reselection.
     */
    private String observCode;
    private String stuCode;
    private String stuName;
    /**
     * Message the chart shows when it has no units; for user type codes other than the two checked
     * it stays empty.
     */
    private String text = "";
    private MyWebView webview;
    /**
     * Point requested by the caller; null when the two-argument startToMe was used, which makes
     * the first returned point the default.
     */
    private String obsvpointcode;
    private String obsvpointname;

    public static void startToMe(Context cn, String stuName, String stuCode, String obsvpointcode, String obsvpointname) {
        Intent intent = new Intent(cn, ParentGrowSuggestionActivity.class);
        intent.putExtra("stuName", stuName);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("obsvpointcode", obsvpointcode);
        intent.putExtra("obsvpointname", obsvpointname);
        cn.startActivity(intent);
    }

    /**
     * Leaves out the point extras, so the screen falls back to the first observation point from
     * the server.
     */
    public static void startToMe(Context cn, String stuName, String stuCode) {
        Intent intent = new Intent(cn, ParentGrowSuggestionActivity.class);
        intent.putExtra("stuName", stuName);
        intent.putExtra("stuCode", stuCode);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_parent_grow_suggestion;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        stuName = getIntent().getStringExtra("stuName");
        stuCode = getIntent().getStringExtra("stuCode");
        obsvpointcode = getIntent().getStringExtra("obsvpointcode");
        obsvpointname = getIntent().getStringExtra("obsvpointname");
        // Down-arrow on the title, whose taps reach OnMiddleViewClick and open the point selector.
        setTtleRightImg(R.mipmap.ic_gray_down_arrow);
        if ("3001".equals(UserInfoStatic.usertypecode)) {
            text = "暂未生成幼儿报告";
        } else if ("2001".equals(UserInfoStatic.usertypecode)) {
            text = "暂未生成幼儿报告";
        }
        initView();
        // True means no popup: the initial point is chosen and its chart is loaded right away.
        getAction(true);

    }

    private void initView() {
        suitLine = (SuitLines) findViewById(R.id.suitLine);
        webview = (MyWebView) findViewById(R.id.webview);
        // Draws the chart in line mode with a fixed axis label size, and routes point taps back to
        // onClickPoint.
        suitLine.setLineType(1);
        suitLine.setXySize(10);
        suitLine.setClick(this);
    }

    /**
     * 点击图表中的点跳转评估报告
     *
     * @param point
     */
    @Override
    public void onClickPoint(int point) {
        // The point index equals the unit index given in setSecondChartData, so index and list
        // line up; every entry carries the student name as its title and the report id as a
        // string.
        ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            ReprotTitleIDBean bean = new ReprotTitleIDBean();
            bean.setRptid(lines.get(i).getRptid() + "");
            bean.setTitle(stuName);
            rspIDS.add(bean);
        }
        Intent intent = new Intent();
        intent.setClass(this, EvaluateReportViewPagerActivity.class);
        // The pager opens on the tapped report but can page through all reports of the chart.
        intent.putExtra("index", point);
        intent.putExtra("urls", rspIDS);
        startActivity(intent);
    }

    @Override
    protected void OnMiddleViewClick(View view) {
        super.OnMiddleViewClick(view);
        //请求网络数据，指标点行为数据。
        getAction(false);
    }


    /**
     * 设置第二个图表数据
     *
     * @param mlist2
     */
    public void setSecondChartData(List<EvReportChart2RspBean.XEntity> mlist2, float m1, float m3) {
        suitLine.setVisibility(View.VISIBLE);
        if (lines != null) {
            lines.clear();
        }
        // Each answer count is banded against the thresholds: below m1 gives 1, above m3 gives 7,
        // otherwise 4. With m1=2 and m3=6, counts 1, 2, 6 and 7 become 1, 4, 4 and 7.
        int a;
        for (int i = 0; i < mlist2.size(); i++) {
            a = mlist2.get(i).getAnswernum();
            if (a < m1) a = 1;
            else if (a > m3) a = 7;
            else a = 4;
            // Dates are reformatted from yyyy-MM-dd to yyyy/MM/dd for the x labels, and the unit
            // keeps its index and report id for clicks.
            lines.add(new Unit(a, StringUtils.formatDate(mlist2.get(i).getDate(), "yyyy-MM-dd", "yyyy/MM/dd"), i, mlist2.get(i).getRptid()));
        }
        // When lines is empty the chart shows text in place of points.
        suitLine.feedWithAnim(lines, text);
    }

    /**
     * 获取第二个图表的下发数据
     *
     * @param opId 指标点编码
     */
    private void getChartData(String opId) {
        // The wait dialog is closed in onError and at the start of onSuccess; onCancelled leaves
        // it open.
        showWaitProgressDialog(false);
        List<ParentEvReportChartReqBean> dealList = new ArrayList<>();
        ParentEvReportChartReqBean bean = new ParentEvReportChartReqBean();
        bean.setObsvpointcode(opId);
        bean.setStudentcode(stuCode);
        dealList.add(bean);
        // Sends a one-element list holding the point code and student code; the remaining header
        // fields are passed as null.
        Map<String, String> params = getRequestMessage(dealList, "510150", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_report_chart2_parent_url, params, "评估报告图表2：", new AsyncHttpManagerMiddle.ResultCallback<List<EvReportChart2RspBean>>() {


            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(ParentGrowSuggestionActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvReportChart2RspBean> bean) {
                dismissWaitDialog();
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    if (bean != null && bean.size() != 0) {
                        if (bean.get(0).getX() != null && bean.get(0).getX().size() != 0) {
                            // Defaults of 2 and 6 are used unless the server sends both
                            // thresholds; Float.valueOf throws if either is not a number.
                            float m1 = 2;
                            float m3 = 6;
                            if (StringUtils.isNotEmpty(bean.get(0).getMingauge1()) && StringUtils.isNotEmpty(bean.get(0).getMaxgauge3())) {
                                m1 = Float.valueOf(bean.get(0).getMingauge1());
                                m3 = Float.valueOf(bean.get(0).getMaxgauge3());
                            }
                            // The chart gets a y maximum of 8 with fixed markers at 2 and 6, so
                            // bands 1, 4 and 7 fall below, between and above them.
                            suitLine.setYmax(8);
                            suitLine.setM1M3(2, 6);
                            setSecondChartData(bean.get(0).getX(), m1, m3);
                        } else {
                            // 清除第二个图表数据
                            if (lines != null) {
                                lines.clear();
                            }
                            suitLine.setYmax(8);
                            suitLine.setM1M3(2, 6);
                            suitLine.feedWithAnim(lines, text);
                        }
                        // The suggestion page loads whenever the response list is not empty, with
                        // or without chart entries.
                        webview.loadUrl(bean.get(0).getStudsolutionurl());
                    }
                } else {
                    // A non-success code shows the server's message and leaves the chart and page
                    // unchanged.
                    MyToast.makeMyText(ParentGrowSuggestionActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<EvReportChart2RspBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 查询指标点行为数据
     */
    private void getAction(final boolean isFirst) {
        List<String> dealList = new ArrayList<>();
        Header header = new Header();
        header.setMsgNo("510138");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
        // Request failure and cancellation do nothing, so the title and chart keep their current
        // state.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.ACTION_SERVER, params, "观察点行为获取", new AsyncHttpManagerMiddle.ResultCallback<List<ActionResponse>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionResponse> dealList) {
                // The success code comes from resources, unlike the literal "0000" check used for
                // chart data.
                if (getString(R.string.success_code).equals(responseHeader.getRspcode()) && dealList.size() > 0) {
                    // Points from every response are flattened into one list in the order
                    // received.
                    List<ObsvpointcodesBean> infoList = new ArrayList<>();
                    for (ActionResponse response : dealList) {
                        for (ObsvpointcodesBean bean : response.getObsvpointcodes()) {
                            infoList.add(bean);
                        }
                    }
                    if (!isFirst) {
                        // The current point is handed to the popup; choosing an item updates
                        // observCode and the title, then reloads the chart.
                        final ActionPopupWindow popupWindow = new ActionPopupWindow(ParentGrowSuggestionActivity.this, observCode, infoList);
                        popupWindow.showPopListView(getTitleView(), new ActionPopupWindow.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String oName, String oCode) {
                                observCode = oCode;
                                setTtle(oName);
                                getChartData(observCode);
                            }
                        });
                    } else {
                        // An empty point list on first load sets no title and requests no chart.
                        if (infoList != null && infoList.size() > 0) {
                            // A requested point takes precedence over the list, so its name comes
                            // from the intent rather than the server.
                            if (obsvpointcode != null) {
                                observCode = obsvpointcode;
                                setTtle(obsvpointname);
                            } else {
                                observCode = infoList.get(0).getObsvpointcode();
                                setTtle(infoList.get(0).getObsvpointname());
                            }
                            getChartData(observCode);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ActionResponse>>>() {
                }.getType();
            }
        });
    }
}
