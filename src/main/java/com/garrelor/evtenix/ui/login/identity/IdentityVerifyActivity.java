/*
 * Runs the SMS-code step of login for the phone number and password passed in the intent. The send
 * button requests a code and starts a countdown of the length the server returns. The confirm
 * button submits the code with the salted MD5 of the password. On a valid reply the account is
 * checked by checkLoginInfo, copied into a CurrentUserBean and saved through LoginHelperUtil; the
 * code then registers push, posts a startup log and opens a home screen picked by user type.
 * mPhoneNum and psd are read in findExtras and shared by both requests; the back key returns to
 * LoginActivity.
 */
package com.garrelor.evtenix.ui.login.identity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.LogInfoRequestDeal;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.mine.MineAuthCodeReponstDeal;
import com.garrelor.evtenix.net.bean.mine.MineAuthCodeRequestDeal;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.utils.JPushHelperUtil;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.identity_verify_activity)
public class IdentityVerifyActivity extends TempTitleBarActivity implements View.OnClickListener {
    /**
     * Confirm button; its click submits the entered code.
     */
    @ViewInject(R.id.button_yellow)
    private Button button_yellow;

    /**
     * Typed as TextView; MyCoutTimer changes its text, colours and enabled state during the resend
     * countdown.
     */
    @ViewInject(R.id.button_send)
    private TextView button_send;

    @ViewInject(R.id.edit_text)
    private EditText edit_text;

