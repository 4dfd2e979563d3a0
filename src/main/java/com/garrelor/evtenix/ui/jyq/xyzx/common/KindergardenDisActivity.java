/*
 * Shows a school introduction page in a WebView and lets the user share it. The
 * TempTitleBarActivity hooks drive the flow: init sets up the WebView, and operationUI requests
 * the introduction from the server. A successful reply stores the first entry's URL and text in
 * weburl and shareContent and loads that URL. The title-bar menu hook calls showShare, which
 * builds a OnekeyShare dialog from those two fields, so they stay null until the first successful
 * reply. The school code and name come from intent extras, falling back to UserInfoStatic.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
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
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.KinDiscreption;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.kindergarden_dis_activity)
public class KindergardenDisActivity extends TempTitleBarActivity {

    @ViewInject(R.id.activity_growth_browse_webview)
    private WebView wv_view;

    /**
     * weburl and shareContent are assigned only in onSuccess, from the first list entry.
     */
    private String weburl;
    private String shareContent;

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void init() {
        initWebView();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        getDataFromServer();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Sets the page title, a share icon as the menu drawable, and a back-arrow drawable.
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title("园所简介").menuDrawable(R.mipmap.share_icon)
                .backDrawable(R.mipmap.ic_left_back));
    }

    /**
     * The base title bar calls this hook; here it opens the share dialog.
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        showShare();
    }

    //点击分享后需要调用此方法
    private void showShare() {
        // Copied into final locals so the anonymous callback can read them; the values are taken
        // at the moment showShare is called.
        final String shareUrl = weburl;
        OnekeyShare oks = new OnekeyShare();
        // The school name from the intent is preferred; UserInfoStatic.schoolname is used only
        // when no extra was passed.
        String name = getIntent().getStringExtra("schoolname");
        if (name == null)
            name = UserInfoStatic.schoolname;
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(name);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        final String txt = shareContent;
        final String lianjie = shareUrl;
        oks.setText(txt);
        oks.setUrl(shareUrl);
        oks.setSite("数说成长");
        oks.setSiteUrl(shareUrl);
        String url = NetConstants.URL_CONFIG.sharePicPath;
        oks.setImageUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The per-platform overrides use the cached UserInfoStatic.schoolname, not the
                // intent name chosen above, so the two can differ when the screen was opened for
                // another school.
                String name = UserInfoStatic.schoolname;
                // The "WechatMoments" entry only gets its title replaced.
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(name);
                }

                if ("SinaWeibo".equals(platform.getName())) {
                    // Puts the name, the text and the link into one string with no separator
                    // between text and link; for example, name "A", text "intro" and link "u" give
                    // "A-introu".
                    paramsToShare.setText(name + "-" + txt + lianjie);
                    paramsToShare.setTitleUrl(lianjie);
                    paramsToShare.setTitle(name);
                }
            }
        });

        // latitude是维度数据
        oks.setLatitude(23.056082f);
        // longitude是经度数据
        oks.setLongitude(113.385711f);

        // 是否直接分享
         oks.setSilent(true);

        // 启动分享
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.show(this);
    }

    private void getDataFromServer() {
        // A new network helper is made on each call instead of being kept in a field.
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(KindergardenDisActivity.this);
        List<String> requestDealList = new ArrayList<String>();
        Header header = new Header();
        header.setMsgNo("506125");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        // The module number and the school code both go in the business header of the request.
        msgHead.setModulenum("06");
        String schoolcode = getIntent().getStringExtra("schoolcode");
        // With no schoolcode extra, the logged-in user's school from UserInfoStatic is requested.
        if (schoolcode == null)
            schoolcode = UserInfoStatic.schoolcode;
        msgHead.setSchoolcode(schoolcode);
        Map<String, String> params = NetParamtProvider.getRequestMessage(requestDealList, header, msgHead);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.kindergarden_discription,
                params, "获取园所介绍接口:", new AsyncHttpManagerMiddle.ResultCallback<List<KinDiscreption>>() {
            @Override
            public void onError(Throwable ex) {
                // The application context is passed to MyToast along with the generic
                // connection-error string.
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<KinDiscreption> dealList) {
                // Calling equals on the resource string means a null rspcode goes to the else
                // branch rather than throwing.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (dealList != null && dealList.size() > 0) {
                        // Only the first entry is used; any others in the list are ignored.
                        weburl = dealList.get(0).getUrl();
                        shareContent = dealList.get(0).getContent();
                        wv_view.loadUrl(weburl);
                    }
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<KinDiscreption>>>() {
                }.getType();
            }

            @Override
            public void onCancelled(String ex) {

            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = wv_view.getSettings();

        // Renders the WebView in software instead of with hardware acceleration.
        wv_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 设置是否支持Js脚本
        webSettings.setJavaScriptEnabled(true);

        // 排版适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        wv_view.requestFocusFromTouch();
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);

        // 页面加载完成前先不加载网络图片
        webSettings.setBlockNetworkImage(true);
        // setMixedContentMode exists only from API level 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // A plain WebChromeClient, with no overridden callbacks.
        wv_view.setWebChromeClient(new WebChromeClient());
        //webView监听webView网页中所有的连接
        wv_view.setWebViewClient(new WebViewClient() {

            // 证书校验失败时拒绝加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载好以后，再放开图片
                view.getSettings().setBlockNetworkImage(false);
            }

            // Loads every clicked link inside this same WebView and returns true, so the page is
            // not handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Gives the WebView input focus once its setup is complete.
        wv_view.requestFocus();
    }
}
