/*
 * Screen where a parent links to a child by entering a 6- or 7-character child code or invitation
 * code, a name, and a relation picked from a list. During setup it fetches the relation list from
 * the server and caches it as JSON in ACache. Tapping the relation row reads that cache back into
 * a ListView. Submitting sends the link request. On success, the pagecode 100 entry asks whether
 * to switch to the new child, and other entries show a success dialog. Both paths then log in
 * again with the mobile and password passed in the Intent, and the flag ("", "1" or "2") chooses
 * the user type, how the password is stored, and which student becomes current before the main
 * screen opens.
 */
package com.garrelor.evtenix.ui.mine.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.RegisterClidAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.user.request.InviteparentRequest;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.identity.IdentityVerifyActivity;
import com.garrelor.evtenix.utils.JPushHelperUtil;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.OneButtonOneWarnDialog;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

@ContentView(R.layout.activityinvite_asso_layout)
public class InviteAssoActvity extends TempTitleBarActivity implements View.OnClickListener {
    @ViewInject(R.id.llt_xingming)
    LinearLayout llt_xingming;
    @ViewInject(R.id.llt_xingmingline)
    View llt_xingmingline;
    @ViewInject(R.id.ed_name_view)
    private EditText nameView;
    @ViewInject(R.id.ed_invite_view)
    private EditText inviteCodeView;
    @ViewInject(R.id.btn_ok_click)
    private Button btn_ok_click;
    @ViewInject(R.id.ll_child)
    private LinearLayout ll_child;

    @ViewInject(R.id.ed_relation_view)
    private TextView ed_relation_view;
    @ViewInject(R.id.lv_mylv)
    private ListView lv_mylv;
    @ViewInject(R.id.ll_parent_list)
    private LinearLayout ll_parent_list;
    /**
     * Read from the Intent extra, defaulting to 0. The value 100 hides the name row, sends
     * UserInfoStatic.username instead of the typed name, and after linking offers to switch to the
     * child rather than showing the plain success dialog.
     */
    private int pagecode = 0;//100 临时注册过来
    private String username;//姓名
    /**
     * Trimmed text from the code field. Submission is refused unless it has exactly 6 or 7
     * characters.
     */
    private String invitationcode;
    /**
     * Set only by tapping an item in the relation list. Submission is refused while it is null or
     * empty.
     */
    private String childerlt;//选择关系
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private String rolecode;//传递过来的角色代码
    /**
     * Reused by every login request. The password is sent as an MD5 hash of a fixed prefix plus
     * the password, and it is also kept unhashed through setMingPasswd.
     */
    private String mobile, passwd;//传递过来的密码和用户名

    /**
     * Toggle state for the relation dropdown. True means the next tap on the relation row fills
     * and opens the list.
     */
    private boolean isVisibe = true;

    @Override
    protected void init() {
        // Creates the HTTP helper used by all three requests here, so it has to exist before
        // operationUI starts the relation-list fetch.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    /**
     * 添加标题栏
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("关联孩子");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        ll_child.setOnClickListener(this);
        btn_ok_click.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // The name row and its divider line are hidden for pagecode 100 because that path sends
        // the cached username instead of asking for one.
        if (pagecode == 100) {//如果是临时注册过来的，把姓名隐藏掉
            llt_xingming.setVisibility(View.GONE);
            llt_xingmingline.setVisibility(View.GONE);
        } else {
            llt_xingming.setVisibility(View.VISIBLE);
            llt_xingmingline.setVisibility(View.VISIBLE);
        }
        // Starting the fetch here gives the cache time to fill before the user opens the relation
        // dropdown.
        getChildMethod();// 获取孩子关系列表
    }

