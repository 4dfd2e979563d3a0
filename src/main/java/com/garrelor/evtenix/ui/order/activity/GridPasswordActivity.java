/*
 * Lets the user set or change a six-digit payment password by typing it twice into a grid input.
 * onActivityCreate reads an optional old password from the launching intent, then installs the
 * text listener and the call button handler. The listener keeps its state in isFirst and firstPwd:
 * the first full entry is stored and the grid cleared, and the second entry is compared with it.
 * On a match, the prefixed MD5 value goes to one of two server requests, chosen by whether an old
 * password was supplied. A reply with code 0000 shows a toast and closes the screen.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.order.bean.ExchangeBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.DragFloatActionButton;
import com.garrelor.evtenix.view.popup.CallPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridPasswordActivity extends CommonTitleActivity implements View.OnClickListener {
    private final static String TAG = "GridPasswordActivity";
    @Bind(R.id.gpv_length)
    GridPasswordView mGridPasswordView;
    @Bind(R.id.label1)
    TextView label1;
    @Bind(R.id.label2)
    TextView label2;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.call)
    DragFloatActionButton call;
    /**
     * True while the screen waits for the first of the two entries; set back to true when the
     * confirmation does not match.
     */
    private boolean isFirst = true;
    /**
     * The first complete entry, kept in plain form only to compare with the confirmation.
     */
    private String firstPwd;
    /**
     * Taken from the 'old.password' intent extra. Empty or null selects the set-new request; any
     * other value selects the change request, where it is sent unchanged as paypasswd.
     */
    private String oldPassword;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Fixed text put in front of the digits before MD5Util.getMD5String, so the value sent is the
     * digest of prefix plus password, never the bare digits.
     */
    private static final String prefix = "gfdgd5454_";

    private void onPwdChanged() {
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Fires on each edit, but only a length of 6 acts. On the first pass the entry is
                // saved and the grid cleared so the user retypes it: typing 123456 stores firstPwd
                // = 123456 and shows the 'again' prompt.
                if (psw.length() == 6 && isFirst) {
                    mGridPasswordView.clearPassword();
                    isFirst = false;
                    firstPwd = psw;
                    label1.setVisibility(View.GONE);
                    label2.setText(R.string.pay_input_security_payment_password_again);
                } else if (psw.length() == 6 && !isFirst) {
                    // A matching confirmation goes to postValidPassword when there is no old
                    // password, and to postValidPasswordW otherwise.
                    if (psw.equals(firstPwd)) {
                        String s = MD5Util.getMD5String(prefix + psw);
                        if (StringUtils.isEmpty(oldPassword))
                            postValidPassword(s);
                        else
                            postValidPasswordW(s);
                        // The ACache flag under TAG is written as soon as both entries match,
                        // without waiting for the server reply, so it is set whatever the
                        // request's outcome.
                        ACache.get(GridPasswordActivity.this).put(TAG, "yes");
                    } else {
                        // On a mismatch, such as 123456 then 654321, the grid is cleared and the
                        // flow restarts from the first entry with the original prompt shown again.
                        mGridPasswordView.clearPassword();
                        isFirst = true;
                        label1.setVisibility(View.VISIBLE);
                        label2.setText(R.string.pay_remind_input_password_setting);
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });
    }

    /**
     * Sends request code 601053 with the new digest and the cached mobile number, as a one-map
     * body list passed to NetParamtProvider.getRequestMessage.
     */
    private void postValidPassword(String psw) {
        Map<String, String> map = new HashMap<>();
        List<Map<String, String>> bodyParam = new ArrayList<>();
        map.put("paypasswdnew", psw);
        map.put("mobile", UserInfoStatic.mobile);
        bodyParam.add(map);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(GridPasswordActivity.this);
        Map<String, String> request = NetParamtProvider.getRequestMessage(bodyParam, "601053", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, request, "密码校验:", new AsyncHttpManagerMiddle.ResultCallback<List<ExchangeBean>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader businessHeader, List<ExchangeBean> list) {
                // Only a non-null business header with rspcode 0000 counts as success. Any other
                // code, an error or a cancel leaves the screen open with no message.
                if (businessHeader != null) {
                    if ("0000".equals(businessHeader.getRspcode())) {
                        Toast.makeText(GridPasswordActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public Type getType() {
                // The TypeToken hands the callback the full generic response type, so the body
                // parses into a list of ExchangeBean.
                return new TypeToken<ResponseMessage<List<ExchangeBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Same as postValidPassword, but it uses request code 601054 and adds the old password as
     * paypasswd, for changing an existing password.
     */
    private void postValidPasswordW(String psw) {
        Map<String, String> map = new HashMap<>();
        List<Map<String, String>> bodyParam = new ArrayList<>();
        map.put("paypasswdnew", psw);
        map.put("paypasswd", oldPassword);
        map.put("mobile", UserInfoStatic.mobile);
        bodyParam.add(map);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(GridPasswordActivity.this);
        Map<String, String> request = NetParamtProvider.getRequestMessage(bodyParam, "601054", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, request, "根据密码来修改支付密码:", new AsyncHttpManagerMiddle.ResultCallback<List<ExchangeBean>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader businessHeader, List<ExchangeBean> list) {
                if (businessHeader != null) {
                    if ("0000".equals(businessHeader.getRspcode())) {
                        Toast.makeText(GridPasswordActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ExchangeBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the floating call button is registered with this listener; a tap opens
        // CallPopupWindow anchored on the root layout.
        if (v.getId() == R.id.call) {
            CallPopupWindow call = new CallPopupWindow(this, "");
            call.showPopListView(root);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_grid_password;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Read before the listener is installed, so the match branch always sees the right mode.
        oldPassword = getIntent().getStringExtra("old.password");
        label1.setText("请为账号" + UserInfoStatic.mobile);
        onPwdChanged();
        call.setOnClickListener(this);
        setTtle("萌豆安全支付设置");
    }
}
