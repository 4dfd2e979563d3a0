/*
 * Screen that checks the user's current six-digit payment password with the server and, if it is
 * accepted, opens GridPasswordActivity with the hashed value. onActivityCreate registers a grid
 * listener. When all six digits are entered, the listener clears the grid, hashes prefix plus the
 * digits with MD5 and hands the hash to validPassword. That method posts a request and, on code
 * "0000", calls pay, which forwards the hash as "old.password" and closes this screen. The
 * forget-password link goes to PasswdFindPhoneActivity instead.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.login.PasswdFindPhoneActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldPasswordActivity extends CommonTitleActivity implements View.OnClickListener {

    /**
     * Salt put in front of the digits before MD5. PayPasswordActivity uses the same string, so the
     * same password produces the same hash on both screens.
     */
    private static final String prefix="gfdgd5454_";
    /**
     * Operation code passed to NetParamtProvider for the password check. PayPasswordActivity uses
     * the same code.
     */
    private static final String VALID_PASSWORD_CODE="601051";

    @Bind(R.id.gpv_length)
    GridPasswordView mGridPasswordView;

    /**
     * Replaced with a new instance on every validPassword call.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private Serializable payRequest;

    @Bind(R.id.forget_password)
    TextView forget_password;

    /**
     * 支付密码修改完成监听
     */
    private void onPwdChanged(){
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // This runs on every change to the grid, so the request is sent only once the
                // sixth digit is in. Any shorter text, including an emptied grid, does nothing.
                if (psw.length()==6){
                  // Cleared before the request is sent, so after a wrong password the user can
                  // type again straight away.
                  mGridPasswordView.clearPassword();
                    // Only this hash is sent and passed on, never the plain digits. For example,
                    // "123456" is sent as MD5(prefix + "123456").
                    final String ciphertext = MD5Util.getMD5String(prefix+psw);
                    validPassword(ciphertext);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    /**
     * 验证支付密码
     */
    private void validPassword(final String ciphertext){
        // The request body is a list of one map holding the hash and the mobile number cached in
        // UserInfoStatic.
        Map<String, String> map = new HashMap<>();
        List<Map<String, String>> list = new ArrayList<>();
        map.put("paypasswd", ciphertext);
        map.put("mobile", UserInfoStatic.mobile);
        list.add(map);

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(OldPasswordActivity.this);
        // Only the list and the operation code are given; the ten remaining arguments are null.
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, VALID_PASSWORD_CODE, null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, params, "验证支付密码接口:", new AsyncHttpManagerMiddle.ResultCallback<Object>() {

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, Object s) {
                // Comparing the constant with equals means a null rspcode takes the error branch
                // instead of throwing. Only "0000" counts as a match; every other code shows the
                // wrong-password toast.
                if ("0000".equals(responseHeader.getRspcode())) {

                    pay(ciphertext);


                } else {
                    Toast.makeText(OldPasswordActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(String cancelledMessage) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<Object>>() {
                }.getType();
            }
        });
    }

    /**
     * 跳到设置页面
     * @param oldPasswd
     */
    private void pay(String oldPasswd){
        // Sends the verified hash to GridPasswordActivity under "old.password". finish() removes
        // this screen, so going back does not return to the check.
        Intent intent=new Intent();
        intent.setClass(OldPasswordActivity.this,GridPasswordActivity.class);
        intent.putExtra("old.password",oldPasswd);
        startActivity(intent);
        finish();
    }


    @Override
    protected int setLayout() {
        // Same layout as PayPasswordActivity, which binds the same gpv_length and forget_password
        // ids.
        return R.layout.activity_pay_password;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        onPwdChanged();
        forget_password.setOnClickListener(this);
        setTtle("支付密码验证");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_password:
                Intent intent=new Intent();
                intent.setClass(this, PasswdFindPhoneActivity.class);
                // Sends "8" as validate.type, the same value PayPasswordActivity sends. finish()
                // then closes this screen.
                intent.putExtra("validate.type", "8");
                startActivity(intent);
                finish();
                break;
        }
    }

}
