/*
 * Displays an evaluation report page in a WebView. findExtras runs first: it reads the intent
 * extras, titles the screen with the student's name and picks a page code from obsvtfield.
 * operationUI then calls getRequestRoport, which configures the WebView, builds the report URL
 * from the request parameters and loads either the pushed URL or that built URL. The WebViewClient
 * toggles the loading image, swaps in an empty view on load errors and keeps link navigation
 * inside the WebView. Lifecycle methods pause and resume WebView timers, and the back key walks
 * the page history first.
 */
package com.garrelor.evtenix.ui.fzpg_new.parent;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.evaluate.request.ReportDetailRequestBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.utils.LoginHelperUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 描述:评估报告的详情
 */
public class EvaluateReportDetailActivity extends TempTitleBarActivity implements View.OnClickListener {

    private WebView webView;
    private String title;
    /**
     * Report id from the "rptid" extra, defaulting to 0 when absent. It is sent as the only
     * request field.
     */
    private int rptid;
    /**
     * Either the "studentcode" extra or, when that is empty, UserInfoStatic.studentcode.
     */
    String studentcode = "";

    /**
     * URL from the "url" extra. It is loaded in place of the built report URL when it is an http
     * or https address.
     */
    String jpushurl;

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_evaluation_report_detail_layout);
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.report_detail_webView);
    }

    private void getRequestRoport() {

        WebSettings settings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false); // 隐藏缩放按钮
        settings.setPluginState(WebSettings.PluginState.ON); // 支持插件
        settings.setAllowFileAccess(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        List<ReportDetailRequestBean> dealList = new ArrayList<>();
        ReportDetailRequestBean reportDetailRequestBean = new ReportDetailRequestBean();
        reportDetailRequestBean.setRptid(rptid);
        dealList.add(reportDetailRequestBean);

        // Wraps the rptid in a one-element list and turns it into request parameters that are
        // carried in the URL query rather than posted.
        Map<String, String> params = getRequestMessage(dealList, "510026", null, "07", null, null, null, null, null, null, null, null);
        Set<String> keyset = params.keySet();
        String webUrl = NetConstants.URL_CONFIG.evaluation_report_detail_v2_url;
        webUrl = webUrl + "&";
        // Appends each entry as key=value in the map's iteration order.
        for (String key : keyset) {
            webUrl = webUrl + key + "=" + params.get(key);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoadingImage();
                // Turns automatic image loading back on if it is off once a page has finished.
                if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingImage();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate fails.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideLoadingImage();
                // Loads an empty HTML document to clear the failed page before the empty-state
                // image is shown.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                showEmptyImage(2, 3);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView and records an analytics event. Returning
                // true tells the WebView that the app handled the navigation.
                view.loadUrl(url);
                EvtenixAnalysis.recordFunction("311021001");
                return true;
            }
        });

        webView.requestFocus();//触摸焦点起作用

        // Values such as an empty string, a relative path or a non-web scheme fall back to webUrl.
        if (!TextUtils.isEmpty(jpushurl) && isWebUrl(jpushurl)) {
            webView.loadUrl(jpushurl);
        } else {
            webView.loadUrl(webUrl);
        }

        Log.i("报告详情", webUrl);
    }

    private static boolean isWebUrl(String url) {
        // Uri.parse gives a null scheme for strings without one. equalsIgnoreCase(null) is false,
        // so such strings are rejected.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void setListeners() {


    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers acts on all WebViews in the process, so resumeTimers in onResume is needed
        // to restart them.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void operationUI() {
        getRequestRoport();
    }

    @Override
    protected void findExtras() {
        String studentname = "";
        jpushurl = getIntent().getStringExtra("url");
        rptid = getIntent().getIntExtra("rptid", 0);
        studentcode = getIntent().getStringExtra("studentcode");
        String obsvtfield = getIntent().getStringExtra("obsvtfield");

        // With a studentcode extra, the title becomes the first logged-in student whose code
        // matches. With no match, studentname stays empty.
        if (!TextUtils.isEmpty(studentcode)) {
            //通过studentcode查明名字
            LoginDeal entity = LoginHelperUtil.getLoginData();
            for (StudentInfo account : entity.getStudentlist()) {
                if (account.getStudentcode().equals(studentcode)) {

                    studentname = account.getStudentname();
                    getTitlebar().setTitle(studentname);
                    break;
                }
            }
        } else {
            studentcode = UserInfoStatic.studentcode;
        }
        // Covers both a missing extra and an unmatched code.
        if (TextUtils.isEmpty(studentname)) {
            getTitlebar().setTitle(UserInfoStatic.studentname + "");
        }
        // obsvtfield values "0", "1" and "2" each pick a page code paired with the rptid. Any
        // other value sets none.
        if (!TextUtils.isEmpty(obsvtfield)) {
            if (obsvtfield.equals("0")) {
                setFragmentPageCode("31101044", rptid + "");
            } else if (obsvtfield.equals("1")) {
                setFragmentPageCode("31101043", rptid + "");
            } else if (obsvtfield.equals("2")) {
                setFragmentPageCode("31101042", rptid + "");
            }
        }
    }

    @Override
    protected void clearMemory() {
        // Only drops the field reference.
        if (webView != null) {
            webView = null;
        }

    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 点击返回键时网页能后退则后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        // Other keys, and back with no web history left, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            onKeyDown = true;
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }


}
