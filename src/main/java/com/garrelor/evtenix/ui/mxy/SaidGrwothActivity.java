/*
 * Shows a pull-to-refresh list of growth issues, each row holding its own nested list of content
 * entries that open a web detail screen when tapped. getDataFromService posts the current page
 * number and page size, then replaces the list for page 1 or appends for later pages. Pulling from
 * the top resets to page 1. Scrolling to the bottom asks for the next page. Returning from the
 * detail screen with result code 10009 reloads page 1. The shared counter perpage is raised before
 * a load-more request and lowered again whenever that request does not produce new rows.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.garrelor.evtenix.net.bean.mxy.response.ContentsDeal;
import com.garrelor.evtenix.net.bean.mxy.response.GrowthResponse;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.auto_listview)
public class SaidGrwothActivity extends TempTitleBarActivity {
    /**
     * Inner list view taken from the pull-to-refresh wrapper in findViews; init and the request
     * callbacks use it, so findViews must have run before either.
     */
    private MyListView mMyListView;
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    /**
     * One-based page number sent with every request; after a failed, errored or empty load-more it
     * is stepped back, so it stays on the last page actually shown.
     */
    private int perpage = 1;
    /**
     * Rows asked for per request; also the minimum number of loaded rows before scrolling to the
     * bottom triggers another page.
     */
    private int pagesize = 10;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("萌说成长");
    }

    @Override
    protected void init() {
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        // Binds GrowthResponse rows to the inner list, allows pulling from the top only, and
        // caches rows under the key "SaidGrwothList".
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<GrowthResponse>(this, GrowthResponse.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setCacheEnable(true, "SaidGrwothList");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // A refresh goes back to page 1 without a dialog, so onSuccess replaces the rows
                // instead of appending them.
                perpage = 1;
                getDataFromService(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    private MultiQuickAdapterImp<GrowthResponse> getAdapter() {
        return new MultiQuickAdapterImp<GrowthResponse>() {
            @Override
            public int[] getBaseItemResource() {
                int[] list_item = {R.layout.growth_item_layout};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, final GrowthResponse item, int position, int viewtype) {
                if (item != null) {
                    holder.setText(R.id.suecode_tv_text, item.getIssuename());
                    setsuecodeContent(item.getContents(), holder);
                }

            }
        };
    }

    /**
     * On each bind, the nested list view gets a new adapter and the current item's contents, so a
     * reused row view never keeps the previous item's entries.
     */
    private void setsuecodeContent(List<ContentsDeal> contents, MultiViewHolder holder) {
        MyListView mBugListView = holder.getView(R.id.growth_listview);
        MyMultiListViewAdapterContent<ContentsDeal> ViewUtil = new MyMultiListViewAdapterContent<ContentsDeal>(
                this, ContentsDeal.class, mBugListView);
        ViewUtil.setBaseAdapter(getDataAdapter(contents));
        ViewUtil.setData(contents);
    }

    /**
     * contents is captured so that convert knows the list length when choosing which entries show
     * a divider.
     */
    private MultiQuickAdapterImp<ContentsDeal> getDataAdapter(final List<ContentsDeal> contents) {
        return new MultiQuickAdapterImp<ContentsDeal>() {
            @Override
            public int[] getBaseItemResource() {
                int[] res = {R.layout.goout_first_item_layout};
                return res;
            }

            @Override
            public void convert(MultiViewHolder holder, final ContentsDeal item, int position, int viewtype) {
                // 第一项显示表头栏，其余项显示普通栏
                if (position == 0) {
                    holder.getView(R.id.fl_visible).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_visible).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.fl_visible).setVisibility(View.GONE);
                    holder.getView(R.id.ll_visible).setVisibility(View.VISIBLE);
                }
                // The divider is hidden on the first and last entries. With 4 entries, positions 0
                // and 3 hide it and positions 1 and 2 show it.
                if (contents != null && contents.size() > 0) {
                    if (position == 0 || position == contents.size() - 1) {
                        holder.getView(R.id.views).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.views).setVisibility(View.VISIBLE);
                    }
                }
                // Both the header block and the normal block get the same title and thumbnail, so
                // whichever block is visible shows data. Glide shows default_pic while loading and
                // on failure.
                TextView textView = holder.getView(R.id.tc_growth_title);
                textView.setText(Html.fromHtml(item.getTitle()));
                Glide.with(SaidGrwothActivity.this).load(item.getThumb()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into((ImageView) holder.getView(R.id.iv_action_picname));
                TextView mText = holder.getView(R.id.suecode_tv_title);
                mText.setText(Html.fromHtml(item.getTitle()));
                Glide.with(SaidGrwothActivity.this).load(item.getThumb()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into((ImageView) holder.getView(R.id.iv_picpath));
                holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web detail screen with the entry's URL, id, title and share
                        // fields. Request code 10003 is matched in onActivityResult.
                        Intent intent = new Intent(SaidGrwothActivity.this, BaseWebViewActivity.class);
                        intent.putExtra("contentcode", "02");
                        intent.putExtra("url", item.getShareurl());
                        intent.putExtra("dataid", StrUtils.string2Int(item.getInfocode()));
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("picpath", item.getThumb());
                        intent.putExtra("infotime", item.getInfotime());
                        intent.putExtra("sharepic", item.getSharepic());
                        // The share text falls back to the entry's content when sharemark is
                        // empty.
                        intent.putExtra("sharemark", TextUtils.isEmpty(item.getSharemark()) ? item.getContent() : item.getSharemark());
                        intent.putExtra("lnum", item.getLnum());
                        startActivityForResult(intent, 10003);
                    }
                });
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 10009 result from the detail screen started with 10003 triggers a quiet reload of
        // page 1.
        if (requestCode == 10003 && resultCode == 10009) {
            perpage = 1;
            getDataFromService(false);
        }
    }

    @Override
    protected void setLayoutView() {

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
                // Load-more fires only once a full page is loaded. With 7 rows and pagesize 10
                // nothing happens. Without a network connection, a toast is shown, the footer is
                // hidden and perpage is left unchanged.
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize) {
                    if (!checkNetwork()) {
                        MyToast.makeMyText(SaidGrwothActivity.this, getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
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
    protected void operationUI() {
        // The first load after the screen is built is the only call that shows the wait dialog.
        perpage = 1;
        getDataFromService(true);
    }

    private void getDataFromService(boolean isShowDialog) {
        List<String> dealList = new ArrayList<String>();
        // The request carries message number "520105" plus the page number and page size as
        // strings.
        Map<String, String> map = NetParamtProvider.getRequestMessage(dealList, "520105", null, "05", null, null, null, null, perpage + "", pagesize + "", null, null);
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.said_growth_server_url, map, "萌说成长列表接口", new AsyncHttpManagerMiddle.ResultCallback<List<GrowthResponse>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // A transport error undoes the page step taken before the request.
                perpage--;
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GrowthResponse> list) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // The loading footer is hidden on every response, whatever its code.
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                // Rows are used only when the business response code equals the success_code
                // string resource.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (list != null && list.size() == 0) {
                        // 没有数据逻辑
                        if (perpage > 1) {
                            // An empty later page is undone: if page 3 comes back empty, perpage
                            // returns to 2 and a no-more-data toast is shown.
                            perpage--;
                            MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (perpage == 1) {
                            // An empty first page clears any rows already shown and displays the
                            // empty-state image.
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                            showEmptyImage(1, 2);
                        }
                    } else {
                        // Page 1 replaces the list; any later page is appended to it.
                        if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                        } else {
                            mMyMultiListViewAdapterContent.addData(list);
                        }
                    }
                } else {
                    // A non-success code undoes the page step and shows the server's message.
                    perpage--;
                    MyToast.makeMyText(SaidGrwothActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Tells the HTTP layer how to parse the response envelope into a list of
                // GrowthResponse.
                return new TypeToken<ResponseMessage<List<GrowthResponse>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected void findExtras() {
        // Sets the page code for this screen.
        setFragmentPageCode("31201011");
    }

    @Override
    protected void clearMemory() {

    }
}
