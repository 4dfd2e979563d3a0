/*
 * Shows one evaluation report in a ProgressWebView. initData reads a report id and a type from the
 * arguments and builds request parameters with getRequestMessage. It appends them to the report
 * URL for that type, records the URL's host and loads the page. initWebView keeps links on that
 * host inside the WebView and sends other links to an external app. It also holds back network
 * images until the page finishes, and lets page JavaScript open CreateOrderActivity through a
 * bridge named "android".
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ProgressWebView;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvaluateReportItemFragment extends BaseFragment {

    private ProgressWebView webview;
    /**
     * Host of the report URL; it is set before loadUrl and compared against every link in
     * shouldOverrideUrlLoading.
     */
    private String reportHost;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auto_webview_layout, null);
        webview = (ProgressWebView) view.findViewById(R.id.webview);
        return view;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        bundle.getString("title");
        // The "url" argument is the report id, sent as rptid, not a full address.
        String url = bundle.getString("url");
        // Defaults to 0 when the argument is absent.
        int type = bundle.getInt("type", 0);
        initWebView();


        List<Map<String, String>> dealList = new ArrayList<>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("rptid", url);
        // Types 2 and 3 share a request code and base URL below and differ only by this extra
        // entry, "1" or "0"; types 0 and 1 send rptid alone.
        if (type == 2) {
            map.put("type", "1");
        } else if (type == 3) {
            map.put("type", "0");
        }
        dealList.add(map);

        Map<String, String> params = null;
        Set<String> keyset = null;
        String webUrl = null;
        // Each type picks a request code and a base report URL; the parameters are appended after
        // the trailing "&".
        if (type == 0) {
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
        for (String key : keyset) {
            webUrl += key + "=" + params.get(key);
        }

        // Recorded before loadUrl, so the link check already has a host when the first navigation
        // happens.
        reportHost = Uri.parse(webUrl).getHost();
        webview.loadUrl(webUrl);
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        // 支持js脚本
        webSettings.setJavaScriptEnabled(true);

        ReportInterface intefeace = new ReportInterface();

        // Page scripts reach ReportInterface's @JavascriptInterface methods through the global
        // object named "android".
        webview.addJavascriptInterface(intefeace, "android");


        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 阻止网络图片，等页面加载完毕后，再显示网络图片
        webSettings.setBlockNetworkImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                Uri uri = Uri.parse(url);
                // Same-host links load here. Other hosts, including a null host
                // (equalsIgnoreCase(null) is false), go to an external ACTION_VIEW handler.
                // Returning true in both cases stops the WebView's own navigation, and if no app
                // can take the intent the link is only logged.
                if (reportHost != null && reportHost.equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set in initWebView once the page has loaded.
                view.getSettings().setBlockNetworkImage(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of continuing.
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

    class ReportInterface {

        public ReportInterface() {

        }

        /**
         * Called from page JavaScript with a student code and an obsvtfield value; it opens
         * CreateOrderActivity with both plus paykindcode "1007". Bridge calls arrive on a WebView
         * background thread, not the UI thread.
         */
        @JavascriptInterface
        public void studdpevltrpt1007(String studentcode, String obsvtfield) {
            Intent in = new Intent(getActivity(), CreateOrderActivity.class);
            in.putExtra("obsvtfield", obsvtfield);
            in.putExtra("studentcode", studentcode);
            in.putExtra("paykindcode", "1007");
            startActivity(in);
        }

    }


}
