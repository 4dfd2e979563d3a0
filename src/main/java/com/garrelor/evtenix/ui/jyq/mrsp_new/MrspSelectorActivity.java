/*
 * Shows one school week's daily recipes and lets the user upload a recipe image. getServerData
 * posts the school year, week and term, and its callback passes the first result to setWeekData.
 * setWeekData either loads a web page or builds a strip of days whose selection fills the meal
 * list, with a photo grid in each row. The week strip recomputes the year of a picked week and
 * requests again. The upload path runs from the popup to the gallery or camera, then
 * PreviewImgActivity, and reloads the week when that returns GET_DATA.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.yzjh.MyWeeksData;
import com.garrelor.evtenix.net.bean.jyq.yzjh.WeekPlanRequestData;
import com.garrelor.evtenix.net.bean.jyq.yzjh.WeeksData;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DailyCookActivity;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.view.MyToast;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;
import com.yixia.camera.util.Log;

import imageselector.utils.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 每日食谱
 */
@ContentView(R.layout.activity_mrsp_list_layout)
public class MrspSelectorActivity extends TempTitleBarActivity implements View.OnClickListener {
    /**
     * Request code for launching PreviewImgActivity, and also the result code onActivityResult
     * waits for before reloading the week; a plain RESULT_OK from the preview does not trigger a
     * reload.
     */
    private final static int GET_DATA = 32;
    public static final String TAG = "RemindActivity";
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyListView mMyListView;
    @ViewInject(R.id.mrsp_myListView)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    /**
     * Binds the selected day's meals into the pull-to-refresh list; setWeekData always hands it a
     * new list built from clone() results, never the server's own list.
     */
    private MyMultiListViewAdapterContent<Mealtimereg> MyListViewAdapterViewUtil; //adapter工具类
    /**
     * Replaced on every meal-row bind in setPhotoData, so it refers only to the grid of the row
     * bound last.
     */
    private MyMultiListViewAdapterContent<Foods> mPicGridViewAdapterViewUtil;
    private ImageView ivShow;
    @ViewInject(R.id.mrsp_date_selector)
    private RecyclerView cRecyclerView;
    @ViewInject(R.id.mrsp_date_selector)
    private RecyclerView dRecyclerView;
    private TextView tvWeek;
    private boolean isFirstLoad = true;
    boolean weeksFlag = false;
    /**
     * isEquals and index carry the result of the today search in setWeekData into its selection
     * step; isEquals is reset after use, while index keeps the last matched position.
     */
    boolean isEquals = false;
    int index = -1;
    @ViewInject(R.id.mrsp_webview)
    private WebView mrsp_webview;
    /**
     * weeknum, schoolyear and term come from the launching intent; the first load and every
     * pull-to-refresh send them.
     */
    String weeknum;
    String recipesdate;
    String schoolyear;
    List<Mealtimereg> recipesregLists;
    String term;
    /**
     * number and year are assigned only in the week-strip click handler, so they are null until
     * such a click, yet they go into the DailyCookActivity and PreviewImgActivity intents and into
     * the reload after a preview.
     */
    String number;
    String year;
    View rootView;
    PopupWindow popupWindow = null;
    PopupWindow popupWindow_bottom = null;
    /**
     * onActivityResult reads the gallery choice from this list, so it relies on the selector
     * filling the same list object that imgChoose hands to the image config.
     */
    ArrayList<String> localpathList_temp = new ArrayList<>();
    private CameraManager cameraManager;
    /**
     * Request code for the camera intent, and also for the DailyCookActivity editor launched from
     * a meal row.
     */
    private final int TAKE_PHOTO = 34;
    /**
     * The first element of the latest successful response; getWeeksData reads the total week count
     * from it, and the copy menu passes it on (null before any successful load).
     */
    MrspListResponeDeal deal;

