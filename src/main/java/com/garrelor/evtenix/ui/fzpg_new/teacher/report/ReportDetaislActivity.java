/*
 * Shows one student's evaluation report as an H5 page in a WebView. findViews reads the report id
 * and student name from the Intent extras and sets up the WebView. operationUI asks the server for
 * the report URL, and the response callback loads it. A local Scheme table keyed by the report id
 * serves as fallback: when the server returns an entry, any stored row for that id gets its URL
 * refreshed, and when it returns nothing, the stored URL is loaded instead. init must run before
 * operationUI, because the request uses the HTTP manager it creates, and findViews must already
 * have set rptid and webView.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher.report;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.evaluate.request.ReportDetailRequestBean;
import com.garrelor.evtenix.bean.evaluate.respond.ReportDetailRespondBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.evaluate.Scheme;
import com.garrelor.evtenix.db.evaluate.SchemeDao;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.czzj.GrowthJavaScriptInterface;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：报告详情
 */
public class ReportDetaislActivity extends TempTitleBarActivity implements View.OnClickListener{

    private final static int GET_FOOTPRINT_FIRST = 0x01;
    private final static int GET_FOOTPRINT_SECOND = 0x02;
    private final static int GET_FOOTPRINT_THIRD = 0x03;

    /**
     * Created in init and used by getRequestRoport; it stays null until init runs.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private WebView webView;
    private String type; //类型
    private String title; //标题
    private GrowthJavaScriptInterface jsInterface;

    private int rptid;//报告id
    private String studentname;//学生姓名

    /**
     * Suffix for the per-report WebView cache directory built in initWebView.
     */
    private String APP_CACAHE_DIRNAME = "runmen";
    private String cacheDirPath;
    private Scheme scheme;
    private SchemeDao schemeDao = null;
    private List<Scheme> schemeList = null;


    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_evaluation_report_detail_layout);
    }


    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void findViews() {
        // Bundle.getInt returns 0 for a missing key, so an absent or non-positive report id takes
        // the failure branch: a toast, then finish, with webView left unset.
        if (getIntent().getExtras().getInt("rptid") <= 0) {
            MyToast.makeMyText(ReportDetaislActivity.this, "获取信息失败，请稍后重试");
            ReportDetaislActivity.this.finish();
        } else {
            rptid = getIntent().getExtras().getInt("rptid");
            studentname = getIntent().getExtras().getString("studentname");

            webView = (WebView) findViewById(R.id.report_detail_webView);
            // The title bar shows the student's name rather than a fixed title.
            getTitlebar().setTitle(studentname);
            initWebView();
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        // JavaScript is needed both by the report page and by the javascript: call that the slider
        // callback issues.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        /** 设置缓存 */
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        /** 数据库存储api */
        webView.getSettings().setDatabaseEnabled(true);
        // 扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);
        // getFilesDir().getAbsolutePath() has no trailing separator, so for rptid 42 the path is
        // the files directory path followed directly by "runmen42". Each report id therefore gets
        // its own database and app-cache path.
        cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME + rptid;
        Log.i("TAG", "cacheDirPath=" + cacheDirPath);
        /** 设置数据库缓存路径 */
        webView.getSettings().setDatabasePath(cacheDirPath);
        /** 设置 Application Caches 缓存目录 */
        webView.getSettings().setAppCachePath(cacheDirPath);
        /** 开启 Application Caches 功能 */
        webView.getSettings().setAppCacheEnabled(true);
        // Rendering is forced onto a software layer for this view.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21, hence the version check; it lets an https
        // report page load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //兼容http和https请求
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Callbacks are registered before any page loads, so the slider hook already exists when
        // the report page first calls it.
        initJs();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this same WebView, and returning true stops the system
                // from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loading indicator that getRequestRoport shows before sending its
                // request.
                hideLoadingImage();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // A page with a certificate error is not loaded, because the handler cancels the
                // request.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    private void initJs() {
        jsInterface = new GrowthJavaScriptInterface(getApplicationContext());
        jsInterface.setJsMusicCallBack(new GrowthJavaScriptInterface.JsInterfaceMusicCallBack() {
            @Override
            public void sendMusicStatusCallBack(boolean closed) {
            }
        });
        jsInterface.setJsSliderCallBack(new GrowthJavaScriptInterface.JsInterfaceSliderCallBack() {
            @Override
            public void sliderCallBack() {
                // The user id is joined into the script text without quotes, so an id of 123
                // becomes javascript:scbgApp( 123) and reaches the page as a JavaScript literal.
                String userid = UserInfoStatic.userid;
                webView.loadUrl("javascript:scbgApp( " + userid + ")");
            }
        });
        jsInterface.setJsCurPageDataCallBack(new GrowthJavaScriptInterface.JsInterfaceCurPageDataCallBack() {
            @Override
            public void sendCurPageDatarCallBack(String currPageDataIds) {
            }
        });
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void operationUI() {
        // The report request is made once per call of operationUI; no other path in this class
        // reloads it.
        getRequestRoport();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getApplicationContext());
    }

    private void getRequestRoport() {
        // The loading image stays until onPageFinished, onError or onSuccess hides it; onSuccess
        // hides it before the page itself has loaded.
        showLoadingImage();
        List<ReportDetailRequestBean> dealList = new ArrayList<ReportDetailRequestBean>();
        ReportDetailRequestBean bean = new ReportDetailRequestBean();
        bean.setRptid(rptid);
        dealList.add(bean);

        // The request body is a one-element list holding only the report id, sent with service
        // code 510026 and "07"; the remaining arguments are left null.
        Map<String, String> map1 = getRequestMessage(dealList, "510026", null, "07", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.evaluation_report_detail_url, map1, "报告详情接口：", new AsyncHttpManagerMiddle.ResultCallback<List<ReportDetailRespondBean>>() {
            @Override
            public void onError(Throwable ex) {
                // A network failure shows a toast and the empty-state image, leaving the WebView
                // blank; the local Scheme table is not consulted.
                MyToast.makeMyText(ReportDetaislActivity.this.getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
                hideLoadingImage();
                showEmptyImage(2, 1);
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ReportDetailRespondBean> reportDetailRespondBean) {
                hideLoadingImage();
                 /* 第一次存在web内容，第二次可以打开进行的缓存操作 */
                schemeDao = new SchemeDao();
                // A non-empty response takes priority over the stored URL, and only the first
                // element's H5 URL is used.
                if (reportDetailRespondBean != null && reportDetailRespondBean.size() > 0) {
                    schemeList = schemeDao.query(String.valueOf(rptid));
                    scheme = new Scheme();
                    // A stored row for this report is replaced by delete then insert. The new row
                    // keeps its category, solution id and time but takes the new URL. When no row
                    // exists, nothing is stored.
                    if (schemeList != null && schemeList.size() > 0) {
                        scheme.setCategory(schemeList.get(0).getCategory());
                        scheme.setSolutionid(schemeList.get(0).getSolutionid());
                        scheme.setTime(schemeList.get(0).getTime());
                        scheme.setUrl(reportDetailRespondBean.get(0).getH5rptname());
                        schemeDao.delete(String.valueOf(rptid));
                        schemeDao.insert(scheme);
                    }
                    webView.loadUrl(reportDetailRespondBean.get(0).getH5rptname());
                }else{
                    // With an empty or null response, the URL of the first stored row for this
                    // report id is loaded; the table is queried up to three times here.
                    if (schemeDao.query(String.valueOf(rptid)) != null && schemeDao.query(String.valueOf(rptid)).size() > 0) {
                        webView.loadUrl(schemeDao.query(String.valueOf(rptid)).get(0).getUrl());
                    } else {
                        MyToast.makeMyText(ReportDetaislActivity.this.getApplicationContext(), "获取信息失败，请稍后重试");
                        // No server entry and no stored row leaves the empty-state image and a
                        // failure toast.
                        showEmptyImage(2, 1);
                    }
                }

            }

            @Override
            public Type getType() {
                // The TypeToken supplies the full generic type, a ResponseMessage holding a list
                // of beans, for the HTTP manager to parse into.
                return new TypeToken<ResponseMessage<List<ReportDetailRespondBean>>>() {
                }.getType();
            }
        });
    }
}
