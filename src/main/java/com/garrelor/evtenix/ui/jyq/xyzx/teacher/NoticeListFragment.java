/*
 * Shows a paged list of notices fetched from the server, filtered by the status flag and info kind
 * the host sets through setFlag and setKind before data loads. findViews binds the pull-to-refresh
 * list, init wires the adapter and pull-down refresh, and operationUI starts the first load at
 * page 1. Pull-down refetches page 1, and scrolling to the bottom advances mPageNum when a full
 * page is already shown. Page 1 responses replace the list, later pages are appended, and an empty
 * later page rolls mPageNum back. Tapping a row opens NoticeDetailActivity with the row's fields
 * plus the current flag and kind.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxListRequestBean;
import com.garrelor.evtenix.ui.jyq.xyzx.common.NoticeDetailActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通知列表
 * 1、已发通知列表
 * 2、待发通知列表
 * 3、待审通知列表
 */
public class NoticeListFragment extends TempSupportFragment {
    /**
     * Root of the inflated layout, used as the anchor for the loading and empty overlays.
     */
    private ViewGroup rootView;
    /**
     * One-based page index sent with every request. It is reset to 1 on refresh and in
     * operationUI, incremented before a load-more, and decremented when a later page comes back
     * empty so the next scroll asks for the same page again.
     */
    public int mPageNum = 1;
    /**
     * Sent as the page size and also used as the scroll threshold for loading more.
     */
    private final int PAGESIZE = 10;
    private String mFlag;//1:已发布消息，2:未发布消息，4：待审核
    private String mKind;//5:通知，4:新闻，2:相册
    private String mPagecode;//1:全部，2:大众，3：管理号，4：我发布的，5：我审核的
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    /**
     * Owns the displayed items; its list size drives the load-more check in setListeners.
     */
    private MyMultiListViewAdapterContent<XyzxKinNoticeItem> mMyMultiListViewAdapterContent;
    private MyListView mMyListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(getActivity());
        // Needs mMyListView and mPullToRefreshMultiListView from findViews, so init must run after
        // findViews has bound them.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(getActivity(), XyzxKinNoticeItem.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        // Only pull-from-start is enabled; loading further pages comes from the scroll-to-bottom
        // listener instead.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setPullText("下拉刷新", "加载中...", "松开刷新", true, false);
        mMyMultiListViewAdapterContent.setPullText("上拉加载", "加载中...", "松开加载", false, true);
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // 下拉刷新从第一页重新加载
                mPageNum = 1;
                // Reloads the first page and replaces the list in onSuccess.
                getListFromServer();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {//没有上拉加载

            }


        });
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to a parent; the root is kept for later overlay calls.
        rootView = (ViewGroup) inflater.inflate(R.layout.xyzx_my_notice_layout, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshMultiListView = (PullToRefreshMultiListView) view.findViewById(R.id.lv_contentlist);
        // The inner list view is handed to the adapter and is used to hide the loading footer.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
    }

    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                Log.i("", "滑动到底部");
                // Fewer than PAGESIZE items means page 1 was short and there is nothing more to
                // ask for. For example, with 7 items no request is made, while with 10 items page
                // 2 is requested.
                if (mMyMultiListViewAdapterContent.getListData().size() >= PAGESIZE) {
                    if (!checkNetwork()) {//如果没有网络则直接跳出
                        MyToast.makeMyText(getActivity(), getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);//隐藏底部加载栏
                        return;
                    }
                    // Incremented before the fetch; onSuccess undoes this if the page turns out
                    // empty.
                    mPageNum++;
                    getListFromServer();
                }
            }
        });
    }


    @Override
    protected void operationUI() {
        // Every call restarts from the first page with the loading overlay shown.
        mPageNum = 1;
        loadData();
    }


    @Override
    protected void findExtras(Bundle savedInstanceState) {
    }


    @Override
    protected void clearMemory() {

    }


    public void loadData() {
        // With no network, only a toast appears: no request is sent and no loading image is shown.
        if (!checkNetwork()) {
            MyToast.makeMyText(getActivity(), getResources().getString(R.string.netstate_warn));
            return;
        }
        showLoadingImage(rootView);
        getListFromServer();
    }

    private MultiQuickAdapterImp<XyzxKinNoticeItem> getAdapter() {

        return new MultiQuickAdapterImp<XyzxKinNoticeItem>() {

            @Override
            public int[] getBaseItemResource() {
                // There is one layout, so view type 0 is the only case convert handles.
                int[] res = new int[]{R.layout.xyzx_new_kin_notic_item};
                return res;
            }


            @Override
            public void convert(MultiViewHolder vh, XyzxKinNoticeItem item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        vh.setText(R.id.title_tv, item.getTitle());
                        vh.setText(R.id.content_tv, item.getContent());
                        vh.setText(R.id.notice_type_tv, item.getInfotype());
                        // Blank times are skipped; otherwise the server time is reformatted to
                        // yyyy-MM-dd.
                        if (!TextUtils.isEmpty(item.getTime())) {
                            vh.setText(R.id.time_tv, TimeUtil.transeAtoB(item.getTime(), "yyyy-MM-dd"));
                        }
                        vh.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                                // These extra keys must match what NoticeDetailActivity reads; the
                                // flag and kind tell it which list the item came from.
                                intent.putExtra("infocode", item.getInfocode());
                                intent.putExtra("shareurl", item.getShareurl());
                                intent.putExtra("shareTitle", item.getTitle());
                                intent.putExtra("shareTxt", item.getContent());
                                intent.putExtra("state", mFlag);
                                intent.putExtra("infokind", mKind);
                                startActivityForResult(intent,1);
                            }
                        });
                        break;
                }

            }
        };
    }


    private void getListFromServer() {
        // The filter travels as a one-element list that getRequestMessage wraps together with the
        // page number and page size.
        List<XyzxListRequestBean> requestDealList = new ArrayList<>();
        XyzxListRequestBean bean = new XyzxListRequestBean();
        bean.setStatus(mFlag);//1:已发布消息，2:未发布消息，4：待审核
        bean.setInfokind(mKind);//5:通知，4:新闻，2:相册
        // mytype is set to "1" for one user type only when mFlag is "4", and always for the other
        // type; otherwise it stays unset.
        if (UserInfoStatic.usertypecode.equals("3002")) {//老师
            if ("4".equals(mFlag)) {//老师待审列表
                bean.setMytype("1");//1为我发布的，2为我审核的
            }
        } else if (UserInfoStatic.usertypecode.equals("3001")) {//家长
            bean.setMytype("1");//1为我发布的，2为我审核的
        }
        requestDealList.add(bean);
        // Page and size go out as strings, for example page 3 becomes "3" and the size becomes
        // "10".
        Map<String, String> params = getRequestMessage(requestDealList, "506100", null, "06", null, null, null, null, mPageNum + "", PAGESIZE+"", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.notice_list,
                params,
                "获取资讯列表接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> result) {
                        // The loading image and pull indicator are cleared before the code check,
                        // so they stop on business failures too.
                        hideLoadingImage(rootView);
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        // Success is judged by comparing rspcode with the success_code resource;
                        // any other code shows the server's rspmsg.
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            // A null result does not match here and falls into the else branch.
                            if(result!=null && result.size()==0){
                                // For example, if page 3 is empty, mPageNum returns to 2 and the
                                // list stays unchanged apart from the toast.
                                if(mPageNum>1){//加载更多的时候没有数据
                                    mPageNum--;
                                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                                }else if(mPageNum==1){
                                    // An empty first page clears the list and shows the empty
                                    // image once, guarded by isShowingEmpty.
                                    mMyMultiListViewAdapterContent.updateDataFromServer(result);
                                    if(!isShowingEmpty()){
                                        showEmptyImage(0, 1, rootView);
                                    }
                                }
                            }else{
                                // A non-empty first page replaces the data and hides any empty
                                // image; later pages are appended.
                                if(mPageNum == 1){
                                    if(isShowingEmpty()){
                                        hideEmptyImage(rootView);
                                    }
                                    mMyMultiListViewAdapterContent.updateDataFromServer(result);
                                }else{
                                    mMyMultiListViewAdapterContent.addData(result);
                                }
                            }


                        } else {
                            MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Stops the pull indicator and shows a connection error using the
                        // application context.
                        mMyMultiListViewAdapterContent.setRefreshComplete();

                        MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String error_msg) {

                    }

                    @Override
                    public Type getType() {
                        // The Gson TypeToken keeps the full generic response type so the callback
                        // receives a typed List<XyzxKinNoticeItem>.
                        return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                        }.getType();
                    }

                });

    }

    /**
     * 设置通知的状态
     *
     * @param flag
     */
    public void setFlag(String flag) {
        // Read by every later request and passed to the detail screen, so it should be set before
        // the first load.
        this.mFlag = flag;
    }

    /**
     * 设置资讯的类型
     *
     * @param kind
     */
    public void setKind(String kind) {
        // Sent as infokind on each request and forwarded to the detail screen as well.
        this.mKind = kind;
    }

    @Override
    protected void onClickEmpty() {
        // Tapping the empty image refetches the current mPageNum, without a network check or
        // loading overlay.
        getListFromServer();
    }
}
