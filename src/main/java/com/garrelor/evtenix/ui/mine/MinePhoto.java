/*
 * Shows the page at a WebDataItem's share URL, passed as the "DATA" extra, in a WebView with
 * JavaScript off. A loading image shows until the page finishes and an empty image on load error.
 * The title bar menu shares the item through ShareSDK's OnekeyShare, tailoring the title and text
 * for WeChat Moments and Sina Weibo.
 */
package com.garrelor.evtenix.ui.mine;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mine.WebDataItem;
import com.garrelor.evtenix.view.MyToast;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.web_desc_activity)
public class MinePhoto extends TempTitleBarActivity {

    WebDataItem mWebDataItem;

    @ViewInject(R.id.web_view)
    WebView web_view;

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findExtras() {
        // May be null when the extra is absent; operationUI and showShare both check for that.
        mWebDataItem = (WebDataItem) getIntent().getSerializableExtra("DATA");
    }

    @Override
    protected void findViews() {

    }


    @Override
    protected void init() {

        // 设置与Js交互的权限
        WebSettings settings = web_view.getSettings();

        // Script stays disabled, so the page is shown as static content only.
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // setDisplayZoomControls exists only from API 11, hence the version guard.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(true);
        }

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 自适应屏幕

        showLoadingImage();
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingImage();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Any load error swaps in the empty-state image via showEmptyImage(2, 3).
                showEmptyImage(2, 3);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // Nothing is loaded when no item was passed, leaving a blank view.
        if (mWebDataItem != null) {
            web_view.loadUrl(mWebDataItem.getShareurl());

        }
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().bindValue(
                new Titlebar.TitleBuilder(this)
                        .title("详情")
                        .menuDrawable(
                                getResources().getDrawable(R.mipmap.share_icon))
                        .backDrawable(
                                R.mipmap.ic_left_back));
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        showShare();
    }


    /**
     * Shows a toast when there is no item; otherwise it builds a silent, dialog-mode OnekeyShare.
     * The link fields use the share URL plus "&sharetype=rm", while siteUrl uses the plain URL and
     * the image comes from sharePicPath.
     */
    private void showShare() {

        if (mWebDataItem == null) {

            MyToast.makeMyText(this, "分享的内容为空");
        } else {

            OnekeyShare oks = new OnekeyShare();
            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(mWebDataItem.getTitle());
            // titleUrl QQ和QQ空间跳转链接
            oks.setTitleUrl(mWebDataItem.getShareurl() + "&sharetype=rm");
            // text是分享文本，所有平台都需要这个字段
            oks.setText(mWebDataItem.getContent());

            String urlll = NetConstants.URL_CONFIG.sharePicPath;

            // url在微信、微博，Facebook等平台中使用
            oks.setUrl(mWebDataItem.getShareurl() + "&sharetype=rm");
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite("1家园");
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(mWebDataItem.getShareurl());
            oks.setImageUrl(urlll);

            // 按平台定制分享内容
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // Platforms other than these two keep the defaults set above.
                    if ("WechatMoments".equals(platform.getName())) {
                        paramsToShare.setTitle(mWebDataItem.getTitle());
                    } else if ("SinaWeibo".equals(platform.getName())) {
                        paramsToShare.setText(mWebDataItem.getContent() + "-" + mWebDataItem.getShareurl() + "&sharetype=rm");
                        paramsToShare.setTitleUrl(mWebDataItem.getShareurl() + "&sharetype=rm");
                        paramsToShare.setTitle(mWebDataItem.getTitle());
                    }
                }
            });

            oks.setLatitude(23.056082f);
            oks.setLongitude(113.385711f); //经度，没有可以不用

            // Silent mode with dialog editing and SSO disabled during authorization are fixed for
            // every share from this screen.
            oks.setSilent(true);
            // 令编辑页面显示为Dialog模式
            oks.setDialogMode();
            // 在自动授权时可以禁用SSO方式
            oks.disableSSOWhenAuthorize();

            oks.show(this);
        }
    }

}
