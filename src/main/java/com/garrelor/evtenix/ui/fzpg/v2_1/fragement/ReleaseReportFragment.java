/*
 * Shows a student's evaluation report page in a WebView and lets a teacher publish it, revoke it
 * shortly after publishing, or open related screens. The fragment's arguments supply the starting
 * report status, the student and batch codes and the report id. The status decides the bottom
 * button, the title bar's right view and the popup menu. initData builds the report URL from the
 * report type and loads it. postReportRequest sends publish or revoke requests and, on success,
 * moves the status between 0 and 1, while a ten-minute MyCountTimer started after publishing moves
 * it to 2 when it ends.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.PublishReportBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvTeacherHomeRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.GenerateReportRefreshBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentGrowSuggestionActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.SingleChildAllObservationPointCollectActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ItemBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.PopupWindowMenu;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ProgressWebView;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ReleaseReportFragment extends BaseWithTitleFragement implements View.OnClickListener {

    private ProgressWebView webview;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private Button btnOkClick;
    /**
     * Counts down the ten-minute revoke window. It stays null until a status-1 screen or a
     * successful publish starts it, and onDestroy sets it back to null.
     */
    MyCountTimer timer;
    /**
     * Read at click time by OnRightViewClik's menu listener and changed by the timer and by
     * publish or revoke responses, so the same menu item can act differently as time passes.
     */
    int ReportStatus;//0是没发布；1是发布未超过10分钟，可撤销 2是查看报告，发展轨迹
    String stuCode;//发布按钮用
    private String stuName;
    private String obsvId;
    String bathCode;
    /**
     * Filled from the arguments in initData rather than onFragmentViewCreate, and sent as the
     * report id with publish and revoke requests.
     */
    String rptid;

    @Override
    protected int setLayout() {
        return R.layout.release_report_webview_layout;
    }

    @Override
    protected void OnLeftViewClik(View v) {
        super.OnLeftViewClik(v);
        // The left title button closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        webview = (ProgressWebView) view.findViewById(R.id.webview);
        btnOkClick = (Button) view.findViewById(R.id.btn_ok_click);
        btnOkClick.setOnClickListener(this);
        Bundle b = getArguments();
        // Defaults to 2 when no status argument is given, so the screen opens in view-only mode
        // with the growth-track text on the right.
        ReportStatus = b.getInt("rpstatus", 2);
        stuCode = b.getString("stuCode");
        bathCode = b.getString("bathCode");
        stuName = b.getString("stuName");
        obsvId = b.getString("obsvId");
        setTtle(stuName);
        //三种状态的处理
        if (ReportStatus == 0) {
            btnOkClick.setVisibility(View.VISIBLE);
            btnOkClick.setText("发布");
            setTtleRightView(R.mipmap.com_more);
        } else if (ReportStatus == 1) {
            btnOkClick.setVisibility(View.GONE);
            setTtleRightView(R.mipmap.com_more);
            // 600000 ms in 1000 ms ticks; a report opened in status 1 gets a fresh ten minutes
            // counted from this moment, whatever time it was actually published.
            timer = new MyCountTimer(600000, 1000);//10min
            timer.start();
        } else if (ReportStatus == 2) {
            btnOkClick.setVisibility(View.GONE);
            setTtleRightView("发展轨迹");

        }
        initWebView();
    }

    /**
     * Ends the revoke window: when it finishes, status 2 removes the revoke menu item because the
     * right view becomes a direct link to the growth-track screen.
     */
    class MyCountTimer extends CountDownTimer {

        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getActivity() != null) {
            }

        }

        @Override
        public void onFinish() {
            // Skips the UI changes if the fragment is no longer attached to an activity when the
            // countdown ends.
            if (getActivity() != null) {
                //隐藏
                ReportStatus = 2;
                btnOkClick.setVisibility(View.GONE);
                setTtleRightView("发展轨迹");
            }

        }
    }

    /**
     * Statuses 0 and 1 show a two-item popup whose first item is always the growth track; status 2
     * skips the popup and navigates at once.
     */
    @Override
    protected void OnRightViewClik(View v) {
        super.OnRightViewClik(v);
        List<ItemBean> datas = new ArrayList<>();
        if (ReportStatus == 0) {
            ItemBean bean = new ItemBean();
            bean.setTitle("发展轨迹");
            bean.setImgId(-1);
            datas.add(bean);
            ItemBean bean2 = new ItemBean();
            bean2.setTitle("修改数据");
            bean2.setImgId(-1);
            datas.add(bean2);
        } else if (ReportStatus == 1) {
            ItemBean bean = new ItemBean();
            bean.setTitle("发展轨迹");
            bean.setImgId(-1);
            datas.add(bean);
            ItemBean bean2 = new ItemBean();
            bean2.setTitle("撤销");
            bean2.setImgId(-1);
            datas.add(bean2);
        } else if (ReportStatus == 2) {
            ParentGrowSuggestionActivity.startToMe(getActivity(), stuName, stuCode);
            return;
        }
        PopupWindowMenu popupWindow = new PopupWindowMenu(getActivity(), datas);
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Position 0 is the same in both menus; position 1 means modify data in status 0
                // and revoke in status 1, checked when the item is clicked, so if the timer has
                // set status 2 meanwhile, position 1 does nothing.
                if (position == 0) {
                    //发展轨迹
                    ParentGrowSuggestionActivity.startToMe(getActivity(), stuName, stuCode);
                } else if (position == 1) {
                    if (ReportStatus == 0) {
                        SingleChildAllObservationPointCollectActivity.startToMe(getActivity(), stuCode, stuName, obsvId);
                    } else if (ReportStatus == 1) {//撤销报告请求
                        // Flag "2" requests a revoke, and isSignle true makes the request carry
                        // this report's id and student code.
                        postReportRequest(rptid, bathCode, stuCode, "2", true);
                    }

                }
            }
        });
        // Offsets the popup by 3 dp, converted with dip2px for the screen density.
        popupWindow.setOff(0, dip2px(3));
        popupWindow.show(v);
    }

    @Override
    protected void initData() {
        Bundle b = getArguments();
        String rptid = b.getString("rptid");
        this.rptid = rptid;
        int type = b.getInt("type", 0);//0家长1园所，2班级3家长推送的
        initWebView();
        List<Map<String, String>> dealList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("rptid", rptid);
        // Only types 2 and 3 add a type entry, "1" and "0" respectively; types 0 and 1 send only
        // the report id.
        if (type == 2) {
            map.put("type", "1");
        } else if (type == 3) {
            map.put("type", "0");
        }
        dealList.add(map);
        Map<String, String> map1 = null;
        Set<String> keyset = null;
        String perurl = null;
        // Each type chooses its own request code and base URL; types 2 and 3 share both and differ
        // only in the type entry added above.
        if (type == 0) {
            map1 = getRequestMessage(dealList, "510149", "", "", "", "", "",
                    "", "", "", "", "");
            keyset = map1.keySet();
            perurl = NetConstants.SERVER.EVALUATE_REPORT_DETAIL + "&";
        } else if (type == 1) {
            map1 = getRequestMessage(dealList, "510164", "", "", "", "", "",
                    "", "", "", "", "");
            keyset = map1.keySet();
            perurl = NetConstants.SERVER.DIR_REPORT_DETAIL_URL + "&";
        } else if (type == 2) {
            map1 = getRequestMessage(dealList, "510152", "", "", "", "", "",
                    "", "", "", "", "");
            keyset = map1.keySet();
            perurl = NetConstants.SERVER.CLASS_REPORT_DETAIL_URL + "&";
        } else if (type == 3) {
            map1 = getRequestMessage(dealList, "510152", "", "", "", "", "",
                    "", "", "", "", "");
            keyset = map1.keySet();
            perurl = NetConstants.SERVER.CLASS_REPORT_DETAIL_URL + "&";
        }
        // Appends each key=value pair of the request map straight after the "&" added to the base
        // URL, then loads the result in the WebView.
        for (String aKeyset : keyset) {
            perurl += aKeyset + "=" + map1.get(aKeyset);
        }
        webview.loadUrl(perurl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok_click:
                //按钮显示"发布"时才提交发布请求
                String stateStr = btnOkClick.getText().toString();
                // Compares the label text because the button shows that label only in status 0;
                // after a publish it is hidden.
                if ("发布".contentEquals(stateStr)) {
                    postReportRequest(rptid, bathCode, stuCode, "1", true);
                }

                break;
        }
    }

    /**
     * Methods here are callable from the report page's JavaScript through the name registered in
     * initWebView.
     */
    class ReportInterface {

        @JavascriptInterface
        public void studdpevltrpt1007(String studentcode, String obsvtfield) {
            // Opens order creation for the given student and field, always with paykindcode
            // "1007".
            Intent mIntent = new Intent(getActivity(), CreateOrderActivity.class);
            mIntent.putExtra("obsvtfield", obsvtfield);
            mIntent.putExtra("studentcode", studentcode);
            mIntent.putExtra("paykindcode", "1007");
            startActivity(mIntent);
        }

    }

    /**
     * 配置WebView
     */
    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        ReportInterface intefeace = new ReportInterface();
        // The page reaches ReportInterface as window.android.
        webview.addJavascriptInterface(intefeace, "android");
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Images stay blocked until onPageFinished lifts the block, so the page text loads before
        // any network images.
        webSettings.setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link inside this WebView and returns true so no external browser is
                // opened.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load when the certificate check fails, so such a page does
                // not display.
                handler.cancel();
            }
        });

        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                if (url != null && url.startsWith("http://")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.0 gives 3*2+0.5 = 6.5, truncated to 6; at
     * density 1.5 it gives 5.0, which is 5.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from touching the button after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 发布或撤销报告，flag为"1"时发布，"2"时撤销
     */
    private void postReportRequest(String id, String bathCode, String stuCode, String flag, boolean isSignle) {
        showWaitProgressDialog(false);
        List<PublishReportBean> bean = new ArrayList<>();
        PublishReportBean requestBean = new PublishReportBean();
        requestBean.setBatchcode(bathCode);
        // Without isSignle the request carries only the batch code and flag, no student code or
        // report id.
        if (isSignle) {
            requestBean.setStudentcode(stuCode);
            requestBean.setRptid(id);
        }
        requestBean.setFlag(flag);
        bean.add(requestBean);
        Map<String, String> paramsMap = getRequestMessage(bean,
                "510202", null, null, null, null, null, null, null, null, null, null);
        // The response is parsed as ResponseMessage<List<String>> via getType, but the list is not
        // used.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, paramsMap, "发布报告：",
                new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public Type getType() {
                        Type type = new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                        return type;
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader businessHeader, List<String> bean) {
                        dismissWaitDialog();
                        // Any code other than "0000" shows the server message; "DE2011"
                        // additionally closes the activity, leaving the status unchanged.
                        if (!businessHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(getActivity(), businessHeader.getRspmsg());
                            if (businessHeader.getRspcode().contentEquals("DE2011")) {
                                getActivity().finish();
                            }
                        } else {
                            // A publish moves the screen to status 1 and starts a new ten-minute
                            // window, the same state as opening a status-1 report.
                            if (flag.contentEquals("1")) {//点的发布
                                ReportStatus = 1;
                                btnOkClick.setVisibility(View.GONE);
                                setTtleRightView(R.mipmap.com_more);
                                timer = new MyCountTimer(600000, 1000);
                                timer.start();
                                MyToast.makeMyText(getActivity(), "发布成功");
                            } else {//点的撤销
                                // A revoke returns to status 0, showing the publish button again.
                                ReportStatus = 0;
                                btnOkClick.setVisibility(View.VISIBLE);
                                btnOkClick.setText("发布");
                                setTtleRightView(R.mipmap.com_more);
                                MyToast.makeMyText(getActivity(), "撤销成功");
                            }
                            // Both refresh events go out after either a publish or a revoke, so
                            // other screens subscribed to them can reload.
                            EventBus.getDefault().post(new GenerateReportRefreshBean(true));
                            EventBus.getDefault().post(new EvTeacherHomeRefreshBean(true));
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                });
    }

}
