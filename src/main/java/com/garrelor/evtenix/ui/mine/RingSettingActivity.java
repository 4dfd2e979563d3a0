/*
 * Settings screen that sends its rows to other screens, shows the total size of four cache
 * folders, and asks for confirmation before clearing that cache or logging out. Clearing and
 * logout share one two-button dialog, and its confirm handler picks the action by searching the
 * prompt text. Logout sends a server logout request without waiting for the reply. It then drops
 * the push registration, keeps only the mobile in the saved login, clears the upload table and
 * restarts at LoginActivity in a fresh task. Switching identity resends the stored credentials
 * with the chosen user type code, checks the reply, saves it and reopens the matching home screen.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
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
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.action.PublicParamRespone;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.login.usertypecodes;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.utils.DataCleanManager;
import com.garrelor.evtenix.utils.JPushHelperUtil;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.PublicParamHanlder;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.StatusDialog;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description : 设置界面。
 * Function : 包含修改密码，清除缓存，关于我们，帮助与反馈。
 */
@ContentView(R.layout.activity_ring_setting)
public class RingSettingActivity extends TempTitleBarActivity implements View.OnClickListener{

    /**
     * Row that opens ValidateNumActivity; the ContentView and ViewInject annotations bind this and
     * the other views below from R.layout.activity_ring_setting, and setListeners attaches their
     * clicks.
     */
    @ViewInject(R.id.mine_home_layou_phone)
    LinearLayout mine_home_layou_phone;

    @ViewInject(R.id.about_us)
    LinearLayout about_us;

    /**
     * Its id, R.id.button_yellow, is the onClick case that opens the logout prompt; init replaces
     * its layout label.
     */
    @ViewInject(R.id.button_yellow)
    Button button_exit;//退出按钮

    @ViewInject(R.id.about_feedback)
    LinearLayout about_feedback;


    //存一个全部变量
    String len= null;
    /**
     * 缓存大小
     */
    long mun,mun1,mun2,mun3,mun4;

    /**
     * 修改密码
     */
    @ViewInject(R.id.ring_setting_changPassWord)
    LinearLayout ring_setting_changPassWord;

    /**
     * 清除缓存
     */
    @ViewInject(R.id.ring_setting_cleanCache)
    LinearLayout ring_setting_cleanCache;

    /**
     * 显示缓存
     */
    @ViewInject(R.id.show_cache)
    TextView show_cache;

    /**
     * 身份切换
     */
    @ViewInject(R.id.shenfen_change)
    Button shenfen_change;

    Titlebar mTitlebar=null;
    /**
     * Created in init and used by loginOut, identSwtchLogin and getPublicParamList, so none of
     * those may run before init.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Created in init; getPublicParamList hands it the first returned parameter record to store.
     */
    private PublicParamHanlder hanlder;
    /**
     * Saved login snapshot: init loads it for operationUI, showShenfenDialog reloads it, and
     * identSwtchLogin reads the mobile and passwords from it.
     */
    LoginDeal mLoginDeal;


