/*
 * Runs the sign-in screen. A tap on the submit button checks the typed phone number and password.
 * With a network it sends an MD5 hash of the password, built with a fixed prefix, to the server.
 * Without one it compares that hash against the login record saved by an earlier online sign-in. A
 * successful server reply is checked for the lists its user type needs, copied into a
 * CurrentUserBean, saved through LoginHelperUtil, and followed by push registration, a device log
 * upload and a move to a home screen chosen by user type. The fields mobile and isFromRegister
 * carry a number back from registration to prefill the username box.
 */
package com.garrelor.evtenix.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.LogInfoRequestDeal;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.identity.IdentityVerifyActivity;
import com.garrelor.evtenix.ui.mine.user.RegisterActivity;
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

import evtenix.analysis.manager.EvtenixAnalysis;

@ContentView(R.layout.activity_login_layout)
public class LoginActivity extends TempFragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.login_password)
    private EditText login_password;
    @ViewInject(R.id.login_username)
    private EditText login_username;
    @ViewInject(R.id.login_submit)
    private Button login_submit;
    @ViewInject(R.id.passwd_find)
    private TextView passwd_find;
    @ViewInject(R.id.register_click)
    private TextView registerOnClick;
    /**
     * Created in init and shared by loginToServer and postLog, so both rely on init having run
     * before any click can reach them.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private String TAG = "LoginActivity";
    /**
     * Set together with mobile, either from the launching intent in onResume or from the
     * registration result in onActivityResult; while true, mobile takes priority over the saved
     * login record for prefilling the username.
     */
    private boolean isFromRegister=false;
    private String mobile;
    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

    }

    @Override
    protected void setListeners() {
        passwd_find.setOnClickListener(this);
        login_submit.setOnClickListener(this);
        registerOnClick.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginDeal deal = LoginHelperUtil.getLoginData();
        // The launching intent is read again on every resume, so a prefill passed in by the caller
        // is reapplied each time the screen comes back.
        isFromRegister=getIntent().getBooleanExtra("fromRegist",false);
        mobile=getIntent().getStringExtra("mobile");
        if (isFromRegister){
            login_username.setText(mobile);
            if (!TextUtils.isEmpty(mobile)){
                // Moves the cursor after the last character, e.g. length 11 for an eleven-digit
                // number, so the user can continue typing at the end.
                login_username.setSelection(mobile.length());
            }
        }else if (null != deal) {
            login_username.setText(deal.getMobile());
            if (!TextUtils.isEmpty(deal.getMobile())) {
                login_username.setSelection(deal.getMobile().length());
            }
        }
    }

    @Override
    protected void operationUI() {
        setFragmentPageCode("31011002");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.passwd_find: //忘记密码
                jumpToFindPsd();
                break;
            case R.id.login_submit://登录
                login();
                EvtenixAnalysis.recordFunction("310121001");
                break;
            case R.id.register_click://注册
                Intent in=new Intent(this, RegisterActivity.class);
              // Request code 1001 is passed here, but onActivityResult decides only by the result
              // code 1002.
              startActivityForResult(in,1001);
                EvtenixAnalysis.recordFunction("310122002");
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Offline, the only way in is the locally stored record; online, the server decides and
        // the local record is replaced on success.
        if (!checkNetwork()) {//没有网络
            loginLocal();
        } else {//有网络
            loginToServer();
        }

    }

    /**
     * 本地登录
     */
    private void loginLocal() {
        LoginDeal deal = LoginHelperUtil.getLoginData();
        if (null != deal) {
            // The typed text must equal either the stored login name or the stored mobile exactly;
            // no trimming is applied here, unlike in loginToServer.
            if (login_username.getText().toString().equals(deal.getLoginname()) || login_username.getText().toString().equals(deal.getMobile())) {
                // A stored record with an empty password cannot be used offline, so the same
                // warning as a name mismatch is shown.
                if (TextUtils.isEmpty(deal.getPasswd())) {
                    MyToast.makeMyText(this, getResources().getString(R.string.loginout_warn));
                } else {
                    // The hash is built the same way as in loginToServer, so the typed password
                    // matches only if the saved passwd field holds that same prefixed MD5 form.
                    if (MD5Util.getMD5String("gfdgd5454_" + login_password.getText().toString()).equals(deal.getPasswd())) {//密码正确
                        LoginHelperUtil.initOneCache(deal);//初始化   获取本地信息
                        JPushHelperUtil.registerJPush();
                        jumpToHome();
                    } else {
                        MyToast.makeMyText(this, getResources().getString(R.string.error_passwd));
                    }
                }

            } else {
                MyToast.makeMyText(this, getResources().getString(R.string.loginout_warn));
            }
        } else {
            // With no network and no saved record, there is nothing to check against, so a
            // connection warning is shown instead of a password error.
            MyToast.makeMyText(this, getResources().getString(R.string.connect_error_warnning));

        }
    }

    /**
     * 接口登录
     */
    private void loginToServer() {
        String name = login_username.getText().toString().trim();
        String psd = login_password.getText().toString();
        // The checks run in order and stop at the first failure, so only one toast appears; e.g.
        // an empty password with a valid number reports only the missing password.
        if (TextUtils.isEmpty(name)) {
            MyToast.makeMyText(this, "请输入手机号码");
        }else if (!LoginActivity.isMobileNO(name)) {
            MyToast.makeMyText(this, "请输入正确的手机号码");
        }  else if (TextUtils.isEmpty(psd)) {
            MyToast.makeMyText(this, "请输入密码");
        } else if (psd.length() < 6 || psd.length() > 25) {
            MyToast.makeMyText(this, "密码长度为6-25位");
        } else {
            List<LoginDeal> dealList = new ArrayList<>();
            LoginDeal loginDeal = new LoginDeal();
            loginDeal.setUsername(login_username.getText().toString());
            // Only the hash is sent in the request; the plain password stays in the EditText and
            // is read again later in the success callback.
            loginDeal.setPasswd(MD5Util.getMD5String("gfdgd5454_" + login_password.getText().toString()));
            dealList.add(loginDeal);
            Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "601001", null, "01", null, null, null, null, null, null, null, null);
            // The dialog is dismissed in each of onError, onSuccess and onCancelled, so every
            // outcome of the request clears it.
            showWaitProgressDialog(false);


            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkLogin, params, "登录接口:", new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {
                @Override
                public void onError(Throwable ex) {
                    dismissWaitDialog();
                    MyToast.makeMyText(LoginActivity.this, getResources().getString(R.string.connect_error_warnning));
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, final List<LoginDeal> loginDeal) {
                    dismissWaitDialog();
                    // A non-success code shows the server's own message; a success code with a
                    // null or empty list does nothing further, leaving the user on this screen.
                    if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {//成功
                        if (null != loginDeal && loginDeal.size() > 0) {
                            // Type "1" sends the user to identity verification with the phone
                            // number and the plain password instead of completing sign-in here;
                            // nothing is saved locally on this path.
                            if ("1".equals(loginDeal.get(0).getType())) {
                                Intent intent = new Intent(LoginActivity.this, IdentityVerifyActivity.class);
                                intent.putExtra("phonenum", login_username.getText().toString());
                                intent.putExtra("psd", login_password.getText().toString());
                                startActivity(intent);
                                AppFrameApplication.getInstance().addActivity(LoginActivity.this);
                            } else {
                                // When checkLoginInfo fails it has already shown its own toast,
                                // and no data is saved or navigation made.
                                if (checkLoginInfo(loginDeal.get(0))) {
                                    // The plain password is stored on the record as well, before
                                    // the record is flattened and saved.
                                    loginDeal.get(0).setMingPasswd(login_password.getText().toString());
                                    LoginDeal loginDeal1 = loginDeal.get(0);
                                    loginDeal1.setBean(setCurrentData(loginDeal1));
                                    // Saving must come before jumpToHome, which reads the saved
                                    // record back to choose the home screen.
                                    LoginHelperUtil.saveLoginData(loginDeal1);
                                    LoginHelperUtil.initOneCache(loginDeal.get(0));

                                    // Push registration runs on a separate thread here so the UI
                                    // thread can go on to the log upload and navigation;
                                    // loginLocal calls it directly.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JPushHelperUtil.registerJPush();
                                        }
                                    }).start();

                                    // The log request is started just before this activity
                                    // finishes; its result is only written to the log cat.
                                    postLog();
                                    jumpToHome();
                                }

                            }
                        }
                    } else {
                        MyToast.makeMyText(LoginActivity.this, responseHeader.getRspmsg());
                    }
                }

                @Override
                public void onCancelled(String ex) {
                    dismissWaitDialog();
                }

                @Override
                public Type getType() {
                    // The anonymous TypeToken subclass keeps the full generic type, which erasure
                    // would otherwise lose, so the reply can be parsed into a ResponseMessage of a
                    // LoginDeal list.
                    return new TypeToken<ResponseMessage<List<LoginDeal>>>() {
                    }.getType();
                }
            });
        }
    }

    /**
     * Copies the login reply into a flat CurrentUserBean, keeping only the first entry of each
     * list.
     */
    private CurrentUserBean setCurrentData(LoginDeal deal) {
        CurrentUserBean bean = new CurrentUserBean();
        bean.setUserid("" + deal.getUserid());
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
        // The top-level lists are applied first; if the first student has its own lists, lines
        // further down overwrite the class and school with that student's first entries. For
        // example, top-level school A and student school B gives school B.
        if (null != deal.getSchoollist() && deal.getSchoollist().size() > 0) {
            bean.setSchoolcode(deal.getSchoollist().get(0).getSchoolcode());
            bean.setSchoolname(deal.getSchoollist().get(0).getSchoolname());
        }
        if (null != deal.getClasslist() && deal.getClasslist().size() > 0) {
            bean.setClasscode(deal.getClasslist().get(0).getClasscode());
            bean.setClassname(deal.getClasslist().get(0).getClassname());
        }
        if (null != deal.getStudentlist() && deal.getStudentlist().size() > 0) {
            bean.setStudentcode(deal.getStudentlist().get(0).getStudentcode());
            bean.setStudentname(deal.getStudentlist().get(0).getStudentname());
            if (null!=deal.getStudentlist().get(0).getClasslist()&&deal.getStudentlist().get(0).getClasslist().size()>0){
                bean.setClasscode(deal.getStudentlist().get(0).getClasslist().get(0).getClasscode());
                bean.setClassname(deal.getStudentlist().get(0).getClasslist().get(0).getClassname());
            }
            if (null!=deal.getStudentlist().get(0).getSchoollist()&&deal.getStudentlist().get(0).getSchoollist().size()>0){
                bean.setSchoolcode(deal.getStudentlist().get(0).getSchoollist().get(0).getSchoolcode());
                bean.setSchoolname(deal.getStudentlist().get(0).getSchoollist().get(0).getSchoolname());
            }
        }
        return bean;
    }

    /**
     * Returns false and shows a toast when a required list is null or empty. User types 3001, 3002
     * and 3003 need a school with at least one class. Type 2001 needs a first student with both
     * schools and classes. Any other type code, including null, passes unchecked.
     */
    private boolean checkLoginInfo(LoginDeal loginDeal) {
        if (null==loginDeal) {
            return false;
        }
        List<SchoolInfo> schoolInfoList;
        List<ClassInfo> classInfoList;
        List<StudentInfo> studentInfoList;
        if ("3003".equals(loginDeal.getUsertypecode()) || "3002".equals(loginDeal.getUsertypecode()) || "3001".equals(loginDeal.getUsertypecode())) {// 教师登陆

            schoolInfoList = loginDeal.getSchoollist();
            if (null == schoolInfoList || schoolInfoList.size() == 0) {
                MyToast.makeMyText(LoginActivity.this.getApplicationContext(), "用户信息有误");
                return false;
            }

            // Only the first school's class list is inspected; classes under other schools are not
            // considered.
            classInfoList = schoolInfoList.get(0).getClasslist();
            if (null == classInfoList || classInfoList.size() == 0) {
                MyToast.makeMyText(LoginActivity.this.getApplicationContext(), "用户信息有误");
                return false;
            }
        } else if ("2001".equals(loginDeal.getUsertypecode())) {// 家长

            studentInfoList = loginDeal.getStudentlist();
            if (null == studentInfoList || studentInfoList.size() == 0) {
                MyToast.makeMyText(LoginActivity.this.getApplicationContext(), "用户信息有误");
                return false;
            }

            schoolInfoList = studentInfoList.get(0).getSchoollist();
            if (null == schoolInfoList || schoolInfoList.size() == 0) {
                MyToast.makeMyText(LoginActivity.this.getApplicationContext(), "用户信息有误");
                return false;
            }

            classInfoList = studentInfoList.get(0).getClasslist();
            if (null == classInfoList || classInfoList.size() == 0) {
                MyToast.makeMyText(LoginActivity.this.getApplicationContext(), "用户信息有误");
                return false;
            }
        }
        return true;
    }

    /**
     * 前往找回密码的页面
     */
    private void jumpToFindPsd() {
        Intent mIntent = new Intent(this, PasswdFindPhoneActivity.class);
        startActivity(mIntent);
    }

    /**
     * 跳转到首页
     */
    private void jumpToHome() {
        Intent mIntent;
        LoginDeal deal = LoginHelperUtil.getLoginData();
        // Usertypecode "2002" goes to PublicHomeActivity and every other case, including no saved
        // record, goes to AppMainTActivity.
        if (null != deal && !TextUtils.isEmpty(deal.getUsertypecode()) && "2002".equals(deal.getUsertypecode())) {//公共用户
            mIntent = new Intent(this, PublicHomeActivity.class);
            startActivity(mIntent);
            // Finishing removes the login screen, so Back from the home screen does not return to
            // it.
            finish();
        } else {
            mIntent = new Intent(this, AppMainTActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * Sends one device description record to the startup log endpoint. Errors and cancellation are
     * ignored, and success only logs the response code and message.
     */
    private void postLog() {
        List<LogInfoRequestDeal> dealList = new ArrayList<>();
        LogInfoRequestDeal deal = new LogInfoRequestDeal();
        deal.setDevid(DeviceUtil.getDeviceId(this));
        deal.setIpaddr(DeviceUtil.getIpAddress(this));
        deal.setLoadtype("2");

        deal.setModel(DeviceUtil.getDeviceModel());
        // Width and height are joined with a bar, e.g. 1080 and 1920 give "1080|1920".
        deal.setScreensize(DeviceUtil.getScreenWidth(this) + "|" + DeviceUtil.getScreenHeight(this));
        deal.setSystemver(DeviceUtil.getReleaseVersion());
        deal.setClientver(AppFrameApplication.getInstance().getPackageInfo().versionName);
        dealList.add(deal);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "601010", null, "01", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.startupLog, params, "登录日志接口:", new AsyncHttpManagerMiddle.ResultCallback<List<LogInfoRequestDeal>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LogInfoRequestDeal> logInfoRequestDeals) {
                Log.i(TAG, responseHeader.getRspcode() + "-" + responseHeader.getRspmsg());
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

    /**
     * The expression must match the whole string, so "13800138000" passes, while "23800138000"
     * (wrong first digit) and "1380013800" (ten digits) fail; null or empty returns false before
     * matching.
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字,有10位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1002 with data updates the fields; any other result leaves the values
        // read in onResume.
        if (resultCode==1002&&null!=data){
            mobile=data.getStringExtra("mobile");
            isFromRegister=data.getBooleanExtra("fromRegist",false);
        }
        // The prefill is applied even when the result did not come from registration, as long as
        // the flag was already set from the launching intent.
        if (isFromRegister){
            login_username.setText(mobile);
            if (!TextUtils.isEmpty(mobile)){
                login_username.setSelection(mobile.length());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
