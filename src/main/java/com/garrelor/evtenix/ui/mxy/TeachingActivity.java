/*
 * Lists HotsDeal items of one kind, named by the kindname and kindcode intent extras, in a
 * RecyclerView with swipe refresh, load more and a title search box. onRefresh loads page 1 and
 * replaces the list, while onLoadMoreRequested loads currentPage and appends. Both build their
 * request through getPeData, which picks the endpoint and message number from the user type via
 * checkUser. resetData sets each item's view type, span and share text, and renews the spacing
 * decoration before the items reach the adapter. Tapping an item opens the web view with an
 * HtmlLinkBean built from it.
 */
package com.garrelor.evtenix.ui.mxy;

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
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.request.TeachClassifyListRequest;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.ClassifyAdapter;
import com.garrelor.evtenix.ui.mxy.callback.RecyclerViewItemSpace4;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.HtmlLinkBean;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.DeleteEditText;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分类详情
 */

public class TeachingActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    private ClassifyAdapter newsAdapter;
    private DeleteEditText searchEdit;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Next page for load more; page 1 always comes from onRefresh, so a successful refresh resets
     * this to 2.
     */
    private int currentPage = 2;
    /**
     * Rows per request, sent as a string in the message header.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Concatenating with "" turns a missing kindname extra into the text "null" rather than null.
     */
    String title;

    /**
     * Must run before onRefresh, because getPeData reads searchEdit and uses
     * mAsyncHttpManagerMiddle.
     */
    protected void init() {
        title = getIntent().getStringExtra("kindname") + "";
        setTtle(title);
        mRecyclerView = (RecyclerView) findViewById(R.id.auto_recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        searchEdit = (DeleteEditText) findViewById(R.id.de_search);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; onRefresh fills it with setNewData.
        newsAdapter = new ClassifyAdapter(new ArrayList<HotsDeal>());
        newsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the alpha-in animation from being limited to items appearing for the first time.
        newsAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(newsAdapter);
        searchEdit.setOnEditorActionListener(this);

        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        newsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        newsAdapter.setOnItemClickListener(this);

        // Clearing the search box hides the keyboard and reloads, so the unfiltered list comes
        // back.
        searchEdit.setListener(new DeleteEditText.OnTextEmptyListener() {
            @Override
            public void onTextEmpty() {
                KeyboardUtils.hideSoftInput(TeachingActivity.this);
                onRefresh();
            }
        });

    }


    /**
     * @param perpage 页数
     */
    private void getPeData(String perpage, final AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>> callback) {
        List<TeachClassifyListRequest> dealList = new ArrayList<>();
        TeachClassifyListRequest request = new TeachClassifyListRequest();
        // The title filter is the trimmed search text, which is empty when nothing has been typed.
        request.setTitle(searchEdit.getText().toString().trim());
        String kindCode = getIntent().getStringExtra("kindcode");
        // A missing kindcode extra is sent as -1.
        request.setKindcode(kindCode == null ? -1 : StrUtils.string2Int(kindCode));
        dealList.add(request);
        Header header = new Header();
        String Url;
        // User types 2001 and 2002 use the parenting endpoint with message 520104; any other user
        // uses the class list endpoint with 520111.
        if (checkUser()) {
            Url = NetConstants.URL_CONFIG.paren_opedia_server_url;
            header.setMsgNo("520104");
        } else {
            Url = NetConstants.CommentManager.classListUrl;
            header.setMsgNo("520111");
        }
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setPagesize(PAGE_SIZE + "");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(Url, params, "育儿乐园&教学资源", callback);
    }

    /**
     * Calling equals on the constant keeps this false, without throwing, when usertypecode is
     * null.
     */
    private boolean checkUser() {
        return "2001".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode);
    }


    @Override
    public void onRefresh() {
        // Page "1" together with the current search text; the callbacks always stop the swipe
        // spinner and the loading dialog shown at start-up.
        getPeData("1", new AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>>() {
            @Override
            public void onError(Throwable ex) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HotsDeal> coursesDeal) {
                refreshLayout.setRefreshing(false);
                dismissLoading();
                if (responseHeader
                        .getRspcode()
                        .equals(getResources().getString(R.string.success_code))) {
                    // After a fresh page 1, the next load-more request asks for page 2.
                    currentPage = 2;
                    newsAdapter.setNewData(resetData(coursesDeal));
                } else {

                    MyToast.makeMyText(TeachingActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HotsDeal>>>() {
                }.getType();
            }
        });
    }

    /**
     * Checks the title first, then the user type: users matching checkUser get item type 3, others
     * 5. Any null share text is filled from the content. Only titles other than "精选" also get span
     * size 3, so for "精选" with user type 2001 each item gets type 3 and keeps its span.
     */
    private List<HotsDeal> resetData(List<HotsDeal> list) {
        if ("精选".equals(title)) {
            if (checkUser()) {
                for (int i = 0; i < list.size(); i++) {
                    HotsDeal deal = list.get(i);
                    deal.setItemType(3);
                    if (deal.getSharemark() == null) {
                        deal.setSharemark(deal.getContent());
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    HotsDeal deal = list.get(i);
                    if (deal.getSharemark() == null) {
                        deal.setSharemark(deal.getContent());
                    }
                    deal.setItemType(5);
                }
            }
        } else {
            if (checkUser()) {
                for (int i = 0; i < list.size(); i++) {
                    HotsDeal deal = list.get(i);
                    deal.setItemType(3);
                    if (deal.getSharemark() == null) {
                        deal.setSharemark(deal.getContent());
                    }
                    deal.setSpanSize(3);
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    HotsDeal deal = list.get(i);
                    deal.setItemType(5);
                    if (deal.getSharemark() == null) {
                        deal.setSharemark(deal.getContent());
                    }
                    deal.setSpanSize(3);
                }
            }
        }
        // The previous decoration is removed before a new one is added, so repeated refreshes and
        // loads do not stack extra spacing.
        int color = ContextCompat.getColor(this, R.color.gray_ebebeb);
        if (rvis != null) {
            mRecyclerView.removeItemDecoration(rvis);
        }
        rvis = new RecyclerViewItemSpace4(0, color);
        mRecyclerView.addItemDecoration(rvis);
        return list;
    }

    /**
     * Current spacing decoration, kept so resetData can remove it next time.
     */
    RecyclerViewItemSpace4 rvis;

    @Override
    public void onLoadMoreRequested() {

        getPeData(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>>() {
            @Override
            public void onError(Throwable ex) {
                // Ends the loading state on error so the adapter can request the same page again.
                newsAdapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HotsDeal> coursesDeal) {
                newsAdapter.loadMoreComplete();
                if (responseHeader
                        .getRspcode()
                        .equals(getResources().getString(R.string.success_code))) {
                    // Example: after a refresh currentPage is 2; a page 2 with rows moves it to 3
                    // and appends them, and an empty or null page 3 ends load more with
                    // currentPage left at 3.
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        currentPage++;
                        newsAdapter.addData(resetData(coursesDeal));
                    } else {
                        newsAdapter.loadMoreEnd();
                    }

                } else {

                    MyToast.makeMyText(TeachingActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HotsDeal>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        HotsDeal item = (HotsDeal) adapter.getItem(position);

        Intent intent = new Intent(this, BaseWebViewActivity.class);

        HtmlLinkBean bean = new HtmlLinkBean();
        // Content code 01 for users matching checkUser, 05 for the rest.
        if (checkUser()) {
            bean.setContentcode("01");
        } else {
            bean.setContentcode("05");
        }
        bean.setDataid(StrUtils.string2Int(item.getInfocode()));
        bean.setTitle(item.getTitle());
        bean.setPicpath(item.getThumb());
        bean.setSharepic(item.getSharepic());
        bean.setInfotime(item.getInfotime());
        String sharemark;
        // Share text falls back to the item content when empty.
        if (TextUtils.isEmpty(item.getSharemark())) {
            sharemark = item.getContent();
        } else {
            sharemark = item.getSharemark();
        }
        bean.setSharemark(sharemark);
        bean.setLnum(item.getLnum());
        bean.setKindcode(item.getKindcode());
        bean.setShareurl(item.getShareurl());
        bean.setUserid(item.getUserid());
        bean.setRolecode(item.getRolecode());
        bean.setUsertypecode(item.getUsertypecode());
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.auto_listview;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Views and listeners are set up first, then the loading dialog is shown and page 1 is
        // requested.
        init();
        showLoading();
        onRefresh();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search key reloads with the current text; returning false for other actions
        // leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(this);
            onRefresh();
            handled = true;
        }
        return handled;
    }

}
