/*
 * Hosts the main screen: a ViewPager whose pages are picked from UserInfoStatic.usertypecode and
 * the stored login data, with four bottom tab layouts that switch pages and recolour their icons
 * and labels. The template hooks share the work. init loads the login data and starts the update
 * check and the activity-list request. findViews and operationUI set the tab labels and build the
 * pager. setListeners wires tab taps and page-change analytics. operationUI also opens a detail
 * screen when the launch intent carries a Jpushdeal, which sets ispushCreate and keeps the
 * activity popup hidden. Further requests clear a message's read count and cache public
 * parameters, and leaving the app takes two back presses within two seconds.
 */
package com.garrelor.evtenix.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.action.ActionListRespone;
import com.garrelor.evtenix.net.bean.action.PublicParamRespone;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.net.bean.jpush.Jpushdeal;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.quanzi.ShoucangRequistBean;
import com.garrelor.evtenix.net.bean.quanzi.circledesc;
import com.garrelor.evtenix.ui.community.PublishPhototCirCleActivity;
import com.garrelor.evtenix.ui.community.PublishVedioCirCleActivity;
import com.garrelor.evtenix.ui.community.comm_2_1.ComHomeFragment;
import com.garrelor.evtenix.ui.cqjl.AttdenceParentsDetailActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.ui.dzqj.AskForLeaveDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateReportViewPagerActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluateTeacherFragement;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluteDindergartenDirectorFragement;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.EvaluteParentFragment;
import com.garrelor.evtenix.ui.jyq.xyzx.common.NoticeDetailActivity;
import com.garrelor.evtenix.ui.mail.MailViewPagerActivity;
import com.garrelor.evtenix.ui.mail.bean.MailListResponse;
import com.garrelor.evtenix.ui.mail.bean.MailViewPageBean;
import com.garrelor.evtenix.ui.mine.MyMessageActivity;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.ui.mine.registration_rate.RegistrationRateActivity;
import com.garrelor.evtenix.ui.mine.teacher.TeaPersonalFragment;
import com.garrelor.evtenix.ui.mxy.FirstLoginPasswdChangeController;
import com.garrelor.evtenix.ui.mxy.HomeCollegeFragment;
import com.garrelor.evtenix.ui.yey.v2_1.KindFragment;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.SoftwareUpdateUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.popup.ActionPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 描述: 主页面
 */
@ContentView(R.layout.main_teacher_activity)
public class AppMainTActivity extends TempFragmentActivity implements View.OnClickListener {

    @ViewInject(R.id.ll_home)
    private LinearLayout ll_home;

    @ViewInject(R.id.ll_bridge)
    private LinearLayout ll_bridge;

    @ViewInject(R.id.ll_mine)
    private LinearLayout ll_mine;

    @ViewInject(R.id.llt_talk)
    private LinearLayout llt_talk;

    @ViewInject(R.id.viewpager_teacher_activity)
    private ViewPager viewpager_teacher_activity;

    @ViewInject(R.id.ib_home_icon)
    private ImageButton ib_home_icon;

    @ViewInject(R.id.ib_bridge_icon)
    private ImageButton ib_bridge_icon;

    @ViewInject(R.id.ib_talk_icon)
    private ImageButton ib_talk_icon;

    @ViewInject(R.id.ib_mine_icon)
    private ImageButton ib_mine_icon;

    @ViewInject(R.id.tv_talk)
    private TextView tv_talk;

    @ViewInject(R.id.tv_home)
    private TextView tv_home;

    @ViewInject(R.id.tv_bridge)
    private TextView tv_bridge;

    @ViewInject(R.id.tv_mine)
    private TextView tv_mine;

    /**
     * Red dot on the mine tab, shown or hidden only through mineShowRedRing.
     */
    @ViewInject(R.id.home_mine_red)
    private ImageView home_mine_red;

    private FragmentPagerAdapter mAdapter;

