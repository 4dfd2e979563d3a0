/*
 * Titles the screen 帮助 and loads the url extra into the layout's WebView.
 */
package com.garrelor.evtenix.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;

/**
 * 帮助: shows the rules page whose address comes in the "url" extra.
 */
public class MyHelpActivity extends CommonTitleActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_my_help;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("帮助");
        WebView webView = (WebView) findViewById(R.id.help_web);
        // Keeps followed links in this WebView. JavaScript stays at its default of off, since it
        // is never enabled here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
