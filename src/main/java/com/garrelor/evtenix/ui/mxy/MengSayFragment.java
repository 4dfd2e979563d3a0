/*
 * Shows a searchable, paged list of items fetched from the server, with pull-to-refresh, load-more
 * paging, and a tap that opens an item in a web view. onFragmentViewCreate looks up the views and
 * then wires them in init; initData then shows a wait dialog and triggers the first refresh.
 * onRefresh always asks for page "1" and replaces the list, while onLoadMoreRequested asks for
 * currentPage and appends. Both send the current search text, and the two share currentPage as the
 * paging cursor.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.BaseWithTitleFragement;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.MengSayAdapter;
import com.garrelor.evtenix.ui.mxy.callback.MengSayBean;
import com.garrelor.evtenix.ui.mxy.callback.RecyclerViewItemSpace4;
import com.garrelor.evtenix.ui.mxy.callback.SearchTextBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.HtmlLinkBean;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.DeleteEditText;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MengSayFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnItemClickListener,TextView.OnEditorActionListener {
    /**
     * Next page number for load-more. A refresh loads page 1 and resets this to 2, and each
     * non-empty load-more page raises it by one. For example, refresh, load page 2, load page 3
     * leaves it at 4.
     */
    private int currentPage = 2;
    private static final int PAGE_SIZE = 20;
    private Context context;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private RecyclerView mRecyclerView;
    private MengSayAdapter newsAdapter;
    private RecyclerViewItemSpace4 recyclerViewItemSpace;
    /**
     * The single item decoration currently attached to the list; resetData swaps it out on every
     * data change.
     */
    RecyclerViewItemSpace4 rvis;
    private SwipeRefreshLayout refreshLayout;
    private DeleteEditText searchEdit;

    @Override
    public void onAttach(Context context) {
        // Kept for init and resetData, which build objects and read colours through it. onAttach
        // runs before the view is created, so it is set by then.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Must run after findViews, because it dereferences mRecyclerView, refreshLayout and
     * searchEdit.
     */
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(context);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        newsAdapter = new MengSayAdapter(new ArrayList<MengSayBean>());
        newsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newsAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(newsAdapter);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        // Binding the listener to the RecyclerView lets the adapter detect scrolling to the end
        // and call onLoadMoreRequested.
        newsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        searchEdit.setOnEditorActionListener(this);
        newsAdapter.setOnItemClickListener(this);
        // Clearing the search box hides the keyboard and reloads page 1, now with an empty search
        // term.
        searchEdit.setListener(new DeleteEditText.OnTextEmptyListener() {
            @Override
            public void onTextEmpty() {
                KeyboardUtils.hideSoftInput(getActivity());
                onRefresh();
            }
        });
    }

    protected void findViews(View view) {
        setTtlebarVisiable(false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.auto_recyclerview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        searchEdit= (DeleteEditText) view.findViewById(R.id.de_search);
    }

    /**
     * Builds the request body from a one-element list holding the trimmed search text. It adds a
     * fixed message number and a business header with page size "20" and the given page number,
     * then sends the request.
     */
    private void getMengSayData(String perpage, AsyncHttpManagerMiddle.ResultCallback<List<MengSayBean>> callback) {
        List<SearchTextBean> dealList = new ArrayList<SearchTextBean>();
        SearchTextBean bean = new SearchTextBean(searchEdit.getText().toString().trim());
        dealList.add(bean);
        Header header = new Header();
        header.setMsgNo("520114");


        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setPagesize("20");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        // The callback's getType tells the middleware how to parse the response body into a list
        // of MengSayBean.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.ServerUrl_2_1.MengSay_URL, params, "萌咖说", callback);
    }

    @Override
    protected void initData() {
        // The dialog is dismissed in both onSuccess and onError of the refresh callback.
        showWaitProgressDialog(false);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getMengSayData("1", new AsyncHttpManagerMiddle.ResultCallback<List<MengSayBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                // Stops the swipe spinner on failure too, so it never stays spinning.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MengSayBean> coursesDeal) {
                dismissWaitDialog();
                refreshLayout.setRefreshing(false);
                // Success is judged by comparing the response code with a string resource. On any
                // other code the server message is shown and the current list stays as it was.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Page 1 has just replaced the list, so the next load-more must ask for page
                    // 2.
                    currentPage = 2;
                    newsAdapter.setNewData(resetData(coursesDeal));
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, which Gson needs
                // to build the nested list.
                return new TypeToken<ResponseMessage<List<MengSayBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Sets each item's view type in place and returns the same list. An empty or null thumb gives
     * 3, so "" becomes a text-only row, while any non-empty thumb gives 2.
     */
    private List<MengSayBean> resetData(List<MengSayBean> list) {
        for (int i = 0; i < list.size(); i++) {
            MengSayBean deal = list.get(i);
            // 3: text-only item, 2: item with thumbnail
            if (TextUtils.isEmpty(deal.getThumb())) {
                deal.setItemType(3);
            } else {
                deal.setItemType(2);
            }
        }
        int color = ContextCompat.getColor(context, R.color.gray_ebebeb);
        // Removing the previous decoration first keeps only one attached. Otherwise each refresh
        // or page would stack another decoration and the spacing would grow.
        if (rvis != null) {
            mRecyclerView.removeItemDecoration(rvis);
        }
        rvis = new RecyclerViewItemSpace4(0, color);
        mRecyclerView.addItemDecoration(rvis);
        return list;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is sent as a string, e.g. currentPage 3 becomes "3".
        getMengSayData(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<MengSayBean>>() {
            @Override
            public void onError(Throwable ex) {
                // Completes the load-more state on error so the footer stops loading and a later
                // scroll can request the same page again.
                newsAdapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MengSayBean> coursesDeal) {
                newsAdapter.loadMoreComplete();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // currentPage only advances on a non-empty page. A null or empty page calls
                    // loadMoreEnd, which stops further load-more requests until the next refresh.
                    if (null != coursesDeal && coursesDeal.size() > 0) {
                        currentPage++;
                        newsAdapter.addData(resetData(coursesDeal));
                    } else {
                        newsAdapter.loadMoreEnd();
                    }
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MengSayBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Copies the tapped item's fields into an HtmlLinkBean with content code "02". The data id
        // is the infocode converted by StrUtils.string2Int. The bean is passed to the web view
        // activity.
        MengSayBean item = (MengSayBean) adapter.getItem(position);
        Intent intent=new Intent(getActivity(), BaseWebViewActivity.class);
        HtmlLinkBean bean=new HtmlLinkBean();
        bean.setContentcode("02");
        bean.setDataid(StrUtils.string2Int(item.getInfocode()));
        bean.setTitle(item.getTitle());
        bean.setPicpath(item.getThumb());

        bean.setSharepic(item.getSharepic());//分享的图片URL
        bean.setInfotime(item.getInfotime());//发布时间
        bean.setSharemark(item.getSharemark());//分享标识
        bean.setLnum(item.getLnum());//点赞数量
        bean.setShareurl(item.getShareurl());
        bean.setUserid(item.getUserid());
        bean.setRolecode(item.getRolecode());
        bean.setUsertypecode(item.getUsertypecode());

        intent.putExtra("bean",bean);
        // Request code 10003 is what any result from this launch will carry.
        startActivityForResult(intent,10003);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean res = false;
        // Only the keyboard's search action is handled and consumed (true). Other actions return
        // false, so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(getActivity());
            onRefresh();
            res = true;
        }
        return res;
    }

    @Override
    protected int setLayout() {
        return R.layout.auto_listview;
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        // findViews must come first because init uses the views it assigns.
        findViews(view);
        init();

    }
}
