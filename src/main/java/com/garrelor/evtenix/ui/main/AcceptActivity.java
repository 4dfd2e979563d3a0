/*
 * Fills the screen with a WebView built in code, turns on JavaScript, and loads the address of the
 * ActionListRespone passed as the item extra.
 */
package com.garrelor.evtenix.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrelor.evtenix.net.bean.action.ActionListRespone;

/**
 * 外部应用通过链接启动时，打开链接带来的页面
 */
public class AcceptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The intent must carry a serializable item of this type. Without it the cast yields null
        // and the next line throws.
        ActionListRespone item = (ActionListRespone) getIntent().getSerializableExtra("item");
        webView.loadUrl(item.getUrl());
    }
}