    private void getChildMethod() {
        // The request carries an empty data list and service code "517003". All other positional
        // parameters are left blank.
        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "517003", "", "01", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.child_server_url, params, "获取选择孩子关系列表", new AsyncHttpManagerMiddle.ResultCallback<List<InviteparentRequest>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(InviteAssoActvity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<InviteparentRequest> list) {
                // The cache is overwritten only when the response code is "0000" and the list is
                // non-empty. An empty list keeps whatever was cached before, and any other code
                // shows the server's message.
                if ("0000".equals(responseHeader.getRspcode())) {
                    if (list != null && list.size() > 0) {
                        saveToCache(list);
                    }
                } else {
                    MyToast.makeMyText(InviteAssoActvity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The TypeToken gives the middleware the full generic type, so it can parse the
                // ResponseMessage envelope into a typed list.
                return new TypeToken<ResponseMessage<List<InviteparentRequest>>>() {
                }.getType();
            }
        });
    }

    /**
     * Stores the list under the key "child_relation". putToCache reads the same key, so both must
     * change together.
     */
    private void saveToCache(List<InviteparentRequest> object) {
        String json = JsonUtil.serialize(object);
        ACache.get(this).put("child_relation", json);
    }

    /**
     * Despite its name, this reads the cache. It returns whatever JsonUtil produces for the stored
     * string, and setChilderltname checks that result for null and emptiness.
     */
    private List<InviteparentRequest> putToCache() {
        String json = ACache.get(this).getAsString("child_relation");
        List<InviteparentRequest> list = JsonUtil.deserializeList(json, InviteparentRequest.class);
        return list;
    }


    private void setChilderltname() {
        // The adapter is rebuilt only when the cache holds at least one item. If the fetch has not
        // finished or returned nothing, the ListView keeps its previous adapter, or none at all.
        if (putToCache() != null && putToCache().size() > 0) {
            initParentList(putToCache());
        }
    }

