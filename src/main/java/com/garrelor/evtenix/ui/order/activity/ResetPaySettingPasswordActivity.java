/*
 * Reads a six-character payment password from a grid input and turns it into a digest for
 * checking. onActivityCreate only registers the change listener. When the entered text reaches six
 * characters, the grid is cleared, the prefix is put in front, and the result is MD5-hashed and
 * passed to verifyPassword.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.os.Bundle;

import butterknife.Bind;

import com.jungly.gridpasswordview.GridPasswordView;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;

public class ResetPaySettingPasswordActivity extends CommonTitleActivity {

    /**
     * 设置支付密码时的 前缀字符串
     */
    private static final String prefix = "gfdgd5454_";

    @Bind(R.id.gpv_length)
    GridPasswordView mGridPasswordView;

    @Override
    protected int setLayout() {
        return R.layout.activity_reset_pay_setting_password;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        onPwdChanged();
    }

    /**
     * 密码输满6位时 加前缀做MD5后验证
     */
    private void onPwdChanged(){
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                if(psw.length()==6){

                    // Clearing the grid does not affect psw, because Java strings are immutable
                    // and the parameter keeps the six entered characters.
                    mGridPasswordView.clearPassword();

                    String ciphertext = MD5Util.getMD5String(prefix + psw);

                    verifyPassword(ciphertext);

                }
            }

            @Override
            public void onInputFinish(String psw) {

            }

        });
    }

    /**
     * 验证密码
     * @param password
     */
    private void verifyPassword(String password) {

    }
}
