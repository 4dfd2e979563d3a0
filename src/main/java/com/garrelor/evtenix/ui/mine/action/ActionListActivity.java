/*
 * Shows a paged, pull-to-refresh list of activities from the server, each row with a status label,
 * name, date range and a banner sized to the screen width. findViews takes the inner list from the
 * injected pull view and reads the screen size. init builds the adapter holder and refresh
 * listener, setListeners adds load-more on scroll, and operationUI fetches page 1 with a wait
 * dialog. Every fetch goes through getDataFromService, which reads the shared perpage counter:
 * callers move perpage before the call, and the callbacks move it back when a page fails, is
 * rejected or comes back empty. Tapping a row that has a URL opens PublicWViewActivity, and the
 * title bar menu opens PrizeListActivity.
 */
package com.garrelor.evtenix.ui.mine.action;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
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
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.action.ActionListRespone;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 我的 活动 列表页面
 */
@ContentView(R.layout.fragment_tablayout)
public class ActionListActivity extends TempTitleBarActivity {

    /**
     * perpage is the 1-based page number sent with each request, shared by refresh, load-more and
     * the response callbacks; pagesize is both the requested row count and the list length at
     * which load-more is allowed.
     */
    private int perpage = 1, pagesize = 10;//perpage 第几页   pagesize 多少条；
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyListView mMyListView;
    /**
     * Read in findViews; sreenWidth sizes the banner in every row and is also sent with each
     * request, while sreenHeight is only stored.
     */
    int sreenWidth, sreenHeight;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this)
                .title("活动")
                .menuText("奖品")
                .backDrawable(ContextCompat.getDrawable(this,R.mipmap.ic_left_back)));
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // Opens the prize list after the base class handling has run.
        super.onMenuBackTitleBarClick();
        Intent in = new Intent(this, PrizeListActivity.class);
        startActivity(in);
    }

    @Override
    protected void init() {
        // Uses mMyListView, which findViews assigns, so findViews must have run before init.
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<ActionListRespone>(this, ActionListRespone.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        // Only pulling from the top refreshes; the empty onLoadmore below means further pages come
        // from the scroll-to-bottom callback in setListeners.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setCacheEnable(true, "ActionListActivity");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A pull always restarts at page 1 so the response replaces the list instead of
                // appending to it, and no wait dialog is shown.
                perpage = 1;
                getDataFromService(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    private MultiQuickAdapterImp<ActionListRespone> getAdapter() {
        return new MultiQuickAdapterImp<ActionListRespone>() {
            @Override
            public int[] getBaseItemResource() {
                int[] list_item = {R.layout.aciton_list_item};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, final ActionListRespone item, int position, int viewtype) {
                ImageView actionBackgourd = (ImageView) holder.getView(R.id.iv_action_start);
                TextView tvType = (TextView) holder.getView(R.id.tv_action_type);
                String typeTitle = "";
                String type = item.getType();
                if (type != null) {
                    // type is a numeric string: 2 gives "starting soon", 3 gives "in progress",
                    // and 4 or any other number gives "ended", each with its own background; a
                    // null type leaves the label empty and sets no background.
                    int mType = Integer.parseInt(type);
                    switch (mType) {
                        case 2:
                            typeTitle = "即将开始";
                            actionBackgourd.setBackgroundResource(R.mipmap.start_action_icon);
                            break;
                        case 3:
                            typeTitle = "进行中";
                            actionBackgourd.setBackgroundResource(R.mipmap.under_action_icon);
                            break;
                        case 4:
                            typeTitle = "已结束";
                            actionBackgourd.setBackgroundResource(R.mipmap.end_action_icon);
                            break;
                        default:
                            typeTitle = "已结束";
                            actionBackgourd.setBackgroundResource(R.mipmap.end_action_icon);
                            break;
                    }
                }
                tvType.setText(typeTitle);
                TextView textViewName = (TextView) holder.getView(R.id.tv_action_name);
                // The name is rendered as HTML, and a null name becomes an empty string before
                // parsing.
                textViewName.setText(Html.fromHtml(item.getActivityname() == null ? "" : item.getActivityname()));
                String beginTime = item.getBegdate();
                String endTime = item.getEnddate();
                // Shown as begin date, separator, end date; a null date is concatenated as the
                // text "null".
                holder.setText(R.id.tv_action_time, beginTime + "至" + endTime);
                // The cast requires the banner's parent in aciton_list_item to be a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getView(R.id.iv_action_picname).getLayoutParams();
                params.width = sreenWidth;
                // Keeps a width-to-height ratio of 2.433, e.g. a width of 1080 gives (int)(1080 /
                // 2.433) = 443.
                params.height = (int) (sreenWidth / 2.433);
                holder.setImageUrl(R.id.iv_action_picname, item.getPicname(), R.mipmap.video_image_default, R.mipmap.video_image_default);
                holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows without a URL ignore taps. The whole item is passed as the "item"
                        // extra, so ActionListRespone must stay Serializable or Parcelable for
                        // putExtra to accept it.
                        if (item != null && item.getUrl() != null) {
                            Intent intent = new Intent(ActionListActivity.this, PublicWViewActivity.class);
                            intent.putExtra("item", item);
                            startActivity(intent);
                        }
                    }
                });
            }
        };

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void findViews() {
        // Needs mPullToRefreshMultiListView to be injected already, since the inner list comes
        // from it.
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        sreenWidth = DeviceUtil.getScreenWidth(this);
        sreenHeight = DeviceUtil.getScreenHeight(this);
    }

    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                // Load-more runs only once the list already holds at least pagesize rows, so with
                // 7 rows after page 1, reaching the bottom does nothing. Without network, the
                // footer is hidden and perpage is left unchanged.
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize) {
                    if (!checkNetwork()) {
                        MyToast.makeMyText(ActionListActivity.this, getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        // perpage is raised before the request so getDataFromService sends the
                        // next page; onError and the failure branches of onSuccess lower it again.
                        perpage++;
                        getDataFromService(false);
                    }
                }
            }
        });
        mPullToRefreshMultiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void operationUI() {
        // Resets to page 1 so the first response replaces the adapter data.
        perpage = 1;
        getDataFromService(true);

    }

    private void getDataFromService(boolean isShowDialog) {
        List<String> dealList = new ArrayList<String>();
        // Page and size go in as strings, followed by the screen width and the same banner height
        // convert uses, e.g. "1", "10", "1080", "443".
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "721100", null, "05", null, null, null, null, perpage + "", pagesize + "",sreenWidth+"",(int)(sreenWidth/2.433)+"" );
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        mAsyncHttpManagerMiddle.postHttp(NetConstants.ActionPrizeManager.actionListUrl, params, "活动列表接口", new AsyncHttpManagerMiddle.ResultCallback<List<ActionListRespone>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // Undoes the load-more increment so the next scroll to the bottom asks for the
                // same page again.
                perpage--;
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ActionListRespone> list) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // The footer is hidden before the response code is checked, so it disappears
                // whether or not the page is accepted.
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                // Success is decided by the response code matching the success_code string, not by
                // the request arriving alone.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A null list does not count as empty and falls through to the replace or
                    // append branch.
                    if (list != null && list.size() == 0) {
                        if (perpage > 1) {
                            // Empty load-more: e.g. if page 3 returns no rows, perpage drops back
                            // to 2, a no-more-data toast shows, and the list stays as it was.
                            perpage--;
                            MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (perpage == 1) {
                            // An empty first page is still handed to the adapter before the
                            // empty-state image is shown.
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                            showEmptyImage(1, 2);
                        }
                    } else {
                        // Page 1 (first load or pull) replaces the adapter data, and later pages
                        // are appended to it.
                        if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                        } else {
                            mMyMultiListViewAdapterContent.addData(list);
                        }
                    }
                } else {
                    // On a rejected response, rolls back the page number as onError does and shows
                    // the server's message.
                    perpage--;
                    MyToast.makeMyText(ActionListActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type that erasure would
                // drop, so the body can be parsed as ResponseMessage of a List of
                // ActionListRespone.
                return new TypeToken<ResponseMessage<List<ActionListRespone>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void clearMemory() {

    }
}
