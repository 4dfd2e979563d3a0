/*
 * Forces a new password on first login through a dialog that cannot be closed by touching outside
 * it or by the back key. hintDialog builds and shows the dialog. Its confirm handler validates
 * both inputs and, when a stored login record with a mobile number exists, getContent sends the
 * MD5 digest of a fixed prefix plus the new password. On the success code the dialog closes, and
 * the stored login record and UserInfoStatic are updated.
 */
package com.garrelor.evtenix.ui.mxy;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.UpdatePsdRequestData;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.OneButtonTwoInputDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirstLoginPasswdChangeController {
    private Activity context;

    public AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Kept as a field so the request callbacks dismiss the same dialog that hintDialog created;
     * hintDialog must run before getContent.
     */
    private OneButtonTwoInputDialog mDialog;



    public FirstLoginPasswdChangeController(Activity context) {
        this.context = context;
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(context);
    }

    /**
     * 拦截返回键，防止关闭dialog
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Consumes only the first back-key event. Repeat events, with a count above zero,
            // return false and pass through, though setCancelable(false) also blocks cancelling.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                return true;
            }
            return false;

        }
    };



    public void hintDialog() {
        String message = "这是您第一次登录平台,为保障您的账号安全,请重新设置您的密码!";
        mDialog = new OneButtonTwoInputDialog(context,message);
        mDialog.setHintText("新密码(6-25位)", "确认密码");
        mDialog.setOnClickBtListner(new OneButtonTwoInputDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                // The second input is the confirmation despite its name. Checks run in order and
                // stop at the first failure, leaving the dialog open: empty new password, new
                // length outside 6 to 25 (five characters is rejected, six accepted), empty
                // confirmation, its length, then a mismatch.
                String passwd = mDialog.getInputText1();
                String oldPasswd = mDialog.getInputText2();
                if (TextUtils.isEmpty(passwd)) {
                    MyToast.makeMyText(context,"请输入新密码");
                    return;
                }
                if (passwd.length() < 6 || passwd.length() > 25) {
                    MyToast.makeMyText(context,"密码长度为6-25位");
                    return;
                }

                if (TextUtils.isEmpty(oldPasswd)) {
                    MyToast.makeMyText(context,"请输入确认密码");
                    return;
                }
                if (oldPasswd.length() < 6 || oldPasswd.length() > 25) {
                    MyToast.makeMyText(context,"密码长度为6-25位");
                    return;
                }
                if (!passwd.equals(oldPasswd)) {
                    MyToast.makeMyText(context,"两次密码不一致");
                    return;
                }

                // With no stored login record, or with an empty mobile number, the tap does
                // nothing and shows no message.
                LoginDeal loginData = LoginHelperUtil.getLoginData();
                if (loginData != null) {
                    String mobile = loginData.getMobile();
                    if (mobile != null && !mobile.isEmpty()) {
                        getContent(mobile, passwd);
                    }
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(keylistener);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void getContent(String mobile, final String passwd) {
        List<UpdatePsdRequestData> dealList = new ArrayList<>();
        UpdatePsdRequestData request = new UpdatePsdRequestData();
        request.setMobile(mobile);
        request.setPasswd(MD5Util.getMD5String("gfdgd5454_"+passwd));
        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "601006", "",
                "01", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.forgetPassword, params, "重置密码:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {
                // Only the literal code 0000 counts as success here.
                if ("0000".equals(responseHeader.getRspcode().toString())) {
                    //修改成功
                    mDialog.dismiss();
                    // The saved record drops its hashed password, keeps the plain one and sets
                    // passflag to 1, while the digest goes to UserInfoStatic.passwd.
                    LoginDeal loginDeal = LoginHelperUtil.getLoginData();
                    loginDeal.setPasswd("");
                    loginDeal.setMingPasswd(passwd);
                    loginDeal.setPassflag("1");
                    LoginHelperUtil.saveLoginData(loginDeal);
                    UserInfoStatic.passwd = MD5Util.getMD5String("gfdgd5454_"+passwd);
                    MyToast.makeMyText(context,"密码修改成功");
                } else {
                    // On a failure code the dialog stays open for another try.
                    MyToast.makeMyText(context, responseHeader.getRspmsg());
                    return;
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A network error closes the dialog without any message; a cancelled request
                // leaves it open.
                mDialog.dismiss();

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>(){}.getType();
            }
        });
    }


}
