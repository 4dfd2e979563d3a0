/*
 * Shows one web page from the "weburl" extra under a title from the "title" extra, keeps link
 * navigation inside the WebView, and plays page video full screen in landscape. Closing, backing
 * out, a home press and screen-off all call pause(), which asks the page to stop video and audio
 * through JavaScript. HomeWatcher runs only between onResume and onPause; ScreenListener is
 * registered in onActivityCreate and unregistered in onDestroy, where the WebView is also
 * destroyed.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.HomeWatcher;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ScreenListener;
import com.garrelor.evtenix.ui.mine.action.biz.MyWebView;
import com.garrelor.evtenix.ui.mxy.callback.WebViewUtils;

public class MyWebViewActivity extends CommonTitleActivity {
    private MyWebView myWebView;
    private FrameLayout mFrameLayout;
    private HomeWatcher mHomeWatcher;

    /**
     * Builds the intent with the two extras that onActivityCreate reads.
     */
    public static void startToMe(Context cn, String title, String weburl) {
        Intent intent = new Intent(cn, MyWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("weburl", weburl);
        cn.startActivity(intent);
    }

    @Override
    protected void OnLeftViewClik(View view) {
        onBackPressed();

    }

    @Override
    protected void OnCloseViewClick(View view) {
        // Media is paused before the close action goes on to the base class.
        pause();
        super.OnCloseViewClick(view);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first; only with no page to go back to does it pause
        // media and finish.
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            pause();
            finish();
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.webview_header_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // A missing title shows as empty; a longer title is cut to its first 8 characters plus
        // "...", e.g. a 10-character title shows 8 characters and "...".
        if (title == null) {
            title = "";
        } else if (title.length() > 8) {
            title = title.substring(0, 8) + "...";
        }
        setTtle(title);
        setSpace(true);
        mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
        myWebView = (MyWebView) findViewById(R.id.pgdt_webview);

        myWebView.loadUrl(getIntent().getStringExtra("weburl"));
        myWebView.setWebChromeClient(new InsideWebChromeClient());
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Runs on every in-page navigation: a URL containing "game=game" hides the title
                // bar and any other URL shows it again.
                if (url.contains("game=game")) {
                    setTtlebarVisiable(false);
                } else {
                    setTtlebarVisiable(true);
                }

                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }

        });

        mHomeWatcher = new HomeWatcher(this);
        // 设置监听者
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.e("home", "onHomePressed");
                // A home press only pauses media; the activity is not finished.
                pause();

            }

            @Override
            public void onHomeLongPressed() {
                Log.e("home", "onHomeLongPressed");

            }
        });
        scrl = new ScreenListener(this);
        scrl.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                Log.e("onUserPresent", "onUserPresent");
            }

            @Override
            public void onScreenOn() {
                Log.e("onScreenOn", "onScreenOn");
            }

            @Override
            public void onScreenOff() {
                pause();
                Log.e("onScreenOff", "onScreenOff");
            }
        });
    }
    /**
     * Set in onActivityCreate and unregistered in onDestroy.
     */
    ScreenListener scrl;

    @Override
    protected void onResume() {
        super.onResume();
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomeWatcher.stopWatch();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The content is replaced before the WebView is hidden and destroyed.
        myWebView.loadData("", "text/html", "utf-8");
        WebViewUtils.releaseAllWebViewCallback();
        if (myWebView != null) {
            myWebView.setVisibility(View.GONE);
            myWebView.destroy();
        }
        scrl.unregisterListener();
    }

    /**
     * Handles the page's full-screen video: it swaps the WebView for the supplied view inside
     * mFrameLayout, hides the title bar and forces landscape, then reverses all of this on hide.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        private CustomViewCallback mCustomViewCallback;
        private View mCustomView;

        public InsideWebChromeClient() {
        }

        @Override
        public void onShowCustomView(View view,
                                     CustomViewCallback callback) {

            super.onShowCustomView(view, callback);
            // if a view already exists then immediately terminate the new one
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            myWebView.setVisibility(View.GONE);
            setTtlebarVisiable(false);

            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 进入横屏

        }

        @Override
        public void onHideCustomView() {
            // The WebView is shown again even when no custom view is tracked.
            myWebView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            setTtlebarVisiable(true);
            // The callback is told after the view is removed, and clearing mCustomView lets the
            // next onShowCustomView go ahead.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;

            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 退出横屏
            super.onHideCustomView();
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached when the activity handles orientation changes itself, such as those forced by
        // the chrome client: landscape sets full screen and portrait restores the normal window.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // 恢复为普通的竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 设置全屏，
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Calls the page's own pauseVideo and pauseAudio JavaScript functions, so the effect depends
     * on the page defining them.
     */
    private void pause() {
        if (myWebView != null) {
            myWebView.loadUrl("javascript:pauseVideo()");
            myWebView.loadUrl("javascript:pauseAudio()");
        }
    }
}
