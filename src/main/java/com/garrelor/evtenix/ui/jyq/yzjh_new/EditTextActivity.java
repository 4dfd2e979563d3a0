/*
 * Lets a user edit one week of a weekly plan and send it back to the server. A load request
 * (message 506122) fetches the chosen week. The first successful reply also builds the week
 * selector and adopts the server's school year and term. Each reply then either shows a picture
 * page in the WebView (showflag "1") or fills seven day fragments (showflag "0"). Day edits are
 * gathered row by row into meditbeans, where each editbean holds one course row with one activity
 * slot per weekday. Picking another week or pressing back runs a completeness check, asks for
 * confirmation and posts meditbeans (message 506215); on success it either reloads for the picked
 * week or returns result code 33 and finishes.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.yzjh_new.CourseWeekAdapter;
import com.garrelor.evtenix.adapter.yzjh_new.TotalWeekAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.MyWeeksData;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.WeekPlanRequestData;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.baseinfobean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.coursebean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.editbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weekactvregbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weeksbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.yzjhlistselectbean;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 一周计划计划编辑
 */
@ContentView(R.layout.activity_curriculum_new)
public class EditTextActivity extends TempTitleBarActivity {

    /**
     * Day strip: CourseWeekAdapter gets the week's weeksbean list here, and a click on an item
     * picks which day fragment is shown.
     */
    @ViewInject(R.id.course_date_rv)
    private RecyclerView course_date_rv;
    /**
     * Shows the page at picpathurl when the reply's showflag is "1"; it is hidden or made
     * invisible when the editable days are shown instead.
     */
    @ViewInject(R.id.wb_view)
    WebView wb_view;
    /**
     * Week selector fed by TotalWeekAdapter with one MyWeeksData per week; its visibility follows
     * weeksFlag.
     */
    @ViewInject(R.id.course_date_rv)
    private RecyclerView course_week_select;

    /**
     * The fragment last passed to showFrament as its target; the next call hides it before showing
     * another.
     */
    Fragment currFrament = null;
    /**
     * Container the day fragments are added to; visible for showflag "0", gone for "1".
     */
    @ViewInject(R.id.frament_w)
    FrameLayout frament_w;
    private TextView tvWeek;
    /**
     * Week data from the latest load; its picpathurl is copied into every editbean, so
     * checkEditIsFinish relies on a load having set it.
     */
    weekactvregbean mweekactvregbean;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private ImageView ivShow;

    private String schoolyear;
    private String term;

    /**
     * True while the week selector is visible; the title click and jump2OtherWeek flip it together
     * with the selector's visibility and the arrow animation.
     */
    boolean weeksFlag = false;
    /**
     * True until the first load reply; while true, a successful reply builds the week selector and
     * overwrites schoolyear and term with the server's values.
     */
    private boolean isFirstLoad = true;

    /**
     * Seven day fragments in Monday to Sunday order; the list index is the day index used by the
     * day strip, by course2editbean's weekflag and by currchooseweek.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    Fragment f_monday;
    Fragment f_tuesday;
    Fragment f_wednesday;
    Fragment f_thursday;
    Fragment f_friday;
    Fragment f_saturday;
    Fragment f_sunday;

    FragmentManager fm;

    TotalWeekAdapter weekAdapter;
    CourseWeekAdapter adapter;

    /**
     * Index of the shown day within the week (0 is Monday, 6 is Sunday), not a week number; it
     * also indexes mFragments.
     */
    private int currchooseweek = 0;
    /**
     * Week number being edited, counting from 1. Values below 1 are replaced by the server's
     * current week on first load, and -1 is sent as an empty week number.
     */
    private int weeknum_choose=1;

    /**
     * Server's current week number, stored when the first reply builds the week selector.
     */
    int currweek = 0;