    /**
     * Dialog listener that runs the logout sequence: the server logout request, push
     * unregistering, a reset of the saved login to just the mobile, a class index reset, clearing
     * of the upload table, then LoginActivity.
     */
    private class OnCancelDialogClickListenerImpl implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            loginOut();
            JPushHelperUtil.unregisterPush();
            LoginDeal loginDeal = LoginHelperUtil.getLoginData();
            String mobile = loginDeal.getMobile();
            LoginHelperUtil.deleteLoginData();
            loginDeal = new LoginDeal();
            loginDeal.setMobile(mobile);
            LoginHelperUtil.saveLoginData(loginDeal);
            UserInfoStatic.classIndex=0;
            UploadingPicInfoDao mUploadingPicInfoDao = new UploadingPicInfoDao();
            try {
                mUploadingPicInfoDao.deleteAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(RingSettingActivity.this,LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            RingSettingActivity.this.finish();
        }
    }
    /**
     * Scans the cache without deleting, so the label shows the current total, and creates the
     * network manager and parameter handler; operationUI later checks the mLoginDeal loaded here.
     */
    @Override
    protected void init() {
        mLoginDeal = LoginHelperUtil.getLoginData();
        button_exit.setText("退出当前用户");
        //操作缓存
        showCache(false);
        // len was just filled by showCache(false), so this shows the size before any clearing.
        show_cache.setText(len);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getApplicationContext());
        hanlder=new PublicParamHanlder(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    /**
     * Every row sends clicks to this activity's onClick, which dispatches by view id.
     */
    @Override
    protected void setListeners() {
        ring_setting_changPassWord.setOnClickListener(this);
        ring_setting_cleanCache.setOnClickListener(this);
        mine_home_layou_phone.setOnClickListener(this);
        about_us.setOnClickListener(this);
        shenfen_change.setOnClickListener(this);
        button_exit.setOnClickListener(this);
        about_feedback.setOnClickListener(this);
    }

    /**
     * The switch button is shown only when the login lists more than one user type code and hidden
     * when it lists exactly one; with a null login or null list the layout's own visibility stays.
     */
    @Override
    protected void operationUI() {
        if(mLoginDeal!=null){
            if(mLoginDeal.getUsertypecodes() !=null && mLoginDeal.getUsertypecodes().size()==1){//单身份
                shenfen_change.setVisibility(View.GONE);
            }else if(mLoginDeal.getUsertypecodes() !=null && mLoginDeal.getUsertypecodes().size() > 1){//多身份
                shenfen_change.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void findExtras() {
        setFragmentPageCode("31091004");
    }

    @Override
    protected void clearMemory() {

    }
    /**
     * Cache clearing and logout both call showCancelDialog; OnSure matches on the prompt text
     * passed here, so editing either prompt string changes which branch runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_home_layou_phone://修改手机号验证情况
                Intent intent1 = new Intent(this, ValidateNumActivity.class);
                startActivity(intent1);
                break;
            case R.id.ring_setting_changPassWord://修改密码
                Intent intent = new Intent(this,ChengPassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.about_feedback://帮助与反馈
                Intent intent9 = new Intent(this, FeedbackActivity.class);
                startActivity(intent9);
                break;
            case R.id.about_us://关于我们
                Intent intent2 = new Intent(this, AboutActivity.class);
                startActivity(intent2);
                break;
            case R.id.ring_setting_cleanCache://清除缓存
                showCancelDialog("确定要清除缓存吗?", "确定", "取消");
                break;
            case R.id.shenfen_change://身份切换
                showShenfenDialog();
                break;
            case R.id.button_yellow:
                showCancelDialog("确定要退出吗?", "确定", "取消");
                break;
        }
    }

    @Override
    protected void initTitleBar(){
        super.initTitleBar();
        getTitlebar().getTitleView().setText("设置");
    }

    /**
     * 计算缓存大小，istrue为true时清空缓存
     */
    private void showCache(boolean istrue) {
        //图片缓存
        File cache1 =new File(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        //存入结果
        try {
            // Each folder is sized in its own try, so a failing folder keeps its counter's
            // previous value (0 on the first scan, the field default) while the others are still
            // counted.
            mun1= DataCleanManager.getFolderSize(cache1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //声音
        File cache2 = new File(Constants.CACHEURL_CONFIG.VOICE_CACHE_PATH);
        try {
            mun2 = DataCleanManager.getFolderSize(cache2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //缩略图
        File cache3 =new File(Constants.CACHEURL_CONFIG.CHATTHUMB_CACHE_PATH);
        //存入结果
        try {
            mun3 = DataCleanManager.getFolderSize(cache3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //外部缓存目录
        File cache4 = getExternalCacheDir();
        try {
            // getExternalCacheDir returns null when shared storage is unavailable; any exception
            // getFolderSize throws for it is caught here like the others.
            mun4 = DataCleanManager.getFolderSize(cache4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //拼接
        mun=mun1+mun2+mun3+mun4;

        //设定单位
        len= StringUtils.generateFileSize(mun);
        // The total is computed before deletion. len is set to the fixed zero label only if all
        // four deleteDir calls return; if, for example, the third one throws, the first two
        // folders are already gone but len keeps the old total.
        if (istrue){
            //清空
            try {
                DataCleanManager.deleteDir(cache1);
                DataCleanManager.deleteDir(cache2);
                DataCleanManager.deleteDir(cache3);
                DataCleanManager.deleteDir(cache4);
                len="0.00M";
            }catch (Exception e){

            }
        }
    }

    /**
     * 提示框
     */
    private void showCancelDialog(String message, String sure, String cancle) {
        // A new dialog is built for each prompt, and its listener captures message, which OnSure
        // inspects.
        final TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(RingSettingActivity.this, message, false);
        twoButtonOneWarnDialog.setBtText(sure, cancle);
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                // The branch is chosen by substring: the logout prompt contains this question, the
                // cache prompt contains the cache words, and any other message does nothing on
                // confirm.
                if (message.contains("确定要退出吗")){
                    // loginOut only queues the request and its callbacks are empty, so the local
                    // session is cleared right away without waiting for the server.
                    loginOut();
                    JPushHelperUtil.unregisterPush();
                    LoginDeal loginDeal = LoginHelperUtil.getLoginData();
                    String mobile = "";
                    // Guards a missing saved login; mobile then stays blank instead of throwing.
                    if (loginDeal!=null){
                        mobile= loginDeal.getMobile();
                    }
                    // Deleting and then saving a new LoginDeal that holds only the mobile drops
                    // the token and identity lists and keeps the number.
                    LoginHelperUtil.deleteLoginData();
                    loginDeal = new LoginDeal();
                    loginDeal.setMobile(mobile);
                    LoginHelperUtil.saveLoginData(loginDeal);
                    UserInfoStatic.classIndex=0;
                    // Pending picture uploads are removed from the local database; a DbException
                    // is only logged, so logout carries on.
                    UploadingPicInfoDao mUploadingPicInfoDao =new UploadingPicInfoDao();
                    try {
                        mUploadingPicInfoDao.deleteAll();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // NEW_TASK together with CLEAR_TASK empties the whole back stack, so Back from
                    // the login screen cannot return into the signed-out screens.
                    Intent intent =new Intent(RingSettingActivity.this,LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    RingSettingActivity.this.finish();
                }else if (message.contains("清除缓存")){
                    //操作缓存
                    showCache(true);
                    // showCache(true) updates len, so the label must be refreshed after that call.
                    show_cache.setText(len);
                }
            }

            @Override
            public void OnCancle() {
                twoButtonOneWarnDialog.dismiss();
            }
        });
        // Touches outside do not close the dialog, so the user must choose a button.
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * 注销
     */
    private void loginOut() {
        // The request list carries one empty EvaluateBean; the base class getRequestMessage builds
        // the header map from it with the code strings exactly as given.
        List<EvaluateBean> list = new ArrayList<EvaluateBean>();
        EvaluateBean request = new EvaluateBean();
        list.add(request);
        Map<String, String> header = getRequestMessage(list, "601024", null, "09", null, null, null, null, null, null, null, null);
        // All three callbacks are empty, so the outcome of the server logout never reaches the UI.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.loginOut, header, "注销接口：", new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateBean>>() {
            @Override
            public Type getType() {
                // Gson's TypeToken keeps the full generic type at runtime, letting the manager
                // parse the body as ResponseMessage around a list of EvaluateBean; it has to match
                // the callback's type argument.
                Type type = new TypeToken<ResponseMessage<List<EvaluateBean>>>() {
                }.getType();
                return type;
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvaluateBean> evaluateBeans) {
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public void onError(Throwable ex) {
            }
        });
    }
    /**
     *  dialog  身份切换
     */
    private void showShenfenDialog() {
        // Reads the login from storage again instead of reusing the copy from init, and stops with
        // a toast when that login or its user type code list is missing or empty.
        List<usertypecodes> list = new ArrayList<usertypecodes>();
        //重新取一遍data
        mLoginDeal = LoginHelperUtil.getLoginData();
        if (mLoginDeal == null) {
            Toast.makeText(this, "切换身份失败，请清除缓存后退出并重新登录", Toast.LENGTH_SHORT).show();
            return;
        } else {
            List<usertypecodes> usertyphlist = mLoginDeal.getUsertypecodes();
            if (usertyphlist == null || usertyphlist.size() == 0) {
                Toast.makeText(this, "切换身份失败，请退出后重新登录", Toast.LENGTH_SHORT).show();
                return;
            } else {
                list.addAll(usertyphlist);
            }
        }
        // The sheet gets the current user type code and a copy of the list, and the picked code
        // comes back as a string for identSwtchLogin.
        new StatusDialog(this).builder().setTitle("身份切换").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItems(UserInfoStatic.usertypecode,list,
                new StatusDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(String which) {
                        identSwtchLogin(which);
                    }
                }
        ).show();
    }

    private void identSwtchLogin(String which) {
        // Rejects the current identity only when both strings are non-empty and equal; an empty
        // choice passes and is sent as is.
        if (!TextUtils.isEmpty(which) && !TextUtils.isEmpty(UserInfoStatic.usertypecode) && UserInfoStatic.usertypecode.equals(which)) {
            MyToast.makeMyText(this, "不能切换到当前身份");
            return;
        }
        List<LoginDeal> list = new ArrayList<LoginDeal>();
        LoginDeal request = new LoginDeal();
        // The mobile is sent as the username, and the password is the MD5Util hash of a fixed
        // prefix joined to the stored getMingPasswd value.
        request.setUsername(mLoginDeal.getMobile());
        request.setPasswd(MD5Util.getMD5String("gfdgd5454_" + mLoginDeal.getMingPasswd()));
        request.setUsertypecode(which);
        list.add(request);
        // Depends on mLoginDeal set by showShenfenDialog, its only caller here, which returns
        // early when that login is null.
        Map<String, String> header = getRequestMessage(list, "601001", null, "01", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkLogin, header, "身份切换登录接口:", new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {
            @Override
            public Type getType() {
                Type type = new TypeToken<ResponseMessage<List<LoginDeal>>>() {
                }.getType();
                return type;
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LoginDeal> loginDeal) {
                // Success means the response code equals the success_code string resource; any
                // other code shows the server's message and saves nothing.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Only the first returned login is used, and checkLoginInfo must accept it
                    // before anything is stored.
                    LoginDeal sLogin = loginDeal.get(0);
                    if (checkLoginInfo(sLogin)) {
                        // Passwords are copied from the saved login onto the reply before saving,
                        // so the new record still holds what the next identity switch resends.
                        sLogin.setMingPasswd(mLoginDeal.getMingPasswd());
                        sLogin.setPasswd(mLoginDeal.getPasswd());
                        CurrentUserBean bean = setCurrentData(sLogin);
                        sLogin.setBean(bean);
                        LoginHelperUtil.saveLoginData(sLogin);
                        LoginHelperUtil.initOneCache(sLogin);
                        // School and student indexes return to the first entry, matching
                        // setCurrentData, which reads entry 0 of each list.
                        UserInfoStatic.schoolIndex = 0;
                        UserInfoStatic.studentIndex = 0;
                        jumpToHome();
                    }
                } else {
                    MyToast.makeMyText(RingSettingActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onError(Throwable ex) {
                // A network failure shows the generic connection warning and leaves the saved
                // login unchanged.
                MyToast.makeMyText(RingSettingActivity.this, getResources().getString(R.string.connect_error_warnning));
            }
        });
    }

    /**
     * Copies the login's fields into a CurrentUserBean, taking the first entry of each list. The
     * student lists are applied last, so with top-level school A and first student's school B the
     * bean ends with school B.
     */
    private CurrentUserBean setCurrentData(LoginDeal deal) {
        //将数据存储起来
        CurrentUserBean bean = new CurrentUserBean();
        // Concatenating with an empty string converts the id to a String.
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
        // The role code fills the teach code and the parent code as well.
        bean.setTeachcode(deal.getRolecode());
        bean.setParentcode(deal.getRolecode());
        bean.setAge(deal.getAge());
        bean.setToken(deal.getToken());
        if (deal.getSchoollist() != null && deal.getSchoollist().size() > 0) {
            bean.setSchoolcode(deal.getSchoollist().get(0).getSchoolcode());
            bean.setSchoolname(deal.getSchoollist().get(0).getSchoolname());
        }
        if (deal.getClasslist() != null && deal.getClasslist().size() > 0) {
            bean.setClasscode(deal.getClasslist().get(0).getClasscode());
            bean.setClassname(deal.getClasslist().get(0).getClassname());
        }
        // This block runs after the top-level school and class blocks, so the first student's
        // class and school overwrite what those set.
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
     * Requests the public parameters with an empty request list through NetParamtProvider and
     * stores only the first record on success.
     */
    private void getPublicParamList(){
        String request = "503103";
        String token = "01";
        List<String> dealList = new ArrayList<String>();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, request, null, token, null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.ActionPrizeManager.publicParamUrl, params, "拉取公共参数接口:", new AsyncHttpManagerMiddle.ResultCallback<List<PublicParamRespone>>() {
            @Override
            public Type getType() {
                Type type = new TypeToken<ResponseMessage<List<PublicParamRespone>>>() {
                }.getType();
                return type;
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PublicParamRespone> dataList) {
                // A successful reply with a null or empty list is ignored without a message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (dataList != null && dataList.size() > 0) {
                        hanlder.savaPublicParamData(dataList.get(0));
                    }
                } else {
                    MyToast.makeMyText(RingSettingActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public void onError(Throwable ex) {
                // Any transport error shows a fixed failure toast and stores nothing.
                MyToast.makeMyText(RingSettingActivity.this, "数据拉取失败");
            }
        });
    }

    /**
     * Picks the home screen from the static usertypecode: "2002" opens PublicHomeActivity and any
     * other code opens AppMainTActivity.
     */
    private void jumpToHome(){
        Intent mIntent;
        if(UserInfoStatic.usertypecode.equals("2002")){
            mIntent = new Intent(this,PublicHomeActivity.class);
        }else{
            mIntent = new Intent(this,AppMainTActivity.class);
        }
        // After home starts with CLEAR_TOP, the application finishes every activity it tracks and
        // then this one, closing the previous identity's screens.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        UserInfoStatic.classIndex=0;
        AppFrameApplication.getInstance().finishAllActivity();
        finish();
    }

    /**
     * Checks that the lists the chosen user type needs are present, showing a toast and returning
     * false when one is missing; codes outside the two branches pass unchecked. Example: code
     * "2001" whose first student has an empty school list fails at the school check.
     */
    private boolean checkLoginInfo(LoginDeal loginDeal) {
        boolean isSuccess = true;
        if (loginDeal == null) {
            return false;
        }

        // For these three codes the first school must have at least one class; the top-level class
        // list is not checked.
        if ("3003".equals(loginDeal.getUsertypecode()) || "3002".equals(loginDeal.getUsertypecode()) || "3001".equals(loginDeal.getUsertypecode())) {
            List<SchoolInfo> schoolInfoList = loginDeal.getSchoollist();
            if (schoolInfoList == null || schoolInfoList.size() == 0) {
                MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                isSuccess = false;
            } else {
                List<ClassInfo> classInfoList = schoolInfoList.get(0).getClasslist();
                if (classInfoList == null || classInfoList.size() == 0) {
                    MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                    isSuccess = false;
                }
            }
        } else if ("2001".equals(loginDeal.getUsertypecode())) {
            // For "2001" the first student needs a school list and then a class list, checked in
            // that order, so at most one toast appears.
            List<StudentInfo> studentInfoList = loginDeal.getStudentlist();
            if (studentInfoList == null || studentInfoList.size() == 0) {
                MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                isSuccess = false;
            } else {
                List<SchoolInfo> schoolInfoList = studentInfoList.get(0).getSchoollist();
                if (schoolInfoList == null || schoolInfoList.size() == 0) {
                    MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                    isSuccess = false;
                } else {
                    List<ClassInfo> classInfoList = studentInfoList.get(0).getClasslist();
                    if (classInfoList == null || classInfoList.size() == 0) {
                        MyToast.makeMyText(getApplicationContext(), "用户信息有误");
                        isSuccess = false;
                    }
                }
            }
        }
        return isSuccess;
    }
}