    /**
     * Phone number from the "phonenum" extra; sent as both mobile and username, and handed back to
     * LoginActivity on back press.
     */
    private String mPhoneNum;
    /**
     * Plain password from the "psd" extra; hashed for the request, and also kept unhashed on the
     * saved login through setMingPasswd.
     */
    private String psd;
    /**
     * Single HTTP helper created in init and reused by the code, login and log requests.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        button_yellow.setOnClickListener(this);
        button_send.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        button_yellow.setText("确  定");
    }

    @Override
    protected void findExtras() {
        // getStringExtra returns null for a missing extra, and that null then flows into the
        // request fields.
        mPhoneNum = getIntent().getStringExtra("phonenum");
        psd = getIntent().getStringExtra("psd");
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("身份验证");
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in setListeners reach here; any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.button_yellow:
                /*
                提交验证码
			     */
                submitCode();
                break;
            case R.id.button_send:
                /*
                获取验证码
			     */
                getVerifyCode();
                break;
        }
    }

    /*
    获取手机验证码
    601012
     */
    private void getVerifyCode() {
        // The request body is a one-element list; the shared parameter builder turns it and the
        // service code into the query map.
        List<MineAuthCodeRequestDeal> dealList = new ArrayList<>();
        MineAuthCodeRequestDeal deal = new MineAuthCodeRequestDeal();
        deal.setIdentkind("6");//固定值
        deal.setMobile(mPhoneNum);
        dealList.add(deal);
        Map<String, String> params = getRequestMessage(dealList, "601012", null, "01", null, null, null, null, null, null, null, null);

        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.getCode, params, "获取验证码功能:", new AsyncHttpManagerMiddle.ResultCallback<List<MineAuthCodeReponstDeal>>() {

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MineAuthCodeReponstDeal> list) {
                dismissWaitDialog();
                // Only a reply whose rspcode matches the success_code resource starts the
                // countdown; other codes and errors just close the dialog, with no message shown.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (list != null && list.size() > 0) {
                        // sendtime is taken as seconds: a value of 60 gives a 60000 ms timer
                        // ticking every 1000 ms, and the button stays disabled until onFinish.
                        int time = list.get(0).getSendtime();
                        button_send.setEnabled(false);
                        dismissWaitDialog();
                        // A new timer is created per successful request; the disabled button
                        // prevents a second one while the first is running.
                        MyCoutTimer timer = new MyCoutTimer(time * 1000, 1000);
                        timer.start();
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MineAuthCodeReponstDeal>>>() {
                }.getType();
            }
        });
    }

    /*
    提交验证码所使用接口
	503100
	每次完成提交 直接调用登录接口
     */
    private void submitCode() {
        List<MineAuthCodeRequestDeal> dealList = new ArrayList<>();
        MineAuthCodeRequestDeal deal = new MineAuthCodeRequestDeal();
        deal.setIdentkind("6");
        deal.setMobile(mPhoneNum);
        // The code is trimmed but not checked locally, so an empty field is still sent and left
        // for the server to reject.
        String identCode = edit_text.getText().toString().trim();
        deal.setIdentcode(identCode);
        deal.setUsername(mPhoneNum);
        // The password is prefixed with a fixed string and MD5-hashed; the same expression is
        // repeated after login so the saved passwd matches what was sent.
        deal.setPasswd(MD5Util.getMD5String("gfdgd5454_" + psd));
        dealList.add(deal);
        Map<String, String> params = getRequestMessage(dealList, "503100", null, "01", null, null, null, null, null, null, null, null);

        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkGetLogin, params, "验证登录功能:", new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LoginDeal> loginDeal) {
                dismissWaitDialog();
                // Three outcomes: success with a non-empty list logs in, a non-success code shows
                // the server's rspmsg, and success with an empty list only closes the dialog.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (loginDeal != null && loginDeal.size() > 0) {
                        // checkLoginInfo shows its own toast before returning false, so this
                        // branch returns without further feedback.
                        boolean isNormalLogin = checkLoginInfo(loginDeal.get(0));
                        if (!isNormalLogin) {
                            return;
                        }
                        /*
                        如果验证成功，存储数据，并跳转到首页
                        */
                        loginDeal.get(0).setPasswd(MD5Util.getMD5String("gfdgd5454_" + psd));
                        loginDeal.get(0).setMingPasswd(psd);
                        LoginDeal loginDealItem = loginDeal.get(0);
                        CurrentUserBean userBean = setCurrentData(loginDealItem);
                        loginDealItem.setBean(userBean);
                        // Saving must come before jumpToHome, which reads the stored login back to
                        // choose the target screen.
                        LoginHelperUtil.saveLoginData(loginDealItem);
                        LoginHelperUtil.initOneCache(loginDeal.get(0));
                        JPushHelperUtil.registerJPush();
                        postLog();
                        jumpToHome();
                        // The home activity is started before the open activities are finished, so
                        // the task is not left without a screen.
                        AppFrameApplication.getInstance().finishAllActivity();
                        finish();
                    }
                } else {
                    MyToast.makeMyText(IdentityVerifyActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<LoginDeal>>>() {
                }.getType();
            }
        });
    }

    /*记录app缓存信息*/
    private CurrentUserBean setCurrentData(LoginDeal deal) {
        // Copies the login record into the cached user; userid becomes a string through
        // concatenation, so a null reference would become the text "null".
        CurrentUserBean bean = new CurrentUserBean();
        bean.setUserid(deal.getUserid() + "");
        bean.setMobile(deal.getMobile());
        bean.setIdno(deal.getIdno());
        bean.setPasswd(deal.getPasswd());
        bean.setUsername(deal.getUsername());
        bean.setNickname(deal.getNickname());
        bean.setNicknamereal(deal.getNicknamereal());
        bean.setRolecode(deal.getRolecode());
        bean.setUsertypecode(deal.getUsertypecode());
        bean.setPicname(deal.getPicname());
        bean.setSexflag(deal.getSexflag());
        bean.setTeachcode(deal.getRolecode());
        bean.setParentcode(deal.getRolecode());
        bean.setAge(deal.getAge());
        bean.setToken(deal.getToken());
        // School and class are first taken from the account's own lists; the student block below
        // overwrites them when the first student has its own lists.
        if (deal.getSchoollist() != null && deal.getSchoollist().size() > 0) {
            bean.setSchoolcode(deal.getSchoollist().get(0).getSchoolcode());
            bean.setSchoolname(deal.getSchoollist().get(0).getSchoolname());
        }
        if (deal.getClasslist() != null && deal.getClasslist().size() > 0) {
            bean.setClasscode(deal.getClasslist().get(0).getClasscode());
            bean.setClassname(deal.getClasslist().get(0).getClassname());
        }
        // Precedence example: if the top-level class list holds class A and the first student's
        // class list holds class B, the bean ends with B.
        if (deal.getStudentlist() != null && deal.getStudentlist().size() > 0) {
            bean.setStudentcode(deal.getStudentlist().get(0).getStudentcode());
            bean.setStudentname(deal.getStudentlist().get(0).getStudentname());
            if (deal.getStudentlist().get(0).getClasslist() != null && deal.getStudentlist().get(0).getClasslist().size() > 0) {
                bean.setClasscode(deal.getStudentlist().get(0).getClasslist().get(0).getClasscode());
                bean.setClassname(deal.getStudentlist().get(0).getClasslist().get(0).getClassname());
            }
            if (deal.getStudentlist().get(0).getSchoollist() != null && deal.getStudentlist().get(0).getSchoollist().size() > 0) {
                bean.setSchoolcode(deal.getStudentlist().get(0).getSchoollist().get(0).getSchoolcode());
                bean.setSchoolname(deal.getStudentlist().get(0).getSchoollist().get(0).getSchoolname());
            }
        }
        return bean;
    }

    /**
     * Inner, non-static class so its callbacks can reach button_send and the activity resources.
     */
    class MyCoutTimer extends CountDownTimer {
        public MyCoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, so the first tick of a 60000 ms timer, arriving
            // just under 60000, shows 59.
            button_send.setText("重发(" + millisUntilFinished / 1000 + "秒)");
            button_send.setTextColor(getResources().getColor(R.color.white));
            button_send.setBackgroundColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onFinish() {
            // Re-enables the button so the user can request a new code.
            button_send.setEnabled(true);
            button_send.setText("重发");
            button_send.setTextColor(getResources().getColor(R.color.theme_color));
            button_send.setBackgroundResource(R.drawable.edittext_border_green);
        }
    }


    /*日志接口*/
    private void postLog() {
        // Fire-and-forget: no dialog is shown and every callback is empty, so failures of this log
        // request have no effect on the login flow.
        List<LogInfoRequestDeal> dealList = new ArrayList<LogInfoRequestDeal>();
        LogInfoRequestDeal deal = new LogInfoRequestDeal();
        deal.setDevid(DeviceUtil.getDeviceId(IdentityVerifyActivity.this));
        deal.setIpaddr(DeviceUtil.getIpAddress(IdentityVerifyActivity.this));
        deal.setLoadtype("2");
        deal.setModel(DeviceUtil.getDeviceModel());
        // Screen size is sent as width and height joined by a pipe, e.g. "1080|1920".
        deal.setScreensize(DeviceUtil.getScreenWidth(IdentityVerifyActivity.this) + "|" + DeviceUtil.getScreenHeight(IdentityVerifyActivity.this));
        deal.setSystemver(DeviceUtil.getReleaseVersion());
        deal.setClientver(AppFrameApplication.getInstance().getPackageInfo().versionName);
        dealList.add(deal);
        // Built through NetParamtProvider with service code 601010, unlike the other two requests,
        // which use the inherited builder.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "601010", null, "01",
                null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.startupLog, params, "登录日志接口:", new AsyncHttpManagerMiddle.ResultCallback<List<LogInfoRequestDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LogInfoRequestDeal> logInfoRequestDeals) {
            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<LogInfoRequestDeal>>>() {
                }.getType();
            }
        });
    }

    private void jumpToHome() {
        // A user type code of "2002" opens PublicHomeActivity; any other value, including empty,
        // opens AppMainTActivity.
        LoginDeal deal = LoginHelperUtil.getLoginData();
        if (!TextUtils.isEmpty(deal.getUsertypecode()) && deal.getUsertypecode().equals("2002")) {
            Intent mIntent = new Intent(this, PublicHomeActivity.class);
            startActivity(mIntent);
            finish();
        } else {
            Intent mIntent = new Intent(this, AppMainTActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing LoginActivity in the task and removes the
        // activities above it; the extras pass the phone number back.
        Intent in = new Intent(this, LoginActivity.class);
        in.putExtra("fromRegist", true);
        in.putExtra("mobile", mPhoneNum);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    /**
     * Returns true unless the account lacks the data its type needs: types 3001, 3002 and 3003
     * need a first school that has classes. Type 2001 needs a first student that has both schools
     * and classes. Every failure shows the same toast, and types not listed pass unchecked.
     */
    private boolean checkLoginInfo(LoginDeal loginDeal) {
        if (loginDeal == null) {
            return false;
        } else {
            if ("3003".equals(loginDeal.getUsertypecode()) || "3002".equals(loginDeal.getUsertypecode()) || "3001".equals(loginDeal.getUsertypecode())) {
                List<SchoolInfo> schoolInfoList = loginDeal.getSchoollist();
                if (schoolInfoList == null || schoolInfoList.size() == 0) {
                    MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                    return false;
                } else {
                    // Only the first school's class list is checked; later schools are ignored.
                    List<ClassInfo> classInfoList = schoolInfoList.get(0).getClasslist();
                    if (classInfoList == null || classInfoList.size() == 0) {
                        MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                        return false;
                    }
                }
            } else if ("2001".equals(loginDeal.getUsertypecode())) {
                List<StudentInfo> studentInfoList = loginDeal.getStudentlist();
                if (studentInfoList == null || studentInfoList.size() == 0) {
                    MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                    return false;
                }
                // For type 2001 the school and class lists are read from the first student, not
                // from the top-level lists checked for the 300x types.
                List<SchoolInfo> schoolInfoList = studentInfoList.get(0).getSchoollist();
                if (schoolInfoList == null || schoolInfoList.size() == 0) {
                    MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                    return false;
                }
                List<ClassInfo> classInfoList = studentInfoList.get(0).getClasslist();
                if (classInfoList == null || classInfoList.size() == 0) {
                    MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                    return false;
                }
            }
            return true;
        }
    }
}