    /**
     * Submission rows: entry j holds course row j of every day, with actvname1 to actvname7 for
     * Monday to Sunday. Entries are added and overwritten by row index and never removed in this
     * class.
     */
    ArrayList<editbean> meditbeans = new ArrayList<>();
    /**
     * the initial animation of the top week
     */
    Animation animation;
    /**
     * the end animation of the top week
     */
    Animation animations;
    @Override
    protected void init() {
        // One request manager serves both the load and the submit.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        f_monday = new EditTextFrament();
        f_tuesday = new EditTextFrament();
        f_wednesday = new EditTextFrament();
        f_thursday = new EditTextFrament();
        f_friday = new EditTextFrament();
        f_saturday = new EditTextFrament();
        f_sunday = new EditTextFrament();

        // Adding in this order makes mFragments index 0 Monday through 6 Sunday, matching the day
        // index used throughout the class.
        mFragments.add(f_monday);
        mFragments.add(f_tuesday);
        mFragments.add(f_wednesday);
        mFragments.add(f_thursday);
        mFragments.add(f_friday);
        mFragments.add(f_saturday);
        mFragments.add(f_sunday);

        fm = getSupportFragmentManager();
        // Both adapters start with null data; the load reply fills them.
        weekAdapter = new TotalWeekAdapter(this, null);
        course_week_select.setAdapter(weekAdapter);
        // Choosing a week first runs the completeness check and submit dialog; the switch itself
        // happens in jump2OtherWeek only after the submit succeeds, so a cancelled dialog leaves
        // the current week in place.
        weekAdapter.setmOnItemClickLitener(new TotalWeekAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, String index) {
                checkEditIsFinish(index);
            }
        });
        adapter = new CourseWeekAdapter(this, null);
        course_date_rv.setAdapter(adapter);

        adapter.setOnCourseItemClickLitener(new CourseWeekAdapter.OnCourseItemClickLitener() {
            @Override
            public void onItemClick(View view, String index) {
                // The index string is the day position, e.g. "2" selects Wednesday and
                // mFragments.get(2).
                currchooseweek = Integer.parseInt(index);

                List<weeksbean> mweeksbeans = adapter.getData();
                weeksbean mweeksbean = mweeksbeans.get(currchooseweek);
                mweeksbean.setSelecte(true);
                ArrayList<coursebean> coursebeans = mweeksbean.getCourse();
                // isrequest is false, so an already added fragment keeps what the user typed
                // instead of being reset to these courses; only a fragment added for the first
                // time receives them as arguments.
                showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans, false);
            }
        });


    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

        // Both lists scroll horizontally.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        course_date_rv.setLayoutManager(manager);

        LinearLayoutManager weekManager = new LinearLayoutManager(this);
        weekManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        course_week_select.setLayoutManager(weekManager);


    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // Back does not leave at once: the empty index makes a successful submit return result 33
        // and finish, while cancelling the dialog keeps the page open.
        checkEditIsFinish("");

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // The WebView is set up before the request so a showflag "1" reply can load its page
        // straight away.
        initWebView();
        showLoadingImage();
        getDataFromServer();
    }

    //初始化webView
    @SuppressWarnings("deprecation")
    private void initWebView() {
        WebSettings settings = wb_view.getSettings();
        // Script and zoom are off; the wide viewport with overview mode below fits the page to the
        // screen width.
        settings.setJavaScriptEnabled(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(false);

        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 设定编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        // 缓存模式
        settings.setAppCacheEnabled(true);

        // LOAD_DEFAULT uses a valid cached copy and otherwise goes to the network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setDisplayZoomControls exists from API 11, so the guard keeps older devices from calling
        // it.
        if (Build.VERSION.SDK_INT >= 11)
            settings.setDisplayZoomControls(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Only the WebResourceRequest overload of onReceivedError is overridden, which the
        // platform calls from API 23; on a load error the page is stopped, cleared and replaced by
        // the empty image.
        wb_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                view.stopLoading();
                view.clearView();
                showEmptyImage(4, 1);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    protected void findExtras() {
        // weeknum defaults to 0, which makes the first load adopt the server's current week;
        // currchooseweek defaults to 1 but is replaced when a showflag "0" reply with days
        // arrives.
        schoolyear = getIntent().getStringExtra("schoolyear");
        weeknum_choose =getIntent().getIntExtra("weeknum",0);
        term = getIntent().getStringExtra("term");
        currchooseweek =getIntent().getIntExtra("currchooseweek",1);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        View titleView = initTitleView();
        initTitle(titleView);
    }

    private View initTitleView() {
        View rootView = LayoutInflater.from(this).inflate(
                R.layout.course_title_layout_new, null);
        tvWeek = (TextView) rootView.findViewById(R.id.tv_week);
        ivShow = (ImageView) rootView.findViewById(R.id.iv_show);
        animation = AnimationUtils.loadAnimation(this, R.anim.top_title_anim);

        animations = AnimationUtils.loadAnimation(this, R.anim.top_title_anims);

        // Tapping the title toggles the week selector and plays the open or close animation on the
        // arrow.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weeksFlag) {
                    weeksFlag = false;
                    course_week_select.setVisibility(View.GONE);
                    ivShow.startAnimation(animations);
                } else {
                    weeksFlag = true;
                    course_week_select.setVisibility(View.VISIBLE);
                    ivShow.startAnimation(animation);
                }
            }
        });

        // The selector starts open, so the week list is visible when the page opens.
        weeksFlag = true;
        course_week_select.setVisibility(View.VISIBLE);
        ivShow.startAnimation(animation);
        return rootView;
    }

    private void initTitle(View titleView) {
        // The custom title view replaces a plain title, with "完成" as the menu text and a back
        // arrow.
        getTitlebar().bindValue(
                new Titlebar.TitleBuilder(this).title(titleView)
                        .menuText("完成")
                        .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 返回数据格式 List<MyWeeksData>
     * 该函数用于模拟全部周次的数据
     */
    private List<MyWeeksData> getWeeksData(baseinfobean mbaseinfobean) {
        List<MyWeeksData> dataList = new ArrayList<>();

        // Builds one entry per week, numbered from 1, and marks only the entry whose number equals
        // the server's weeknum string. Example: totalWeeks "20" and weeknum "5" give twenty
        // entries with entry "5" marked.
        if (mbaseinfobean != null) {

            String crrentweek = mbaseinfobean.getWeeknum();
            String totalweeks = mbaseinfobean.getTotalWeeks();

            int total = 0;
            try {
                // A missing or non-numeric totalWeeks is swallowed and total stays 0, so the loop
                // adds nothing and an empty list is returned.
                total = Integer.parseInt(totalweeks);
            } catch (Exception e) {

            }
            for (int i = 0; i < total; i++) {
                MyWeeksData data = new MyWeeksData();
                data.setWeek("" + (i + 1));
                // Compared as strings, so a weeknum such as "05" marks no entry.
                if (String.valueOf(i + 1).equals(crrentweek)) {
                    data.setCrrentWeeks(crrentweek);
                }
                dataList.add(data);
            }
        }

        return dataList;
    }

    /**
     * 根据返回的基本信息中周次相关的数据，设置到界面
     *
     * @param weeksPlanData
     */
    private void totalWeekData(yzjhlistselectbean weeksPlanData) {
        // dataList stays null when the reply has no base info, and that null is still handed to
        // the adapter.
        List<MyWeeksData> dataList = null;
        baseinfobean mbaseinfobean = weeksPlanData.getBaseInfo();
        if (mbaseinfobean != null) {
            dataList = getWeeksData(mbaseinfobean);
            //也就是说一种没点击右边的全部周，这时获取系统当前的周次
            if (weeknum_choose < 1) {
                // The server's weeknum is parsed without a guard here, so it must be numeric.
                // Example: weeknum_choose 0 and weeknum "5" give the title "第5周" and scroll the
                // selector to position 4.
                weeknum_choose = Integer.parseInt(mbaseinfobean.getWeeknum());
            }
            currweek = Integer.parseInt(mbaseinfobean.getWeeknum());

            tvWeek.setText("第" + weeknum_choose + "周");
            course_week_select.scrollToPosition(weeknum_choose - 1);
        }
        weekAdapter.setData(dataList, weeknum_choose);
        weekAdapter.notifyDataSetChanged();

    }

    private void setCourseDateData(yzjhlistselectbean myzjhlistselectbean) {

        if (myzjhlistselectbean == null) {
            showEmptyImage(4, 1);
        } else {
            hideEmptyImage();
        }
        mweekactvregbean = myzjhlistselectbean.getWeekactvreg();

        if (mweekactvregbean == null) {
            showEmptyImage(4, 1);
        } else {

            hideEmptyImage();
            // showflag "1" shows the page instead of day fragments; "0" with at least one day
            // builds the editable days; any other value, or "0" with no days, shows the empty
            // image.
            String showflag = mweekactvregbean.getShowflag();
            ArrayList<weeksbean> mweeksbeans = mweekactvregbean.getWeeks();

            if (showflag.equals("1")) {
                hideEmptyImage();
                frament_w.setVisibility(View.GONE);
                wb_view.setVisibility(View.VISIBLE);

                wb_view.loadUrl(mweekactvregbean.getPicpathurl());

            } else if (showflag.equals("0")) {

                if (mweeksbeans != null && mweeksbeans.size() > 0) {
                    hideEmptyImage();
                    boolean isEquals = false;
                    // Folds every day into meditbeans, so days never opened are submitted as they
                    // were; today's date, if in the week, makes that day current.
                    for (int i = 0; i < mweeksbeans.size(); i++) {
                        weeksbean mweeksbean = mweeksbeans.get(i);

                        ArrayList<coursebean> coursebeans_test = mweeksbean.getCourse();

                        if(coursebeans_test!=null){
                            course2editbean(coursebeans_test,mweekactvregbean.getPicpathurl(), i);
                        }
                        // actvdate must use the same format as DateCalculateUtil.dataFormatYYMMDD
                        // for today's day to be found.
                        if (mweeksbean != null && mweeksbean.getActvdate().equals(DateCalculateUtil.dataFormatYYMMDD())) {
                            isEquals = true;
                            currchooseweek = i;
                        }
                    }
                    frament_w.setVisibility(View.VISIBLE);
                    wb_view.setVisibility(View.INVISIBLE);
                    // clearData runs on all seven fragments on every load, before the chosen day
                    // receives fresh courses below.
                    for(int i=0;i<mFragments.size();i++){
                        EditTextFrament f=(EditTextFrament)mFragments.get(i);
                        f.clearData();
                    }
                    // isrequest is true here, so an already added fragment gets the new week's
                    // courses through setData and notifyData. When today is not in the week,
                    // Monday (index 0) is shown.
                    if (isEquals) {
                        weeksbean mweeksbean = mweeksbeans.get(currchooseweek);
                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();
                        showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans,true);
                        mweeksbeans.get(currchooseweek).setSelecte(true);
                    } else {
                        currchooseweek=0;
                        weeksbean mweeksbean = mweeksbeans.get(0);
                        mweeksbean.setSelecte(true);
                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();
                        showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans,true);
                    }
                    // The day strip gets its list after the chosen day is marked selected, so it
                    // draws that selection.
                    adapter.setData(mweeksbeans);
                    adapter.notifyDataSetChanged();
                    course_date_rv.scrollToPosition(currchooseweek);

                } else {
                    showEmptyImage(3, 1);
                }
            } else {
                showEmptyImage(3, 1);
            }
        }
    }

    private void showFrament(@Nullable Fragment from, Fragment to, int position, ArrayList<coursebean> coursebeans,boolean isrequest) {
        // Recorded before the commit, so the next call hides this fragment even though the
        // transaction commits later.
        currFrament = to;
        FragmentTransaction transaction = fm.beginTransaction();
        // A new fragment receives its courses as arguments under "frament_data" with a "flag" of
        // true; an added one keeps its contents unless isrequest pushes new courses.
        if (!to.isAdded()) {
            if (from != null) {
                transaction.hide(from);
            }
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("frament_data", coursebeans);
            mBundle.putSerializable("flag", true);
            to.setArguments(mBundle);

            // The tag is the day index as a string, e.g. "3" for Thursday.
            transaction.add(R.id.frament_w, to, position + "").commit();
        } else {
            if (from != null) {
                transaction.hide(from);
            }
            if (isrequest) {
                EditTextFrament f = (EditTextFrament) to;
                f.setData(coursebeans);
                f.notifyData();
            }
            transaction.show(to).commit();
        }

    }

    private void submitDataToServer(final String index) {
        // Posts every row of meditbeans as a list for weeknum_choose. It runs before
        // jump2OtherWeek changes weeknum_choose, so the edits are saved under the week being left;
        // index is the target week, or empty when the user is leaving the page.
        showWaitProgressDialog(false);
        Header header = new Header();
        //系统版本号
        header.setVer(AppFrameApplication.getInstance().getPackageInfo().versionName);
        //消息ID
        header.setMsgId(UserInfoStatic.userid + System.currentTimeMillis());
        //时间日期
        header.setWorkdatetime(StringUtils.formatDateTime(System.currentTimeMillis()));
        //消息号
        header.setMsgNo("506215");
        //鉴权码
        header.setToken(UserInfoStatic.token);
        //内部
        header.setReserve(DeviceUtil.getDeviceId(AppFrameApplication.getInstance()));

        RequestBusinessHeader msgHeader = new RequestBusinessHeader();
        //是否列表标志
        msgHeader.setListflag("1");
        //列表数量
        msgHeader.setListnum("" + meditbeans.size());
        // Intent extras take precedence; without them the stored user's class and school codes are
        // used.
        String classcode=getIntent().getStringExtra("classcode");
        if(classcode==null){
            classcode= UserInfoStatic.classcode;
        }
        String schoolcode=getIntent().getStringExtra("schoolcode");
        if(schoolcode==null){
            schoolcode=UserInfoStatic.schoolcode;
        }
        msgHeader.setSchoolcode1(schoolcode);
        msgHeader.setClasscode1(classcode);
        //学年
        msgHeader.setSchoolyear(schoolyear);
        //学期
        msgHeader.setTerm(term);
        //模块编号
        msgHeader.setModulenum("06");
        //周次
        msgHeader.setWeeknum("" + weeknum_choose);

        // showflag is always sent as "0", the mode in which the editable days were built.
        msgHeader.setShowflag("0");
        // Final copies let the callback put the same codes into the result intent.
        final String schoolcode1=schoolcode;
        final String classcode1=classcode;
        Map<String, String> params = NetParamtProvider.getRequestMessage(meditbeans, header, msgHeader);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.weekplan_update, params, "一周计划提交路径：", new AsyncHttpManagerMiddle.ResultCallback<List<editbean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                hideLoadingImage();
                MyToast.makeMyText(EditTextActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<editbean> weekPlanResponseListDatas) {
                dismissWaitDialog();
                hideLoadingImage();
                // Only a success code moves on: a non-empty index reloads for that week, otherwise
                // the result intent carries year, week, term, day and codes back with result code
                // 33. The server message is shown as a toast either way.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                    if(!TextUtils.isEmpty(index)){
                        jump2OtherWeek(index);
                    }else{
                        Intent intent=new Intent();
                        intent.putExtra("schoolyear",schoolyear);
                        intent.putExtra("weeknum",weeknum_choose);
                        intent.putExtra("term",term);
                        intent.putExtra("currchooseweek",currchooseweek);
                        intent.putExtra("schoolcode", schoolcode1);
                        intent.putExtra("classcode", classcode1);
                        EditTextActivity.this.setResult(33,intent);
                        finish();
                    }
                }
                MyToast.makeMyText(EditTextActivity.this, responseHeader.getRspmsg());

            }

            @Override
            public void onCancelled(String ex) {
                hideLoadingImage();

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<editbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Any message re-shows the current day's fragment with isrequest false, so an added fragment
     * keeps its data and one not yet added is created with null courses.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, null, false);
        }
    };

    private void getDataFromServer() {

        // Requests the plan for weeknum_choose: -1 sends an empty week number and 0 sends "0". The
        // class code goes into the business header only when the intent provides one.
        List<WeekPlanRequestData> WeeksList = new ArrayList<>();
        WeekPlanRequestData data = new WeekPlanRequestData();
        data.setSchoolyear(schoolyear);
        //周次
        if(weeknum_choose==-1){
            data.setWeeknum("");
        }else{
            data.setWeeknum("" + weeknum_choose);
        }
        data.setTerm(term);
        WeeksList.add(data);

        Header header = new Header();
        header.setMsgNo("506122");
        //设置业务请求包头
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        businessHeader.setModulenum("06");
        String classcode=getIntent().getStringExtra("classcode");
        if(classcode!=null){
            businessHeader.setClasscode(classcode);
        }
        Map<String, String> params = NetParamtProvider.getRequestMessage(WeeksList, header, businessHeader);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.weekplan_edit, params, "一周计划请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<yzjhlistselectbean>>() {
            @Override
            public void onError(Throwable ex) {
                // An error also clears isFirstLoad, so a later successful load will not build the
                // week selector or adopt the server's year and term.
                isFirstLoad = false;
                dismissWaitDialog();
                hideLoadingImage();
                MyToast.makeMyText(EditTextActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<yzjhlistselectbean> weekPlanResponseListDatas) {
                dismissWaitDialog();
                hideLoadingImage();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (weekPlanResponseListDatas != null
                            && weekPlanResponseListDatas.size() > 0) {
                        yzjhlistselectbean myzjhlistselectbean = weekPlanResponseListDatas.get(0);
                        if (myzjhlistselectbean != null) {

                            baseinfobean mbaseinfobean = myzjhlistselectbean.getBaseInfo();
                            // Only the first reply overrides schoolyear and term, so later reloads
                            // and submits keep those values.
                            if (mbaseinfobean != null && isFirstLoad) {
                                schoolyear = mbaseinfobean.getSchoolyear();
                                term = mbaseinfobean.getTerm();
                            }
                        }
                        // Cached under "506121-" plus the week number, e.g. "506121-7".
                        // setDataToUI runs before isFirstLoad is cleared because it reads that
                        // flag to build the week selector once.
                        saveToCache(weekPlanResponseListDatas, "" + weeknum_choose);
                        setDataToUI(weekPlanResponseListDatas);
                        isFirstLoad = false;
                    } else {
                        // A success code with an empty list shows the empty image; a failure code
                        // only shows the server message as a toast.
                        showEmptyImage(4, 1);
                    }
                } else {
                    MyToast.makeMyText(EditTextActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                hideLoadingImage();

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<yzjhlistselectbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 将获取到的数据设置到UI
     *
     * @param yzjhlistselectbeandatas
     */
    private void setDataToUI(List<yzjhlistselectbean> yzjhlistselectbeandatas) {
        // Only the first item is used; the caller has already checked that the list is not empty.
        yzjhlistselectbean myzjhlistselectbean = yzjhlistselectbeandatas.get(0);
        if (isFirstLoad) {
            //当第一次请求数据的时候，初始化顶部标题
            totalWeekData(myzjhlistselectbean);
        }
        setCourseDateData(myzjhlistselectbean);
    }

    private void checkEditIsFinish(String index) {


        // isFinish true means the plan is incomplete and selects the first dialog message. It is
        // set when there are no rows, when a row is null, or when any row lacks any of its seven
        // day entries. Example: two rows where row 2 has no Sunday text give the "incomplete"
        // prompt.
        boolean isFinish = false;
        for (int i = 0; i < mFragments.size(); i++) {
            EditTextFrament mmFrament = (EditTextFrament) mFragments.get(i);
            ArrayList<coursebean> coursebean_f = mmFrament.getDataFromFrament();

            if (coursebean_f != null && coursebean_f.size() > 0) {
                // Fragments returning null or empty rows are skipped, so those days keep the
                // values folded in at load time.
                course2editbean(coursebean_f,mweekactvregbean.getPicpathurl(), i);
            }
        }

        if (meditbeans != null && meditbeans.size() > 0) {
            for (int i = 0; i < meditbeans.size(); i++) {
                editbean meditbean = meditbeans.get(i);
                if (meditbean != null) {
                    boolean isempty_1 = TextUtils.isEmpty(meditbean.getActvname1());
                    boolean isempty_2 = TextUtils.isEmpty(meditbean.getActvname2());
                    boolean isempty_3 = TextUtils.isEmpty(meditbean.getActvname3());
                    boolean isempty_4 = TextUtils.isEmpty(meditbean.getActvname4());
                    boolean isempty_5 = TextUtils.isEmpty(meditbean.getActvname5());
                    boolean isempty_6 = TextUtils.isEmpty(meditbean.getActvname6());
                    boolean isempty_7 = TextUtils.isEmpty(meditbean.getActvname7());
                    if (!isempty_1 && !isempty_2 && !isempty_3 && !isempty_4 && !isempty_5 && !isempty_6 && !isempty_7) {

                    } else {
                        isFinish = true;
                        break;
                    }
                } else {
                    isFinish = true;
                    break;
                }


            }

        } else {
            isFinish = true;
        }
        if (isFinish) {
            showTipsDialog(this, index, 1);
        } else {
            showTipsDialog(this, index, 2);
        }


    }

    public void showTipsDialog(Context context, final String index, int temp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // temp 1 asks to confirm an incomplete plan and 2 a complete one; any other value shows
        // the buttons with no message. Confirm submits with index; cancel does nothing, so nothing
        // is saved or switched.
        if (temp == 1) {
            builder.setMessage("一周计划尚不完整，确认提交？");
        } else if (temp == 2) {
            builder.setMessage("确认提交？");
        }

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitDataToServer(index);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }

    private void jump2OtherWeek(String index) {
        // Called after a successful submit with a week number string counting from 1. Example:
        // index "7" clears the old selection, selects list position 6, sets the title to "第7周",
        // sets weeknum_choose to 7 and reloads that week.
        List<MyWeeksData> mList = weekAdapter.getData();
        int position = Integer.parseInt(index) - 1;
        int oldPosition = weekAdapter.getLastPosition();
        mList.get(oldPosition).setIsselecte(false);
        mList.get(position).setIsselecte(true);

        weekAdapter.setPosition(position);
        weekAdapter.notifyDataSetChanged();
        // Flips the selector as the title click does; since the selector is visible when a week is
        // tapped, this closes it.
        if (weeksFlag) {
            weeksFlag = false;
            course_week_select.setVisibility(View.GONE);
            ivShow.startAnimation(animations);
        } else {
            weeksFlag = true;
            course_week_select.setVisibility(View.VISIBLE);
            ivShow.startAnimation(animation);
        }

        tvWeek.setText("第" + index + "周");
        try {
            int number = Integer.parseInt(index);
            // The request below reads this new value, so the reload fetches the picked week.
            weeknum_choose = number;
            course_week_select.scrollToPosition(number - 1);
        } catch (Exception e) {

        }

        getDataFromServer();

    }


    // 在请求服务器数据的时候,做数据的缓存
    private void saveToCache(List<yzjhlistselectbean> object, String weeknum) {
        // Stores the whole reply as JSON so getDataFromCache can rebuild it for the same week key.
        String json = JsonUtil.serialize(object);

        ACache.get(this).put("506121" + "-" + weeknum, json);
    }

    private List<yzjhlistselectbean> getDataFromCache(String weeknum) {
        // Reads the JSON that saveToCache wrote for this week key and turns it back into reply
        // objects.
        String json = ACache.get(this).getAsString("506121" + "-" + weeknum);
        return JsonUtil.deserializeList(json, yzjhlistselectbean.class);
    }

    /**
     * 获得最新的数据，放到缓存中
     *
     * @param coursebean_f
     */
    private void course2editbean(ArrayList<coursebean> coursebean_f,String picpathurl, int weekflag) {
        // Copies one day's course rows into meditbeans by row index: row j goes to entry j
        // (created if missing), the shared fields are overwritten, and the day's text goes into
        // actvname slot weekflag + 1. Rows line up across days only if each day lists its courses
        // in the same order.
        if (coursebean_f != null && coursebean_f.size() > 0) {
            for (int j = 0; j < coursebean_f.size(); j++) {
                if (meditbeans.size() <= j) {
                    editbean meditbeanTemp = new editbean();
                    meditbeans.add(meditbeanTemp);
                }
                editbean meditbean = meditbeans.get(j);
                coursebean mcoursebean = coursebean_f.get(j);

                if (mcoursebean != null) {
                    meditbean.setCourid(mcoursebean.getCourid());
                    meditbean.setCourname(mcoursebean.getConame());
                    meditbean.setMa(mcoursebean.getMa());
                    meditbean.setPicpath(picpathurl);
                    String mActvname = mcoursebean.getActvname();
                    if (!TextUtils.isEmpty(mActvname)) {
                        // Single quotes are stripped from the activity text, e.g. "it's play"
                        // becomes "its play".
                        mActvname = mActvname.replace("'", "");
                    }
                    // A weekflag outside 0 to 6 updates only the shared fields.
                    switch (weekflag) {
                        case 0:
                            meditbean.setActvname1(mActvname);
                            break;
                        case 1:
                            meditbean.setActvname2(mActvname);
                            break;
                        case 2:
                            meditbean.setActvname3(mActvname);
                            break;
                        case 3:
                            meditbean.setActvname4(mActvname);
                            break;
                        case 4:
                            meditbean.setActvname5(mActvname);
                            break;
                        case 5:
                            meditbean.setActvname6(mActvname);
                            break;
                        case 6:
                            meditbean.setActvname7(mActvname);
                            break;
                    }

                }
            }
        }
    }

    /**
     * 从缓存更新视图
     * 用不到
     *
     * @return
     */
    private ArrayList<coursebean> editbean2course() {


        // Rebuilds the shown day's rows from meditbeans. Each entry gives a coursebean with ma,
        // id, name and that day's activity in content, picked by currchooseweek. A null entry or a
        // day index outside 0 to 6 still adds an empty coursebean, so row positions stay aligned.
        ArrayList<coursebean> coursebean_f = new ArrayList<>();

        for (int i = 0; i < meditbeans.size(); i++) {
            coursebean mcoursebean = new coursebean();

            editbean meditbean = meditbeans.get(i);
            if (meditbean != null) {
                switch (currchooseweek) {
                    case 0:
                        mcoursebean.setMa(meditbean.getMa());
                        mcoursebean.setCourid(meditbean.getCourid());
                        mcoursebean.setConame(meditbean.getCourname());
                        mcoursebean.setContent(meditbean.getActvname1());
                        break;
                    case 1:
                        mcoursebean.setMa(meditbean.getMa());
                        mcoursebean.setCourid(meditbean.getCourid());
                        mcoursebean.setConame(meditbean.getCourname());
                        mcoursebean.setContent(meditbean.getActvname2());
                        break;
                    case 2:
                        mcoursebean.setMa(meditbean.getMa());
                        mcoursebean.setCourid(meditbean.getCourid());
                        mcoursebean.setConame(meditbean.getCourname());
                        mcoursebean.setContent(meditbean.getActvname3());
                        break;
                    case 3:
                        mcoursebean.setMa(meditbean.getMa());
                        mcoursebean.setCourid(meditbean.getCourid());
                        mcoursebean.setConame(meditbean.getCourname());
                        mcoursebean.setContent(meditbean.getActvname4());
                        break;
                    case 4:
                        mcoursebean.setMa(meditbean.getMa());
                        mcoursebean.setCourid(meditbean.getCourid());
                        mcoursebean.setConame(meditbean.getCourname());
                        mcoursebean.setContent(meditbean.getActvname5());
                        break;
                    case 5:
                        mcoursebean.setMa(meditbean.getMa());
                        mcoursebean.setCourid(meditbean.getCourid());
                        mcoursebean.setConame(meditbean.getCourname());
                        mcoursebean.setContent(meditbean.getActvname6());
                        break;
                    case 6:
                        mcoursebean.setMa(meditbean.getMa());
                        mcoursebean.setCourid(meditbean.getCourid());
                        mcoursebean.setConame(meditbean.getCourname());
                        mcoursebean.setContent(meditbean.getActvname7());
                        break;
                }
            }
            coursebean_f.add(mcoursebean);
        }

        return coursebean_f;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden after the base teardown.
        wb_view.setVisibility(View.GONE);
    }

}
