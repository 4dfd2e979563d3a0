/*
 * Shows a report page in a WebView together with a horizontal bar chart driven by a chosen
 * observation point. On creation it binds the views, builds the WebView address from the intent's
 * "rptid" and "type" extras plus request parameters, and requests the observation-point list. The
 * first point in that list is selected automatically and its chart data is requested. Tapping the
 * selector text or icon fetches the list again and shows a popup, where picking an item stores
 * observeCode and observeName and reloads the chart. Chart requests send the rptid field, which
 * initWebData fills before getAction is called.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.ScreenUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.RpChartReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.RpChartRspBean;
import com.garrelor.evtenix.ui.home_new.BarChartAdapter;
import com.garrelor.evtenix.ui.mxy.callback.ActionPopupWindow;
import com.garrelor.evtenix.ui.mxy.callback.ActionResponse;
import com.garrelor.evtenix.ui.mxy.callback.ObsvpointcodesBean;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportDetailWithChartActivity extends CommonTitleActivity implements View.OnClickListener {

    /**
     * Created in onActivityCreate and shared by getChartData and getAction, so neither request may
     * run before onActivityCreate.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Starts this screen; type 0 to 3 chooses the report address and message number in
     * initWebData, and title becomes the screen title.
     */
    public static void stratToMe(Context cn, String title, String rptid, int type) {
        Intent intent = new Intent(cn, ReportDetailWithChartActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("rptid", rptid);
        intent.putExtra("type", type);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_report_detail_with_chart;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        // Views are bound first because initWebData and the request callbacks use them;
        // initWebData also stores rptid, which the chart request started from getAction's callback
        // sends.
        initView();
        initWebData();
        getAction(true);
    }

    @Override
    public void onClick(View view) {
        // Both selector views share this listener; passing false makes getAction show the popup
        // instead of auto-selecting the first point.
        if (view.getId() == R.id.gcd_tv || view.getId() == R.id.gcd_iv) {    //观察点的选择
            getAction(false);
        }
    }

    protected TextView classNameTv;
    protected TextView gcdTv;
    protected ImageView gcdIv;
    protected TextView classRpNameTv;
    protected TextView tvClassName1;
    protected View viewY;
    protected View view0X;
    protected View viewDash1;
    protected View viewDash2;
    protected View viewShadow;
    protected TextView text1;
    protected TextView text2;
    protected TextView text3;
    protected TextView text4;
    protected TextView text5;
    protected TextView text6;
    protected RecyclerView rcvChart;
    protected RelativeLayout chart;
    protected WebView webview;

    private void initView() {
        classNameTv = (TextView) findViewById(R.id.class_name_tv);
        gcdTv = (TextView) findViewById(R.id.gcd_tv);
        gcdTv.setOnClickListener(this);
        gcdIv = (ImageView) findViewById(R.id.gcd_iv);
        gcdIv.setOnClickListener(this);
        tvClassName1 = (TextView) findViewById(R.id.tv_class_name1);
        viewY = findViewById(R.id.view_y);
        view0X = findViewById(R.id.view0_x);
        viewDash1 = findViewById(R.id.view_dash_1);
        viewDash2 = findViewById(R.id.view_dash_2);
        viewShadow = findViewById(R.id.view_shadow);
        text1 = (TextView) findViewById(R.id.text_1);
        text2 = (TextView) findViewById(R.id.text_2);
        text3 = (TextView) findViewById(R.id.text_3);
        text4 = (TextView) findViewById(R.id.text_4);
        text5 = (TextView) findViewById(R.id.text_5);
        text6 = (TextView) findViewById(R.id.text_6);
        rcvChart = (RecyclerView) findViewById(R.id.rcv_chart);
        chart = (RelativeLayout) findViewById(R.id.chart);

        // Bars scroll horizontally; the adapter is attached later, in setXYaxle.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvChart.setHasFixedSize(true);
        rcvChart.setLayoutManager(linearLayoutManager);

        classRpNameTv = (TextView) findViewById(R.id.class_rp_name_tv);

        webview = (WebView) findViewById(R.id.webview);
    }

    //按报告类型拼接地址并加载webview内容
    protected void initWebData() {
        String title = getIntent().getStringExtra("title");
        setTtle(title);

        // The same value goes into the web query and is kept in the rptid field for the chart
        // requests.
        String url = getIntent().getStringExtra("rptid");
        rptid = url;
        int type = getIntent().getIntExtra("type", 0);
        initWebView();

        List<Map<String, String>> dealList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("rptid", url);
        // Types 2 and 3 share one message number and address and differ only by this extra entry:
        // 2 sends "1", 3 sends "0"; types 0 and 1 send rptid alone.
        if (type == 2) {
            map.put("type", "1");
        } else if (type == 3) {
            map.put("type", "0");
        }
        dealList.add(map);

        Map<String, String> params = null;
        Set<String> keyset = null;
        String webUrl = null;
        if (type == 0) {
            // The returned map's entries become the page's query parameters below.
            params = getRequestMessage(dealList, "510149", "", "", "", "", "", "", "", "", "", "");
            keyset = params.keySet();
            webUrl = NetConstants.SERVER.EVALUATE_REPORT_DETAIL + "&";
        } else if (type == 1) {
            params = getRequestMessage(dealList, "510164", "", "", "", "", "", "", "", "", "", "");
            keyset = params.keySet();
            webUrl = NetConstants.SERVER.DIR_REPORT_DETAIL_URL + "&";
        } else if (type == 2) {
            params = getRequestMessage(dealList, "510152", "", "", "", "", "", "", "", "", "", "");
            keyset = params.keySet();
            webUrl = NetConstants.SERVER.CLASS_REPORT_DETAIL_URL + "&";
        } else if (type == 3) {
            params = getRequestMessage(dealList, "510152", "", "", "", "", "", "", "", "", "", "");
            keyset = params.keySet();
            webUrl = NetConstants.SERVER.CLASS_REPORT_DETAIL_URL + "&";
        }

        // Each entry is added in the map's iteration order, after the trailing "&" of the base
        // address.
        for (String key : keyset) {
            String value = params.get(key);
            webUrl += key + "=" + value;
        }
        webview.loadUrl(webUrl);

    }

    private void initWebView() {
        //WebView加载web资源
        WebSettings webSettings = webview.getSettings();
        //设置支持javascript代码执行
        webSettings.setJavaScriptEnabled(true);
        //实现js接口
        ReportInterface intefeace = new ReportInterface();
        // Page scripts reach ReportInterface's @JavascriptInterface methods as the global object
        // "android"; this works only because JavaScript was enabled above.
        webview.addJavascriptInterface(intefeace, "android");
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Images are held back while the page loads and released in onPageFinished, so text can
        // render before images download.
        webSettings.setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.setWebViewClient(new WebViewClient() {//添加WebViewClient子类覆盖shouldOverrideUrlLoading（）方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the target in this same WebView and returning true keeps link navigation
                // inside the screen instead of passing it to another app.
                view.loadUrl(url); //如果不使用系统浏览器显示网页，需要覆盖此方法
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading the resource whose certificate check failed.
                handler.cancel();
            }
        });
    }


    class ReportInterface {
        public ReportInterface() {
        }

        @JavascriptInterface
        public void studdpevltrpt1007(String studentcode, String obsvtfield) {
            Intent in = new Intent(ReportDetailWithChartActivity.this, CreateOrderActivity.class);
            in.putExtra("obsvtfield", obsvtfield);
            in.putExtra("studentcode", studentcode);
            in.putExtra("paykindcode", "1007");
            startActivity(in);
        }

    }

    /**
     * Bar data handed to mBarChartAdapter; setChartData1 clears and refills it, and an empty chart
     * response only clears it.
     */
    List<ClassReportChartVO> list = new ArrayList<>();

    //observeCode 观察点编号 rptid 评价表编码
    public String observeCode;
    /**
     * Set together with observeCode and shown in gcdTv.
     */
    public String observeName;
    private String rptid;
    //获取图表数据
    private void getChartData() {
        // onError and onSuccess dismiss this dialog; onCancelled does not.
        showWaitProgressDialog(false);
        List<RpChartReqBean> dealList = new ArrayList<>();
        RpChartReqBean bean = new RpChartReqBean();
        bean.setRptid(rptid);
        bean.setObsvpointcode(observeCode);
        dealList.add(bean);
        // Only the dealList and the message number are filled here; the other header fields are
        // passed as null.
        Map<String, String> params = getRequestMessage(dealList, "510165", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_class_rp_chart_url, params,
                "获取班级报告柱状图：", new AsyncHttpManagerMiddle.ResultCallback<List<RpChartRspBean>>() {
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<RpChartRspBean>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(getApplication(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<RpChartRspBean> bean) {
                        dismissWaitDialog();
                        // Any code other than "0000" shows the server message and leaves the
                        // current bars unchanged.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getApplication(), responseHeader.getRspmsg());
                            return;
                        }

                        // An empty result clears the bars; the adapter is refreshed only if
                        // setXYaxle has already created it.
                        if (bean == null || bean.size() == 0) {
                            if (list != null) {
                                list.clear();
                            }
                            if (mBarChartAdapter != null) {
                                mBarChartAdapter.refreshData(list);
                            }
                            return;
                        }
                        // Only the first element of the response is charted.
                        setChartData1(bean.get(0));
                    }
                });
    }

    private BarChartAdapter mBarChartAdapter;

    /**
     * Turns each X entry into one bar. answernum is compared as text and mapped to a fixed bar
     * value: "0" gives 1.3, "1" gives 5, "2" gives 8.9, "3" gives 0, and any other value also
     * keeps 0. For example, answernum 2 is stored as "8.9".
     */
    private void setChartData1(RpChartRspBean object) {
        list.clear();
        RpChartRspBean observeRankRspBean = object;
        List<RpChartRspBean.XEntity> listX = observeRankRspBean.getX();
        int size = listX.size();
        for (int i = 0; i < size; i++) {
            ClassReportChartVO tmp = new ClassReportChartVO();
            RpChartRspBean.XEntity item = listX.get(i);
            // The class code is turned into text, so a null code becomes "null".
            tmp.setClassCode(item.getClasscode() + "");//班级编号
            tmp.setSchoolcode(item.getClasscode() + "");//学校的编号

            String umark = (item.getAnswernum()) + "";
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

            tmp.setClassName(listX.get(i).getClassname());
            list.add(tmp);
        }

        //设置x轴，y轴数据
        setXYaxle(null, null, null, "selected");
        mBarChartAdapter.refreshData(list);
    }

    /**
     * 设置X ，Y轴数据
     *
     * @param m1        1/3最大....
     * @param m2        2/3最大，。。
     * @param max       最大值
     * @param classcode 选中的班级编号
     */
    private void setXYaxle(String m1, String m2, String max, String classcode) {
        // The first class-name label and the sixth axis label are hidden on each call.
        tvClassName1.setVisibility(View.GONE);
        text6.setVisibility(View.GONE);

        // The only call shown passes nulls, so this branch runs on every chart refresh.
        if (m1 == null || m2 == null || max == null) {
            viewShadow.setVisibility(View.VISIBLE);
            text1.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            text5.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text2.getLayoutParams();
            // dip2px converts dp to pixels for the screen's density, placing text2 57 dp above the
            // chart's bottom.
            layoutParams.bottomMargin = ScreenUtil.dip2px(this, 57f);
            text2.setLayoutParams(layoutParams);
            text2.setText("");

            layoutParams = (RelativeLayout.LayoutParams) text4.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.dip2px(this, 132f);
            text4.setText("");

            // A fresh adapter is created and attached on each call, replacing the previous one,
            // with "selected" as the passed classcode.
            mBarChartAdapter = new BarChartAdapter(this, 25f, 75f, classcode, true);
            rcvChart.setAdapter(mBarChartAdapter);
        }
    }

    //获取行为列表
    private void getAction(boolean isFirst) {
        // Empty business list: the request carries only the header with its message number.
        List<String> dealList = new ArrayList<>();
        Header header = new Header();
        header.setMsgNo("510138");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.ACTION_SERVER, params, "观察点行为获取", new AsyncHttpManagerMiddle.ResultCallback<List<ActionResponse>>() {

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ActionResponse>>>() {
                }.getType();
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionResponse> dealList) {
                // Points from every response entry are flattened into one list in response order;
                // the local list inside the loop hides the chart's list field.
                if ("0000".equals(responseHeader.getRspcode()) && dealList.size() > 0) {
                    List<ObsvpointcodesBean> infoList = new ArrayList<>();
                    for (ActionResponse response : dealList) {
                        List<ObsvpointcodesBean> list = response.getObsvpointcodes();
                        for (ObsvpointcodesBean bean : list) {
                            infoList.add(bean);
                        }
                    }

                    // On a tap, the popup is anchored to gcdTv and given the current observeCode;
                    // choosing an item updates the fields, the label and the chart.
                    if (!isFirst) {
                        final ActionPopupWindow popupWindow =
                                new ActionPopupWindow(ReportDetailWithChartActivity.this, observeCode, infoList);
                        popupWindow.showPopListView(gcdTv, new ActionPopupWindow.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String aName, String aCode) {
                                observeCode = aCode;
                                observeName = aName;
                                gcdTv.setText(observeName);
                                getChartData();
                            }
                        });
                    } else {
                        // On first load the first point is selected without user input, provided
                        // the responses held at least one point.
                        if (infoList != null && infoList.size() > 0) {
                            observeCode = infoList.get(0).getObsvpointcode();
                            observeName = infoList.get(0).getObsvpointname();
                            gcdTv.setText(observeName);
                            getChartData();
                        }
                    }
                }
            }
        });
    }
}
