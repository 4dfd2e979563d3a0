/*
 * Shows one week's meal plan for the school year, week number and term read from the launching
 * intent, and lets each meal be opened for editing. operationUI and pull-to-refresh both call
 * getServerData, whose success path runs through putData into setWeekData. setWeekData shows
 * either a web page of the plan picture or a horizontal strip of dates, where choosing a date
 * fills the list with that day's meals. recipesdate and recipesregLists hold the selected day, and
 * the row edit button reads recipesdate when clicked. The edit screen is opened for result, and
 * coming back with result 32 on request 34 reloads the week.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.garrelor.evtenix.net.bean.jyq.yzjh.WeekPlanRequestData;
import com.garrelor.evtenix.net.bean.jyq.yzjh.WeeksData;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DailyCookActivity;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.view.MyToast;

import imageselector.utils.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mrsp_list_layout)
public class MrspWeekEditActivity extends TempTitleBarActivity implements View.OnClickListener {
    public static final String TAG = "RemindActivity";
    /**
     * The pull-to-refresh wrapper around the meal list; findViews takes its inner list for the
     * adapter helper.
     */
    @ViewInject(R.id.mrsp_myListView)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    /**
     * Created in init and used by getServerData for the single POST request.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Adapter helper for the meal rows; every change of the selected day replaces its data through
     * updateDataFromServer with cloned rows.
     */
    private MyMultiListViewAdapterContent<Mealtimereg> MyListViewAdapterViewUtil;
    /**
     * Reassigned each time a meal row is bound in setPhotoData, so it holds the photo grid of the
     * most recently bound row.
     */
    private MyMultiListViewAdapterContent<Foods> mPicGridViewAdapterViewUtil;
    private MyListView mMyListView;
    private boolean isFirstLoad = true;
    private TextView  tvWeek;
    private ImageView ivShow;
    /**
     * Shown instead of the date strip when the response's show flag is 2.
     */
    @ViewInject(R.id.mrsp_webview)
    private WebView mrsp_webview;

    /**
     * findViews gives this a horizontal layout with item spacing 0 and then sets it to GONE.
     */
    @ViewInject(R.id.mrsp_date_selector)
    private RecyclerView cRecyclerView;

    /**
     * Injected from the same view id as cRecyclerView; setWeekData gives this reference the date
     * adapter and toggles it against the web view.
     */
    @ViewInject(R.id.mrsp_date_selector)
    private RecyclerView dRecyclerView;

    boolean weeksFlag = false;
    /**
     * Set when one of the week's dates equals today's date; setWeekData clears it again after
     * using it.
     */
    boolean isEquals = false;
    /**
     * Position of today's date in the date list; it is -1 until a match is found.
     */
    int index =-1;
    /**
     * First element of the last non-empty successful response.
     */
    MrspListResponeDeal deal;
    /**
     * The selected day's meal rows as the server returned them; the list adapter receives clones
     * of these rows.
     */
    List<Mealtimereg> recipesregLists;
    /**
     * Date of the selected day, sent to the edit screen as the recipe date.
     */
    String recipesdate;
    /**
     * Request code for a camera capture; onActivityResult then reads the captured file path from
     * cameraManager.
     */
    private final int TAKE_PHOTO = 0x22;
    private CameraManager cameraManager;
    private static final int GET_DATA = 0x20;
    /**
     * 周数
     */
    String  weeknum;
    /**
     * 学年
     */
    String schoolyear;
    /**
     * 学期
     */
    String term;
    /**
     * Prepares the meal list adapter, the pull-to-refresh behaviour and the web view settings; it
     * does not start a request.
     */
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        cameraManager = CameraManager
                .getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        // The helper is bound to mMyListView, which findViews assigns from the pull-to-refresh
        // view, so findViews has to run before this line.
        MyListViewAdapterViewUtil = new MyMultiListViewAdapterContent<>(
                this, Mealtimereg.class, mMyListView);

        MyListViewAdapterViewUtil
                .setPullToRefreshBase(mPullToRefreshMultiListView);
        // Only pulling from the top is enabled, which fits the empty onLoadmore below.
        MyListViewAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        MyListViewAdapterViewUtil.setCacheEnable(false, null);
        MyListViewAdapterViewUtil.setBaseAdapter(getAdapter());

        // The first call sets the pull-down labels and the second the pull-up labels; the two
        // trailing flags pick the end each call applies to.
        MyListViewAdapterViewUtil.setPullText("下拉刷新", "加载中...", "松开刷新",
                true, false);
        MyListViewAdapterViewUtil.setPullText("上拉加载", "加载中...", "松开加载",
                false, true);
        MyListViewAdapterViewUtil.setOnRefreshListener(new OnRefresh() {

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A refresh repeats the request for the same year, week and term that came in with
                // the intent.
                getServerData(schoolyear,weeknum,term);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
        WebSettings settings = mrsp_webview.getSettings();
        // A tiny initial scale together with wide viewport and overview mode opens the plan
        // picture zoomed out to the screen width.
        mrsp_webview.setInitialScale(1);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true); // 设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // setDisplayZoomControls only exists from API level 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(true);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mrsp_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On a load error the page is stopped and blanked, and the same empty image as for
                // "no data" is shown.
                view.stopLoading();
                view.clearView();
                showEmptyImage(4, 1);
                super.onReceivedError(view, request, error);
            }
        });
    }


    @Override
    protected void operationUI() {
        // Loads the week when the screen is first set up.
        getServerData(schoolyear,weeknum,term);
    }

    /**
     * 设置本周日期数据
     * @param responeDeals
     */
    private void putData( List<MrspListResponeDeal> responeDeals){
        // Only the first response element is used; onSuccess calls this only with a non-empty
        // list, since get(0) throws on an empty one.
        deal = responeDeals.get(0);
        setWeekData(responeDeals.get(0).getRcpregs());
    }

    /**
     * Chooses picture or text mode from the show flag, builds the date strip, preselects today (or
     * the first day) and fills the meal list for that day.
     */
    private void setWeekData(Rcpregs rcpregs) {
        if (rcpregs == null) {//没有数据
            showEmptyImage(4, 1);
        } else {
            hideEmptyImage();
            // An empty flag leaves both views as they were; a non-numeric flag makes parseInt
            // throw here, outside the try block further down.
            final String showflag = rcpregs.getShowflag();
            if (!TextUtils.isEmpty(showflag)) {
                if (Integer.parseInt(showflag) == 2) {//显示图片
                    mrsp_webview.setVisibility(View.VISIBLE);
                    dRecyclerView.setVisibility(View.GONE);
                    mrsp_webview.loadUrl(rcpregs.getPicpathurl());
                } else {//显示文字
                    mrsp_webview.setVisibility(View.GONE);
                    dRecyclerView.setVisibility(View.VISIBLE);
                    try {
                        final List<WeeksData> dateList = new ArrayList<>();
                        // Expands the begin and end dates into one date string per day; a null
                        // result leaves the strip empty.
                        List<String> list = DateCalculateUtil.getBegDateEndDate(rcpregs.getBegdate(), rcpregs.getEnddate());
                        if (list !=null){
                            for (String date :list) {
                                WeeksData weeksData = new WeeksData();
                                weeksData.setActvdate(date);
                                // Stores the weekday label of each date next to it for the strip
                                // items.
                                weeksData.setWeeks(DateCalculateUtil.getWeek(date));
                                dateList.add(weeksData);
                            }
                        }

                        if (dateList != null && dateList.size() > 0) {
                            for (int i = 0 ; i < dateList.size() ;i ++){
                                // Today's date is compared as a string, so both sides must use the
                                // same format; for a week starting on Monday, a Wednesday today
                                // gives index 2.
                                if (dateList.get(i).getActvdate().equals(DateCalculateUtil.dataFormatYYMMDD())){
                                    isEquals = true;
                                    index  = i;
                                    break;
                                }
                            }
                        }
                        if (isEquals){
                            // Assumes the recipe list lines up with the date list by position, so
                            // the date at index i selects recipe day i.
                            dateList.get(index).setSelecte(true);
                            if (rcpregs.getRecipesreg() !=null && rcpregs.getRecipesreg().size() > 0){
                                // If the recipe list is shorter than the date list, get(index)
                                // throws and the catch below ends the method.
                                recipesdate = rcpregs.getRecipesreg().get(index).getRecipesdate();
                                recipesregLists =  rcpregs.getRecipesreg().get(index).getMealtimereg();
                                Iterator<Mealtimereg> iterator = recipesregLists.iterator();
                                List<Mealtimereg> list1 = new ArrayList<>(recipesregLists.size());
                                while(iterator.hasNext()){
                                    // The adapter receives the clone() results rather than the
                                    // objects held in recipesregLists.
                                    list1.add(iterator.next().clone());
                                }
                                MyListViewAdapterViewUtil.updateDataFromServer(list1);
                            }
                            // Cleared so the next call does not reuse this match.
                            isEquals =false;
                        }else {
                            // No date equals today, so the first day is selected; this branch does
                            // not check the recipe list, so a null or empty list, or an empty date
                            // list, throws into the catch.
                            dateList.get(0).setSelecte(true);
                            recipesdate = rcpregs.getRecipesreg().get(0).getRecipesdate();
                            recipesregLists =  rcpregs.getRecipesreg().get(0).getMealtimereg();
                            Iterator<Mealtimereg> iterator = recipesregLists.iterator();
                            List<Mealtimereg> list1 = new ArrayList<>(recipesregLists.size());
                            while(iterator.hasNext()){
                                list1.add(iterator.next().clone());
                            }
                            MyListViewAdapterViewUtil.updateDataFromServer(list1);
                        }
                        // A new date adapter is built on every call, replacing the previous strip.
                        final MrspWeekAdapter adapter = new MrspWeekAdapter(this, dateList);
                        dRecyclerView.setAdapter(adapter);
                        adapter.setOnCourseItemClickLitener(new MrspWeekAdapter.OnCourseItemClickLitener() {
                            @Override
                            public void onItemClick(View view, final int position, String con) {
                                // The clicked position indexes the recipe list directly, relying
                                // on the same date-to-day alignment as above.
                                recipesregLists =  rcpregs.getRecipesreg().get(position).getMealtimereg();
                                Iterator<Mealtimereg> iterator = recipesregLists.iterator();
                                List<Mealtimereg> list1 = new ArrayList<>(recipesregLists.size());
                                while(iterator.hasNext()){
                                    list1.add(iterator.next().clone());
                                }
                                // Updated on click so that the edit button of any row afterwards
                                // sends the newly chosen day.
                                recipesdate = rcpregs.getRecipesreg().get(position).getRecipesdate();
                                MyListViewAdapterViewUtil.updateDataFromServer(list1);
                            }
                        });
                    } catch (Exception e) {
                        // Any parse or index failure above is only printed; the list keeps
                        // whatever rows it had before.
                        e.printStackTrace();
                        new RuntimeException(e);
                    }
                }
            }
        }
    }


    /**
     * Sends the year, week and term as a single-element request list and hands the parsed list to
     * putData.
     */
    private void getServerData(String schoolyear, String weeknum, String term) {
        List<WeekPlanRequestData> WeeksList = new ArrayList<>();
        WeekPlanRequestData data = new WeekPlanRequestData();
        data.setSchoolyear(schoolyear);
        data.setWeeknum(weeknum);
        data.setTerm(term);
        WeeksList.add(data);
        // getRequestMessage builds the form parameters from the request list, a fixed code and
        // mostly empty fields.
        Map<String, String> params = getRequestMessage(WeeksList, "506124",
                "","06", "", "", "",
                "", "", "", "", "");
        String url = NetConstants.URL_CONFIG.mrsp_edit_url;
        mAsyncHttpManagerMiddle.postHttp(url, params, "每日食谱文字编辑请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<MrspListResponeDeal>>() {
            @Override
            public void onError(Throwable ex) {
                // Stops the refresh spinner before the connection error toast, so a failed pull
                // does not stay spinning.
                MyListViewAdapterViewUtil.setRefreshComplete();
            MyToast.makeMyText(MrspWeekEditActivity.this, getResources().getString(R.string.connect_error_warnning));
            }


                @Override
                public void onCancelled(String cex) {

                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<MrspListResponeDeal> respone) {
                    // The spinner is stopped first, whatever the business result turns out to be.
                    MyListViewAdapterViewUtil.setRefreshComplete();
                    // Success is decided by comparing the business response code with the success
                    // code string resource.
                    if (responseBusinessHeader.getRspcode().equals(getResources()
                            .getString(R.string.success_code))) {
                        if (respone != null && respone.size() > 0) {
                            deal = respone.get(0);
                            putData(respone);
                        }else {
                            // A successful reply without data shows the empty image instead of the
                            // list.
                            showEmptyImage(4, 1);
                        }
                    }else {
                        // On a business failure the server's message is shown and the current
                        // content stays unchanged.
                        MyToast.makeMyText(MrspWeekEditActivity.this,responseBusinessHeader.getRspmsg());

                    }


                }
                @Override
                public Type getType() {
                    // TypeToken keeps the full generic type, so the parser can build a List of
                    // MrspListResponeDeal inside ResponseMessage.
                    return new TypeToken<ResponseMessage<List<MrspListResponeDeal>>>() {
                    }.getType();
                }
            });
        }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Placeholder title; findExtras sets it to the week number from the intent.
        getTitlebar().setTitle("第1周");

    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
    }


    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews() {
        // The footer is added but hidden, because loading more is not used.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        // Despite its name, this is a horizontal linear layout.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cRecyclerView.setLayoutManager(gridLayoutManager);
        cRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(this);
        dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dRecyclerView.setLayoutManager(dateLayoutManager);
        // The date strip uses item spacing 1, the hidden strip 0.
        dRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        cRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds the meal row adapter with one layout, so convert only handles view type 0.
     */
    private MultiQuickAdapterImp<Mealtimereg> getAdapter() {
        return new MultiQuickAdapterImp<Mealtimereg>(

        ) {

            @Override
            public int[] getBaseItemResource() {
                int[] res = {
                        R.layout.remind_list_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final Mealtimereg item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.mrsp_mealname, item.getMealname());
                        // With no food composition text, the heading and the divider line are
                        // hidden as well.
                        if (TextUtils.isEmpty(item.getFoodcomp())){
                            holder.setVisible(R.id.mrsp_foodcomp,false);
                            holder.setVisible(R.id.line_view,false);
                        }else {
                            holder.setVisible(R.id.mrsp_foodcomp,true);
                            holder.setVisible(R.id.line_view,true);
                        }

                        if (TextUtils.isEmpty(item.getFoodcomp())){
                            holder.setVisible(R.id.mrsp_foodcomp_data,false);
                        }else {
                            holder.setVisible(R.id.mrsp_foodcomp_data,true);
                            holder.setText(R.id.mrsp_foodcomp_data, item.getFoodcomp());
                        }

                        // The photo area is shown only when the meal has foods; setPhotoData still
                        // runs with a null or empty list.
                        if (item.getFoods() != null && item.getFoods().size() > 0) {
                            holder.setVisible(R.id.views,true);
                            holder.setVisible(R.id.ll_show,true);
                        } else {
                            holder.setVisible(R.id.views,false);
                            holder.setVisible(R.id.ll_show,false);
                        }
                        setPhotoData(holder, item.getFoods(), position);

                        // Opens the meal editor with request code 34, sending the intent's week
                        // values, this row's meal code and name, and the day selected when the
                        // button is clicked.
                        holder.getView(R.id.mrsp_editor).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(MrspWeekEditActivity.this, DailyCookActivity.class);
                                in.putExtra("weeknum", weeknum);
                                in.putExtra("schoolyear", schoolyear);
                                in.putExtra("mealtimecode", item.getMealtimecode());
                                in.putExtra("recipesdate",recipesdate);
                                in.putExtra("term",term);
                                in.putExtra("mealname",item.getMealname());
                                startActivityForResult(in, 34);
                            }
                        });
                        break;
                }

            }

        };


    }







    /**
     * 设置食物图片列表
     *
     * @param holder
     * @param picmx
     * @param position
     */
    private void setPhotoData(MultiViewHolder holder,
                              List<Foods> picmx, final int position) {
        // A new helper is bound to the grid inside this row each time the row is bound.
        mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<Foods>(
                this, Foods.class, (MyGridView) holder.getView(R.id.mrsp_myGridView));
        mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(picmx));

        mPicGridViewAdapterViewUtil.setData(picmx);
        mPicGridViewAdapterViewUtil.notifyDataSetChanged();
    }

    /**
     * picmx is captured so the click handler can pass the whole food list to the gallery.
     */
    private MultiQuickAdapterImp<Foods> getPhotoListAdapter(final List<Foods> picmx) {
        return new MultiQuickAdapterImp<Foods>(

        ) {

            @Override
            public int[] getBaseItemResource() {
                int[] res = {
                        R.layout.mrsp_pic_list_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, Foods item, final int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        // An empty thumbnail, or one containing the video default marker, is
                        // replaced by the fixed image URL from the network constants.
                        if (!TextUtils.isEmpty(item.getThumb()) && !item.getThumb().contains("video_default.png")) {
                            holder.setImageUrl(R.id.mrsp_picture_image, item.getThumb(),
                                    R.mipmap.default_pic);
                        } else {
                            holder.setImageUrl(R.id.mrsp_picture_image, NetConstants.URL_CONFIG.Vo,
                                    R.mipmap.default_pic);
                        }
                        holder.setText(R.id.mrsp_pic_name,item.getFoodname());
                        holder.getView(R.id.mrsp_picture_image).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Joins every thumbnail into one comma-separated string and writes
                                // "default.png" for empty ones so positions stay aligned; thumbs
                                // "a.jpg", "" and "c.jpg" give "a.jpg,default.png,c.jpg".
                                String urls = "";
                                if (picmx != null && picmx.size() > 0) {
                                    for (int i = 0; i < picmx.size(); i++) {
                                        String str = picmx.get(i).getThumb();
                                        if (TextUtils.isEmpty(picmx.get(i).getThumb())) {
                                            str = "default.png";
                                        }
                                        urls += str;
                                        if (i != picmx.size() - 1) {
                                            urls += ",";
                                        }
                                    }
                                }
                                Intent intent = new Intent(MrspWeekEditActivity.this,
                                        ImgGalleryActivity.class);
                                intent.putExtra("IMG_GALLERY_URL",
                                        urls);
                                // The tapped row position tells the gallery which entry of the
                                // joined list to open first.
                                intent.putExtra("IMG_GALLERY_POSITION",
                                        position);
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
    public void onClick(View v) {

    }

    @Override
    protected void findExtras() {
        // A missing extra leaves the field null, and the title then reads 第null周.
        weeknum = getIntent().getStringExtra("weeknum");
        schoolyear = getIntent().getStringExtra("schoolyear");
        term = getIntent().getStringExtra("term");
        getTitlebar().setTitle("第" + weeknum + "周");
    }

    @Override
    protected void clearMemory() {
        if (mrsp_webview != null) {
            // The web view is destroyed when the screen releases memory.
            mrsp_webview.destroy();
        }
    }

    @Override
    protected void setLayoutView() {

    }

    /**
     * Sent as the week number to the preview screen on both image paths.
     */
    String number;

    String year;    //学年

    /**
     * Local image paths; only the first entry is used after request 1002.
     */
    ArrayList<String> localpathList_temp = new ArrayList<String>();

    /**
     * Branches on the result code first and on the request code second.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A gallery pick with data opens the preview for the first stored path with
                // request code 32.
                if (requestCode == 1002 && null != data) {
                    if (localpathList_temp != null && localpathList_temp.size() > 0) {
                        String mPicPath = localpathList_temp.get(0);
                        if (!TextUtils.isEmpty(mPicPath)) {
                            Intent mIntent = new Intent(MrspWeekEditActivity.this, PreviewImgActivity.class);
                            mIntent.putExtra("mImagePath", mPicPath);
                            mIntent.putExtra("weeknum", number);
                            mIntent.putExtra("schoolyear", year);
                            mIntent.putExtra("term", term);
                            startActivityForResult(mIntent, 32);
                        }
                    }
                } else if (requestCode == TAKE_PHOTO) {
                    // The camera manager returns the path of the photo just taken; an empty path
                    // skips the preview.
                    String mPicPath = cameraManager.getCameraFilePath();
                    if (!TextUtils.isEmpty(mPicPath)) {
                        Intent mIntent = new Intent(MrspWeekEditActivity.this, PreviewImgActivity.class);
                        mIntent.putExtra("mImagePath", mPicPath);
                        // The concatenation turns a null number into the text "null", whereas the
                        // branch above passes null itself.
                        mIntent.putExtra("weeknum", "" + number);
                        mIntent.putExtra("schoolyear", year);
                        mIntent.putExtra("term", term);
                        startActivityForResult(mIntent, 32);
                    }
                }
                break;
            // Result code 32 on request 34 means the meal editor saved, so the week is fetched
            // again.
            case 32:
                if (requestCode == 34) {
                    getServerData(schoolyear, weeknum, term);
                }
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Returns result code 25 to the caller before closing, instead of the default back
        // handling.
        setResult(25);
        finish();
    }
}
