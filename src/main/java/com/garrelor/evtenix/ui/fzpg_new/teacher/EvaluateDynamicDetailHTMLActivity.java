/*
 * Shows an evaluation detail page in a WebView. findExtras takes an EvaluateDynamicResponse from
 * the "data" intent extra, and operationUI calls postData. postData configures the WebView, builds
 * the page URL from request parameters that getRequestMessage makes out of that response's
 * infocode, and loads the URL. Its WebViewClient shows and hides the base class's loading image
 * around each page and shows the empty-state image on a load error. JavaScript timers are paused
 * and resumed with the activity.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.home.PgdtEvalListRespone;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateDynamicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.pgdt_detail_html_layout)
public class EvaluateDynamicDetailHTMLActivity extends TempTitleBarActivity {
    @Override
    protected void init() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("评估详情");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @ViewInject(R.id.pgdt_webview)
    private WebView pgdtWebView;

    @Override
    protected void operationUI() {
        postData();
    }

    /**
     * Assigned in findExtras and read by postData for its infocode, so it must be set before
     * operationUI runs.
     */
    EvaluateDynamicResponse respone;

    private void postData() {
        WebSettings settings = pgdtWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAppCacheEnabled(true);//开启应用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(true);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 19
            settings.setLoadsImagesAutomatically(true);
        } else {
            // 低版本先不加载图片，页面加载完成后再开启
            settings.setLoadsImagesAutomatically(false);
        }
        // From Lollipop on, a WebView blocks HTTP subresources inside an HTTPS page by default;
        // this lets them load.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            // Draws the WebView in software rather than through a hardware layer.
            pgdtWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // getRequestMessage takes a list of request beans; here the list holds one bean that
        // carries only the passed-in infocode.
        List<PgdtEvalListRespone> dealList = new ArrayList<>();
        PgdtEvalListRespone requst = new PgdtEvalListRespone();
        requst.setInfocode(respone.getInfocode());
        dealList.add(requst);


        Map<String, String> params = getRequestMessage(dealList,
                "510101", "", "07", "", "", "", "", "", "", "", "");
        Set<String> keyset = params.keySet();

        String webUrl = NetConstants.URL_CONFIG.eval_pgdt_detail_url + "&";


        // Appends each entry as key=value after the "&", in the order the map's keySet yields
        // them, with values inserted as returned.
        for (String key : keyset)
            webUrl = webUrl + key + "=" + params.get(key);


        pgdtWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pairs with showLoadingImage in onPageStarted.
                hideLoadingImage();
                super.onPageFinished(view, url);

                // This is false only on devices below KitKat; switching it on here starts the
                // deferred image loads once the page has finished.
                if (!pgdtWebView.getSettings().getLoadsImagesAutomatically()) {
                    pgdtWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingImage();

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Swaps in a blank page so the WebView's built-in error page does not show beneath
                // the empty-state image.
                pgdtWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                showEmptyImage(2, 3);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so the page is not loaded over that
                // connection.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        pgdtWebView.requestFocus();
        pgdtWebView.loadUrl(webUrl);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers is process-wide: it halts JavaScript timers in every WebView, so the
        // matching resumeTimers in onResume is needed for any of them to run again.
        pgdtWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pgdtWebView.resumeTimers();
    }


    @Override
    protected void findExtras() {
        // A missing extra leaves respone null; an extra of another Serializable type throws
        // ClassCastException here.
        respone = (EvaluateDynamicResponse) getIntent().getSerializableExtra("data");

        //页面统计
        setFragmentPageCode("31101008");
    }

    @Override
    protected void clearMemory() {
        if (pgdtWebView != null)
            pgdtWebView = null;
    }
}
