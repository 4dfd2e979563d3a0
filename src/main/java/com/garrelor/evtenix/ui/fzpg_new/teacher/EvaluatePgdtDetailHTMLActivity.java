/*
 * Shows an evaluation detail page in a WebView for a HomeEvalRespone.PgdtBean taken from the
 * "data" intent extra. operationUI calls postData, which configures the WebView and turns the
 * bean's infocode into request parameters through getRequestMessage. It appends those parameters
 * to the detail URL and loads it. The WebViewClient shows and hides the base class's loading image
 * and shows the empty-state image on a load error. JavaScript timers follow the activity's pause
 * and resume.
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
import com.garrelor.evtenix.bean.home.HomeEvalRespone;
import com.garrelor.evtenix.bean.home.PgdtEvalListRespone;
import com.garrelor.evtenix.net.NetConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.pgdt_detail_html_layout)
public class EvaluatePgdtDetailHTMLActivity extends TempTitleBarActivity {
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
     * Filled by findExtras; its infocode is the only value in the request that is specific to the
     * item shown.
     */
    HomeEvalRespone.PgdtBean respone;

    private void postData() {
        // When the injected WebView is null, no settings are applied and nothing is loaded.
        if (pgdtWebView != null) {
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
                settings.setLoadsImagesAutomatically(false);
            }

            if (Build.VERSION.SDK_INT >= 11) {
                // Keeps the WebView on a software layer instead of hardware acceleration.
                pgdtWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // One request bean holding just the infocode, in the list form that getRequestMessage
            // expects.
            List<PgdtEvalListRespone> dealList = new ArrayList<>();
            PgdtEvalListRespone requst = new PgdtEvalListRespone();
            requst.setInfocode(respone.getInfocode());
            dealList.add(requst);

            Map<String, String> params = getRequestMessage(dealList, "510101", "", "07", "", "", "", "", "", "", "", "");
            Set<String> keyset = params.keySet();

            String webUrl = NetConstants.URL_CONFIG.eval_pgdt_detail_url + "&";

            // Each parameter is appended as key=value after the "&", in the map's keySet iteration
            // order.
            for (String key : keyset) {
                webUrl = webUrl + key + "=" + params.get(key);
            }

            pgdtWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Hides the loading image shown in onPageStarted.
                    hideLoadingImage();
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // A certificate error of any kind cancels the load instead of proceeding.
                    handler.cancel();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    showLoadingImage();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Loads a blank page so the WebView's own error page is not shown behind the
                    // empty-state image.
                    pgdtWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    showEmptyImage(2, 3);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            pgdtWebView.requestFocus();
            pgdtWebView.loadUrl(webUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers stops JavaScript timers for all WebViews in the process, so onResume must
        // call resumeTimers for any of them to run again.
        pgdtWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pgdtWebView.resumeTimers();
    }

    @Override
    protected void findExtras() {
        // Yields null if the extra is absent, and throws ClassCastException if it holds a
        // different Serializable type.
        respone = (HomeEvalRespone.PgdtBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void clearMemory() {
        if (pgdtWebView != null)
            pgdtWebView = null;
    }
}
