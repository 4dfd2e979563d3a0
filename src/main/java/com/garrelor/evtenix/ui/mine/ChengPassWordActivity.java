/*
 * Screen where a signed-in user changes their password. The submit click checks the three inputs
 * on the device and compares the hash of the old password with UserInfoStatic.passwd; getContent
 * then sends the hashed old and new passwords to the server. On the success code it sends a logout
 * request without waiting for it, clears push registration, the login cache (keeping only the
 * mobile number), the class index and stored picture records, then opens the login screen in a
 * fresh task. The submit button is disabled while the change request is in flight, and its
 * callbacks turn it back on.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.bean.evaluate.respond.EvaluateBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.czzj.UploadingPicInfoDao;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.mine.MineChangeCodeRequestDeal;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.utils.JPushHelperUtil;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_psw)
public class ChengPassWordActivity extends TempTitleBarActivity implements
        View.OnClickListener {

    @ViewInject(R.id.tv_userid)
    private TextView tv_userid;// 账号
    @ViewInject(R.id.et_old_password)
    private EditText et_old_password;
    @ViewInject(R.id.et_new_password)
    private EditText et_new_password;
    @ViewInject(R.id.et_again_password)
    private EditText et_again_password;
    @ViewInject(R.id.button_yellow)
    private Button btn_submit;
    /**
     * Cached login data read in init; when nothing is cached this is null and the account label
     * keeps its layout text.
     */
    LoginDeal mLoginDeal;

    Titlebar mTitlebar = null;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Raw texts and hashes are kept in fields because onClick fills them and getContent, which
     * takes no arguments, reads the hashed pair.
     */
    private String newCode;
    private String newCode2;
    private String oldCode;
    private String newCodepass =null;
    private String oldCodepass =null;
    /**
     * Response code string from the change request, compared with the success_code resource.
     */
    private String rmag =null;

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        // 绑定事件
        btn_submit.setOnClickListener(this);

    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void init() {
        // Fetched once per screen and reused by Login for the username.
        mLoginDeal = LoginHelperUtil.getLoginData();
        btn_submit.setText("确定");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        String name = null;
        if (mLoginDeal != null){
            name = mLoginDeal.getMobile();
        }
        // 11位手机号中间四位打码显示
        if (!TextUtils.isEmpty(name)&&name.length()==11){
            String namestar = name.substring(0, 3);
            String nameend = name.substring(7, name.length());
            tv_userid.setText(namestar+"****"+nameend);
        }

    }

    @Override
    public void onClick(View v) {

        // Only the submit button is registered with this listener, so every other id falls to
        // default and is ignored.
        switch (v.getId()) {

            case R.id.button_yellow:
                oldCode = et_old_password.getText().toString();
                newCode = et_new_password.getText().toString();
                // Both hashes are computed before any validation, using the same fixed prefix as
                // Login, so they exist even for empty input; only a call that passes every check
                // reaches getContent.
                newCodepass = MD5Util.getMD5String("gfdgd5454_" + newCode);
                oldCodepass = MD5Util.getMD5String("gfdgd5454_" + oldCode);
                newCode2 = et_again_password.getText().toString();
                // Emptiness of all three inputs is checked first, so the length message only
                // appears once each field has text.
                if (!TextUtils.isEmpty(oldCode) && !TextUtils.isEmpty(newCode) && !TextUtils.isEmpty(newCode2)) {
                    boolean newCodeisTrue = false;
                    boolean newCode2isTrue = false;
                    // Bounds are inclusive: 5 characters fails, 6 and 25 pass, 26 fails. The new
                    // and confirm values are checked separately, and both must be in range before
                    // they are compared with each other.
                    if (newCode.length() >= 6 && newCode.length() <= 25) {
                        newCodeisTrue = true;
                    } else {
                        newCodeisTrue = false;
                    }
                    if (newCode2.length() >= 6 && newCode2.length() <= 25) {
                        newCode2isTrue = true;
                    } else {
                        newCode2isTrue = false;
                    }
                    if (newCodeisTrue && newCode2isTrue) {
                        // This local value matches the oldCodepass field and is compared with the
                        // stored hash, so a wrong old password is rejected here without any
                        // network request.
                        String oldCodepass = MD5Util.getMD5String("gfdgd5454_"+ oldCode);
                        if (oldCodepass.equals(UserInfoStatic.passwd)) {
                            if (newCode2.equals(newCode)) {
                                // Disabling the button before sending stops repeat taps from
                                // sending duplicate requests; each getContent callback except
                                // getType turns it back on.
                                btn_submit.setClickable(false);
                                getContent(); // 如果 都符合
                            } else {
                                MyToast.makeMyText(ChengPassWordActivity.this,"两次密码不一致，请重新输入");
                                btn_submit.setClickable(true);
                            }

                        } else {
                            MyToast.makeMyText(ChengPassWordActivity.this,"密码输入错误");
                            btn_submit.setClickable(true);
                        }
                    } else {
                        // Unlike the other failure branches, this one and the empty-input branch
                        // leave the clickable state untouched.
                        MyToast.makeMyText(ChengPassWordActivity.this,"密码长度为6-25位");
                    }
                } else {
                    MyToast.makeMyText(ChengPassWordActivity.this,"密码不能为空");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitlebar = getTitlebar();
        mTitlebar.getTitleView().setText("修改密码");
    }

    /**
     * 注销接口数据
     */
    private void loginOut() {
        // A single blank EvaluateBean is the payload; only the service code "601024" and channel
        // "09" distinguish the request.
        List<EvaluateBean> dealList = new ArrayList<EvaluateBean>();
        EvaluateBean requestBean = new EvaluateBean();
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "601024",
                null, "09", null, null, null, null, null, null, null, null);
        // Every callback is empty, so the server's answer to the logout is discarded and the
        // caller carries on immediately.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.loginOut,
                params, "注销接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateBean>>() {

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader, List<EvaluateBean> t) {

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // TypeToken keeps the generic type so the response envelope can be parsed
                        // into a list of EvaluateBean.
                        return new TypeToken<ResponseMessage<List<EvaluateBean>>>() {
                        }
                                .getType();
                    }
                });
    }

    /**
     * 提交修改密码请求，成功后注销并跳转到登录页
     */
    private void getContent() {

        List<MineChangeCodeRequestDeal> dealList = new ArrayList<MineChangeCodeRequestDeal>();
        MineChangeCodeRequestDeal deal2 = new MineChangeCodeRequestDeal();
        // Fields are set only when the raw text was read; deal2 carries hashes, never the plain
        // passwords.
        if (newCode != null) {
            deal2.setNewpasswd(newCodepass);
        }
        if (oldCode != null) {
            deal2.setOldpasswd(oldCodepass);
        }
        dealList.add(deal2);
        // Service code "601005" with channel "09"; the remaining header slots are passed as empty
        // strings here, where loginOut and Login pass null.
        Map<String, String> params = getRequestMessage(dealList, "601005", "",
                "09", "", "", "", "", "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.uptPassword,
                params, "更改密码页面:",
                new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        btn_submit.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<LoginDeal> list) {
                        dismissWaitDialog();
                        btn_submit.setClickable(true);
                       // The success check is a string comparison with the success_code resource,
                       // so any other code, including an empty one, is treated as failure.
                       rmag = responseHeader.getRspcode().toString();
                        String code = getResources().getString(
                                R.string.success_code);
                        if (code.equals(rmag)) {
                            MyToast.makeMyText(ChengPassWordActivity.this,"你的密码已修改,请重新登录");
                            // The local session is torn down regardless of how this asynchronous
                            // logout ends.
                            loginOut(); // 密码修改成功登出账号

                            JPushHelperUtil.unregisterPush(); // 注销极光存储信息
                            //用自身的的手机号码存入缓存
                            LoginDeal loginDeal = LoginHelperUtil.getLoginData();

                            // The mobile number is read before the cache is deleted so a fresh
                            // LoginDeal holding only that number can replace it.
                            String mobile =loginDeal.getMobile();

                            LoginHelperUtil.deleteLoginData();//删除登录缓存

                            LoginDeal loginDeal1 = new LoginDeal();
                            loginDeal1.setMobile(mobile);

                            LoginHelperUtil.saveLoginData(loginDeal1); //保存手机号码缓存

                            // Resetting to 0 means the next login starts from the first class
                            // entry.
                            UserInfoStatic.classIndex = 0;// 重置班级索引
                            //删除数据库占位照片数据
                            UploadingPicInfoDao mUploadingPicInfoDao = new UploadingPicInfoDao();
                            try {
                                // A database failure is only printed; the logout and navigation
                                // below still happen.
                                mUploadingPicInfoDao.deleteAll();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }

                            Intent intent = new Intent(
                                    ChengPassWordActivity.this,LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the existing task, so Back
                            // from the login screen cannot return to signed-in screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else {
                            // Any non-success code shows the server's message and leaves the user
                            // on this screen with the button enabled again.
                            MyToast.makeMyText(ChengPassWordActivity.this, responseHeader.getRspmsg());
                        }

                    }

                    @Override
                    public void onCancelled(String ex) {
                        btn_submit.setClickable(true);

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<LoginDeal>>>() {
                        }.getType();
                    }
                });
        dismissWaitDialog();
    }

    /**
     * 修改密码后重新请求的登录接口
     */
    private void Login(final String passw) {
        // Builds a login request with the cached mobile number as username and the hashed passw,
        // sent with service code "601001" on channel "01".
        List<LoginDeal> dealList = new ArrayList<LoginDeal>();
        LoginDeal loginDeal = new LoginDeal();
        loginDeal.setUsername(mLoginDeal.getMobile());
        loginDeal.setPasswd(MD5Util.getMD5String("gfdgd5454_" + passw));
        dealList.add(loginDeal);
        Map<String, String> params = getRequestMessage(dealList, "601001", null,
                "01", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkLogin,
                params, "修改密码后登录接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {

                    @Override
                    public void onError(Throwable ex) {
                        // Network errors only show a toast; the user stays on this screen.
                        MyToast.makeMyText(ChengPassWordActivity.this,getResources().getString(
                                R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LoginDeal> loginDeal) {
                        if (responseHeader.getRspcode().equals(
                                getResources().getString(R.string.success_code))) {
                            // The first element of the returned list is taken as the logged-in
                            // user.
                            LoginDeal sLogin = loginDeal.get(0);
                            // The stored password comes from the newCode field set by the last
                            // submit, not from passw, so both must refer to the same input for the
                            // cache to match the server.
                            sLogin.setMingPasswd(newCode);// 缓存明文新密码
                            sLogin.setPasswd(MD5Util.getMD5String("gfdgd5454_"
                                    + newCode));
                            // The login data and its CurrentUserBean are saved together, then
                            // initOneCache is given the same object.
                            CurrentUserBean bean = setCurrentData(sLogin);
                            sLogin.setBean(bean);
                            LoginHelperUtil.saveLoginData(sLogin);
                            LoginHelperUtil.initOneCache(sLogin);
                            finish();
                        } else {
                            MyToast.makeMyText(ChengPassWordActivity.this,responseHeader.getRspmsg());
                            // A failed re-login finishes every activity and opens the login
                            // screen, forcing a full sign-in.
                            AppFrameApplication.getInstance().finishAllActivity(); // 清空activity栈内存
                            Intent in = new Intent(ChengPassWordActivity.this, LoginActivity.class);
                            startActivity(in);
                            finish();
                        }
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

    /**
     * 封装CurrentUserBean
     */
    private CurrentUserBean setCurrentData(LoginDeal deal) {
        CurrentUserBean bean = new CurrentUserBean();
        // Appending "" turns userid into a String whatever its type; a null becomes the text
        // "null".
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
        bean.setTeachcode(deal.getRolecode()); // 教师与家长code均取rolecode
        bean.setParentcode(deal.getRolecode());
        bean.setAge(deal.getAge());
        bean.setToken(deal.getToken());

        // School and class start from the first entries of the top-level lists; each list may be
        // null or empty, and the matching fields then stay unset.
        if (deal.getSchoollist() != null && deal.getSchoollist().size() > 0) {
            bean.setSchoolcode(deal.getSchoollist().get(0).getSchoolcode());
            bean.setSchoolname(deal.getSchoollist().get(0).getSchoolname());
        }
        if (deal.getClasslist() != null && deal.getClasslist().size() > 0) {
            bean.setClasscode(deal.getClasslist().get(0).getClasscode());
            bean.setClassname(deal.getClasslist().get(0).getClassname());
        }
        // When a student list exists, the first student's own class and school lists win over the
        // top-level values, e.g. top-level class A and student class B leave B in the bean.
        if (deal.getStudentlist() != null && deal.getStudentlist().size() > 0) {

            bean.setStudentcode(deal.getStudentlist().get(0).getStudentcode());
            bean.setStudentname(deal.getStudentlist().get(0).getStudentname());
            if (deal.getStudentlist().get(0).getClasslist() != null
                    && deal.getStudentlist().get(0).getClasslist().size() > 0) {
                bean.setClasscode(deal.getStudentlist().get(0).getClasslist()
                        .get(0).getClasscode());
                bean.setClassname(deal.getStudentlist().get(0).getClasslist()
                        .get(0).getClassname());
            }

            if (deal.getStudentlist().get(0).getSchoollist() != null
                    && deal.getStudentlist().get(0).getSchoollist().size() > 0) {
                bean.setSchoolcode(deal.getStudentlist().get(0).getSchoollist()
                        .get(0).getSchoolcode());
                bean.setSchoolname(deal.getStudentlist().get(0).getSchoollist()
                        .get(0).getSchoolname());
            }
        }

        // Fields whose source lists were empty remain at CurrentUserBean's defaults.
        return bean;
    }
}
