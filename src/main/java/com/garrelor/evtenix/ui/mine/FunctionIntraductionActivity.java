/*
 * Fetches the function-introduction text from the server and shows it as HTML in a single text
 * view. operationUI calls getContent, which sends a request whose payload holds one empty string
 * and shows a loading image. On success, only the funInfo of the first returned item is rendered.
 * An empty or null list, a null first item or a null funInfo leaves the text view unchanged. The
 * loading image is hidden on both success and error.
 */
package com.garrelor.evtenix.ui.mine;

import android.text.Html;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mine.MineAboutReponstDeal;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_function_intraduction)
public class FunctionIntraductionActivity extends TempTitleBarActivity {

    /**
     * Set in initTitleBar to the bar from getTitlebar, which then receives the screen title.
     */
    Titlebar mTitlebar = null;
    @ViewInject(R.id.tv_function)
    TextView tv_function;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(FunctionIntraductionActivity.this);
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
    protected void operationUI() {
        // The request is started from this hook, so the content is fetched each time operationUI
        // runs.
        getContent();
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
        mTitlebar = getTitlebar();
        mTitlebar.getTitleView().setText("功能介绍");
    }

    /**
     * 获取内容
     */
    private void getContent() {
        List<String> dealList = new ArrayList<>();
        // The payload is a list holding one empty string; the request carries no other content
        // fields.
        String content = new String();
        dealList.add(content);
        Map<String, String> mmap = getRequestMessage(dealList, "503106", "", "09", "", "", "", "", "", "", "", "");
        showLoadingImage();
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.about, mmap, "我的，关于，功能介绍页面:", new AsyncHttpManagerMiddle.ResultCallback<List<MineAboutReponstDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<MineAboutReponstDeal> mineAboutReponstDeals) {
                if (mineAboutReponstDeals != null && !mineAboutReponstDeals.isEmpty()){
                    // Any items after the first are ignored.
                    MineAboutReponstDeal mineAboutReponstDeal = mineAboutReponstDeals.get(0);
                    if (mineAboutReponstDeal != null && mineAboutReponstDeal.getFunInfo() != null){
                        // Html.fromHtml turns markup in funInfo into styled text, so tags show as
                        // formatting rather than as literal text.
                        tv_function.setText(Html.fromHtml(mineAboutReponstDeal.getFunInfo()));
                    }
                }
                // The loading image is hidden whether or not any text was set.
                hideLoadingImage();
            }

            @Override
            public void onError(Throwable e) {
                hideLoadingImage();
            }

            @Override
            public void onCancelled(String str) {

            }

            @Override
            public Type getType() {
                // The anonymous subclass keeps the generic type, so Gson parses the body into
                // ResponseMessage of List<MineAboutReponstDeal>.
                return new TypeToken<ResponseMessage<List<MineAboutReponstDeal>>>() {}.getType();
            }
        });
    }
}
