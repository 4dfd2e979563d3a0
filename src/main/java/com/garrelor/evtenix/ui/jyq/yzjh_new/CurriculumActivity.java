/*
 * Shows a class's plan for one school week. It posts a request with school year, term, optional
 * week number, school code and class code, then renders the first returned record either as a web
 * page or as a row of day cells, with the chosen day's courses in one of seven reused day
 * fragments. The first successful load also builds the week list and adopts the server's school
 * year and term; later loads only refresh the day content. The title opens a week picker that
 * reloads the data, and the menu popup leads to text editing, picture upload or plan copying,
 * whose results trigger a reload.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.garrelor.evtenix.adapter.yzjh_new.TotalWeekAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.MyWeeksData;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.WeekPlanRequestData;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.baseinfobean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.coursebean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weekactvregbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.weeksbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.yzjhlistselectbean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.OptionsPickerView;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 名称:本周计划
 */
@ContentView(R.layout.activity_curriculum_new)
public class CurriculumActivity extends TempTitleBarActivity implements View.OnClickListener {
    /**
     * Horizontal row of day cells fed by adapter; tapping a cell selects the day whose courses
     * appear in frament_w.
     */
    @ViewInject(R.id.course_date_rv)
    private RecyclerView course_date_rv;
    /**
     * Shown instead of the day fragments when the response's showflag is "1".
     */
    @ViewInject(R.id.wb_view)
    WebView wb_view;
    /**
     * Container that hosts the day fragments; visible when showflag is "0".
     */
    @ViewInject(R.id.frament_w)
    FrameLayout frament_w;
    /**
     * Shown only for user type "3002" (see findViews); tapping it opens OutCallDialog.
     */
    @ViewInject(R.id.floatButton)
    private ImageButton floatButton;

    /**
     * One fragment per day, created once in init and reused; the position in mFragments matches
     * the day position in the adapter's data, so index 2 is the third day cell.
     */
    Fragment f_monday, f_tuesday, f_wednesday, f_thursday, f_friday, f_saturday, f_sunday;

    /**
     * Fragment currently on screen; showFrament compares the target against it to decide between
     * switching and only refreshing data.
     */
    Fragment currFrament = null;

    FragmentManager fm;
    /**
     * Set to true when the title view is built and flipped each time the week picker opens.
     */
    boolean weeksFlag = false;
    /**
     * Cleared after the first successful response and also on a failed request, so the week list
     * and the server's school year and term are taken only once.
     */
    private boolean isFirstLoad = true;//表示第一次加载，第一次加载才设置周次数据

    CourseWeekAdapter adapter;
    TotalWeekAdapter weekAdapter;
    ArrayList<Fragment> mFragments = new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Last record received; the title click does nothing until this holds a record with base info.
     */
    yzjhlistselectbean myzjhlistselectbean;
    private CameraManager cameraManager;
    //学年和学期
    private String schoolyear;
    private String term;
    /**
     * Zero-based index of the day shown, used both in the adapter's day list and in mFragments;
     * starts from the intent extra and is overwritten whenever new data is rendered.
     */
    private int currchooseweek = 0;//课表选择的天
    /**
     * One-based week number; 0 means none chosen, in which case the request omits the week and
     * totalWeekData adopts the server's week.
     */
    private int weeknum_choose = 0;//当前周次，从其它页面跳转过来的
    /**
     * The server's current week, set on the first load and passed to the copy screen.
     */
    private int currweek = 0;//当前周
    PopupWindow popupWindow = null;
    PopupWindow popupWindow_bottom = null;
    private ImageView ivShow;
    private TextView tvWeek;
    OptionsPickerView pickerView;
    /**
     * Handed to the image selector config and later replaced by the list the selector returns.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();
    /**
     * Request code for the camera intent, matched against requestCode inside the RESULT_OK branch.
     */
    private final int TAKE_PHOTO = 0x22;
    /**
     * Used as the request code for the clipping screen and matched as a result code in
     * onActivityResult.
     */
    private static final int GET_DATA = 0x20;
    /**
     * Only matched as a result code in onActivityResult.
     */
    private static final int CHANGE_WEEK = 0x21; //切换周

    /**
     * Resolved in getDataFromServer from the intent, falling back to UserInfoStatic, and replaced
     * by a CHANGE_WEEK result.
     */
    String schoolcode;
    String classcode;

