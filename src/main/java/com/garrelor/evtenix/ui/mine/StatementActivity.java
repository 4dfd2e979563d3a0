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

/**个人&法律声明页面
 */
@ContentView(R.layout.activity_statement)
public class StatementActivity extends TempTitleBarActivity {

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    @ViewInject(R.id.tv_personal_statement)
    TextView text;
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle= new AsyncHttpManagerMiddle(this);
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
        getContent();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }


    Titlebar mTitlebar = null;

    @Override
        protected void initTitleBar() {
            super.initTitleBar();
            mTitlebar = getTitlebar();
            mTitlebar.getTitleView().setText("免责声明");
        }

    /**
     * 获取免责声明内容
     */
    private void getContent() {
        List<String> dealList = new ArrayList<String>();
        String deal = new String();
        dealList.add(deal);
        Map<String, String> params = getRequestMessage(dealList, "503106", "", "09", "", "", "", "", "", "", "", "");
        showLoadingImage();
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.about, params, "我的，关于，功能介绍页面:", new AsyncHttpManagerMiddle.ResultCallback<List<MineAboutReponstDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responsebusiness, List<MineAboutReponstDeal> deals) {
                if (deals!=null&&deals.size()>0){
                    MineAboutReponstDeal deal=deals.get(0);
                    if (deal!=null){
                        String checkdeal=deal.getDisclaimer();
                        if (checkdeal!=null){//html格式显示
                            text.setText(Html.fromHtml(checkdeal));
                        }
                    }
                }
                hideLoadingImage();
            }

            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onCancelled(String message) {
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MineAboutReponstDeal>>>(){}.getType();
            }
        });
    }
}
