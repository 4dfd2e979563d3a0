/*
 * Shows the signed-in user's favourites as a paged list that supports pull-to-refresh and
 * load-more, and lets the user open or delete an entry. onActivityCreate runs init to wire the
 * views and adapter, then calls onRefresh to fetch page 1. onRefresh and onLoadMoreRequested both
 * go through getFavorteDetail and share currentPage to know which page comes next. A tap on a row
 * opens its URL in MyWebViewActivity, unless the entry is marked deleted. The swipe menu's delete
 * button asks for confirmation, sends a delete request, and on success reloads the list from page
 * 1.
 */
package com.garrelor.evtenix.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mine.MineMyFavorteDeleteResquestDeal;
import com.garrelor.evtenix.net.bean.mine.MineMyFavorteReponstDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.EasySwipeMenuLayout;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFavorteActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final int PAGE_SIZE = 20;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    MyAdapter myAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Next page number for load-more; starts at 2 because page 1 always comes from onRefresh,
     * which also resets it to 2. Example: refresh loads page 1, the first load-more asks for "2",
     * and a non-empty result moves this to 3.
     */
    private int currentPage = 2;

    protected void init() {
        setTtle("收藏");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        //创建默认的线性LayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(R.layout.citymanager_item_layout);
        mRecyclerView.setAdapter(myAdapter);
        refreshLayout.setOnRefreshListener(this);
        // Binding load-more to mRecyclerView lets the adapter call onLoadMoreRequested when the
        // user scrolls near the end of the list.
        myAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        myAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The empty view shows whenever the adapter holds no data, such as before the first
        // response arrives or when the list comes back empty.
        myAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_layout, (ViewGroup) mRecyclerView.getParent(), false));
        // Clicks are handled by a touch listener on the RecyclerView rather than per row, so the
        // position is checked against the adapter data before use.
        mRecyclerView.addOnItemTouchListener(new MyRecyclerViewItemTouchListener(this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<MineMyFavorteReponstDeal> list = myAdapter.getData();
                if (list != null && list.size() > 0) {
                    // Positions at or past the data size do not map to a favourite, and they get
                    // the same "deleted" toast as a missing list.
                    if (position < list.size()) {
                        MineMyFavorteReponstDeal item = list.get(position);
                        String umark = item.getUmark();
                        // An umark of "1" flags content that no longer exists, so no detail page
                        // opens for it.
                        if (!TextUtils.isEmpty(umark) && "1".equals(umark)) {
                            MyToast.makeMyText(MyFavorteActivity.this, "此内容已被删除！");
                        } else {
                            ToDetailPage(item);
                        }
                    } else {
                        MyToast.makeMyText(MyFavorteActivity.this, "此内容已被删除！");
                    }
                } else {
                    MyToast.makeMyText(MyFavorteActivity.this, "此内容已被删除！");
                }
            }

            @Override
            public void onLongClick(View view, int posotion) {
            }
        }));
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        init();
        // The first page loads right after init, which must run first because it creates
        // mAsyncHttpManagerMiddle and the adapter that onRefresh uses.
        onRefresh();
    }

    /**
     * 打开收藏内容详情
     */
    private void ToDetailPage(MineMyFavorteReponstDeal mMyMessageReponstDeal) {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        // MyWebViewActivity reads the "weburl" and "title" extras; MyLevelActivity uses the same
        // keys.
        intent.putExtra("weburl", mMyMessageReponstDeal.getUrl());
        intent.putExtra("title", mMyMessageReponstDeal.getTitle());
        startActivity(intent);
    }

    private void getFavorteDetail(String perpage, AsyncHttpManagerMiddle.ResultCallback<List<MineMyFavorteReponstDeal>> callback) {
        List<String> dealList = new ArrayList<>();
        // Both refresh and load-more build the request here and differ only in the page string:
        // "1" for refresh, currentPage for load-more. "20" goes alongside it.
        Map<String, String> params = getRequestMessage(dealList, "509106", null, "06", null, null, null, null, perpage, "20", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.myfavorte, params, "收藏列表", callback);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getFavorteDetail("1", new AsyncHttpManagerMiddle.ResultCallback<List<MineMyFavorteReponstDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader reponseBusinessHeder, List<MineMyFavorteReponstDeal> messageDetailRespones) {
                refreshLayout.setRefreshing(false);
                // Only the success code from resources counts as success; any other code leaves
                // the current list in place and shows the server's message.
                if (reponseBusinessHeder.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A refresh replaces all rows with page 1, so the next load-more must ask for
                    // page 2 again.
                    currentPage = 2;
                    myAdapter.setNewData(messageDetailRespones);
                } else {
                    MyToast.makeMyText(MyFavorteActivity.this, reponseBusinessHeder.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // On a network error only the spinner stops, and the existing rows stay.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public Type getType() {
                // Gson needs the full generic type to parse the response, because
                // List<MineMyFavorteReponstDeal> is erased at runtime.
                return new TypeToken<ResponseMessage<List<MineMyFavorteReponstDeal>>>() {
                }.getType();
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        getFavorteDetail(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<MineMyFavorteReponstDeal>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader reponseBusinessHeder, List<MineMyFavorteReponstDeal> messageDetailRespones) {
                // The load-more footer is cleared first on every result, so the next scroll can
                // trigger another request.
                myAdapter.loadMoreComplete();
                if (reponseBusinessHeder.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (messageDetailRespones != null && messageDetailRespones.size() > 0) {
                        // The page advances only when rows arrived; an empty page leaves
                        // currentPage unchanged and marks the end instead.
                        currentPage++;
                        myAdapter.addData(messageDetailRespones);
                    } else {
                        myAdapter.loadMoreEnd();//这里显示加载到底的View。
                    }
                } else {
                    MyToast.makeMyText(MyFavorteActivity.this, reponseBusinessHeder.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                // A failed load-more only clears the footer, so scrolling again retries the same
                // page.
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MineMyFavorteReponstDeal>>>() {
                }.getType();
            }
        });

    }

    public class MyAdapter extends BaseQuickAdapter<MineMyFavorteReponstDeal, BaseViewHolder> {
        public MyAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, final MineMyFavorteReponstDeal item) {
            // Titles may contain HTML markup, which Html.fromHtml renders as styled text.
            holder.setText(R.id.tv_name, Html.fromHtml(item.getTitle()));
            holder.setText(R.id.tv_time, TimeUtil.getFriendlyTime(item.getSharetime()));
            ImageDisplay.displayImage(item.getPicpath(), (ImageView) holder.getView(R.id.iv_pic));
            checkModuleName(holder, item);
            // The listener is set on each bind because holders are reused; it captures the item
            // for this bind.
            holder.getView(R.id.right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time rather than bind time, so it
                    // reflects any shifts in the list since binding.
                    initTyWarnDialog(item, holder.getAdapterPosition());
                    EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.es);
                    // Closes the swipe menu once the dialog is up, so the row is no longer left
                    // open.
                    easySwipeMenuLayout.resetStatus();
                }
            });
        }
    }

    /**
     * 根据模块编码和内容编码显示标签
     */
    private void checkModuleName(BaseViewHolder holder, MineMyFavorteReponstDeal deal) {

        TextView tag = holder.getView(R.id.tv_tag);
        // A tag is shown only when modulecode is "20" and contentcode is "01" to "04"; every other
        // combination hides it.
        if (deal.getModulecode().equals("20")) {
            if (deal.getContentcode().equals("01")) {
                tag.setText("育儿乐园");
                tag.setVisibility(View.VISIBLE);
            } else if (deal.getContentcode().equals("02")) {
                tag.setText("萌咖说");
                tag.setVisibility(View.VISIBLE);
            } else if (deal.getContentcode().equals("03")) {
                tag.setText("润萌微课");
                tag.setVisibility(View.VISIBLE);
            } else if (deal.getContentcode().equals("04")) {
                tag.setText("教学资源");
                tag.setVisibility(View.VISIBLE);
            } else {
                // The tag must be hidden explicitly because a recycled holder may still show a tag
                // from an earlier item.
                tag.setVisibility(View.GONE);
            }
        } else {
            tag.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化提示对话框
     */
    private void initTyWarnDialog(final MineMyFavorteReponstDeal mMineMyFavorteReponstDeal, final int position) {
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, "确认删除？", false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                String dataid = mMineMyFavorteReponstDeal.getDataid();
                String modulecode = mMineMyFavorteReponstDeal.getModulecode();
                String contentcode = mMineMyFavorteReponstDeal.getContentcode();
                // Concatenating with "" turns colid into a String whatever its declared type.
                String colid = "" + mMineMyFavorteReponstDeal.getColid();
                deleteContent(dataid, modulecode, contentcode, colid, position);


            }

            @Override
            public void OnCancle() {

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    private void deleteContent(String dataid, String modulecode, String contentcode, String colid, int position) {
        List<MineMyFavorteDeleteResquestDeal> dealList = new ArrayList<>();
        MineMyFavorteDeleteResquestDeal deal2 = new MineMyFavorteDeleteResquestDeal();
        deal2.setDataid(dataid);
        deal2.setColid(colid);
        deal2.setContentcode(contentcode);
        deal2.setModulecode(modulecode);
        dealList.add(deal2);
        Map map;
        // The delete request carries a single entry built from the confirmed favourite, with
        // "509004" and "06" as the other set arguments.
        map = getRequestMessage(dealList, "509004", null, "06", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.shequ_favor_509004, map, "我的收藏删除页面:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader reponseBusinessHeder, List<String> list) {
                if (reponseBusinessHeder.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A successful delete reloads from page 1 instead of removing the row locally,
                    // which also resets currentPage.
                    onRefresh();
                }
                // The server message is shown for both success and failure codes.
                MyToast.makeMyText(MyFavorteActivity.this, reponseBusinessHeder.getRspmsg());
            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

}
