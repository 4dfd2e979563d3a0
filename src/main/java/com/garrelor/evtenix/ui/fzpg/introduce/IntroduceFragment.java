/*
 * Shows the development evaluation introduction in a WebView for the student whose code arrives in
 * the host activity's intent. All the work happens in findViews: a missing code closes the
 * activity with a toast, otherwise a parameter map built from one empty request bean becomes a URL
 * that the WebView loads itself. The other lifecycle hooks do nothing.
 */
package com.garrelor.evtenix.ui.fzpg.introduce;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.bean.evaluate.request.IntroduceRequestBean;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 类名：IntroduceFragment
 描述：发展评估简介
 */
public class IntroduceFragment extends TempSupportFragment {
    private String studentCode;
    private WebView webview;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.development_activity, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as missing, so
        // neither reaches the request.
        if (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("STUDENT_CODE"))) {
            MyToast.makeMyText(getActivity(), "获取数据错误");
            getActivity().finish();
        } else {
            studentCode = getActivity().getIntent().getStringExtra("STUDENT_CODE");
            mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
            showWaitProgressDialog(false);
            // The request list holds a single IntroduceRequestBean with no fields set; the other
            // inputs are the fixed strings passed to getRequestMessage.
            List<IntroduceRequestBean> dealList = new ArrayList<IntroduceRequestBean>();
            IntroduceRequestBean introduce = new IntroduceRequestBean();

            dealList.add(introduce);
            Map<String, String> params = getRequestMessage(dealList, "110100",
                    null, "07", null, null, null, null
                    , null, null, null, null);
            String server_url = mAsyncHttpManagerMiddle.getRequestUrl(NetConstants.URL_CONFIG.evaluation_introduce_url, params, getActivity());
            webview = (WebView) view.findViewById(R.id.content_webview);
            webview.loadUrl(server_url);
            // loadUrl returns before the page finishes loading, so the wait dialog closes as soon
            // as the URL is handed to the WebView.
            dismissWaitDialog();
        }
    }


    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }
}
