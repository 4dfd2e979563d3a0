/*
 * Changes the account's phone number with two requests driven by one click handler. The get-code
 * link and the submit button both check the typed number first. Then the link asks getCode for a
 * code, and the button sends the number and code to changePhone. send shows a wait dialog and runs
 * the request. On a success reply it either toasts that the code was sent, or, for the last step,
 * writes the new number into the in-memory user info and the saved login data and closes the
 * screen. A failure code or network error only shows a toast, so the user can try again.
 */
package com.garrelor.evtenix.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.VerificationRequestData;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 更换手机号, second step (after ValidateNumActivity checked the password): the new number gets a
 * code (kind 0, the number must be unused), and number plus code are sent to updateTel.
 */
@ContentView(R.layout.activity_change_new_phone)
public class ChangeNewPhoneActivity extends TempTitleBarActivity implements View.OnClickListener {
    @ViewInject(R.id.et_new_phone)
    private EditText et_new_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.tv_get_code)
    private TextView tv_get_code;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    /**
     * Created with this activity when the object is built; the one instance serves both steps.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("更换手机号");
    }

    @Override
    protected void init() {
    }

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
        // Both views share onClick, which tells them apart by id.
        tv_get_code.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    public void onClick(View v) {
        // Read before the id check, so both steps validate the same number.
        String mobile = et_new_phone.getText().toString().trim();
        // The whole text must be 1 followed by ten digits. "13812345678" passes; "1381234567" (ten
        // digits) and "+8613812345678" fail.
        if (!mobile.matches("1\\d{10}")) {
            MyToast.makeMyText(this, "请输入正确的手机号");
            return;
        }
        // Get code sends one VerificationRequestData with kind 0 and the number. It passes last as
        // false, so a success only shows a toast.
        if (v.getId() == R.id.tv_get_code) {
            List<VerificationRequestData> list = new ArrayList<>();
            VerificationRequestData request = new VerificationRequestData();
            request.setIdentkind("0");
            request.setMobile(mobile);
            list.add(request);
            send(NetConstants.URL_CONFIG.getCode, getRequestMessage(list, "601012", "", "01", "", "", "", "", "", "", "", ""), false);
        } else if (v.getId() == R.id.btn_submit) {
            // Only submit needs a code; an empty or blank code stops here without sending a
            // request.
            if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                MyToast.makeMyText(this, "请输入验证码");
                return;
            }
            // Submit sends the number, kind 0 and the trimmed code as a one-element list of maps,
            // with last set to true.
            List<Map<String, String>> list = new ArrayList<>();
            Map<String, String> deal = new HashMap<>();
            deal.put("mobile", mobile);
            deal.put("identkind", "0");
            deal.put("identcode", et_code.getText().toString().trim());
            list.add(deal);
            send(NetConstants.URL_CONFIG.changePhone, getRequestMessage(list, "601015", "", "01", "", "", "", "", "", "", "", ""), true);
        }
    }

    /** Sends a step; the last step keeps the new number in the login data and closes the screen. */
    private void send(String url, Map<String, String> params, final boolean last) {
        // The wait dialog shown here is dismissed first thing in both onError and onSuccess.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(url, params, "更换手机号:", new AsyncHttpManagerMiddle.ResultCallback<List<Object>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(ChangeNewPhoneActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<Object> data) {
                dismissWaitDialog();
                // rspcode is compared with the success string from resources. Any other code shows
                // the server's message and changes nothing.
                if (!getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    MyToast.makeMyText(ChangeNewPhoneActivity.this, responseHeader.getRspmsg());
                } else if (last) {
                    // The new number goes into UserInfoStatic and, if saved login data exists,
                    // into that too.
                    String mobile = et_new_phone.getText().toString().trim();
                    UserInfoStatic.mobile = mobile;
                    LoginDeal loginDeal = LoginHelperUtil.getLoginData();
                    // With no saved login data, only the in-memory value changes.
                    if (loginDeal != null) {
                        loginDeal.setMobile(mobile);
                        LoginHelperUtil.saveLoginData(loginDeal);
                    }
                    MyToast.makeMyText(ChangeNewPhoneActivity.this, "手机号已更换");
                    // The screen closes only after a successful change; a sent code leaves it open
                    // for the second step.
                    finish();
                } else {
                    MyToast.makeMyText(ChangeNewPhoneActivity.this, "验证码已发送");
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The reply body is not used, so it is parsed as a list of plain objects.
                return new TypeToken<ResponseMessage<List<Object>>>() {
                }.getType();
            }
        });
    }
}
