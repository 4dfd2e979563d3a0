/*
 * Shows a paged, pull-to-refresh list of notices with a category filter in a drop-down popup. On
 * start it requests page one of the list and, separately, the category list; the categories build
 * the popup. Picking a category, pulling to refresh, reaching the bottom, retrying from the empty
 * state or returning from a child screen all go through getListFromServer. Its success callback
 * replaces or appends rows depending on mPageNum. mPageNum, isAll and mCurrtCategoryPos are shared
 * between the triggers and that callback.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxListRequestBean;
import com.garrelor.evtenix.ui.jyq.xyzx.kindergarden.DMyNoticeActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.MyNoticeActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerItemBean;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerPopWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzx_kin_notice_activity)
public class KindergardenNoticeActivity extends TempTitleBarActivity implements View.OnClickListener {


    @ViewInject(R.id.lv_contentlist)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Wraps the pull-to-refresh view, the list and the row adapter; list data is read from it and
     * written back to it when responses arrive.
     */
    private MyMultiListViewAdapterContent<XyzxKinNoticeItem> mMyMultiListViewAdapterContent;
    private MyListView mMyListView;
    /**
     * Categories returned by getType, in the same order as the popup rows, so a popup position
     * indexes straight into this list.
     */
    private List<XyzxKinNoticeItem> mCategoryDatalist;

    private SpinnerPopWindow spinnerPopWindow;
    /**
     * Popup position of the chosen category, used as an index into mCategoryDatalist when isAll is
     * false.
     */
    private int mCurrtCategoryPos = 0;
    /**
     * One-based page to request next; when it is 1 a successful response replaces the list instead
     * of appending to it.
     */
    public int mPageNum = 1;
    /**
     * Sent as the page size and also used as the threshold for loading more: paging starts only
     * once the list holds at least this many rows.
     */
    private final int PAGESIZE=10;
    /**
     * While true, the list request carries no category code.
     */
    private boolean isAll=true;
    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(this, XyzxKinNoticeItem.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        // Only pull-from-start is enabled here; loading the next page is driven by the
        // scroll-to-bottom listener in setListeners.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());

        mMyMultiListViewAdapterContent.setPullText("下拉刷新","加载中...","松开刷新",true,false);
        mMyMultiListViewAdapterContent.setPullText("上拉加载","加载中...","松开加载",false,true);
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Resetting to page 1 makes onSuccess replace the rows rather than append a
                // duplicate first page.
                mPageNum = 1;
                getListFromServer();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
        // The footer added here is the "loading more" row; it is shown during page loads and
        // hidden when a response or error arrives.
        mMyListView=mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(true);
    }

    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                Log.i("","滑动到底部");
                // A short first page means there is nothing more to fetch. For example, 7 rows
                // stay below 10, so no request is made; 10 rows trigger a request for page 2.
                if(mMyMultiListViewAdapterContent.getListData().size()>= PAGESIZE){
                    if(!checkNetwork()){
                        MyToast.makeMyText(KindergardenNoticeActivity.this,KindergardenNoticeActivity.this.getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    }else{
                        // The page is advanced before the request; if that page comes back empty,
                        // onSuccess steps mPageNum back so the same page is asked for next time.
                        mPageNum++;
                        getListFromServer();
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // Both requests are asynchronous, so the first list page may arrive before the categories.
        // This works because isAll starts true and no category is needed yet.
        loadDate();
        getType();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Only the other user types get the spare icon, which opens the screens in
        // onSpareBackTitleBarClick.
        if(UserInfoStatic.usertypecode.equals("3003")||UserInfoStatic.usertypecode.equals("2001")){//园所领导和家长都没有”我“
            getTitlebar().bindValue(new Titlebar.TitleBuilder(this).title("园所公告").menuText("筛选").backDrawable(R.mipmap.ic_left_back));
        }else{
            getTitlebar().bindValue(new Titlebar.TitleBuilder(this).title("园所公告")
                    .menuText("筛选")
                    .spareDrawable(getResources().getDrawable(R.mipmap.xyzx_mine))
                    .backDrawable(R.mipmap.ic_left_back));
        }
    }

    @Override
    protected void onSpareBackTitleBarClick() {
        // The first branch starts its screen for result with request code 11, so returning with a
        // matching result code reloads the list in onActivityResult. The second branch starts
        // without a result; other type codes do nothing.
        if (UserInfoStatic.usertypecode.equals("3002")) {//管理员
            Intent intent = new Intent(this, DMyNoticeActivity.class);

            startActivityForResult(intent,11);
        } else if (UserInfoStatic.usertypecode.equals("3001")) {//老师
            Intent intent = new Intent(this, MyNoticeActivity.class);

            startActivity(intent);
        }
    }
    @Override
    protected void onMenuBackTitleBarClick() {
        showMoreMenu();
    }

    @Override
    protected void onClickEmpty() {
        // Retries with the current page number and filter; unlike loadDate, it does not check the
        // network first.
        showLoadingImage();
        getListFromServer();
    }
    /**
     * 数据加载
     */
    private void loadDate(){
        // Without a network, only a toast is shown and no request is made.
        if(!checkNetwork()){
            MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
        }else{
            showLoadingImage();
            getListFromServer();
        }
    }
    /**
     * 获取资讯类别的数据
     */
    private void getType() {
        List<XyzxListRequestBean> requestDealList = new ArrayList<XyzxListRequestBean>();
        XyzxListRequestBean bean = new XyzxListRequestBean();
        // The info kind "1" matches the value getListFromServer sends, so the categories belong to
        // the same notice kind.
        bean.setInfokind("1");
        requestDealList.add(bean);
        Map<String, String> params = getRequestMessage(requestDealList, "506123", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.notice_type, params, "获取资讯类别接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            // Failures are ignored here, so spinnerPopWindow stays null and the filter menu button
            // does nothing.
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    // Stored before the popup is built so that popup positions and this list stay
                    // in step.
                    mCategoryDatalist = dealList;
                    initMoreMenu(dealList);
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, so the response
                // body is parsed as a ResponseMessage wrapping a list of items.
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    private MultiQuickAdapterImp<XyzxKinNoticeItem> getAdapter() {
        return new MultiQuickAdapterImp<XyzxKinNoticeItem>() {
            @Override
            public int[] getBaseItemResource() {
                // Only one row layout is registered, and convert fills rows only for view type 0.
                int[] res = {R.layout.xyzx_new_kin_notic_item};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final XyzxKinNoticeItem item, int position, int viewtype) {

                switch (viewtype) {
                    case 0:
                        holder.setText(R.id.title_tv, item.getTitle());
                        holder.setText(R.id.content_tv,item.getContent());
                        holder.setText(R.id.notice_type_tv, item.getInfotype());

                        // The date line is filled only when a time is present; the text is
                        // reformatted to "yyyy-MM-dd" by TimeUtil.
                        if (!TextUtils.isEmpty(item.getTime())) {
                            holder.setText(R.id.time_tv, TimeUtil.transeAtoB(item.getTime(), "yyyy-MM-dd"));
                        }

                        holder.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(KindergardenNoticeActivity.this, NoticeDetailActivity.class);
                                // The share extras reuse the row's title and content, and the
                                // fixed state and kind values repeat those used in the list
                                // request.
                                intent.putExtra("infocode", item.getInfocode());
                                intent.putExtra("shareurl",item.getShareurl());
                                intent.putExtra("shareTitle",item.getTitle());
                                intent.putExtra("shareTxt", item.getContent());
                                intent.putExtra("state","4");
                                intent.putExtra("infokind","1");
                                intent.putExtra("isCommonList",true);
                                // Request code 11 is used, but onActivityResult decides on the
                                // result code alone.
                                startActivityForResult(intent,11);
                            }
                        });
                        break;
                }
            }
        };
    }

    private void showMoreMenu(){
        // Until getType has succeeded there is no popup, so this does nothing; otherwise each tap
        // toggles between showing the popup under the title bar and dismissing it.
        if(null!=spinnerPopWindow){
            if(!spinnerPopWindow.isShowing()){
                spinnerPopWindow.showAsDropDown(getTitlebar(),0,0);
            }else{
                spinnerPopWindow.dismiss();
            }
        }
    }

    private void initMoreMenu(List<XyzxKinNoticeItem> list) {
        // A fresh popup is created on every successful category load, replacing any earlier one.
        spinnerPopWindow = new SpinnerPopWindow(this, R.layout.xyzx_notice_moremenu_layout, R.layout.xyzx_notice_type_itemlayout1);
        spinnerPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        spinnerPopWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        spinnerPopWindow.setOnItemSelectListener(new SpinnerPopWindow.OnItemSelectListener() {
            @Override
            public void setOnItemSelect(int pos) {
                // Selecting a category switches the request from "all" to that category and
                // restarts at page 1, so the filtered results replace the rows.
                isAll = false;
                mCurrtCategoryPos = pos;
                spinnerPopWindow.dismiss();
                mPageNum = 1;
                getListFromServer();
            }
        });
        // With a null or empty list the popup has no rows and mCurrtCategoryPos keeps its value.
        if (null != list && list.size() > 0) {
            List<SpinnerItemBean> spinnerItemBeans = new ArrayList<SpinnerItemBean>();
            for (int i = 0; i < list.size(); i++) {
                SpinnerItemBean bean = new SpinnerItemBean();
                // Each row shows the category's infotype text; its position is the index used
                // later to read the category code.
                bean.setText(list.get(i).getInfotype());
                spinnerItemBeans.add(bean);
            }
            spinnerPopWindow.setSpinnerItemBeanList(spinnerItemBeans);
            mCurrtCategoryPos = 0;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }
    private void getListFromServer() {
        List<XyzxListRequestBean> requestDealList = new ArrayList<XyzxListRequestBean>();
        XyzxListRequestBean bean = new XyzxListRequestBean();
        bean.setStatus("4");
        bean.setInfokind("1");
        // The category code is added only when a category was picked and the category list is
        // loaded. mCurrtCategoryPos selects the entry, for example position 2 sends the third
        // category's code.
        if (!isAll) {
            if(null!=mCategoryDatalist && mCategoryDatalist.size()>0){
                bean.setInfotypecode(mCategoryDatalist.get(mCurrtCategoryPos).getInfotypecode());
            }
        }

        requestDealList.add(bean);
        // The page number and size go as strings, for example page 3 becomes "3" with size "10".
        Map<String, String> params = getRequestMessage(requestDealList, "506100", null, "06", null, null, null, null,"" + mPageNum, "" + PAGESIZE, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.notice_list, params, "获取资讯列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            @Override
            public void onError(Throwable ex) {
                // Stops the pull animation and hides the footer so the list does not stay in a
                // loading state.
                mMyMultiListViewAdapterContent.setRefreshComplete();
                mMyListView.setFooterVisible(false);
                MyToast.makeMyText(AppFrameApplication.getInstance() , KindergardenNoticeActivity.this.getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                // The footer and refresh indicator are cleared before the response code is
                // checked, so they are reset even when the server reports an error.
                hideLoadingImage();
                mMyListView.setFooterVisible(false);
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if(null!=dealList && dealList.size()==0){
                        // For example, page 3 coming back empty resets mPageNum to 2, so the next
                        // scroll requests page 3 again.
                        if(mPageNum>1){
                            mPageNum--;
                            MyToast.makeMyText(KindergardenNoticeActivity.this,getResources().getString(R.string.loadmore_nodata_warnning));
                        }else if(mPageNum==1){
                            // Passing the empty list clears any existing rows before the empty
                            // placeholder is shown.
                            mMyMultiListViewAdapterContent.updateDataFromServer(dealList);//加载后台数据
                            if(!isShowingEmpty()){
                                showEmptyImage(1,2);
                            }
                        }
                    }else{
                        // On page 1 the rows are replaced and the empty placeholder is removed;
                        // later pages are appended.
                        if(mPageNum==1){
                            hideEmptyImage();
                            mMyMultiListViewAdapterContent.updateDataFromServer(dealList);//加载后台数据
                        }else{
                            mMyMultiListViewAdapterContent.addData(dealList);
                        }
                    }
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The decision uses the result code, not the request code, and the reload keeps the
        // current page number and category filter.
        switch (resultCode) {
            case 111:
            case 112:
            case 1010:
                getListFromServer();
                break;
            default:
                break;
        }
    }
}
