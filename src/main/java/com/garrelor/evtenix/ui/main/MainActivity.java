/*
 * Entry activity that routes the user to the guide or welcome screen and forwards a link passed in
 * from outside. When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, it finishes and
 * only handles the link data. Otherwise it sets the app status to 1, opens the guide screen when
 * no cache entry exists under isused_key and the welcome screen when one does, and then checks the
 * link. A link with a urlbase64 query parameter is decoded and sent to AcceptActivity inside an
 * ActionListRespone item.
 */
package com.garrelor.evtenix.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrorel.appframe.base.activity.AppStatusManager;
import com.ixrorel.appframe.cache.ACache;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.action.ActionListRespone;
import com.garrelor.evtenix.ui.mxy.callback.EncodeUtils;
import com.garrelor.evtenix.ui.welcome.GuideUIActivity;
import com.garrelor.evtenix.ui.welcome.WelcomeActivity;

public class MainActivity extends Activity {
    boolean isBowAccept = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bitwise test, because the intent flags can hold several bits at once.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 如果是从后台启动过来的
            finish();
            // 接受传递过来的参数
            acceptParamData();
        } else {
            // 设置app状态
            AppStatusManager.getInstance().setAppStatus(1);
            init();
            operationUI();
        }
    }

    protected void init() {

    }

    protected void operationUI() {
        if (!isUsed()) {
            // 从未使用，到引导页
            jumpToGuidUI();
        } else {
            // 已使用过，跳转到欢迎页
            jumpToWelcome();
        }
        acceptParamData();
    }

    // 判断用户是否是第一次使用app
    private boolean isUsed() {
        // Only whether an object exists under the key matters, not its value.
        Object isUsed = ACache.get(MainActivity.this).getAsObject(getResources().getString(R.string.isused_key));
        if (isUsed == null) {
            return false;
        } else {
            return true;
        }
    }

    // 引导页
    private void jumpToGuidUI() {
        Intent intent = new Intent(MainActivity.this, GuideUIActivity.class);
        startActivity(intent);
        finish();
    }

    // 欢迎页
    private void jumpToWelcome() {
        Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    // 从外部应用启动时，参数接受
    private void acceptParamData() {
        Intent in = getIntent();  //获取已经设置好的intent对象
        // These getter results are not stored; urlbase64 is the only value the method uses.
        in.getScheme();
        Uri uri = in.getData();

        if (uri != null) {
            uri.getHost();
            in.getDataString();
            uri.getQueryParameter("openfrom");
            uri.getQueryParameter("modulecode");
            uri.getQueryParameter("dataid");

            String urlbase64 = uri.getQueryParameter("urlbase64");
            String urldecode = null;
            if (urlbase64 != null) {
                // new String(byte[]) decodes the base64 output using the platform default charset.
                urldecode = new String(EncodeUtils.base64Decode(urlbase64));
                if (urldecode != null) {
                    isBowAccept = true;
                    Intent intent = new Intent(MainActivity.this, AcceptActivity.class);
                    ActionListRespone item = new ActionListRespone();
                    item.setUrl(urldecode);
                    // Passing an object as an extra requires ActionListRespone to be Serializable
                    // or Parcelable.
                    intent.putExtra("item", item);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
}
