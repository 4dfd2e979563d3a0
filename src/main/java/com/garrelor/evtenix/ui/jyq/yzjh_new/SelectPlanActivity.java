/*
 * Shows one week of a class plan fetched from the week-plan service: either as a web page in the
 * WebView or as seven day fragments switched from a horizontal day strip. operationUI sets up the
 * WebView and calls getDataFromServer, whose success path caches the response and hands the first
 * list item to setCourseDateData; that method picks the visible day and calls showFrament. The
 * title-bar menu opens an edit popup leading to text editing, an album picker or the camera.
 * Picked or captured images go to ClipPicActivity. Result code 32 coming back from those screens
 * triggers a fresh request, so the displayed plan is re-fetched after each edit.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.yzjh_new.CourseWeekAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.MyWeeksData;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.WeekPlanRequestData;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.baseinfobean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.coursebean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weekactvregbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weeksbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.yzjhlistselectbean;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_yzjh_select)
public class SelectPlanActivity extends TempTitleBarActivity implements View.OnClickListener {

    private static final int GET_DATA = 32;

    CourseWeekAdapter adapter;
    FragmentManager fm;
    /**
     * One fragment per weekday, added to mFragments in Monday-to-Sunday order, so a day's index in
     * the adapter list is also its index in mFragments.
     */
    Fragment f_monday, f_tuesday, f_wednesday, f_thursday, f_friday, f_saturday, f_sunday;
    /**
     * Fragment currently shown in frament_w; showFrament compares against it to skip a redundant
     * transaction and hides it before showing another.
     */
    Fragment currFrament = null;//当前显示的frament

    @ViewInject(R.id.course_date_rv)
    private RecyclerView course_date_rv;
    @ViewInject(R.id.frament_w)
    FrameLayout frament_w;
    @ViewInject(R.id.wb_view)
    WebView wb_view;//H5显示界面

    /**
     * Stays true until a response with a non-empty list arrives, or until the request fails; only
     * while true does onSuccess replace schoolyear and term with the server's baseInfo values.
     */
    private boolean isFirstLoad = true;

    ArrayList<Fragment> mFragments = new ArrayList<Fragment>();//碎片集

    /**
     * Holds a day index within the week, not a week number; it indexes both the adapter's day list
     * and mFragments, so it must stay below 7.
     */
    private int currchooseweek = 0;

    private String schoolyear;//学年
    /**
     * Week number sent in the request; 0 means none was given, in which case the request leaves
     * weeknum unset and the cache key ends in "-0".
     */
    private int weeknum_choose = 0;//当前周
    private String term;

    Animation animation;
    Animation animations;
    PopupWindow popupWindow = null;//选择编辑模式 对话弹框
    PopupWindow popupWindow_bottom = null;//选择 拍照 和相册

    private CameraManager cameraManager;//拍照相关配置类

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


    @Override
    protected void init() {
        // tvWeek is assigned in initTitleView, so the title bar must already be built when this
        // runs, or this line throws a NullPointerException.
        tvWeek.setText("第" + weeknum_choose + "周");
        // Photos taken through takeCamera are written under this cache path and read back via
        // getCameraFilePath in onActivityResult.
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);

        // Each day gets its own fragment instance so that switching days is a hide/show of
        // already-added fragments rather than a reload.
        f_monday = new EditTextFrament();
        f_tuesday = new EditTextFrament();
        f_wednesday = new EditTextFrament();
        f_thursday = new EditTextFrament();
        f_friday = new EditTextFrament();
        f_saturday = new EditTextFrament();
        f_sunday = new EditTextFrament();
        mFragments.add(f_monday);
        mFragments.add(f_tuesday);
        mFragments.add(f_wednesday);
        mFragments.add(f_thursday);
        mFragments.add(f_friday);
        mFragments.add(f_saturday);
        mFragments.add(f_sunday);
        fm = getSupportFragmentManager();
        // The adapter starts without data; setCourseDateData fills it once the server answers, so
        // clicks cannot arrive before then.
        adapter = new CourseWeekAdapter(this, null);
        course_date_rv.setAdapter(adapter);

        adapter.setOnCourseItemClickLitener(new CourseWeekAdapter.OnCourseItemClickLitener() {
            @Override
            public void onItemClick(View view, String index) {

                // The adapter reports the position as a string; after parsing, it is checked
                // against the adapter's list size before use, so an index past the last day is
                // ignored.
                currchooseweek = Integer.parseInt(index);
                List<weeksbean> mweeksbeans = adapter.getData();
                if (mweeksbeans != null && mweeksbeans.size() > currchooseweek) {
                    weeksbean mweeksbean = mweeksbeans.get(currchooseweek);
                    if (mweeksbean != null) {
                        mweeksbean.setSelecte(true);

                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();// 课程计划集
                        // A day with no courses leaves the previously shown fragment on screen,
                        // because showFrament is only called when the list has entries.
                        if (coursebeans != null && coursebeans.size() > 0) {
                            showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans);

                        }
                    }
                }

            }
        });

    }

    @Override
    protected void setLayoutView() {
        // 在这个位置设定布局view
    }

    @Override
    protected void findViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Days are laid out side by side as a scrollable strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        course_date_rv.setLayoutManager(manager);
    }


    @Override
    protected void onMenuBackTitleBarClick() {
        // The title bar's menu view serves as the anchor, so the edit popup drops down directly
        // beneath it.
        showPopupWindow(getTitlebar().getMenuView());
    }

    @Override
    protected void setListeners() {
        // 每个控件的单击事件
    }

    @Override
    protected void operationUI() {
        // 等所有控件都OK 后的业务代码
        initWebView();
        // The loading image stays up until one of the request callbacks hides it.
        showLoadingImage();
        getDataFromServer();
    }

    /**
     * Configures the WebView used when the server sends showflag "1": JavaScript and DOM storage
     * on, pages fitted to the screen width, and zoom controls shown.
     */
    private void initWebView() {
        WebSettings settings = wb_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);//设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//初始大小 可缩小
        settings.setBlockNetworkImage(false); //解决图片不显示
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        // setDisplayZoomControls exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(true);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Mixed-content modes were added in API 21; earlier versions allow mixed content by
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wb_view.setWebChromeClient(new WebChromeClient());
        //控件与点击相关链接依然在本控件处显示
        wb_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded at all; the user
                // sees whatever the WebView shows for an aborted load.
                handler.cancel();
            }

            // This overload is only called on API 23 and above, and for failures of any resource,
            // so one failed sub-resource also blanks the page and shows the empty state.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                view.stopLoading();
                view.clearView();
                showEmptyImage(3, 1);
                super.onReceivedError(view, request, error);
            }

        });
    }

    @Override
    protected void findExtras() {
        schoolyear = getIntent().getStringExtra("schoolyear");
        // Defaults to 0 when the caller passes no week, which getDataFromServer treats as no week
        // number.
        weeknum_choose = getIntent().getIntExtra("weeknum", 0);//被选中的周
        // Only a starting value: setCourseDateData overwrites it when one of the returned days
        // matches today's date.
        currchooseweek = getIntent().getIntExtra("currchooseweek", 0);//被选中的周所在的天
        term = getIntent().getStringExtra("term");

    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        initTitle(initTitleView());
    }


    /**
     * Builds the custom title view and keeps references to its week label and arrow; the arrow is
     * hidden because week switching is not offered here.
     */
    private View initTitleView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.course_title_layout_new, null);
        tvWeek = (TextView) rootView.findViewById(R.id.tv_week);
        ivShow = (ImageView) rootView.findViewById(R.id.iv_show);
        ivShow.setVisibility(View.GONE);
        //顶部滑动动画
        animation = AnimationUtils.loadAnimation(this, R.anim.top_title_anim);
        animations = AnimationUtils.loadAnimation(this, R.anim.top_title_anims);
        return rootView;
    }

    private void initTitle(View rootView) {

        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title(rootView)
                .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));

    }

    @Override
    protected void clearMemory() {

    }

    private TextView tvWeek;
    private ImageView ivShow;

    /**
     * Turns baseInfo into week entries numbered from 1 to totalWeeks, marking only the one equal
     * to the current week; for example totalWeeks "20" and weeknum "5" gives 20 entries with entry
     * "5" marked.
     */
    private List<MyWeeksData> getWeeksData(baseinfobean mbaseinfobean) {
        String crrentweek = null;

        List<MyWeeksData> dataList = new ArrayList<>();
        if (mbaseinfobean != null) {
            crrentweek = mbaseinfobean.getWeeknum();
            final String totalweeks = mbaseinfobean.getTotalWeeks();
            // If totalWeeks is null or not a number, parsing fails, total stays 0 and an empty
            // list is returned; a null baseinfo also yields an empty list.
            int total = 0;
            try {
                total = Integer.parseInt(totalweeks);
            } catch (Exception e) {
            }
            for (int i = 0; i < total; i++) {
                MyWeeksData data = new MyWeeksData();
                data.setWeek((i + 1) + "");
                // Compared as strings, so a current week of "05" would match no entry.
                if (String.valueOf(i + 1).equals(crrentweek)) {
                    data.setCrrentWeeks(crrentweek);
                }
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * Chooses between the web view and the day fragments from showflag; a showflag other than "1"
     * or "0" hides the empty image but leaves both containers as they were.
     */
    private void setCourseDateData(yzjhlistselectbean myzjhlistselectbean) {

        weekactvregbean mweekactvregbean = myzjhlistselectbean.getWeekactvreg();
        // No week record at all counts as an empty result.
        if (mweekactvregbean == null) {
            showEmptyImage(3, 1);
        } else {
            hideEmptyImage();

            String showflag = mweekactvregbean.getShowflag();

            // In mode "1" the whole plan is an image or page at picpathurl, so the day strip's
            // frame is removed from the layout.
            if (showflag.equals("1")) {
                frament_w.setVisibility(View.GONE);
                wb_view.setVisibility(View.VISIBLE);
                wb_view.loadUrl(mweekactvregbean.getPicpathurl());
            } else if (showflag.equals("0")) {


                // Mode "0" lists one entry per day, each with its date and course list.
                ArrayList<weeksbean> mweeksbeans = mweekactvregbean.getWeeks();//天计划集

                if (mweeksbeans != null && mweeksbeans.size() > 0) {
                    hideEmptyImage();
                    boolean isEquals = false;
                    // Looks for the day whose actvdate equals today formatted by
                    // DateCalculateUtil.dataFormatYYMMDD; the first match wins and becomes
                    // currchooseweek.
                    for (int i = 0; i < mweeksbeans.size(); i++) {
                        weeksbean mweeksbean = mweeksbeans.get(i);
                        if (mweeksbean != null) {
                            // Assumes every non-null day has a non-null actvdate.
                            if (mweeksbean.getActvdate().equals(DateCalculateUtil.dataFormatYYMMDD())) {
                                isEquals = true;
                                currchooseweek = i;
                                break;
                            }
                        }
                    }
                    frament_w.setVisibility(View.VISIBLE);
                    wb_view.setVisibility(View.INVISIBLE);
                    // If today falls in this week, that day is opened and highlighted; for
                    // example, a match at position 2 shows the third fragment with that day's
                    // courses.
                    if (isEquals) {
                        //显示当天的课程

                        weeksbean mweeksbean = mweeksbeans.get(currchooseweek);
                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();// 课程计划集
                        showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans);
                        mweeksbeans.get(currchooseweek).setSelecte(true);

                    } else {
                        //显示周一的课程
                        weeksbean mweeksbean = mweeksbeans.get(0);
                        // The first day is highlighted and its courses are passed, while the
                        // fragment and its tag come from currchooseweek as it stands, i.e. from
                        // the intent or from an earlier click.
                        mweeksbean.setSelecte(true);
                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();// 课程计划集
                        // currFrament is read as the from argument before showFrament replaces it,
                        // so the old fragment is the one hidden.
                        showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans);
                    }

                    // Selection flags are set before the data is handed over, so the first draw
                    // already shows the chosen day.
                    adapter.setData(mweeksbeans);//天计划
                    adapter.notifyDataSetChanged();
                    return;
                }

                // Reached only when mode "0" returned no days; the return above skips it
                // otherwise.
                showEmptyImage(3, 1);

            }
        }


    }


    //切换天碎片 返回 课程计划管理 显示当天的课程计划信息
    private void showFrament(@Nullable Fragment from, Fragment to, int position, ArrayList<coursebean> coursebeans) {
        // Calling again with the fragment already shown does nothing, so repeated clicks on the
        // same day cause no transaction.
        if (currFrament != to) {
            currFrament = to;

            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment not yet added gets its course list and is added; one already added is
            // only shown again and keeps the arguments from its first showing.
            if (!to.isAdded()) {

                if (from != null) {
                    transaction.hide(from);
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("frament_data", coursebeans);
                // Arguments can only be attached before the fragment becomes active, which is why
                // this sits in the not-added branch.
                to.setArguments(mBundle);


                // The tag is the day index as text, for example "3" for Thursday.
                transaction.add(R.id.frament_w, to, position + "").commit();
            } else {

                if (from != null) {
                    transaction.hide(from);
                }
                transaction.show(to).commit();
            }
        }
    }


    /**
     * Sends one request item with school year, term and optional week under message 506121 and
     * module "06", with class and school codes taken from the launching intent; it is called at
     * start-up and again after each successful edit.
     */
    private void getDataFromServer() {

        List<WeekPlanRequestData> WeeksList = new ArrayList<WeekPlanRequestData>();
        WeekPlanRequestData data = new WeekPlanRequestData();

        data.setSchoolyear(schoolyear);
        // A week number is only sent when one was chosen; 0 leaves the field unset.
        if (weeknum_choose > 0) {
            data.setWeeknum(weeknum_choose + "");
        }
        data.setTerm(term);
        WeeksList.add(data);

        final Header header = new Header();
        header.setMsgNo("506121");
        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        businessHeader.setClasscode(getIntent().getStringExtra("classcode"));
        businessHeader.setSchoolcode(getIntent().getStringExtra("schoolcode"));
        businessHeader.setModulenum("06");
        // NetParamtProvider packs the request list and both headers into the form parameters
        // posted below.
        Map<String, String> params = NetParamtProvider.getRequestMessage(WeeksList, header, businessHeader);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.weekplan_list, params, "一周计划请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<yzjhlistselectbean>>() {
            @Override
            public void onError(Throwable ex) {

                // Clearing the flag here means a later reload will not replace schoolyear and term
                // even though no baseInfo was ever received.
                isFirstLoad = false;
                dismissWaitDialog();
                hideLoadingImage();

                MyToast.makeMyText(SelectPlanActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<yzjhlistselectbean> weekPlanResponseListDatas) {
                dismissWaitDialog();
                hideLoadingImage();
                // Success is decided by comparing the business response code with the success_code
                // string resource; any other code only shows the server's message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {


                    if (weekPlanResponseListDatas != null && weekPlanResponseListDatas.size() > 0) {
                        yzjhlistselectbean myzjhlistselectbean = weekPlanResponseListDatas.get(0);
                        if (myzjhlistselectbean != null) {
                            baseinfobean mbaseinfobean = myzjhlistselectbean.getBaseInfo();
                            if (mbaseinfobean != null) {
                                // Only the first successful load adopts the server's school year
                                // and term, so later requests and the edit screens launched from
                                // here reuse those values.
                                if (isFirstLoad) {

                                    schoolyear = mbaseinfobean.getSchoolyear();
                                    term = mbaseinfobean.getTerm();
                                }
                            }
                        }

                        // The whole response list is cached as JSON under "506121-" plus the week,
                        // for example "506121-7" for week 7.
                        saveToCache(weekPlanResponseListDatas, weeknum_choose + "");
                        setDataToUI(weekPlanResponseListDatas);
                        // The flag is cleared only after data was shown; an empty list or an error
                        // code leaves it true for the next attempt.
                        isFirstLoad = false;
                    } else {

                        // A successful reply with no items is shown as the empty state.
                        showEmptyImage(3, 1);
                    }


                } else {
                    MyToast.makeMyText(SelectPlanActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                hideLoadingImage();
            }

            @Override
            public Type getType() {
                // Gson needs this anonymous subclass to keep the full generic type of the response
                // envelope for parsing.
                return new TypeToken<ResponseMessage<List<yzjhlistselectbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Callers pass a non-empty list; only its first element is rendered.
     */
    private void setDataToUI(List<yzjhlistselectbean> yzjhlistselectbeandatas) {
        yzjhlistselectbean myzjhlistselectbean = yzjhlistselectbeandatas.get(0);
        if (myzjhlistselectbean != null) {

            setCourseDateData(myzjhlistselectbean);

        }
    }

    /**
     * Stores the serialized response under the same key format getDataFromCache reads, so a write
     * for week 3 is read back with weeknum "3".
     */
    private void saveToCache(List<yzjhlistselectbean> object, String weeknum) {
        String json = JsonUtil.serialize(object);
        ACache.get(this).put("506121-" + weeknum, json);
    }

    /**
     * Returns whatever JsonUtil.deserializeList yields for the stored JSON; how it handles a
     * missing entry depends on that utility.
     */
    private List<yzjhlistselectbean> getDataFromCache(String weeknum) {
        String json = ACache.get(this).getAsString("506121-" + weeknum);
        return JsonUtil.deserializeList(json, yzjhlistselectbean.class);
    }


    private void showPopupWindow(View view) {

        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.weekplan_item_new, null);

        // A new popup is built on every menu tap; focusable true lets it take touches and the back
        // key.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.tv_edit_txt).setOnClickListener(this);
        contentView.findViewById(R.id.tv_edit_pic).setOnClickListener(this);
        contentView.findViewById(R.id.tv_edit_copy).setOnClickListener(this);

        // A non-null background is what lets a PopupWindow close when touched outside it on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);


    }

    private void showPopupWindow() {
        // The photo-source popup is created once and reused; onClick and onActivityResult null it
        // after dismissing, so it is rebuilt on the next use.
        if (popupWindow_bottom == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.yzjh_popuwindow, null);
            popupWindow_bottom = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.llt_camera).setOnClickListener(this);
            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);

            popupWindow_bottom.setBackgroundDrawable(new BitmapDrawable());

        }
        // Shown pinned to the bottom edge of the llt_main layout, spanning the full width.
        popupWindow_bottom.showAtLocation((View) findViewById(R.id.llt_main), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // Any click first closes the edit menu; tv_edit_copy has no case below, so tapping it only
        // closes the menu.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        switch (v.getId()) {
            case R.id.tv_edit_txt:
                Intent intent_edit = new Intent(this, EditTextActivity.class);
                intent_edit.putExtra("currchooseweek", currchooseweek);
                intent_edit.putExtra("schoolyear", schoolyear);
                intent_edit.putExtra("weeknum", weeknum_choose);
                intent_edit.putExtra("term", term);
                String schoolcode = getIntent().getStringExtra("schoolcode");
                String classcode = getIntent().getStringExtra("classcode");
                intent_edit.putExtra("schoolcode", schoolcode);
                intent_edit.putExtra("classcode", classcode);
                // EditTextActivity's result is handled by its result code in onActivityResult,
                // where code 32 triggers a reload.
                startActivityForResult(intent_edit, 10001);
                break;

            case R.id.tv_edit_pic:
                showPopupWindow();
                break;

            case R.id.llt_photo:
                imgChoose();
                break;
            case R.id.llt_camera:
                takeCamera();
                break;
            // Cancelling drops the reference so the popup is rebuilt next time.
            case R.id.llt_cancle:
                if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
                    popupWindow_bottom.dismiss();
                    popupWindow_bottom = null;
                }
                break;
        }
    }

    /**
     * onActivityResult reads the picked image path from this list rather than from the result
     * intent, so it must be the same instance handed to MyImageConfig in imgChoose.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();


    /**
     * Opens the multi-select image picker limited to one picture, with theme-coloured title bars.
     */
    private void imgChoose() {
        if (localpathList_temp != null) {
            localpathList_temp.clear();
        }
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(localpathList_temp);
        // The same list object goes into the static cachepathList, which is how the picker's
        // choice reaches localpathList_temp.
        MyImageConfig.cachepathList = localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setMutiSelect(true);
        // With a limit of one, only localpathList_temp.get(0) is ever used.
        myImageConfig.setMaxSize(1); //照片选择的最大限制
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        startActivityForResult(intent, 1002);// 1002 选择相册请求
    }


    /**
     * Request code for the camera intent, checked in onActivityResult to tell a capture from an
     * album pick.
     */
    private final int TAKE_PHOTO = 34;

    /**
     * 图片配置后返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String schoolcode;
        String classcode;
        // Branches on the result code, not the request code; results other than RESULT_OK and 32
        // are ignored.
        switch (resultCode) {
            case RESULT_OK:
                if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
                    popupWindow_bottom.dismiss();
                    popupWindow_bottom = null;
                }
                // Album pick: the first chosen path is sent to the crop screen with isCamera 1;
                // the break skips the camera check below.
                if (requestCode == 1002 && data != null) {// 1002 选择相册请求


                    //相册数据也是通过这里传过来的

                    if (localpathList_temp != null && localpathList_temp.size() > 0) {

                        // Only the first path is taken, matching the picker's limit of one.
                        String mPicPath = localpathList_temp.get(0);
                        Intent mIntent = new Intent(this, ClipPicActivity.class);
                        mIntent.putExtra("mImagePath", mPicPath);//图片路径
                        mIntent.putExtra("weeknum", weeknum_choose);//第几周
                        mIntent.putExtra("schoolyear", schoolyear);//学年
                        mIntent.putExtra("term", term);
                        mIntent.putExtra("isCamera", 1);
                        classcode = getIntent().getStringExtra("classcode");
                        schoolcode = getIntent().getStringExtra("schoolcode");
                        mIntent.putExtra("classcode", classcode);
                        mIntent.putExtra("schoolcode", schoolcode);
                        // The crop frame takes the screen's aspect ratio, for example 1080 / 1920
                        // = 0.5625 on a portrait phone.
                        mIntent.putExtra("clipRatio", (float) DeviceUtil.getScreenWidth(this) / (float) DeviceUtil.getScreenHeight(this));
                        startActivityForResult(mIntent, 32);
                    }
                    // If the picker returned no path, nothing is launched and the popup is already
                    // closed.
                    break;

                }
                // Camera capture: the photo path comes from cameraManager, and isCamera 0 tells
                // the crop screen the picture was just taken.
                if (requestCode == TAKE_PHOTO) {
                    String mPicPath = cameraManager.getCameraFilePath();

                    Intent mIntent = new Intent(this, ClipPicActivity.class);
                    mIntent.putExtra("mImagePath", mPicPath);//图片路径
                    mIntent.putExtra("weeknum", weeknum_choose);//第几周
                    mIntent.putExtra("schoolyear", schoolyear);//学年
                    mIntent.putExtra("isCamera", 0);
                    mIntent.putExtra("term", term);
                    classcode = getIntent().getStringExtra("classcode");
                    schoolcode = getIntent().getStringExtra("schoolcode");
                    mIntent.putExtra("classcode", classcode);
                    mIntent.putExtra("schoolcode", schoolcode);
                    mIntent.putExtra("clipRatio", (float) DeviceUtil.getScreenWidth(this) / (float) DeviceUtil.getScreenHeight(this));
                    startActivityForResult(mIntent, 32);
                }
                break;

            // Custom result code 32 comes back from the crop or text edit screens after a save;
            // the plan is then fetched again.
            case 32://编辑文字 一周计划 编辑图片
                /**
                 * (1)图片截取好 上传成功后 重新访问后台 刷新下数据
                 * (2)文字上传成功后 ，需重新访问后台 刷新下数据
                 */
                if (data != null) {
                    // A returned isCamera of 0 means the user asked to retake the photo, so the
                    // camera opens again instead of reloading; a missing extra reads as -1 and
                    // reloads.
                    int isCamera = data.getIntExtra("isCamera", -1);
                    if (isCamera == 0) {
                        takeCamera();
                        break;
                    }
                }
                // The wait dialog covers the reload and is dismissed in the success or error
                // callback.
                showWaitProgressDialog(false);
                getDataFromServer();
                break;

        }
    }


    /**
     * 相机图片配置
     */

    private void takeCamera() {
        // Any failure while building or starting the camera intent, such as no camera app, is
        // reported with a toast instead of crashing.
        try {
            Intent mIntent = cameraManager.camera();
            startActivityForResult(mIntent, TAKE_PHOTO);
        } catch (Exception e) {
            MyToast.makeMyText(this, getResources().getString(R.string.nocamera_warnning));
        }
    }


}