    @Override
    protected void init() {
        // init passes mMyListView into the adapter helper, so findViews must have set it before
        // this runs.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(MrspSelectorActivity.this);
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        MyListViewAdapterViewUtil = new MyMultiListViewAdapterContent<Mealtimereg>(this, Mealtimereg.class, mMyListView);
        MyListViewAdapterViewUtil.setPullToRefreshBase(mPullToRefreshMultiListView);
        MyListViewAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        MyListViewAdapterViewUtil.setCacheEnable(false, null);
        MyListViewAdapterViewUtil.setBaseAdapter(getAdapter());
        MyListViewAdapterViewUtil.setPullText("下拉刷新", "加载中...", "松开刷新", true, false);
        MyListViewAdapterViewUtil.setPullText("上拉加载", "加载中...", "松开加载", false, true);
        MyListViewAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Pull-to-refresh resends schoolyear and weeknum from the intent, not the year and
                // number picked on the week strip; only term can have been changed by a week
                // click.
                getServerData(schoolyear, weeknum, term);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
            }
        });
        //设置webview
        WebSettings settings = mrsp_webview.getSettings();
        // A scale of 1, together with the wide viewport and overview mode, lets the page open
        // zoomed out to the screen width.
        mrsp_webview.setInitialScale(1);
        //设置支持js
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);// 核心：开启本地存储
        //android 11以后webview开始支持缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources, following the
            // WebView mixed-content policy.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mrsp_webview.setWebChromeClient(new WebChromeClient());
        mrsp_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() aborts the load on any certificate error, and this path sets no empty
                // placeholder.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The load is stopped and the view cleared, then the same empty placeholder as the
                // no-data case is shown.
                view.stopLoading();
                view.clearView();
                showEmptyImage(4, 1);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    protected void operationUI() {
        // The first load uses the extras that findExtras read.
        getServerData(schoolyear, weeknum, term);
    }

    private void putData(List<MrspListResponeDeal> responeDeals) {
        // Only the first element of the response is used; any further elements are ignored.
        deal = responeDeals.get(0);
        setWeekData(responeDeals.get(0).getRcpregs());
    }

    /**
     * Fills the week strip with weeks 1 to totalWeeks and scrolls to the current one (weeknum "5"
     * scrolls to zero-based position 4). A click recomputes the year of the picked week and
     * requests that week.
     */
    private void totalWeekData(final MrspListResponeDeal respone) {
        //第几周
        final MrspTotalWeeksAdapter weekAdapter = new MrspTotalWeeksAdapter(this,
                getWeeksData(deal.getBaseInfo().getWeeknum()));
        cRecyclerView.setAdapter(weekAdapter);
        tvWeek.setText("第" + respone.getBaseInfo().getWeeknum() + "周");
        cRecyclerView.scrollToPosition(Integer.parseInt(respone.getBaseInfo().getWeeknum()) - 1);
        weekAdapter.setmOnItemClickLitener(new MrspTotalWeeksAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, String index) {
                isFirstLoad = false;
                try {
                    number = index;
                    String crrentDate = respone.getBaseInfo().getCurdate();
                    term = respone.getBaseInfo().getTerm();
                    int crrentWeek = Integer.parseInt(respone.getBaseInfo().getWeeknum());
                    tvWeek.setText("第" + number + "周");
                    cRecyclerView.scrollToPosition(Integer.parseInt(number) - 1);
                    // The title-bar menu shows only for weeks after the current one: with current
                    // week 5, tapping 7 shows it, and tapping 5 or 3 hides it.
                    if (Integer.parseInt(number) > crrentWeek) {
                        getTitlebar().getMenuView().setVisibility(View.VISIBLE);
                    } else {
                        getTitlebar().getMenuView().setVisibility(View.GONE);
                    }
                    // getWeeksYear returns the Monday of the picked week as yyyy-MM-dd, and
                    // cutYearStrs keeps its year, so a week that crosses into a new year takes the
                    // year of its Monday.
                    year = cutYearStrs(getWeeksYear(crrentDate, crrentWeek, Integer.parseInt(number)));
                    getServerData(year, number, term);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        });
    }


    /**
     * 第几周
     */
    private List<MyWeeksData> getWeeksData(String crrentweek) {
        // With totalWeeks "20" and crrentweek "5", this builds 20 entries numbered "1" to "20",
        // and only entry "5" has crrentWeeks set.
        List<MyWeeksData> dataList = new ArrayList<>();
        for (int i = 0; i < Integer.parseInt(deal.getBaseInfo().getTotalWeeks()); i++) {
            MyWeeksData data = new MyWeeksData();
            data.setWeek(i + 1 + "");
            if (String.valueOf((i + 1)).equals(crrentweek)) data.setCrrentWeeks(crrentweek);
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Renders one week: a null rcpregs shows the empty image, showflag 2 loads picpathurl in the
     * WebView, and any other number builds the day strip and fills the meal list for today or else
     * the first day.
     */
    private void setWeekData(final Rcpregs rcpregs) {
        if (rcpregs == null) {
            showEmptyImage(4, 1);
        } else {
            hideEmptyImage();
            final String showflag = rcpregs.getShowflag();
            // With an empty showflag, only the empty image is hidden; the WebView, day strip and
            // list keep what they showed before.
            if (!TextUtils.isEmpty(showflag)) {
                if ((Integer.parseInt(showflag)) == 2) {
                    mrsp_webview.setVisibility(View.VISIBLE);
                    dRecyclerView.setVisibility(View.GONE);
                    mrsp_webview.loadUrl(rcpregs.getPicpathurl());
                } else {
                    mrsp_webview.setVisibility(View.GONE);
                    dRecyclerView.setVisibility(View.VISIBLE);
                    try {
                        List<WeeksData> dateList = new ArrayList<>();
                        // Expands begdate to enddate into day strings through DateCalculateUtil
                        // and tags each with its weekday.
                        List<String> list = DateCalculateUtil.getBegDateEndDate(rcpregs.getBegdate(), rcpregs.getEnddate());
                        if (list != null) {
                            for (String date : list) {
                                WeeksData weeksData = new WeeksData();
                                weeksData.setActvdate(date);
                                weeksData.setWeeks(DateCalculateUtil.getWeek(date));
                                dateList.add(weeksData);
                            }
                        }
                        if (dateList != null && dateList.size() > 0) {
                            for (int i = 0; i < dateList.size(); i++) {
                                // A day is selected only when its string equals today's string
                                // from dataFormatYYMMDD exactly.
                                if (dateList.get(i).getActvdate().equals(DateCalculateUtil.dataFormatYYMMDD())) {
                                    isEquals = true;
                                    index = i;
                                    break;
                                }
                            }
                        }
                        // The day index found in dateList is also used on getRecipesreg, so the
                        // code relies on recipesreg holding one entry per day in the same order.
                        if (isEquals) {
                            dateList.get(index).setSelecte(true);
                            if (rcpregs.getRecipesreg() != null && rcpregs.getRecipesreg().size() > 0) {
                                recipesdate = rcpregs.getRecipesreg().get(index).getRecipesdate();
                                List<Mealtimereg> mealtimeregList = (List<Mealtimereg>) rcpregs.getRecipesreg().get(index).getMealtimereg();
                                recipesregLists = mealtimeregList;
                                // The adapter gets a new list built from each meal's clone()
                                // result, while recipesregLists keeps the server's list.
                                Iterator<Mealtimereg> iterator = recipesregLists.iterator();
                                List<Mealtimereg> copy = new ArrayList<>(mealtimeregList.size());
                                while (iterator.hasNext()) {
                                    copy.add((Mealtimereg) iterator.next().clone());
                                }
                                MyListViewAdapterViewUtil.updateDataFromServer(copy);
                            }
                            isEquals = false;
                        } else {
                            // With no match for today, the first day is selected; an empty date
                            // list or a null recipesreg throws here, and the catch below leaves
                            // the meal list unchanged.
                            dateList.get(0).setSelecte(true);
                            recipesdate = rcpregs.getRecipesreg().get(0).getRecipesdate();
                            List<Mealtimereg> mealtimeregList = (List<Mealtimereg>) rcpregs.getRecipesreg().get(0).getMealtimereg();
                            recipesregLists = mealtimeregList;
                            Iterator<Mealtimereg> iterator = recipesregLists.iterator();
                            List<Mealtimereg> copy = new ArrayList<>(mealtimeregList.size());
                            while (iterator.hasNext()) {
                                copy.add((Mealtimereg) iterator.next().clone());
                            }
                            MyListViewAdapterViewUtil.updateDataFromServer(copy);
                        }
                        // A new day adapter is built for each response; a day tap reads the same
                        // index from recipesreg and refreshes recipesdate and the list.
                        MrspWeekAdapter adapter = new MrspWeekAdapter(this, dateList);
                        dRecyclerView.setAdapter(adapter);
                        adapter.setOnCourseItemClickLitener(new com.garrelor.evtenix.ui.jyq.mrsp_new.MrspWeekAdapter.OnCourseItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int index, String con) {
                                List<Mealtimereg> mealtimeregList = (List<Mealtimereg>) rcpregs.getRecipesreg().get(index).getMealtimereg();
                                recipesregLists = mealtimeregList;
                                Iterator<Mealtimereg> iterator = recipesregLists.iterator();
                                List<Mealtimereg> copy = new ArrayList<>(mealtimeregList.size());
                                while (iterator.hasNext()) {
                                    copy.add((Mealtimereg) iterator.next().clone());
                                }
                                recipesdate = rcpregs.getRecipesreg().get(index).getRecipesdate();
                                MyListViewAdapterViewUtil.updateDataFromServer(copy);
                            }
                        });
                    } catch (Exception e) {
                        // Failures in the native branch are only printed, and the screen keeps its
                        // previous strip and list.
                        e.printStackTrace();
                        new RuntimeException(e);
                    }
                }
            }
        }

    }


    @Override
    public void finish() {
        // Empties the decor view, which detaches the WebView and the lists from the window before
        // the normal finish.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    /**
     * Wraps the year, week and term in a one-element list, builds the request map with the fixed
     * positional arguments below, and posts it to the daily-recipe URL.
     */
    private void getServerData(String schoolyear, String weeknum, String term) {
        List<WeekPlanRequestData> WeeksList = new ArrayList<>();
        WeekPlanRequestData data = new WeekPlanRequestData();
        data.setSchoolyear(schoolyear);
        data.setWeeknum(weeknum);
        data.setTerm(term);
        WeeksList.add(data);
        Map<String, String> params = getRequestMessage(WeeksList,
                "506119", "", "06", "", "", "", "", "",
                "", "", "");

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mrsplist, params, "每日食谱请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<MrspListResponeDeal>>() {
            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public void onError(Throwable ex) {
                // The refresh indicator is stopped on both error and success, so a failed pull
                // does not stay spinning.
                MyListViewAdapterViewUtil.setRefreshComplete();
                MyToast.makeMyText(MrspSelectorActivity.this,
                        MrspSelectorActivity.this.getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header result, ResponseBusinessHeader responseHeader, List<MrspListResponeDeal> respone) {
                MyListViewAdapterViewUtil.setRefreshComplete();
                // A response code equal to the success_code string goes on to the data; any other
                // code shows the server's message and leaves the screen unchanged.
                if (responseHeader.getRspcode().equals(MrspSelectorActivity.this.getResources().getString(R.string.success_code))) {
                    // A null or empty result list shows the empty image instead of rendering.
                    if (respone != null && respone.size() > 0) {
                        deal = respone.get(0);
                        putData(respone);
                    } else {
                        showEmptyImage(4, 1);
                    }
                } else {
                    MyToast.makeMyText(MrspSelectorActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public Type getType() {
                // The TypeToken gives the full generic type, so the parser builds a
                // ResponseMessage holding a List of MrspListResponeDeal.
                return new TypeToken<ResponseMessage<List<MrspListResponeDeal>>>() {
                }.getType();
            }
        });
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // findExtras sets the title again from the weeknum extra.
        getTitlebar().setTitle("第1周");
    }


    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
    }


    /**
     * Shows the edit menu as a focusable drop-down under the anchor, with item clicks routed to
     * onClick; each call inflates a new popup and overwrites the field.
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.mrsp_meun, null);

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.tv_edit_pic).setOnClickListener(this);
        contentView.findViewById(R.id.tv_edit_copy).setOnClickListener(this);
        contentView.findViewById(R.id.tv_edit_txt).setOnClickListener(this);


        // A non-null background lets the popup close on an outside touch on older Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_cancle:
                // The field is cleared after dismissal so the next upLoadingImage call builds a
                // fresh popup.
                if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
                    popupWindow_bottom.dismiss();
                    popupWindow_bottom = null;
                }
                break;
            case R.id.tv_edit_pic:
                // The bottom sheet is placed at the bottom of the window that holds ll_mrsp.
                upLoadingImage(MrspSelectorActivity.super.findViewById(R.id.ll_mrsp));
                break;
            case R.id.tv_edit_copy:
                Intent in = new Intent(MrspSelectorActivity.this, MrspCopyActivity.class);
                // deal is null if no load has succeeded yet.
                in.putExtra("deal", deal);
                startActivity(in);
                break;
            case R.id.llt_photo:
                imgChoose();
                break;
            case R.id.llt_camera:
                takeCamera();
                break;

        }

    }

    /**
     * Any failure in building the camera intent or starting it, for example when no camera app
     * exists, ends in the toast instead of a crash.
     */
    private void takeCamera() {
        try {
            Intent mIntent = cameraManager.camera();
            startActivityForResult(mIntent, TAKE_PHOTO);
        } catch (Exception e) {
            MyToast.makeMyText(MrspSelectorActivity.this, "没有找到设备");
        }
    }

    private void upLoadingImage(View view) {

        // Built lazily and reused until cancel or clearMemory clears the field.
        if (popupWindow_bottom == null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.yzjh_popuwindow, null);

            popupWindow_bottom = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.llt_camera).setOnClickListener(this);
            contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
            contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
            popupWindow_bottom.setBackgroundDrawable(new BitmapDrawable());

        }
        popupWindow_bottom.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void findViews() {
        // Takes the inner list from the pull-to-refresh wrapper and adds a hidden footer. Both
        // RecyclerViews get horizontal linear layouts, and the week strip starts hidden.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cRecyclerView.setLayoutManager(gridLayoutManager);
        cRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(this);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dRecyclerView.setLayoutManager(dateLayoutManager);
        dRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        cRecyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {

    }


    /**
     * Single-layout adapter for meal rows; convert fills only view type 0.
     */
    private MultiQuickAdapterImp<Mealtimereg> getAdapter() {
        return new MultiQuickAdapterImp<Mealtimereg>() {
            @Override
            public int[] getBaseItemResource() {
                return new int[]{R.layout.remind_list_item};
            }

            @Override
            public void convert(MultiViewHolder holder,
                                final Mealtimereg item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        // The editor button is hidden on every row.
                        holder.setVisible(R.id.mrsp_editor, false);
                        holder.setText(R.id.mrsp_mealname, item.getMealname());
                        // An empty food composition hides its label, the divider and the
                        // composition text.
                        if (TextUtils.isEmpty(item.getFoodcomp())) {
                            holder.setVisible(R.id.mrsp_foodcomp, false);
                            holder.setVisible(R.id.line_view, false);
                        } else {
                            holder.setVisible(R.id.mrsp_foodcomp, true);
                            holder.setVisible(R.id.line_view, true);
                        }

                        if (TextUtils.isEmpty(item.getFoodcomp())) {
                            holder.setVisible(R.id.mrsp_foodcomp_data, false);
                        } else {
                            holder.setVisible(R.id.mrsp_foodcomp_data, true);
                            holder.setText(R.id.mrsp_foodcomp_data, item.getFoodcomp());
                        }
                        // The photo area shows only when the meal has foods, but setPhotoData runs
                        // either way.
                        if (item.getFoods() != null && item.getFoods().size() > 0) {
                            holder.setVisible(R.id.views, true);
                            holder.setVisible(R.id.ll_show, true);
                        } else {
                            holder.setVisible(R.id.views, false);
                            holder.setVisible(R.id.ll_show, false);
                        }
                        setPhotoData(holder, item.getFoods(), position);
                        holder.getView(R.id.mrsp_editor).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(MrspSelectorActivity.this, DailyCookActivity.class);
                                // number and year are null here until a week has been picked on
                                // the strip.
                                in.putExtra("weeknum", number);
                                in.putExtra("schoolyear", year);
                                in.putExtra("mealtimecode", item.getMealtimecode());
                                in.putExtra("recipesdate", recipesdate);
                                in.putExtra("term", term);
                                in.putExtra("mealname", item.getMealname());
                                // Because this reuses TAKE_PHOTO, a RESULT_OK from
                                // DailyCookActivity is handled by the camera branch of
                                // onActivityResult.
                                startActivityForResult(in, TAKE_PHOTO);
                            }
                        });
                        break;
                }
            }


        };
    }


    /**
     * Wraps the row's MyGridView in a new adapter helper on every bind and fills it with that
     * meal's foods.
     */
    private void setPhotoData(MultiViewHolder holder, final List<Foods> picmx, final int position) {
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<Foods>(this, Foods.class, (MyGridView) holder.getView(R.id.mrsp_myGridView));
        mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(picmx));
        mPicGridViewAdapterViewUtil.setData(picmx);
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
    }


    /**
     * Grid adapter for one meal's foods: each cell shows the thumbnail, or default_pic, and the
     * food name. A tap opens the gallery on the tapped position.
     */
    private MultiQuickAdapterImp<Foods> getPhotoListAdapter(final List<Foods> picmx) {
        return new MultiQuickAdapterImp<Foods>() {
            @Override
            public int[] getBaseItemResource() {
                return new int[]{R.layout.mrsp_pic_list_item};
            }

            @Override
            public void convert(MultiViewHolder holder,
                                final Foods item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setImageUrl(R.id.mrsp_picture_image, item.getThumb(), R.mipmap.default_pic);
                        holder.setText(R.id.mrsp_pic_name, item.getFoodname());
                        holder.getView(R.id.mrsp_picture_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Thumbs [a, "", c] give "a,default.png,c": empty thumbs are
                                // replaced, not dropped, so each index in the string still matches
                                // its grid position.
                                String urls = "";
                                if (picmx != null && picmx.size() > 0) {
                                    for (int i = 0; i < picmx.size(); i++) {
                                        String str = picmx.get(i).getThumb();
                                        if (TextUtils.isEmpty(picmx.get(i).getThumb())) {
                                            str = "default.png";
                                        }
                                        urls = urls + str;
                                        if (i != picmx.size() - 1) {
                                            urls = urls + ",";
                                        }
                                    }
                                }
                                Intent intent = new Intent(MrspSelectorActivity.this, ImgGalleryActivity.class);
                                intent.putExtra("IMG_GALLERY_URL", urls);
                                // position is the tapped cell's index within picmx, the parameter
                                // of convert.
                                intent.putExtra("IMG_GALLERY_POSITION", position);
                                intent.putExtra("TALK_CONTENT_KEY", "");
                                startActivity(intent);
                            }
                        });
                        break;
                }
            }

        };
    }

    @Override
    protected void findExtras() {
        // These three extras form the request for the first load and for every pull-to-refresh.
        weeknum = getIntent().getStringExtra("weeknum");
        schoolyear = getIntent().getStringExtra("schoolyear");
        term = getIntent().getStringExtra("term");
        getTitlebar().setTitle("第" + weeknum + "周");
    }

    @Override
    protected void setLayoutView() {

    }

    /**
     * 图片选择
     */
    private void imgChoose() {
        // Clearing the list first makes the selector start with no preselected image.
        if (localpathList_temp != null) {
            localpathList_temp.clear();
        }
        MyImageConfig myImageConfig = new MyImageConfig();
        myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
        myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleTextColor(getResources().getColor(R.color.white));
        myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
        myImageConfig.setPathList(localpathList_temp);//已选的图片路径集合
        // The static cachepathList points at the same list object as the config's path list.
        MyImageConfig.cachepathList = localpathList_temp;
        myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);//相机拍照后保存的路径
        myImageConfig.setMutiSelect(true); // 是否多选
        // Multi-select is on, but the maximum of 1 limits the choice to one image, which is the
        // only one onActivityResult reads.
        myImageConfig.setMaxSize(1); // 可选择的图片总数目
        MyImageConfig.saveImageConfig(this, myImageConfig);
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("isShowBig", true);
        // 1002 is the request code that onActivityResult checks for the gallery result.
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery and camera branches run only on RESULT_OK; other result codes fall through
        // to the GET_DATA check below.
        switch (resultCode) {
            case RESULT_OK:
                String mPicPath;
                Intent mIntent;
                // The gallery path needs a non-null data intent, even though the path itself is
                // read from localpathList_temp.
                if (requestCode == 1002 && data != null) {
                    if (localpathList_temp != null && localpathList_temp.size() > 0) {
                        mPicPath = localpathList_temp.get(0);
                        if (!TextUtils.isEmpty(mPicPath)) {
                            mIntent = new Intent(this, PreviewImgActivity.class);
                            mIntent.putExtra("mImagePath", mPicPath);
                            mIntent.putExtra("weeknum", number);
                            mIntent.putExtra("schoolyear", year);
                            mIntent.putExtra("term", term);
                            startActivityForResult(mIntent, GET_DATA);
                        }
                    }
                } else if (requestCode == TAKE_PHOTO) {
                    // The camera result carries no path; the file path comes from cameraManager.
                    mPicPath = cameraManager.getCameraFilePath();
                    if (!TextUtils.isEmpty(mPicPath)) {
                        mIntent = new Intent(this, PreviewImgActivity.class);
                        mIntent.putExtra("mImagePath", mPicPath);
                        mIntent.putExtra("weeknum", "" + number);
                        mIntent.putExtra("schoolyear", year);
                        mIntent.putExtra("term", term);
                        startActivityForResult(mIntent, GET_DATA);
                    }
                }
                break;
        }
        // Reloads the picked week only when the preview activity returns the custom result code
        // 32.
        if (requestCode == GET_DATA && resultCode == GET_DATA) {
            getServerData(year, number, term);
        }
    }

    @Override
    protected void clearMemory() {
        // Dismisses whichever popup is showing and clears its field, then hides the WebView.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
            popupWindow_bottom.dismiss();
            popupWindow_bottom = null;
        }
        if (mrsp_webview != null) {
            mrsp_webview.setVisibility(View.GONE);
        }
    }

    /**
     * Parsing crrentDate makes a date not in yyyy-MM-dd form throw, which the week click catches
     * and logs. The shift itself starts from the device's current date.
     */
    private String getWeeksYear(String crrentDate, int crrentWeek, int week) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.parse(crrentDate);
        // With current week 5 and picked week 8, the date moves 21 days ahead; with picked week 3,
        // it moves 14 days back.
        int number = (week - crrentWeek) * 7;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, number);
        Date d = calendar.getTime();
        String backTime = format.format(d);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);// 以周日为首日
        calendar.setTime(format.parse(backTime));
        // With Sunday as the first day, SUNDAY + 1 is MONDAY, so this gives the Monday of that
        // Sunday-to-Saturday week; a Sunday moves forward one day.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + 1);// 周一
        return format.format(calendar.getTime());

    }

    private String cutYearStrs(String currentDate) {
        // Keeps the first four characters, the year of a yyyy-MM-dd string; a shorter string
        // throws.
        return currentDate.substring(0, 4);
    }

}
