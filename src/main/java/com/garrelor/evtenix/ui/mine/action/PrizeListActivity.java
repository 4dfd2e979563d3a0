/*
 * Shows the user's prizes as a paged, pull-to-refresh list, each row with the prize name, activity
 * name, a time string and an image. It follows the same flow as the activity list. findViews takes
 * the inner list, init builds the adapter holder with a pull-from-top refresh that resets to page
 * 1, setListeners loads the next page on scroll to bottom, and operationUI loads page 1 with a
 * wait dialog. All requests go through getDataFromService, whose callbacks undo the perpage
 * increment when a page fails, is rejected or comes back empty.
 */
package com.garrelor.evtenix.ui.mine.action;

import android.text.Html;
import android.widget.AbsListView;
import android.widget.TextView;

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
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.action.PrizeListRespone;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 我的 奖品列表页面
 */
@ContentView(R.layout.fragment_tablayout)
public class PrizeListActivity extends TempTitleBarActivity {

    /**
     * perpage is the 1-based page requested next and is changed by refresh, load-more and the
     * callbacks; pagesize is the row count per request and also the load-more threshold.
     */
    private int perpage = 1, pagesize = 10;//perpage 第几页   pagesize 多少条；
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyListView mMyListView;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("我的奖品");
    }

    @Override
    protected void init() {
        // Depends on findViews having assigned mMyListView first.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<PrizeListRespone>(this, PrizeListRespone.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        // Only the top pull refreshes; onLoadmore below is empty because paging comes from the
        // scroll-to-bottom callback.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setCacheEnable(true, "PrizeListActivity");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A pull restarts at page 1 so the response replaces rather than extends the list.
                perpage = 1;
                getDataFromService(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    private MultiQuickAdapterImp<PrizeListRespone> getAdapter() {
        return new MultiQuickAdapterImp<PrizeListRespone>() {
            @Override
            public int[] getBaseItemResource() {
                int[] list_item = {R.layout.prize_list_item};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, final PrizeListRespone item, int position, int viewtype) {
                TextView textViewPrizeName = (TextView) holder.getView(R.id.tv_prize_name);
                // Both names are rendered as HTML, with null replaced by an empty string before
                // parsing.
                textViewPrizeName.setText(Html.fromHtml(item.getPrizename() == null ? "" : item.getPrizename()));
                TextView textViewName = (TextView) holder.getView(R.id.tv_action_name);
                textViewName.setText(Html.fromHtml(item.getActivityname() == null ? "" : item.getActivityname()));
                String infoTime = item.getInfotime();
                // The time string is shown exactly as the server sends it.
                holder.setText(R.id.tv_action_time, infoTime);
                holder.setImageUrl(R.id.iv_action_picname, item.getPicname(), R.mipmap.public_delfalt_img, R.mipmap.default_pic);
            }
        };

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void findViews() {
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
    }

    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                // More pages are requested only when the list holds at least pagesize rows; e.g. 4
                // prizes on page 1 means reaching the bottom never fetches page 2.
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize) {
                    if (!checkNetwork()) {
                        MyToast.makeMyText(PrizeListActivity.this, getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        // Raised before the request so the next page is sent, and lowered again by
                        // the callbacks on failure.
                        perpage++;
                        getDataFromService(false);
                    }
                }
            }
        });
    }

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void operationUI() {
        // Starts from page 1 so the first result replaces the adapter data.
        perpage = 1;
        getDataFromService(true);

    }

    private void getDataFromService(boolean isShowDialog) {
        List<String> dealList = new ArrayList<String>();
        // Page and size are passed as strings; the two trailing arguments are null here, where the
        // activity list sends the screen width and banner height.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "721101", null, "05", null, null, null, null, perpage + "", pagesize + "", null, null);
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        mAsyncHttpManagerMiddle.postHttp(NetConstants.ActionPrizeManager.prizeListUrl, params, "奖品列表接口", new AsyncHttpManagerMiddle.ResultCallback<List<PrizeListRespone>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // Rolls back the load-more increment so the same page is asked for again on the
                // next scroll.
                perpage--;
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PrizeListRespone> list) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                // The request counts as successful only when the response code equals the
                // success_code string.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A null list is not treated as empty and goes to the replace or append
                    // branch.
                    if (list != null && list.size() == 0) {
                        if (perpage > 1) {
                            // Empty later page: e.g. if page 2 returns nothing, perpage returns to
                            // 1 and a no-more-data toast appears.
                            perpage--;
                            MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                            showEmptyImage(1, 2);
                        }
                    } else {
                        // The first page replaces the list, and any later page is appended.
                        if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                        } else {
                            mMyMultiListViewAdapterContent.addData(list);
                        }
                    }
                } else {
                    // On a rejected response, rolls back the page number and shows the server's
                    // message text.
                    perpage--;
                    MyToast.makeMyText(PrizeListActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Builds the full generic type for parsing, which a plain class literal cannot
                // express under erasure.
                return new TypeToken<ResponseMessage<List<PrizeListRespone>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void clearMemory() {

    }
}
