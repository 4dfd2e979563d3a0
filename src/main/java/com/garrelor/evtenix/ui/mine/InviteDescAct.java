/*
 * Displays a web page whose URL and title arrive as intent extras, in a WebView with JavaScript
 * and zoom enabled. initTitleBar sets the title from the "title" extra, and when that extra is
 * empty the page's own title is shown once it is received. operationUI loads the URL, first adding
 * app, hashed user id and source parameters when the "flag" extra is 520. Links tapped inside the
 * page open in the same view, and the view is destroyed in onDestroy.
 */
package com.garrelor.evtenix.ui.mine;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;

import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 邀请描述界面
 */
@ContentView(R.layout.invite_desc_activity)
public class InviteDescAct extends TempTitleBarActivity
{

    @ViewInject(R.id.web_view)
    WebView web_view;

    /**
     * initTitleBar overwrites this with the "title" extra, which may be null; the chrome client
     * then uses it to decide whether the page title is shown.
     */
    String mTitle = " ";

    @Override
    protected void init()
    {
        WebSettings ws = web_view.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setBlockNetworkImage(false); // 设置WebView是否从网络获取图片
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDefaultTextEncodingName("UTF-8");
        // Guards this setter by SDK level so it is only called where it is available.
        if (Build.VERSION.SDK_INT >= 11)
            ws.setDisplayZoomControls(true);
        if (Build.VERSION.SDK_INT >= 16)
        {
            // Pages loaded from file URLs may not read other files or other origins.
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }

        web_view.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // Only takes effect when no title extra was given, so the page title fills the
                // bar.
                if(TextUtils.isEmpty(mTitle))
                {
                    getTitlebar().setTitle(title);
                }
            }
        });

        web_view.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                hideLoadingImage();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                // Loading the URL here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initTitleBar()
    {
        super.initTitleBar();
        getTitlebar().getTitleView().setSingleLine();
        getTitlebar().getTitleView().setEllipsize(TextUtils.TruncateAt.END);

        mTitle = getIntent().getStringExtra("title");
        // Without a title extra the bar shows a single space until onReceivedTitle supplies the
        // page title.
        if(!TextUtils.isEmpty(mTitle))
        {
            getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                    .title(mTitle)
                    .backDrawable(R.mipmap.ic_left_back));
        }else
        {
            getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                    .title(" ")
                    .backDrawable(R.mipmap.ic_left_back));
        }
    }

    @Override
    protected void onMenuBackTitleBarClick()
    {
        super.onMenuBackTitleBarClick();

    }

    @Override
    protected void setLayoutView()
    {

    }

    @Override
    protected void findViews()
    {

    }

    @Override
    protected void setListeners()
    {

    }

    @Override
    protected void operationUI()
    {

        String url = getIntent().getStringExtra("url");
        // Defaults to 0 when absent; InViteHomeActivity sets no flag, so its URL loads unchanged.
        int flag = getIntent().getIntExtra("flag", 0);
        web_view.requestFocus();
        if(flag == 520)
        {
            // Chooses the separator from the URL: one already holding "?" gets
            // "&app=1&userid=…&src=520" appended, and one without gets "?app=1&userid=…&src=520".
            if (url.contains("?")) {
                url = url + "&app=1&userid="+MD5.md5("USER_ID_SALT_PLACEHOLDER"+UserInfoStatic.userid)+"&src="+flag;
            } else {
                url = url + "?app=1&userid="+MD5.md5("USER_ID_SALT_PLACEHOLDER"+UserInfoStatic.userid)+"&src="+flag;
            }
        }
        web_view.loadUrl(url);
    }

    @Override
    protected void findExtras()
    {
        setFragmentPageCode("31201002");
    }

    @Override
    protected void clearMemory()
    {
        if (web_view != null)
        {
            web_view = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        // The WebView is destroyed only after super.onDestroy has run, and the reference is then
        // cleared.
        super.onDestroy();
        if (web_view != null)
        {
            web_view.destroy();
            web_view = null;
        }
    }
}