    /**
     * The list is captured as final, so each click position maps to the same item the adapter
     * displays.
     */
    private void initParentList(final List<InviteparentRequest> list) {
        RegisterClidAdapter adapter = new RegisterClidAdapter();
        adapter.setDatas(list);
        lv_mylv.setAdapter(adapter);
        lv_mylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the relation code for the request while the text field shows the readable
                // name. Choosing an item also hides the dropdown.
                childerlt = list.get(position).getChildrelt();//设置孩子的关系
                ed_relation_view.setText(list.get(position).getChildreltname());
                ll_parent_list.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void clearMemory() {

    }


    @Override
    protected void findExtras() {
        setFragmentPageCode("31091002");
        Intent in = getIntent();
        // A missing extra gives 0, which takes the normal path with the name row shown.
        pagecode = in.getIntExtra("pagecode", 0);
        rolecode = in.getStringExtra("rolecode");
        mobile = in.getStringExtra("mobile");
        passwd = in.getStringExtra("passwd");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok_click:
                // Checks run in a fixed order: code present, code length, name (only when pagecode
                // is not 100), then relation. The first failure shows a toast and stops. For
                // example, "12345" has 5 characters and is rejected at the length check.
                username = nameView.getText().toString().trim();
                invitationcode = inviteCodeView.getText().toString().trim();
                if (invitationcode == null || invitationcode.isEmpty()) {
                    MyToast.makeMyText(this, "请输入孩子编码或者邀请码");
                    return;
                }
                if (invitationcode.length() != 6 && invitationcode.length() != 7) {
                    MyToast.makeMyText(this, "孩子编码或邀请码格式有误");
                    return;
                }
                if (pagecode != 100) {
                    if (username == null || "".equals(username)) {
                        MyToast.makeMyText(this, "请输入姓名");
                        return;
                    }
                }
                if (childerlt == null || childerlt.isEmpty()) {
                    MyToast.makeMyText(this, "请选择您与孩子的关系");
                    return;
                }
                // The analytics event is recorded only after every check passes, just before the
                // request is sent.
                EvtenixAnalysis.recordFunction("310921001");
                postInviteMethod();
                break;
            case R.id.ll_child:
                // The first tap fills the list from cache and shows it. The next tap hides it and
                // resets the flag.
                if (isVisibe) {
                    isVisibe = false;
                    setChilderltname();
                    ll_parent_list.setVisibility(View.VISIBLE);
                } else {
                    isVisibe = true;
                    ll_parent_list.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void postInviteMethod() {
        // getRequestMessage takes a list, so the single request is wrapped in a one-element list.
        List<InviteparentRequest> dealList = new ArrayList<>();
        InviteparentRequest request = new InviteparentRequest();
        if (pagecode != 100) {
            request.setUsername(username);
        } else {
            //临时注册过来的用当前的用户名
            request.setUsername(UserInfoStatic.username);
        }
        request.setCode(invitationcode);
        request.setChildrelt(childerlt);
        // rolecode is checked only here, after form validation, so a missing extra surfaces only
        // when the user submits. No wait dialog is showing yet at this point.
        if (TextUtils.isEmpty(rolecode)) {
            MyToast.makeMyText(this, "未获取到相关的角色代码");
            return;
        } else {
            request.setParentcode(rolecode);
        }
        dealList.add(request);
        // The wait dialog is shown after the rolecode check, so that early return never leaves a
        // dialog on screen. Every callback below dismisses it.
        showWaitProgressDialog(false);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "508001", "", "01", "", "", "", "", "", "", "", "");
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.invite_server_url, params, "关联孩子", new AsyncHttpManagerMiddle.ResultCallback<List<StudentInfo>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(InviteAssoActvity.this, getResources().getString(R.string.connect_error_warnning));
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<StudentInfo> list) {
                dismissWaitDialog();
                // For pagecode 100, only the first returned student is offered for switching, and
                // an empty list does nothing further. Every other entry goes straight to the
                // success dialog without looking at the list.
                if ("0000".equals(responseHeader.getRspcode())) {
                    if (100 == pagecode) {    //临时注册过来的，询问是否切换到关联的孩子
                        if (list != null && list.size() > 0) {

                            StudentInfo mStudentInfo = list.get(0);
                            initTyWarnDialog(mStudentInfo);

                        }
                    } else {    //其余用户提示关联成功，去体验
                        ToExperienceMethod();
                    }
                } else {
                    MyToast.makeMyText(InviteAssoActvity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<StudentInfo>>>() {
                }.getType();
            }
        });

    }

    private void ToExperienceMethod() {
        // The single button checks the network and then logs in with an empty flag, which is the
        // path that re-hashes the password and registers JPush.
        final OneButtonOneWarnDialog dialog = new OneButtonOneWarnDialog(this, "关联孩子成功", false);
        dialog.setBtText("去体验");
        dialog.setOnClickBtListner(new OneButtonOneWarnDialog.OnClickBtListner() {

            @Override
            public void OnSure() {
                // Without network the dialog's click just shows a warning and no login is
                // attempted.
                if (!checkNetwork()) {
                    MyToast.makeMyText(InviteAssoActvity.this, getResources().getString(R.string.netstate_warn));
                    return;
                }
                loginToServer("", null);

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 关联成功后弹出提示框，询问是否切换到刚关联的孩子
     */
    private void initTyWarnDialog(final StudentInfo mStudentInfo) {
        // Confirm logs in with flag "2" to make the new student current. Cancel logs in with flag
        // "1" to keep the current student, and it skips the network check.
        final TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, "关联成功，是否切换到刚关联的孩子？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {

            @Override
            public void OnSure() {
                if (!checkNetwork()) {
                    MyToast.makeMyText(InviteAssoActvity.this, getResources().getString(R.string.netstate_warn));
                    return;
                }
                loginToServer("2", mStudentInfo);
            }

            @Override
            public void OnCancle() {//取消跳转到主界面
                loginToServer("1", mStudentInfo);
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    //登录请求
    private void loginToServer(final String flag, final StudentInfo mStudentInfotemp) {

        // Rebuilds a login request from the stored mobile and password. The flag decides the user
        // type sent, how the saved password is set, which student index is chosen, and where to go
        // if the login fails.
        List<LoginDeal> dealList = new ArrayList<>();
        LoginDeal loginDeal = new LoginDeal();
        loginDeal.setUsername(mobile);

        loginDeal.setPasswd(MD5Util.getMD5String("gfdgd5454_" + passwd));

        // Only flag "1" with a current user type other than "2002" reuses
        // UserInfoStatic.usertypecode. The empty flag, flag "2", and flag "1" with "2002" all send
        // "2001". For example, flag "1" with type "3001" sends "3001".
        if (flag.equals("1") && !"2002".equals(UserInfoStatic.usertypecode)) {
            loginDeal.setUsertypecode(UserInfoStatic.usertypecode);
        } else {
            loginDeal.setUsertypecode("2001");
        }

        dealList.add(loginDeal);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                "601001",
                null, "01", null, null, null, null, null, null,
                null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkLogin, params, "登录接口:", new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(InviteAssoActvity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LoginDeal> loginDeal) {
                dismissWaitDialog();
                // This success test uses the R.string.success_code resource, while the two earlier
                // callbacks compare against the literal "0000".
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    LoginDeal sLogin = null;
                    if (loginDeal != null && loginDeal.size() > 0) {
                        sLogin = loginDeal.get(0);
                        // A returned type of "1" leaves before anything is saved. Pagecode 100
                        // goes to LoginActivity with fromRegist and the mobile and closes every
                        // activity. Other entries go to IdentityVerifyActivity with the phone and
                        // password, registering this activity with the application list before
                        // finishing.
                        if ("1".equals(sLogin.getType())) {
                            if (100 == pagecode) {
                                Intent in = new Intent(InviteAssoActvity.this, LoginActivity.class);
                                in.putExtra("fromRegist", true);
                                in.putExtra("mobile", mobile);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                                AppFrameApplication.getInstance().finishAllActivity();
                                finish();
                                return;
                            } else {
                                Intent intent = new Intent(InviteAssoActvity.this, IdentityVerifyActivity.class);
                                intent.putExtra("phonenum", mobile);
                                intent.putExtra("psd", passwd);
                                startActivity(intent);
                                AppFrameApplication.getInstance().addActivity(InviteAssoActvity.this);
                                finish();
                                return;
                            }
                        }
                    }
                    /**
                     * 根据当前标识的参数flag值判断密码进行加密处理
                     */
                    if (TextUtils.isEmpty(flag)) {

                        // The empty-flag path stores the unhashed password and a freshly computed
                        // hash. Flags "1" and "2" instead copy the hash from the previously saved
                        // login data, keeping the unhashed password in both cases.
                        sLogin.setMingPasswd(passwd);
                        sLogin.setPasswd(MD5Util.getMD5String("gfdgd5454_" + passwd));
                    } else {
                        LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
                        sLogin.setMingPasswd(passwd);
                        sLogin.setPasswd(mLoginDeal.getPasswd());
                    }
                    // The login data is saved before the index scan and initOneCache, which both
                    // work from this same sLogin.
                    LoginHelperUtil.saveLoginData(sLogin);


                    List<StudentInfo> mStudentInfos = sLogin.getStudentlist();
                    /**
                     * 判断关联的学生集合中是否包含当前的学生，并跳转到选择对应的学生身份
                     */
                    if (mStudentInfos != null && mStudentInfos.size() > 0) {
                        // The scan sets studentIndex to the student matching the current
                        // studentcode for flag "1", or the newly linked student for flag "2". With
                        // no match the index keeps its old value, and with several matches the
                        // last one wins. For example, students [A, B, C] with flag "2" targeting B
                        // give index 1.
                        int num = mStudentInfos.size();
                        for (int i = 0; i < num; i++) {

                            StudentInfo mStudentInfo = mStudentInfos.get(i);

                            if (flag.equals("1") && mStudentInfo.getStudentcode().equals(UserInfoStatic.studentcode)) {
                                UserInfoStatic.studentIndex = i;
                            } else if (flag.equals("2") && mStudentInfotemp != null
                                    && mStudentInfo.getStudentcode().equals(mStudentInfotemp.getStudentcode())) {
                                UserInfoStatic.studentIndex = i;
                            }
                        }

                    }

                    //初始化缓存处理
                    LoginHelperUtil.initOneCache(sLogin);
                    /**
                     * 切换到选中的孩子，更新当前孩子的班级和学校信息
                     */
                    if (flag.equals("2") && sLogin.getStudentlist() != null && sLogin.getStudentlist().size() > UserInfoStatic.studentIndex) {
                        // Only for flag "2", and only when the index is inside the list, the
                        // chosen student's code and name and its first class and first school are
                        // copied into UserInfoStatic. For example, 3 students with index 1 select
                        // the second student.
                        StudentInfo mStudentInfo = sLogin.getStudentlist().get(UserInfoStatic.studentIndex);
                        if (mStudentInfo != null) {
                            UserInfoStatic.studentcode = mStudentInfo.getStudentcode();
                            UserInfoStatic.studentname = mStudentInfo.getStudentname();
                            ClassInfo mClassInfo = mStudentInfo.getClasslist().get(0);
                            if (mClassInfo != null) {
                                UserInfoStatic.classcode = mClassInfo.getClasscode();
                                UserInfoStatic.classname = mClassInfo.getClassname();
                            }
                            SchoolInfo mSchoolInfo = mStudentInfo.getSchoollist().get(0);
                            if (mSchoolInfo != null) {
                                UserInfoStatic.schoolcode = mSchoolInfo.getSchoolcode();
                                UserInfoStatic.schoolname = mSchoolInfo.getSchoolname();
                            }
                        }


                    }

                    // JPush registration runs on a background thread, and only for the empty-flag
                    // path.
                    if (TextUtils.isEmpty(flag)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //注册JPush
                                JPushHelperUtil.registerJPush();
                            }
                        }).start();
                    }
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing main
                    // screen in the task instead of stacking a second one.
                    Intent in = new Intent(InviteAssoActvity.this, AppMainTActivity.class);
                    //关闭activity的所有任务栈
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                } else {
                    // After showing the server message, flags "1" and "2" open a plain
                    // LoginActivity. The empty flag opens it with fromRegist and the mobile
                    // prefilled, using CLEAR_TOP. Both branches close every activity.
                    MyToast.makeMyText(InviteAssoActvity.this, responseHeader.getRspmsg());
                    if (flag.equals("1")||flag.equals("2")) {
                        Intent in = new Intent(InviteAssoActvity.this, LoginActivity.class);
                        startActivity(in);
                        AppFrameApplication.getInstance().finishAllActivity();
                        finish();
                    } else {
                        Intent in = new Intent(InviteAssoActvity.this, LoginActivity.class);
                        in.putExtra("fromRegist", true);
                        in.putExtra("mobile", mobile);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        AppFrameApplication.getInstance().finishAllActivity();
                        finish();
                    }

                }
            }

            @Override
            public void onCancelled(String ex) {
                dismissWaitDialog();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<LoginDeal>>>() {
                }.getType();
            }
        });
    }

    private void setCurrentData() {

        // Copies the student at UserInfoStatic.studentIndex into a CurrentUserBean, taken from the
        // saved login data or newly created, and then saves the login data again.
        LoginDeal sLogin = LoginHelperUtil.getLoginData();
        CurrentUserBean bean = sLogin.getBean();
        if (bean == null) {
            bean = new CurrentUserBean();
        }
        // An index at or beyond the list size skips the copy entirely, leaving the bean's fields
        // as they were.
        if (sLogin.getStudentlist() != null && sLogin.getStudentlist().size() > UserInfoStatic.studentIndex) {
            StudentInfo mStudentInfo = sLogin.getStudentlist().get(UserInfoStatic.studentIndex);
            if (mStudentInfo != null) {
                bean.setStudentcode(mStudentInfo.getStudentcode());
                bean.setStudentname(mStudentInfo.getStudentname());
                ClassInfo mClassInfo = mStudentInfo.getClasslist().get(0);
                if (mClassInfo != null) {
                    bean.setClasscode(mClassInfo.getClasscode());
                    bean.setClassname(mClassInfo.getClassname());
                }
                SchoolInfo mSchoolInfo = mStudentInfo.getSchoollist().get(0);
                if (mSchoolInfo != null) {
                    bean.setSchoolcode(mSchoolInfo.getSchoolcode());
                    bean.setSchoolname(mSchoolInfo.getSchoolname());
                }
            }


        }
        // The login data is saved whether or not any student fields were copied.
        LoginHelperUtil.saveLoginData(sLogin);
    }


}
