/*
 * Shows one theory article in a WebView, chosen by the "infocode" extra from startToMe, with a
 * button that opens the comment list for the same code. The page address is a base URL followed by
 * every request parameter that NetParamtProvider builds for request code "510141".
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvTheroyDetailReqBean;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评估理论详情：网页正文，可进入全部留言
 */
public class EvTheoryDetailActivity extends CommonTitleActivity {
    private String infocode;

    public static void startToMe(Context cn, String infocode) {
        Intent intent = new Intent(cn, EvTheoryDetailActivity.class);
        intent.putExtra("infocode", infocode);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ev_theory_detail;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        infocode = getIntent().getStringExtra("infocode");
        findViewById(R.id.btn_comment_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvTheoryCommentListActivity.startToMe(EvTheoryDetailActivity.this, infocode);
            }
        });
        // The request builder takes a list, so the single code is wrapped in a one-item list.
        List<EvTheroyDetailReqBean> dealList = new ArrayList<>();
        dealList.add(new EvTheroyDetailReqBean(infocode));
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "510141", null, null, null, null, null, null, null, null, null, null);
        StringBuilder webUrl = new StringBuilder(NetConstants.URL_CONFIG.ev_theory_detail_url);
        // Every pair, the first included, is joined with '&' and appended as it stands, so the
        // query start must come from the base URL itself; pair order follows the returned map.
        for (String key : params.keySet()) {
            webUrl.append('&').append(key).append('=').append(params.get(key));
        }
        ((WebView) findViewById(R.id.pgdt_webview)).loadUrl(webUrl.toString());
    }
}