    /**
     * Pages in pager order: tab index i shows mFragments.get(i), and onActivityResult forwards
     * publish results to index 1, so the order added in operationUI matters.
     */
    public List<Fragment> mFragments;

    /**
     * Last tab counted for analytics: 0 for home, 1 for the bridge tab, and -1 before any tap, so
     * the first tap on either of those tabs always logs a page start.
     */
    private int indexs = -1;

    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 means
     * the first press is always more than 2000 ms later and only shows the toast.
     */
    private long firstTime = 0;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Set in init and read by isExistKindModule and by the first-login password check in
     * operationUI; while it is null, both treat the user as having no kindergarten module and no
     * password prompt.
     */
    private LoginDeal loginDeal;

    /**
     * Set by transfer as soon as a push payload is found, and read when the activity-list response
     * arrives to decide whether to show the popup.
     */
    private boolean ispushCreate = false;

    /**
     * 广告弹出组件
     */
    private ActionPopupWindow popupWindow;

    /**
     * Neither writes to outState nor calls super, so nothing from this activity, including the
     * fragment manager's state, is put into the saved bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void init() {
        // Created before any request is sent, because getAction below and the later clearReadNum
        // and getPublicParamList calls all go through this manager.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // 检查更新
        new SoftwareUpdateUtil(this, false);
        loginDeal = LoginHelperUtil.getLoginData();// 登陆接口返回实体类

        // Uses the same test that operationUI uses to choose KindFragment over ComHomeFragment for
        // the second page, so the second tab's label matches the page it shows.
        if (checkUser() && isExistKindModule()) {
            tv_talk.setText("幼儿园");
        } else {
            tv_talk.setText("圈子");
        }
        // 获取活动
        getAction();
    }

    @Override
    protected void findViews() {
        // Stores true under the isused_key string in the cache each time the views are set up.
        ACache.get(this).put(getResources().getString(R.string.isused_key), true);
        if (checkUser()) {
            tv_home.setText("发展评估");
        } else {
            tv_home.setText("管理");
        }
    }

    /**
     * True only for the codes 2001, 2002 and 3001; a null usertypecode gives false because equals
     * is called on the literal.
     */
    private boolean checkUser() {
        return "2001".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode)
                || "3001".equals(UserInfoStatic.usertypecode);
    }

    @Override
    protected void setListeners() {
        ll_home.setOnClickListener(this);
        ll_bridge.setOnClickListener(this);
        ll_mine.setOnClickListener(this);
        llt_talk.setOnClickListener(this);
        // 统计
        EvtenixAnalysis.onFragmentStart("31101001");
        // Fires for swipes and also for setSelect's setCurrentItem calls whenever the page
        // actually changes.
        viewpager_teacher_activity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 and 1 log a start; page 1 logs 31201001, the same id that onClick
                // logs for the bridge tab, which shows page 2.
                switch (position) {
                case 0:
                    EvtenixAnalysis.onFragmentStart("31101001");
                    break;

                case 1:
                    EvtenixAnalysis.onFragmentStart("31201001");
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void operationUI() {
        mFragments = new ArrayList<Fragment>();
        // When the static code is null or empty, it is restored from the stored login bean so that
        // the page choice below has a code to match.
        if (UserInfoStatic.usertypecode == null || "".equals(UserInfoStatic.usertypecode)) {
            // This local variable hides the field, so the field keeps whatever init stored.
            LoginDeal loginDeal = LoginHelperUtil.getLoginData();
            if (loginDeal != null) {
                CurrentUserBean bean = loginDeal.getBean();
                if (bean != null) {
                    UserInfoStatic.usertypecode = bean.getUsertypecode();
                }
            }
        }
        // A first page is added only for 2001, 3001, 3002 and 3003. With 2002, which checkUser
        // still accepts, the list ends up with three fragments instead of four.
        if ("2001".equals(UserInfoStatic.usertypecode)) {// 家长进入评估页面
            mFragments.add(new EvaluteParentFragment());
        } else if ("3001".equals(UserInfoStatic.usertypecode)) { // 幼儿园老师
            mFragments.add(new EvaluateTeacherFragement());
        } else if ("3002".equals(UserInfoStatic.usertypecode)) { // 评估主任
            mFragments.add(new EvaluteDindergartenDirectorFragement());
        } else if ("3003".equals(UserInfoStatic.usertypecode)) { // 普通主任
            mFragments.add(new EvaluteDindergartenDirectorFragement());
        }

        // Second page: KindFragment only when the user passes checkUser and the login data reports
        // the kindergarten module, otherwise ComHomeFragment.
        if (checkUser() && isExistKindModule()) {
            mFragments.add(new KindFragment());
        } else {
            mFragments.add(new ComHomeFragment());
        }

        mFragments.add(new HomeCollegeFragment());// 时光学院
        mFragments.add(new TeaPersonalFragment());// 教师个人
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed on
                // notifyDataSetChanged, so each page is set up again; getItem always hands back
                // the same instances held in mFragments.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewpager_teacher_activity.setAdapter(mAdapter);
        // The pager is put on its first page before transfer, so any detail screen opened from a
        // push sits on top of the first tab.
        setSelect(0);
        // 动态切换
        transfer();

        // A passflag of "2" in the login data shows the password-change dialog from
        // FirstLoginPasswdChangeController.
        if (loginDeal != null) {
            if ("2".equals(loginDeal.getPassflag())) {
                FirstLoginPasswdChangeController controller = new FirstLoginPasswdChangeController(this);
                controller.hintDialog();
            }
        }
        // 公共参数
        getPublicParamList();
    }

    /**
     * 描述：设置图标显示和切换
     * @param i
     */
    private void setSelect(int i) {
        // Tab colours are set first, then the page switches without smooth scrolling, which fires
        // onPageSelected only if the index changes.
        setTab(i);
        viewpager_teacher_activity.setCurrentItem(i, false);

    }

    private void setTab(int i) {
        resetImgs();
        // Index 1 is the talk tab (kindergarten or circle) and 2 is the bridge tab, matching the
        // page order built in operationUI; case 3 falls into default, which only breaks.
        switch (i) {
        case 0:
            ib_home_icon.setImageResource(R.mipmap.home_select);
            tv_home.setTextColor(getResources().getColor(R.color.green_4CE261));
            break;

        case 1:
            ib_talk_icon.setImageResource(R.mipmap.kinder_select);
            tv_talk.setTextColor(getResources().getColor(R.color.green_4CE261));
            break;

        case 2:
            ib_bridge_icon.setImageResource(R.mipmap.bridge_select);
            tv_bridge.setTextColor(getResources().getColor(R.color.green_4CE261));
            break;

        case 3:
            ib_mine_icon.setImageResource(R.mipmap.personal_select);
            tv_mine.setTextColor(getResources().getColor(R.color.green_4CE261));
        default:
            break;
        }
    }

    private boolean isExistKindModule() {
        // False when no login data was loaded; true only when hasschmodule equals exactly 1.
        return (loginDeal != null && loginDeal.getHasschmodule() == 1);
    }

    /**
     * All four tabs are reset to the gray, unselected look so that setTab only has to highlight
     * one.
     */
    private void resetImgs() {
        ib_home_icon.setImageResource(R.mipmap.home_no_select);
        ib_bridge_icon.setImageResource(R.mipmap.bridge_no_select);
        ib_mine_icon.setImageResource(R.mipmap.personal_no_select);
        ib_talk_icon.setImageResource(R.mipmap.kinder_no_select);
        tv_talk.setTextColor(getResources().getColor(R.color.gray_6a6a6a));
        tv_home.setTextColor(getResources().getColor(R.color.gray_6a6a6a));
        tv_bridge.setTextColor(getResources().getColor(R.color.gray_6a6a6a));
        tv_mine.setTextColor(getResources().getColor(R.color.gray_6a6a6a));
    }

    @Override
    public void onClick(View v) {
        // Every tap goes through setSelect. Only home and bridge update indexs and log a page
        // start when indexs differs: tapping home with indexs at -1 logs 31101001 and sets indexs
        // to 0, and a second tap logs no start but still records 311022001.
        switch (v.getId()) {
        case R.id.ll_home:// 首页
            setSelect(0);
            if (indexs != 0) {
                // 统计
                EvtenixAnalysis.onFragmentStart("31101001");
            }
            indexs = 0;
            EvtenixAnalysis.recordFunction("311022001");
            break;
        // The talk and mine taps log nothing here and leave indexs unchanged, so a later home or
        // bridge tap is compared with the last home or bridge tap.
        case R.id.llt_talk:// 幼儿园/圈子
            setSelect(1);
            break;

        case R.id.ll_bridge:// 时光学院
            setSelect(2);
            EvtenixAnalysis.recordFunction("312022001");
            if (indexs != 1) {
                // 统计
                EvtenixAnalysis.onFragmentStart("31201001");
            }
            indexs = 1;
            break;

        case R.id.ll_mine:// 我的

            setSelect(3);
            break;
        }
    }

    /**
     * 动态切换事件
     */
    private void transfer() {
        // With no push payload in the launch intent, nothing below runs and ispushCreate stays
        // false.
        Jpushdeal jpushdeal = (Jpushdeal) getIntent().getSerializableExtra(getString(R.string.jpush_key));
        // This intent is shared by cases 2, 4, 5, 6, 9, 10 and 11 and carries NEW_TASK and
        // CLEAR_TOP; cases 0 and 13 build their own intents without these flags.
        Intent toIntent = new Intent();
        toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        toIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (jpushdeal != null) {
            // Set before the switch, so a msgtype with no case, such as 7, opens nothing but still
            // keeps the activity popup hidden.
            ispushCreate = true;
            switch (jpushdeal.getMsgtype()) {

            case 0:// 评估报告
                // The report pager is given a one-item list holding this push's report id under a
                // fixed title, with index 0 and type 0.
                ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<ReprotTitleIDBean>();
                ReprotTitleIDBean bean = new ReprotTitleIDBean();
                bean.setRptid(jpushdeal.getDataid());
                bean.setTitle("评估报告");
                rspIDS.add(bean);
                Intent intent2 = new Intent();
                intent2.setClass(AppMainTActivity.this, EvaluateReportViewPagerActivity.class);
                intent2.putExtra("index", 0);
                intent2.putExtra("type", 0);
                intent2.putExtra("urls", rspIDS);
                startActivity(intent2);
                break;

            case 2:// 足迹，成长记录
                // The read count is cleared with module code "14" and an empty content code; misid
                // is turned into a string by concatenation with "".
                clearReadNum("" + jpushdeal.getMisid(), jpushdeal.getDataid(), "14", "");
                toIntent.putExtra("dataid", jpushdeal.getDataid());
                toIntent.putExtra(getResources().getString(R.string.book_code_key), jpushdeal.getA());
                toIntent.putExtra("conttypeId", jpushdeal.getB());
                toIntent.putExtra("STUDENT_CODE", jpushdeal.getC());
                toIntent.putExtra(getResources().getString(R.string.year_key), jpushdeal.getD());
                toIntent.putExtra(getResources().getString(R.string.semester_code_key), jpushdeal.getE());
                toIntent.putExtra("schoolecode", jpushdeal.getF());
                toIntent.putExtra("STUDENT_NAME", jpushdeal.getStudentname());
                toIntent.putExtra("STUDENT_NICKNAME", jpushdeal.getStudentsname());
                toIntent.putExtra("temptypename", jpushdeal.getTemptypename());
                toIntent.setClass(AppMainTActivity.this, FootprintBrowseActivity.class);
                startActivity(toIntent);
                break;
            case 4:// 通知公告

                toIntent.putExtra("infocode", jpushdeal.getDataid()); // 信息编号
                toIntent.putExtra("infokind", jpushdeal.getC()); // 信息类型
                toIntent.putExtra("state", jpushdeal.getE()); // 班级/学校公告标志

                toIntent.setClass(AppMainTActivity.this, NoticeDetailActivity.class); // 公告详情
                startActivity(toIntent);
                break;
            case 5:// 请假信息

                // An empty dataid opens nothing. A non-numeric dataid makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                if (!TextUtils.isEmpty(jpushdeal.getDataid())) {
                    toIntent.putExtra("leaveCode", Integer.parseInt(jpushdeal.getDataid()));
                    toIntent.putExtra("studentCode", jpushdeal.getC());
                    toIntent.setClass(AppMainTActivity.this, AskForLeaveDetailActivity.class);
                    startActivity(toIntent);
                }
                break;
            case 6:// 点击打开我的考勤界面

                toIntent.putExtra("studentCode", jpushdeal.getC());
                toIntent.putExtra("date", jpushdeal.getE());
                toIntent.setClass(AppMainTActivity.this, AttdenceParentsDetailActivity.class);
                startActivity(toIntent);
                break;
            case 9:// 邮件推荐
                if (!TextUtils.isEmpty(jpushdeal.getDataid())) {
                    // MailDetailsActivity is a page of MailViewPagerActivity: open the pager on this one mail.
                    MailListResponse mail = new MailListResponse();
                    // Same parse rule as case 5: a non-numeric dataid throws before the pager
                    // opens; the one mail is marked with status 1.
                    mail.setMailid(Integer.parseInt(jpushdeal.getDataid()));
                    mail.setStatus(1);
                    MailViewPageBean mailPage = new MailViewPageBean();
                    mailPage.setList(new ArrayList<MailListResponse>(Collections.singletonList(mail)));
                    toIntent.putExtra("bean", mailPage);
                    toIntent.setClass(AppMainTActivity.this, MailViewPagerActivity.class);
                    startActivity(toIntent);
                }
                break;
            case 10:// 注册率
                // Only the stored role 3001 opens the registration-rate screen; for any other role
                // this push does nothing.
                LoginDeal deal = LoginHelperUtil.getLoginData();
                String currentRole = deal.getUsertypecode();
                if ("3001".equals(currentRole)) {
                    toIntent.setClass(AppMainTActivity.this, RegistrationRateActivity.class);
                    startActivity(toIntent);
                }
                break;

            case 11:// 消息
                if (!TextUtils.isEmpty(jpushdeal.getDataid())) {
                    // Unlike case 2, the module and content codes for clearing the read count come
                    // from the push fields A and B. The page opens in MyWebViewActivity with the
                    // push URL and sharing turned on.
                    clearReadNum("" + jpushdeal.getMisid(), jpushdeal.getDataid(), jpushdeal.getA(), jpushdeal.getB());
                    toIntent.putExtra("dataid", jpushdeal.getDataid());
                    toIntent.putExtra("modulecode", jpushdeal.getA());
                    toIntent.putExtra("contentcode", jpushdeal.getB());
                    toIntent.putExtra("weburl", jpushdeal.getUrl());
                    toIntent.putExtra("isshare", true);
                    toIntent.setClass(AppMainTActivity.this, MyWebViewActivity.class);
                    startActivity(toIntent);
                }

                break;
            case 13:

                // Opens the message centre with the push title as the label and its msgct value
                // under the "molule" key.
                Intent toIntent1 = new Intent(AppMainTActivity.this, MyMessageActivity.class); // 进入消息中心
                toIntent1.putExtra("label", jpushdeal.getMsgtitle()); // 消息类型标题 即activity标题
                toIntent1.putExtra("molule", jpushdeal.getMsgct()); // 消息类型
                toIntent1.putExtra("infotime", jpushdeal.getInfotime());
                startActivity(toIntent1);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 清除消息状态，调消息阅读数接口
     */
    private void clearReadNum(String msgid, String dataid, String modulecode, String contentcode) {
        // The request body is a one-element list holding the message id, data id, module code and
        // content code.
        List<ShoucangRequistBean> requestDealList = new ArrayList<ShoucangRequistBean>();
        ShoucangRequistBean shoucangRequistBean = new ShoucangRequistBean();
        shoucangRequistBean.setDataid(dataid);
        shoucangRequistBean.setModulecode(modulecode);
        shoucangRequistBean.setContentcode(contentcode);
        shoucangRequistBean.setMsgid(msgid);
        requestDealList.add(shoucangRequistBean);
        // Request built with service code "509201" and "19"; the remaining slots are left null.
        Map<String, String> params = getRequestMessage(requestDealList, "509201", null,
                "19", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.clear_num_509201, params, "清除消息阅读数接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<circledesc>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // Any network failure shows the generic connection-error toast.
                        MyToast.makeMyText(AppMainTActivity.this,
                                getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<circledesc> dealList) {
                        // Any parsed response shows its rspmsg, whatever its rspcode, unlike
                        // getPublicParamList, which checks the code first.
                        MyToast.makeMyText(AppMainTActivity.this, responseHeader.getRspmsg());
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the generic type, so the manager
                        // can parse the body into ResponseMessage of a circledesc list.
                        return new TypeToken<ResponseMessage<List<circledesc>>>() {
                        }.getType();
                    }
                });

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by resultCode, not requestCode. RESULT_OK (-1) brings selected photo
        // paths, 3 brings a recorded video path, and 10001 is forwarded to a page. Both publish
        // screens are started for result with request code 10001.
        switch (resultCode) {
        case Activity.RESULT_OK: // 选择照片后发布
            if (data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                // A missing or empty path list only shows a toast; nothing is published.
                if (pathList == null || pathList.size() == 0) {
                    MyToast.makeMyText(AppMainTActivity.this, "请选择照片！");
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("select_result", pathList);
                    intent.setClass(AppMainTActivity.this, PublishPhototCirCleActivity.class);
                    this.startActivityForResult(intent, 10001);
                }

            }
            break;
        case 3:// 视频录制完成
            if (data != null) {
                // The video path is passed on as read, even if the extra was absent.
                String videoPath = data.getStringExtra(getResources().getString(R.string.videocapture_key));
                Intent intent = new Intent(this, PublishVedioCirCleActivity.class);
                intent.putExtra(getResources().getString(R.string.videocapture_key), videoPath);
                startActivityForResult(intent, 10001);
            }
            break;
        case 10001:// 发布完成后交给第二页的Fragment处理

            // The size must be above 2 before index 1 is read, and index 1 is the second page,
            // which is KindFragment or ComHomeFragment when a first page was added.
            if (mFragments != null && mFragments.size() > 2) {
                Fragment fragment = mFragments.get(1);

                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }

            }
            break;
        }
    }

    /**
     * Accepts the flag and does nothing with it.
     */
    public void showRedRing(boolean isshow) {
    }

    /**
     * GONE, rather than INVISIBLE, also frees the dot's layout space.
     */
    public void mineShowRedRing(boolean isshow) {
        if (isshow) {
            home_mine_red.setVisibility(View.VISIBLE);
        } else {
            home_mine_red.setVisibility(View.GONE);
        }
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 判断是否需要强制升级
     * @return
     */
    private boolean isSoftware() {
        // Passes the two cached strings, serviceCodeStr and versionCodeStr, as read to
        // checkForceUpdate and returns its answer.
        return SoftwareUpdateUtil.checkForceUpdate(this, ACache.get(this).getAsString("serviceCodeStr"),
                ACache.get(this).getAsString("versionCodeStr"));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // 返回键退出应用

        case KeyEvent.KEYCODE_BACK:
            // Example: a press at 10000 ms is more than 2000 ms after firstTime 0, so it shows the
            // toast, stores 10000 and is consumed. A press at 11500 ms exits. A press at 13000 ms
            // would only show the toast again.
            long secondTime = System.currentTimeMillis();

            if (secondTime - firstTime > 2000) {
                MyToast.makeMyText(this, "再按一次退出程序");
                firstTime = secondTime;
                return true;

            } else {
                // Every activity tracked by the application is finished first, then the update
                // flag is reset and the five video keys are set to empty strings before this
                // activity finishes.
                AppFrameApplication.getInstance().finishAllActivity();

                // 不提醒版本升级
                ACache.get(this).put("isForceUpdate", "0");
                ACache.get(this).put("videoprogress", "");
                ACache.get(this).put("videopath", "");
                ACache.get(this).put("videotitle", "");
                ACache.get(this).put("videocontent", "");
                ACache.get(this).put("videoduration", "");

                finish();
            }
            break;

        }
        // Other keys, and the exiting back press after its break, reach super; only the first back
        // press returns true early.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 是否在前台看着
     */
    public static boolean isOnlive = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isOnlive = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isOnlive = false;
    }

    /**
     * 获取公共变量列表
     */
    private void getPublicParamList() {
        // The request body is an empty list; only the service code "503103" and "01" are passed.
        List<String> dealList = new ArrayList<String>();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                "503103", null, "01", null, null, null, null, null, null,
                null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.ActionPrizeManager.publicParamUrl, params, "拉取公共参数接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<PublicParamRespone>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(AppMainTActivity.this, "数据拉取失败");
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<PublicParamRespone> dataList) {

                        // Success means rspcode equals the success_code string resource; any other
                        // code shows the server's message.
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            if (dataList != null && dataList.size() > 0) {
                                // Only the first returned entry is cached and used.
                                PublicParamRespone publicParamRespone = dataList.get(0);
                                savaPublicParamData(publicParamRespone);
                                // The first semester entry sets the global year and semester; an
                                // empty list leaves the previous values as they were.
                                if (publicParamRespone.getSemestercons() != null
                                        && publicParamRespone.getSemestercons().size() > 0) {
                                    UserInfoStatic.year = publicParamRespone.getSemestercons().get(0).getYear();
                                    UserInfoStatic.semestercon = publicParamRespone.getSemestercons().get(0)
                                            .getSemestercon();
                                }
                            }

                        } else {
                            MyToast.makeMyText(AppMainTActivity.this, responseHeader.getRspmsg());
                        }

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<PublicParamRespone>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * 获取当前状态的活动
     */
    private void getAction() {
        // The request body is one map with type set to "3".
        List<Map<String, String>> dealList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        dealList.add(map);

        // The last two request values are a width and height from the screen width. For 1080 px,
        // 1080 * 3 / 4 is 810 in integer math, and 810 / 2.433 is about 332.9, which the int cast
        // cuts to 332.
        int sreenWidth = DeviceUtil.getScreenWidth(this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                "721100", null, "05", null, null, null, null, null, null,
                (sreenWidth * 3 / 4) + "", ((int) (sreenWidth * 3 / 4 / 2.433)) + "");
        mAsyncHttpManagerMiddle.postHttp(NetConstants.ActionPrizeManager.actionListUrl, params, "活动列表接口",
                new AsyncHttpManagerMiddle.ResultCallback<List<ActionListRespone>>() {
                    // Errors are ignored, so a failed request simply shows no popup.
                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<ActionListRespone> list) {
                        // The popup is anchored to the pager and shown only for a non-empty list,
                        // and only if no push payload had set ispushCreate by the time the
                        // response arrived.
                        if (list != null && list.size() > 0) {
                            if (!ispushCreate) {
                                popupWindow = new ActionPopupWindow(AppMainTActivity.this);
                                popupWindow.setParma(list);
                                popupWindow.showPopListView(viewpager_teacher_activity);
                            }

                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<ActionListRespone>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * The whole response is serialized to JSON and overwrites whatever was stored under
     * "public_param".
     */
    public void savaPublicParamData(PublicParamRespone respone) {
        String json = JsonUtil.serialize(respone);
        ACache.get(this).put("public_param", json);
    }

}