    @Override
    protected void init() {
        // The same CameraManager builds the camera intent in takeCamera and supplies the photo
        // path in onActivityResult.
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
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
        // Both adapters start with no data; they are filled in totalWeekData and setCourseDateData
        // once the response arrives.
        weekAdapter = new TotalWeekAdapter(this, null);
        adapter = new CourseWeekAdapter(this, null);
        course_date_rv.setAdapter(adapter);
        adapter.setOnCourseItemClickLitener(new CourseWeekAdapter.OnCourseItemClickLitener() {
            @Override
            public void onItemClick(View view, String index) {
                // The adapter reports the clicked position as a string, parsed here into the
                // zero-based day index.
                currchooseweek = Integer.parseInt(index);//课表选择的天数
                List<weeksbean> mweeksbeans = adapter.getData();
                // Guards against a click before data arrives or a position beyond the list.
                if (mweeksbeans != null && mweeksbeans.size() > currchooseweek) {
                    weeksbean mweeksbean = mweeksbeans.get(currchooseweek);
                    if (mweeksbean != null) {
                        mweeksbean.setSelecte(true);
                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();
                        // A day with no courses does not switch fragments, so the previously shown
                        // day's courses stay on screen.
                        if (coursebeans != null && coursebeans.size() > 0) {
                            showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans);
                        }
                    }
                }


            }
        });
    }

    /**
     * 根据周次改变上部分的显示周
     *
     * @param index
     */
    private void setWeekNumState(String index) {
        // Moves the highlight in the week list to a one-based week; for index "5" the position is
        // 4. The index must be numeric and within 1 to the list size, and the week list must
        // already be loaded, since the list is indexed directly.
        List<MyWeeksData> mList = weekAdapter.getData();
        int position = Integer.parseInt(index) - 1;
        // Clears the flag on the previously highlighted entry before setting the new one, so only
        // one week stays marked.
        int oldPosition = weekAdapter.getLastPosition();
        mList.get(oldPosition).setIsselecte(false);
        mList.get(position).setIsselecte(true);
        weekAdapter.setPosition(position);
        weekAdapter.notifyDataSetChanged();
        tvWeek.setText("第" + index + "周");
        try {
            // Keeps weeknum_choose in step with the highlighted week so the next request asks for
            // that week.
            int number = Integer.parseInt(index);
            weeknum_choose = number;
        } catch (Exception e) {

        }
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
        // Day cells scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        course_date_rv.setLayoutManager(manager);

        // Only user type "3002" sees the floating button.
        if ("3002".equals(UserInfoStatic.usertypecode)) {
            floatButton.setVisibility(View.VISIBLE);
        } else {
            floatButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // Opens the edit menu anchored under the title bar's menu view; that view only has an icon
        // for user types other than "2001" and "3003".
        showPopupWindow(getTitlebar().getMenuView());
    }

    @Override
    protected void setListeners() {
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class code comes straight from the intent and may be null; only the school
                // code falls back to UserInfoStatic.
                String classcode = getIntent().getStringExtra("classcode");
                String schoolcode = getIntent().getStringExtra("schoolcode");
                if (schoolcode == null) {
                    schoolcode = UserInfoStatic.schoolcode;
                }
                new OutCallDialog(CurriculumActivity.this, "0", classcode, schoolcode).show();
            }
        });
    }

    @Override
    protected void operationUI() {
        // The WebView is configured before the request, so a showflag "1" response loads its URL
        // with these settings; the loading image stays until a callback hides it.
        initWebView();
        showLoadingImage();
        getDataFromServer();


    }

    /**
     * webview setting
     */
    private void initWebView() {
        // Settings for showing the plan page: JavaScript, file access, zoom, wide viewport, DOM
        // storage and caching.
        WebSettings settings = wb_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        //设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //设置默认缩放大小
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        //设置图片连同其他网络一起加载
        settings.setBlockNetworkImage(false);
        //设置加载图片的大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setDomStorageEnabled(true);

        // setDisplayZoomControls exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //API level 11+ 才有这个方法
            settings.setDisplayZoomControls(true);
        }

        //适用于5.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 mixed content is blocked by default; this lets an https page load
            // http resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置页面适配屏幕。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        wb_view.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void findExtras() {
        // A missing "weeknum" extra yields 0, leaving the week choice to the server.
        schoolyear = getIntent().getStringExtra("schoolyear");//学年
        weeknum_choose = getIntent().getIntExtra("weeknum", 0);//默认选中
        currchooseweek = getIntent().getIntExtra("currchooseweek", 0);//第几天
        term = getIntent().getStringExtra("term");//学期
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The custom title view replaces the plain text title.
        initTitle(initTitleView());
    }

    private View initTitleView() {
        // Inflated without a parent; the title bar places it.
        View rootView = LayoutInflater.from(this).inflate(R.layout.course_title_layout_new, null);
        tvWeek = (TextView) rootView.findViewById(R.id.tv_week);
        ivShow = (ImageView) rootView.findViewById(R.id.iv_show);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one label per week, for example totalWeeks "20" gives "第1周" to "第20周"; a
                // non-numeric total gives an empty list, depending on StrUtils.string2Int.
                ArrayList<String> dataList = new ArrayList<String>();
                if (myzjhlistselectbean != null && myzjhlistselectbean.getBaseInfo() != null) {
                    String total = myzjhlistselectbean.getBaseInfo().getTotalWeeks();//总周数
                    for (int i = 1; i <= StrUtils.string2Int(total); i++) {
                        dataList.add("第" + i + "周");
                    }

                    if (pickerView == null) {
                        pickerView = new OptionsPickerView(CurriculumActivity.this);//周次选择器
                    }

                    pickerView.setPicker(dataList);
                    // Preselects the server's current week, not weeknum_choose; weeknum "5"
                    // selects option 4.
                    pickerView.setSelectOptions(StrUtils.string2Int(myzjhlistselectbean.getBaseInfo().getWeeknum()) - 1);//选择当前周
                    // Replaced on each opening; it always reads the current record.
                    pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 is zero-based, so option 4 means week 5; the highlight and
                            // weeknum_choose change first, so the reload asks for the chosen week.
                            setWeekNumState("" + (options1 + 1));
                            getDataFromServer();
                        }
                    });

                    // Cyclic, so scrolling past the last week wraps to the first.
                    pickerView.setCyclic(true);
                    pickerView.show();

                    if (weeksFlag) {
                        weeksFlag = false;
                    } else {
                        weeksFlag = true;
                    }
                }
            }
        });
        weeksFlag = true;
        return rootView;
    }

    private void initTitle(View rootView) {
        // User types "2001" and "3003" get only a back icon, so they cannot open the edit menu.
        if (UserInfoStatic.usertypecode.equals("2001") ||
                UserInfoStatic.usertypecode.equals("3003")) {
            getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                    .title(rootView)
                    .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
        } else {
            getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                    .title(rootView)
                    .menuDrawable(getResources().getDrawable(R.mipmap.com_more))
                    .backDrawable(getResources().getDrawable(R.mipmap.ic_left_back)));
        }
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 获取周次数据
     *
     * @param mbaseinfobean
     * @return
     */
    private List<MyWeeksData> getWeeksData(baseinfobean mbaseinfobean) {
        // Builds one entry per week from 1 to totalWeeks, marking only the entry equal to the
        // current week. For totalWeeks "3" and weeknum "2" it gives "1", "2", "3" with "2" marked;
        // a null or non-numeric total leaves an empty list.
        List<MyWeeksData> dataList = new ArrayList<>();
        if (mbaseinfobean != null) {
            String crrentweek = mbaseinfobean.getWeeknum();//当前周
            String totalweeks = mbaseinfobean.getTotalWeeks();//总周数
            int total = 0;
            try {
                total = Integer.parseInt(totalweeks);
            } catch (Exception e) {

            }
            for (int i = 0; i < total; i++) {
                MyWeeksData data = new MyWeeksData();
                data.setWeek("" + (i + 1));
                if (String.valueOf(i + 1).equals(crrentweek)) {
                    data.setCrrentWeeks(crrentweek);
                }
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * Runs only on the first successful load. It fills the week list, records the server's current
     * week and sets the title. If weeknum_choose is below 1 it adopts the server's week: with 0
     * chosen and weeknum "7" the title shows "第7周". Both parseInt calls need a numeric weeknum.
     */
    private void totalWeekData(yzjhlistselectbean weeksPlanData) {
        List<MyWeeksData> dataList = null;
        baseinfobean mbaseinfobean = weeksPlanData.getBaseInfo();
        if (mbaseinfobean != null) {
            dataList = getWeeksData(mbaseinfobean);
            if (weeknum_choose < 1) {//默认为后台返回的周次
                weeknum_choose = Integer.parseInt(mbaseinfobean.getWeeknum());
            }
            currweek = Integer.parseInt(mbaseinfobean.getWeeknum());
            tvWeek.setText("第" + weeknum_choose + "周");//上方显示为选中的周
        }

        // The selected week tells the adapter which entry to center; with no base info a null list
        // is passed.
        weekAdapter.setData(dataList, weeknum_choose);//控制默认中间选中的下标
        weekAdapter.notifyDataSetChanged();

    }

    /**
     * 显示本周的数据
     *
     * @param
     */
    private void setCourseDateData(final yzjhlistselectbean myzjhlistselectbean) {
        // Renders one week's activities. Showflag "1" loads picpathurl into the WebView; "0" shows
        // day cells and picks a day: today if a day's actvdate equals today's formatted date, else
        // the first day. Other showflag values leave the views unchanged. The showflag must be
        // non-null when weekactvreg is present.
        weekactvregbean mweekactvregbean = myzjhlistselectbean.getWeekactvreg(); //本周活动
        if (mweekactvregbean != null) {
            String showflag = mweekactvregbean.getShowflag();//判断是否显示详细的周
            ArrayList<weeksbean> mweeksbeans = mweekactvregbean.getWeeks();//每周的数据
            if (showflag.equals("1")) {//网页
                hideEmptyImage();
                frament_w.setVisibility(View.GONE);
                wb_view.setVisibility(View.VISIBLE);
                wb_view.loadUrl(mweekactvregbean.getPicpathurl());
            } else if (showflag.equals("0")) {//正常显示
                frament_w.setVisibility(View.VISIBLE);
                wb_view.setVisibility(View.INVISIBLE);
                if (mweeksbeans != null && mweeksbeans.size() > 0) {
                    hideEmptyImage();
                    boolean isEquals = false;
                    // The first day whose date equals today wins and becomes currchooseweek,
                    // overriding any day passed in.
                    for (int i = 0; i < mweeksbeans.size(); i++) {
                        weeksbean mweeksbean = mweeksbeans.get(i);
                        if (mweeksbean != null &&
                                mweeksbean.getActvdate().equals(DateCalculateUtil.dataFormatYYMMDD()))//判断显示当天的data数据
                        {
                            isEquals = true;
                            currchooseweek = i;
                            break;
                        }
                    }

                    if (isEquals) {//今天
                        weeksbean mweeksbean = mweeksbeans.get(currchooseweek);
                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();//当天详细课表
                        // mFragments and the day list share positions, so currchooseweek indexes
                        // both.
                        showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans);
                        mweeksbeans.get(currchooseweek).setSelecte(true);
                    } else {//没有今天的数据，默认显示第一天
                        // Without a match for today, the first day is shown and any earlier day
                        // choice is dropped.
                        currchooseweek = 0;
                        weeksbean mweeksbean = mweeksbeans.get(0);
                        mweeksbean.setSelecte(true);
                        ArrayList<coursebean> coursebeans = mweeksbean.getCourse();
                        showFrament(currFrament, mFragments.get(currchooseweek), currchooseweek, coursebeans);
                    }
                    // Data is handed to the adapter after the selection flag is set, so the chosen
                    // day is drawn highlighted.
                    adapter.setData(mweeksbeans);
                    adapter.notifyDataSetChanged();
                    // Brings the chosen day cell into view.
                    course_date_rv.scrollToPosition(currchooseweek);
                } else {
                    showEmptyImage(3, 1);
                }
            }
        }
    }


    /**
     * Shows a day's courses in frament_w. A new target is hidden-from and either added with the
     * courses as arguments under "frament_data" (first time) or shown with data pushed through
     * setData and notifyData. If the target is already current, only its data refreshes. Every
     * entry in mFragments is an EditTextFrament, so the casts hold.
     */
    private void showFrament(@Nullable Fragment from, Fragment to, int position, ArrayList<coursebean> coursebeans) {
        if (currFrament != to) {
            // Updated before the transaction; from still refers to the previous fragment, which is
            // the one hidden.
            currFrament = to;
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                if (from != null) {
                    transaction.hide(from);
                }
                // Arguments are given only before the fragment is added; later days reach an added
                // fragment through setData.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("frament_data", coursebeans);
                to.setArguments(mBundle);
                // The tag is the day position as text, for example "3".
                transaction.add(R.id.frament_w, to, "" + position).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                if (from != null) {
                    transaction.hide(from);
                }
                EditTextFrament f = (EditTextFrament) to;
                f.setData(coursebeans);
                f.notifyData();
                transaction.show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        } else {
            EditTextFrament f = (EditTextFrament) to;
            f.setData(coursebeans);
            f.notifyData();
        }
    }

    /**
     * 获取数据
     */
    private void getDataFromServer() {

        // The request body is a list holding a single parameter object.
        List<WeekPlanRequestData> WeeksList = new ArrayList<>();
        WeekPlanRequestData data = new WeekPlanRequestData();//参数
        data.setSchoolyear(schoolyear);
        // Week 0 is left out so the server picks its current week.
        if (weeknum_choose > 0) {//当前选择周,如果weeknum_choose为0，不传周
            data.setWeeknum(weeknum_choose + "");
        }
        data.setTerm(term);
        WeeksList.add(data);

        Header header = new Header();
        // This message number is also the prefix of the cache key in saveToCache.
        header.setMsgNo("506121");

        RequestBusinessHeader businessHeader = new RequestBusinessHeader();
        businessHeader.setModulenum("06");

        // Stored in fields so a CHANGE_WEEK result can replace them.
        schoolcode = getIntent().getStringExtra("schoolcode");
        if (schoolcode == null) {
            schoolcode = UserInfoStatic.schoolcode;
        }
        businessHeader.setSchoolcode(schoolcode);

        classcode = getIntent().getStringExtra("classcode");
        if (classcode == null) {
            classcode = UserInfoStatic.classcode;
        }
        businessHeader.setClasscode(classcode);

        // Wraps the parameters with the message and business headers into form fields.
        Map<String, String> params = NetParamtProvider.getRequestMessage(WeeksList, header, businessHeader);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.weekplan_list, params, "一周计划请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<yzjhlistselectbean>>() {
            @Override
            public void onError(Throwable ex) {
                // A failed request also ends the first-load phase, so a later success will not
                // build the week list or adopt the server's school year and term.
                isFirstLoad = false;
                dismissWaitDialog();
                hideLoadingImage();
                MyToast.makeMyText(CurriculumActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<yzjhlistselectbean> weekPlanResponseListDatas) {
                dismissWaitDialog();
                hideLoadingImage();
                // Any response code other than the success code only shows the server's message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (weekPlanResponseListDatas != null && weekPlanResponseListDatas.size() > 0) {
                        yzjhlistselectbean myzjhlistselectbean = weekPlanResponseListDatas.get(0);
                        if (myzjhlistselectbean != null) {
                            baseinfobean mbaseinfobean = myzjhlistselectbean.getBaseInfo();
                            // Only the first response sets the school year and term, so later
                            // requests stay in the same term.
                            if (mbaseinfobean != null && isFirstLoad) {
                                schoolyear = mbaseinfobean.getSchoolyear();
                                term = mbaseinfobean.getTerm();
                            }
                        }

                        // The key uses weeknum_choose as it stood before rendering; a first load
                        // with week 0 is cached under "506121-0" even though totalWeekData then
                        // adopts the server's week.
                        saveToCache(weekPlanResponseListDatas, weeknum_choose + "");
                        setDataToUI(weekPlanResponseListDatas);
                        // Cleared after setDataToUI so totalWeekData runs during the first
                        // success.
                        isFirstLoad = false;
                    } else {
                        showEmptyImage(4, 1);
                    }
                } else {
                    MyToast.makeMyText(CurriculumActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
                hideLoadingImage();
            }

            @Override
            public Type getType() {
                // Describes the generic response type so the body can be parsed into a list of
                // records.
                return new TypeToken<ResponseMessage<List<yzjhlistselectbean>>>() {
                }.getType();
            }
        });
    }

    private void setDataToUI(List<yzjhlistselectbean> yzjhlistselectbeandatas) {
        // Only the first record is used; it is kept for the week picker.
        myzjhlistselectbean = yzjhlistselectbeandatas.get(0);
        if (isFirstLoad) {
            // The week list is built only once; later loads keep it and move its highlight through
            // setWeekNumState.
            totalWeekData(myzjhlistselectbean);//周次
        }
        setCourseDateData(myzjhlistselectbean);
    }

    private void saveToCache(List<yzjhlistselectbean> object, String weeknum) {
        // Stores the whole list as JSON so it can be read back under the same week key.
        String json = JsonUtil.serialize(object);
        ACache.get(this).put("506121" + "-" + weeknum, json);
    }


    private void showPopupWindow(View view) {
        // Builds a new menu popup on each call: 105 dp wide, full height and focusable. The window
        // dims to half opacity and returns to full on dismiss.
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.weekplan_item_new, null);
        popupWindow = new PopupWindow(contentView,
                DensityUtil.dip2px(105), ViewGroup.LayoutParams.MATCH_PARENT, true);
        contentView.findViewById(R.id.tv_edit_txt).setOnClickListener(this);
        contentView.findViewById(R.id.tv_edit_pic).setOnClickListener(this);
        contentView.findViewById(R.id.tv_edit_copy).setOnClickListener(this);
        // A background drawable lets the popup close on an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        popupWindow.showAsDropDown(view);
    }

    /**
     * 弹出选择窗口
     */
    private void showPopupWindow() {
        // Built lazily and reused until a cancel or a returned result sets it to null; the dismiss
        // listener is set again on every opening.
        if (popupWindow_bottom == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.yzjh_popuwindow, null);
            popupWindow_bottom = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.llt_camera).setOnClickListener(this);
            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            popupWindow_bottom.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow_bottom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        // Appears at the bottom of the screen, anchored to the activity's main layout.
        popupWindow_bottom.showAtLocation((View) findViewById(R.id.llt_main), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Any click first closes the menu popup, so choosing an item leaves only the next screen
        // or popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        switch (v.getId()) {
            case R.id.llt_cancle://取消
                // Setting it to null makes the next opening rebuild the popup.
                if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
                    popupWindow_bottom.dismiss();
                    popupWindow_bottom = null;
                }
                break;
            case R.id.tv_edit_txt://文字编辑
                // The text editor receives the shown day, week, year and term; school and class
                // codes are taken raw from the intent and may be null.
                Intent intent_edit = new Intent(this, EditTextActivity.class);
                intent_edit.putExtra("currchooseweek", currchooseweek);
                intent_edit.putExtra("schoolyear", schoolyear);
                intent_edit.putExtra("weeknum", weeknum_choose);
                intent_edit.putExtra("term", term);
                String schoolcode = getIntent().getStringExtra("schoolcode");
                intent_edit.putExtra("classcode", getIntent().getStringExtra("classcode"));
                intent_edit.putExtra("schoolcode", schoolcode);
                // The result is handled by resultCode, so this request code is not checked on
                // return.
                startActivityForResult(intent_edit, 10001);
                break;
            case R.id.tv_edit_pic://图片编辑
                showPopupWindow();
                break;
            case R.id.tv_edit_copy://复制计划
                Intent intent = new Intent(this, CopyPlanActivity.class);
                // The copy screen receives the whole week list and the server's current week
                // rather than the selected one.
                ArrayList<MyWeeksData> MyWeeksDatas = (ArrayList<MyWeeksData>) weekAdapter.getData();
                intent.putExtra("weekdata", MyWeeksDatas);
                intent.putExtra("schoolyear", schoolyear);
                intent.putExtra("weeknum", currweek);
                intent.putExtra("term", term);
                intent.putExtra("classcode", getIntent().getStringExtra("classcode"));
                intent.putExtra("schoolcode", getIntent().getStringExtra("schoolcode"));
                startActivityForResult(intent, 10001);
                break;
            case R.id.llt_photo://相册
                imgChoose();
                break;
            case R.id.llt_camera://相机
                takeCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 画廊
     */
    private void imgChoose() {
        // Clears the previous selection before the selector opens.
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
        MyImageConfig.cachepathList = localpathList_temp; //缓存的图片名称列表
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        myImageConfig.setMutiSelect(true);
        // Allows at most one picture, which the clipping screen then crops.
        myImageConfig.setMaxSize(1);
        // The config is saved for the selector screen to read; the intent itself only carries
        // isShowBig.
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode. RESULT_OK forwards a gallery or camera picture to
        // ClipPicActivity; GET_DATA and CHANGE_WEEK are result codes the child screens return.
        switch (resultCode) {
            case RESULT_OK:
                if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
                    popupWindow_bottom.dismiss();
                    popupWindow_bottom = null;
                }
                // Request 1002 is the gallery; its first path is cropped with the height-to-width
                // ratio, for example 1920 / 1080 ≈ 1.78, and isCamera 1.
                if (requestCode == 1002 && data != null) {
                    localpathList_temp = data.getStringArrayListExtra("select_result");
                    if (localpathList_temp != null && localpathList_temp.size() > 0) {
                        String mPicPath = localpathList_temp.get(0);
                        Intent mIntent = new Intent(this, ClipPicActivity.class);
                        mIntent.putExtra("mImagePath", mPicPath);
                        mIntent.putExtra("weeknum", weeknum_choose);
                        mIntent.putExtra("schoolyear", schoolyear);
                        mIntent.putExtra("term", term);
                        String classcode = getIntent().getStringExtra("classcode");
                        String schoolcode = getIntent().getStringExtra("schoolcode");
                        mIntent.putExtra("classcode", classcode);
                        mIntent.putExtra("schoolcode", schoolcode);
                        mIntent.putExtra("isCamera", 1);
                        mIntent.putExtra("clipRatio", DeviceUtil.getScreenHeight(this) / (float) DeviceUtil.getScreenWidth(this));
                        startActivityForResult(mIntent, GET_DATA);
                    }
                } else if (requestCode == TAKE_PHOTO) {
                    if (cameraManager != null && cameraManager.getCameraFilePath() != null && !cameraManager.getCameraFilePath().isEmpty()) {
                        String mPicPath = cameraManager.getCameraFilePath();
                        Intent mIntent = new Intent(this, ClipPicActivity.class);
                        mIntent.putExtra("mImagePath", mPicPath);
                        mIntent.putExtra("weeknum", weeknum_choose);
                        mIntent.putExtra("schoolyear", schoolyear);
                        mIntent.putExtra("isCamera", 0);
                        mIntent.putExtra("term", term);
                        String classcode = getIntent().getStringExtra("classcode");
                        String schoolcode = getIntent().getStringExtra("schoolcode");
                        mIntent.putExtra("classcode", classcode);
                        mIntent.putExtra("schoolcode", schoolcode);
                        mIntent.putExtra("clipRatio", DeviceUtil.getScreenWidth(this) / (float) DeviceUtil.getScreenHeight(this));
                        startActivityForResult(mIntent, GET_DATA);
                    } else {
                        MyToast.makeMyText(CurriculumActivity.this, "请重新拍照");
                    }

                }
                break;
            case GET_DATA://图片编辑提交
                if (data != null) {
                    // isCamera 0 reopens the camera for a retake; any other value or a missing
                    // extra reloads the week with a wait dialog.
                    int isCamera = data.getIntExtra("isCamera", -1);
                    if (isCamera == 0) {//返回相机
                        takeCamera();
                    } else {
                        showWaitProgressDialog(false);
                        getDataFromServer();
                    }
                } else {
                    // With no returned intent the week is reloaded as well.
                    showWaitProgressDialog(false);
                    getDataFromServer();
                }
                break;
            case CHANGE_WEEK:   //切换至其他周课表
                // A returned intent replaces the week context; missing extras become null or 0,
                // and with no intent the current values stay.
                if (data != null) {
                    schoolyear = data.getStringExtra("schoolyear");
                    weeknum_choose = data.getIntExtra("weeknum", 0);
                    currchooseweek = data.getIntExtra("currchooseweek", 0);
                    term = data.getStringExtra("term");
                    schoolcode = data.getStringExtra("schoolcode");
                    classcode = data.getStringExtra("classcode");
                }
                // Moves the week highlight and title before reloading; this needs the week list
                // loaded and a week of at least 1.
                setWeekNumState(weeknum_choose + "");
                getDataFromServer();
                break;
        }
    }

    /**
     * 打开相机
     */
    private void takeCamera() {
        try {
            // On failure, for example when no camera intent can be built, a toast is shown
            // instead.
            Intent mIntent = cameraManager.camera();
            startActivityForResult(mIntent, TAKE_PHOTO);
        } catch (Exception e) {
            MyToast.makeMyText(this, getResources().getString(R.string.nocamera_warnning));
        }
    }

    /**
     * Sets the window's alpha: 0.5 dims it while a popup is open and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the WebView as the activity is destroyed.
        wb_view.setVisibility(View.GONE);
    }
}
