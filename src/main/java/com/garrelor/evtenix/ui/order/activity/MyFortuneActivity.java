/*
 * Shows the user's mengdou and integral balances and routes taps to recharge, exchange, history,
 * password and help screens. Each onResume fetches the fortune record for the cached mobile
 * number, so the values refresh whenever the user returns from a child screen. The reply's first
 * record fills the labels and stores the rule links and password flag that onClick later reads.
 * onActivityCreate only registers this activity as listener on eight views and sets the title.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.jfsc.JifenActivity;
import com.garrelor.evtenix.ui.login.PasswdFindPhoneActivity;
import com.garrelor.evtenix.ui.mine.MyHelpActivity;
import com.garrelor.evtenix.ui.order.bean.MyFortune;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFortuneActivity extends CommonTitleActivity implements View.OnClickListener {
    @Bind(R.id.value1)
    TextView value1;
    @Bind(R.id.value2)
    TextView value2;
    @Bind(R.id.action1)
    TextView action1;
    @Bind(R.id.action2)
    TextView action2;
    @Bind(R.id.action3)
    TextView action3;
    @Bind(R.id.detail1)
    TextView detail1;
    @Bind(R.id.detail2)
    TextView detail2;
    @Bind(R.id.detail3)
    TextView detail3;
    @Bind(R.id.remind)
    TextView remind;
    @Bind(R.id.help1)
    ImageView help1;
    @Bind(R.id.help2)
    ImageView help2;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Password status from the server. The value 1 sends detail3 taps to the phone-verification
     * screen and any other value to OldPasswordActivity. It starts as 1, so a tap before the first
     * reply takes the phone route.
     */
    private String flag = "1";
    private boolean hasSetPassword = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, and each call builds a new
        // AsyncHttpManagerMiddle.
        getMyFortuneData();
    }

    private void getMyFortuneData() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        List<Map<String, String>> bodyParam = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", UserInfoStatic.mobile);
        bodyParam.add(map);
        // Request code 509119 with the mobile number as the only body map, sent by GET to the
        // MY_FORTUNE endpoint.
        Map<String, String> request = NetParamtProvider.getRequestMessage(bodyParam, "509119", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.MY_FORTUNE, request, "获取我的财富记录:", new AsyncHttpManagerMiddle.ResultCallback<List<MyFortune>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader businessHeader, List<MyFortune> list) {
                // Only the first record is used. A null or empty list leaves labels, links and
                // flag as they were after the previous load.
                if (list != null && !list.isEmpty()) {
                    MyFortune fortune = list.get(0);
                    value1.setText(fortune.getMd());
                    value2.setText(fortune.getIntegral());
                    // Kept for the help icons; until a reply arrives these are null and
                    // MyHelpActivity receives a null url extra.
                    mengdouRuleUrl = fortune.getMdurl();
                    integralRuleUrl = fortune.getIntegralurl();
                    flag = fortune.getFlag();
                    remind.setText(fortune.getMemo());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MyFortune>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One Intent is created per tap and each branch sets its own target; an id outside these
        // branches starts nothing.
        Intent intent = new Intent();
        if (id == R.id.action1) {
            intent.setClass(MyFortuneActivity.this, RechargeActivity.class);
            startActivity(intent);
        } else if (id == R.id.action2) {
            intent.setClass(MyFortuneActivity.this, JifenActivity.class);
            startActivity(intent);
        } else if (id == R.id.action3) {
            intent.setClass(MyFortuneActivity.this, ExchangeActivity.class);
            startActivity(intent);
        } else if (id == R.id.detail1) {
            intent.setClass(MyFortuneActivity.this, MengdouChargeDetailActivity.class);
            // Passes the displayed balance text, so MengdouChargeDetailActivity shows it without
            // fetching it again.
            intent.putExtra("mengdou", value1.getText());
            startActivity(intent);
        } else if (id == R.id.detail2) {
            intent.setClass(MyFortuneActivity.this, ChargeDetailAcitivity.class);
            startActivity(intent);
        } else if (id == R.id.detail3) {
            // For example, flag "1" sends the mobile number and validate.type 8 to
            // PasswdFindPhoneActivity. Any other flag opens OldPasswordActivity with the same
            // validate.type but no mobile.
            if ("1".equals(flag)) {
                intent.setClass(MyFortuneActivity.this, PasswdFindPhoneActivity.class);
                intent.putExtra("mobile", UserInfoStatic.mobile);
                intent.putExtra("validate.type", "8");
                startActivity(intent);
            } else {
                intent.setClass(MyFortuneActivity.this, OldPasswordActivity.class);
                intent.putExtra("validate.type", "8");
                startActivity(intent);
            }
        } else if (id == R.id.help1) {
            intent.setClass(MyFortuneActivity.this, MyHelpActivity.class);
            intent.putExtra("url", mengdouRuleUrl);
            startActivity(intent);
        } else if (id == R.id.help2) {
            intent.setClass(MyFortuneActivity.this, MyHelpActivity.class);
            intent.putExtra("url", integralRuleUrl);
            startActivity(intent);
        }
    }

    /**
     * Filled from the latest fortune reply that had at least one record; read by the help1 and
     * help2 branches.
     */
    private String mengdouRuleUrl;
    private String integralRuleUrl;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_fortune;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Eight views get this listener; value1, value2 and remind are display-only and take no
        // clicks.
        action1.setOnClickListener(this);
        action2.setOnClickListener(this);
        action3.setOnClickListener(this);
        detail1.setOnClickListener(this);
        detail2.setOnClickListener(this);
        detail3.setOnClickListener(this);
        help1.setOnClickListener(this);
        help2.setOnClickListener(this);
        setTtle("我的财富");
    }

}
