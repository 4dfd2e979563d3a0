/*
 * Shows an activity's web page inside an in-app WebView, offers a one-key share sheet from the
 * title bar, and reports the view of the activity to the server. init reads the ActionListRespone
 * passed as the "item" extra and keeps its URL and name. It then adds an app flag, a hashed user
 * id and a source code to the URL, sets up the WebView clients and loads the result. operationUI
 * posts the flow log and the title bar click opens the share sheet; both read respone, so they
 * rely on init having stored it. clearMemory clears a static WebView callback by reflection.
 */
package com.garrelor.evtenix.ui.mine.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.action.ActionFlowLogRequest;
import com.garrelor.evtenix.net.bean.action.ActionListRespone;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.invite_desc_activity)
public class PublicWViewActivity extends TempTitleBarActivity {

    /**
     * Activity item from the "item" extra; it supplies the URL, the title, the share text and
     * picture, and the activity id used by the other methods.
     */
    ActionListRespone respone;
    @ViewInject(R.id.web_view)
    WebView web_view;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private static final String TAG = "PublicWViewActivity";

    /**
     * Starts empty, so the page's own title is shown until init finds a non-empty activity name.
     */
    private String titleText = "";

    /**
     * Bare activity URL as received; it is what gets shared, while the loaded url adds query
     * parameters to it.
     */
    private String webUrl;


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title(" ")
                .menuDrawable(R.mipmap.share_icon)
                .backDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_left_back)));
    }


    /**
     * Opens the share sheet after the base class has handled this title bar click.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        showShare();
    }

    /**
     * Builds the share content from respone: the title from the activity name, the text from
     * sharemark rendered from HTML to plain text, the image from sharepic, and the bare webUrl as
     * the link.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        final String title = respone.getActivityname();
        final String content = respone.getSharemark();
        final String sharepic = respone.getSharepic();
        oks.setTitle(title);
        oks.setTitleUrl(webUrl);
        // Final local copy so the anonymous share callback can use the link.
        final String lianjie = webUrl;
        CharSequence ence = null;
        if (!TextUtils.isEmpty(content)) {
         ence = Html.fromHtml(content);
        }
        // A fixed fallback text is used when sharemark is empty or renders to nothing.
        if (TextUtils.isEmpty(ence)) {
            oks.setText("园所质量专家 儿童成长指南");
        } else {
            oks.setText(ence.toString());
        }
        oks.setUrl(webUrl);
        oks.setSite("数说成长");
        oks.setSiteUrl(webUrl);
        oks.setImageUrl(sharepic);
        // Adjusts the content per platform just before sending. WechatMoments gets the title and
        // image set again. SinaWeibo gets the title followed directly by the link with no
        // separator, so "Fair" and "/p" give "Fair/p". Other platforms keep the values set above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = title;

                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(name);
                    paramsToShare.setImageUrl(sharepic);
                } else if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setText(title+ lianjie);
                    paramsToShare.setTitleUrl(lianjie);
                    paramsToShare.setTitle(name);
                    paramsToShare.setImageUrl(sharepic);
                }
            }
        });
        oks.setLatitude(23.056082f);

        oks.setLongitude(113.385711f);

        // Silent mode, dialog editing and disabled SSO are all set before show so the sheet opens
        // with them.
        oks.setSilent(true);
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();
        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();
        oks.show(this);
    }

    /**
     * Address actually loaded: webUrl plus app=1, an MD5 of a fixed prefix and the user id, and
     * src=520; built in init.
     */
    String url;


    /**
     * Sends one ActionFlowLogRequest carrying the activity id to the flow-log endpoint; the reply
     * is only logged.
     */
    private void postActionFlowLog() {
        List<ActionFlowLogRequest> dealList = new ArrayList<>();
        ActionFlowLogRequest respone1 = new ActionFlowLogRequest();
        // With no activity id there is nothing to log, so no request is made; a non-numeric id
        // makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(respone.getActivityid())) {
            return;
        }
        respone1.setActvid(Integer.parseInt(respone.getActivityid()));
        dealList.add(respone1);
        Header header = new Header();
        header.setMsgNo("721002");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        businessHeader.setModulenum("05");
        businessHeader.setUserid(UserInfoStatic.userid);
        businessHeader.setUsertypecode(UserInfoStatic.usertypecode);
        businessHeader.setRolecode(UserInfoStatic.rolecode);
        // listnum "1" matches the single entry in dealList.
        businessHeader.setListnum("1");
        businessHeader.setListflag("");
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header,
                businessHeader);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.ActionPrizeManager.actionFlowUrl, params, "活动流量日志提交:",
                new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {


                    // Errors and cancellations are ignored, so a failed log has no effect on the
                    // page.
                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseContentHeader,
                                          List<String> data) {
                        Log.i(TAG, responseContentHeader.getRspcode());

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    // Tells the middleware which type to parse the reply into; the Gson TypeToken
                    // keeps the generic List<String> argument.
                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<String>>>() {
                        }.getType();
                    }
                });
    }


    /**
     * Runs setup in order: read the extra, build url, configure the WebView and its clients, and
     * load url last so every client is in place for the first page.
     */
    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            respone = (ActionListRespone) intent.getSerializableExtra("item");
            if (respone != null) {
                webUrl = respone.getUrl();
                titleText = respone.getActivityname();
            }
        }

        // 附加 app 标记与加密后的用户 id
        if (webUrl.contains("?")) {
            // A URL that already has a query gets the parameters joined with &, otherwise with ?;
            // "page?id=3" becomes "page?id=3&app=1&userid=<hash>&src=520" and "page" becomes
            // "page?app=1&userid=<hash>&src=520".
            url = webUrl + "&app=1&userid=" + MD5.md5("rmdapass" + UserInfoStatic.userid) + "&src=520";
        } else {
            url = webUrl + "?app=1&userid=" + MD5.md5("rmdapass" + UserInfoStatic.userid) + "&src=520";
        }

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        final WebSettings settings = web_view.getSettings();
        web_view.setScrollBarStyle(0);
        settings.setJavaScriptEnabled(true);
        web_view.requestFocusFromTouch();
        // Exposes a JavaScriptInterface to page scripts under the name Android; only methods
        // marked @JavascriptInterface can be called.
        web_view.addJavascriptInterface(new JavaScriptInterface(), "Android");
        web_view.setWebViewClient(new WebViewClient());
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.LOAD_NORMAL);
        }
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        // Each received page title is replaced by the activity name when there is one, so the
        // page's own title shows only when titleText is empty.
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(titleText)) {
                    getTitlebar().setTitle(titleText);
                } else {
                    getTitlebar().setTitle(title);
                }
            }

        });
        // This client replaces the plain one set above and handles resource logging, load errors,
        // SSL errors and link navigation.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                com.yixia.camera.util.Log.i(TAG, url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The failed page is cleared only when checkNetwork() returns false; other errors
                // go straight to the default handling.
                if (!checkNetwork()) {
                    view.stopLoading();
                    view.clearView();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading any page whose certificate check fails instead of going
                // on with it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        web_view.loadUrl(url);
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


    @Override
    protected void findExtras() {

    }

    /**
     * Bridge object registered under the name Android; page scripts can call getContentWidth with
     * an int.
     */
    class JavaScriptInterface {
        @JavascriptInterface
        public void getContentWidth(int i) {
        }

    }

    /**
     * Posts the flow log once the UI is set up, using the respone stored by init.
     */
    @Override
    protected void operationUI() {
        postActionFlowLog();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void clearMemory() {
        releaseAllWebViewCallback();
    }

    /**
     * Sets the static sConfigCallback field to null by reflection. Below API 16 the field is found
     * through the types of WebView's mWebViewCore and mBrowserFrame fields; from API 16 on it is
     * looked up on the BrowserFrame class. When a field or class is absent, the exception is
     * swallowed and nothing changes.
     */
    public void releaseAllWebViewCallback() {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException |IllegalAccessException ignored) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException ignored) {
            }
        }
    }


}
