/*
 * Shows comments for one item in a RecyclerView with swipe refresh and adapter-driven load-more.
 * Comments can be posted from a feedback dialog, or from an EventBus Event whose position is 1.
 * onActivityCreate reads the extras, binds the views, sets up the adapter and starts the first
 * refresh, in that order. currentPage holds the next page to load: a refresh fetches page 1 and
 * sets it to 2, and each non-empty load-more raises it by one. A successful post triggers a
 * refresh, so the new comment shows up through page 1.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.ui.mxy.mxy1_3.adapter.CommentListAdapter;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBeanRequest;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentCommitRequestBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.DatiCommitBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.view.DrawableHorizontalButton;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MxyReviewActivity extends CommonTitleActivity implements View.OnClickListener,
        ReviewFeedBackDialog.OnSendClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private RecyclerView mMyListView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The next page that load-more will request, not the page already shown.
     */
    private int currentPage = 1;
    private int pagesize = 20;
    private DrawableHorizontalButton btn_comment;
    CommentListAdapter adapter;
    private int infocode;
    /**
     * Both hold sentinel defaults when the extra is missing: -3456 for platecode and 11000 for
     * kindcode. Any value equal to its sentinel, passed or defaulted, is sent to the server as
     * null.
     */
    private Integer platecode;
    private Integer kindcode;

    @Override
    protected int setLayout() {
        return R.layout.activity_comment;
    }

    /**
     * Order matters: findViews needs the extras only indirectly, but init uses the views that
     * findViews binds, and operationUI uses the adapter that init creates.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        findExtras();
        findViews();
        init();
        operationUI();
    }

    /**
     * Only events with position 1 post a comment. The event's tag becomes the text and its
     * classcode is sent as recmid.
     */
    @Subscribe
    public void onEventMainThread(Event item) {
        if (item.getPosition() == 1) {
            commitComment(item.getTag(), item.getClasscode());
        }
    }

    /**
     * The adapter starts with an empty list and uses this activity for load-more, attached to the
     * RecyclerView. The swipe gesture calls onRefresh.
     */
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mMyListView.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(this, R.layout.mxy_comment_list_item, new ArrayList<CommentBean>());
        mMyListView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mMyListView);
        refreshLayout.setOnRefreshListener(this);
    }

    protected void findViews() {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        mMyListView = (RecyclerView) findViewById(R.id.comment_list);
        btn_comment = (DrawableHorizontalButton) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        setTtle("评论");
    }

    protected void operationUI() {
        showWaitProgressDialog(true);
        onRefresh();
    }

    protected void findExtras() {
        infocode = getIntent().getIntExtra("infocode", 0);
        platecode = getIntent().getIntExtra("platecode", -3456);
        kindcode = getIntent().getIntExtra("kindcode", 11000);
    }


    /**
     * The comment is sent with flag 1, infocode, and the kindcode and platecode mapped to null at
     * their sentinels. recmid is null from the dialog path and classcode from the event path. Both
     * callbacks close the loading view and the wait dialog. On "0000" the list is refreshed from
     * page 1.
     */
    private void commitComment(String msg, Integer cid) {
        List<CommentCommitRequestBean> dealList = new ArrayList<>();
        CommentCommitRequestBean commentCommitRequestBean = new CommentCommitRequestBean();
        commentCommitRequestBean.setFlag(1);
        commentCommitRequestBean.setInfocode(infocode);
        commentCommitRequestBean.setContent(msg);
        commentCommitRequestBean.setKindcode(kindcode == 11000 ? null : kindcode);
        commentCommitRequestBean.setPlatecode(platecode == -3456 ? null : platecode);
        commentCommitRequestBean.setRecmid(cid);
        dealList.add(commentCommitRequestBean);
        Map<String, String> params = NetParamtProvider.getRequestMessage(
                dealList, "420061", null, "20", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.mxyCotUrl,
                params, "评论提交接口", new AsyncHttpManagerMiddle.ResultCallback<List<DatiCommitBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissLoading();
                        dismissWaitDialog();
                        MyToast.makeMyText(MxyReviewActivity.this, "评论失败    ");
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DatiCommitBean> message) {
                        dismissWaitDialog();
                        dismissLoading();
                        if ("0000".equals(responseHeader.getRspcode())) {
                            onRefresh();
                        } else {
                            MyToast.makeMyText(MxyReviewActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<DatiCommitBean>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Builds the list request for the given page with the fixed pagesize of 20, sending platecode
     * as null at its sentinel. Parsing and result handling are left to the callback the caller
     * passes in.
     */
    private void getDataFromServer(int page, AsyncHttpManagerMiddle.ResultCallback<List<CommentBean>> result) {
        List<CommentBeanRequest> dealList = new ArrayList<>();
        CommentBeanRequest commentBeanRequest = new CommentBeanRequest();
        commentBeanRequest.setInfocode(infocode);
        commentBeanRequest.setPlatecode(platecode == -3456 ? null : platecode);
        dealList.add(commentBeanRequest);
        Map<String, String> params = NetParamtProvider.getRequestMessage(
                dealList, "420114", null, "20", null, null, null, null, "" + page, "" + pagesize, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.mxyCommentUrl,
                params, "获取评论接口", result);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_comment) {
            showDialog("评论文章");
        }
    }


    /**
     * A new dialog is built on every tap with this activity as its send listener, so the entered
     * text reaches OnClick.
     */
    private void showDialog(String hint) {
        ReviewFeedBackDialog dialog = null;
        if (dialog == null) {
            dialog = new ReviewFeedBackDialog(this, hint, this);
        }
        dialog.show();
    }

    /**
     * Shows the loading view, which commitComment's callbacks dismiss, then posts the text with no
     * recmid.
     */
    @Override
    public void OnClick(String inputText) {
        showLoading();
        commitComment(inputText, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Ends the load-more state before looking at the result. An error leaves currentPage
     * unchanged, so the next attempt repeats the same page.
     */
    @Override
    public void onLoadMoreRequested() {
        getDataFromServer(currentPage, new AsyncHttpManagerMiddle.ResultCallback<List<CommentBean>>() {
            @Override
            public void onError(Throwable ex) {
                adapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommentBean> message) {
                adapter.loadMoreComplete();
                if ("0000".equals(responseHeader.getRspcode())) {
                    // After a refresh, currentPage is 2. If page 2 returns items they are appended
                    // and currentPage becomes 3. An empty page calls loadMoreEnd, which stops
                    // further load-more requests.
                    if (message.size() > 0) {
                        currentPage++;
                        adapter.addData(message);
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    MyToast.makeMyText(MxyReviewActivity.this, responseHeader.getRspmsg());
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommentBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Always requests page 1. A non-empty reply replaces the adapter data and sets currentPage to
     * 2. An empty reply leaves both the shown list and currentPage as they were.
     */
    @Override
    public void onRefresh() {
        getDataFromServer(1, new AsyncHttpManagerMiddle.ResultCallback<List<CommentBean>>() {
            @Override
            public void onError(Throwable ex) {
                refreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommentBean> message) {
                dismissWaitDialog();
                refreshLayout.setRefreshing(false);
                if ("0000".equals(responseHeader.getRspcode())) {
                    if (message.size() > 0) {
                        currentPage = 2;
                        adapter.setNewData(message);
                    }
                } else {
                    MyToast.makeMyText(MxyReviewActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommentBean>>>() {
                }.getType();
            }
        });
    }

}
