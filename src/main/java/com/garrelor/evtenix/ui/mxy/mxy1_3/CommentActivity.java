/*
 * Shows a paged list of comments for one item, identified by infocode, and lets the user post a
 * new comment. getDataFromServer sends infocode with the page number in perpage and the page size
 * in pagesize. The reply either replaces the list when perpage is 1 or is appended to it. Pulling
 * down resets perpage to 1, and scrolling to the bottom moves it forward. The comment button swaps
 * itself for the input bar. Send passes the text to commitComment, which reloads the list and
 * swaps the button back once the server accepts.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.transform.CropCircleTransformation;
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
import com.ixrorel.middleware.utils.SoftInputUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.response.CoursesDeal;
import com.garrelor.evtenix.ui.mxy.mxy1_3.adapter.CommentListAdapter;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentBeanRequest;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CommentCommitRequestBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.DatiCommitBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.view.DrawableHorizontalButton;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.CommentInput.CommentInputBar;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentActivity extends TempFragmentActivity implements View.OnClickListener {
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyListView mMyListView;
    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    /**
     * Holds the 1-based page number of the last list request. It is reset to 1 by the first load
     * and by pull-down, and raised before a scroll-to-bottom load. It is lowered again on failure
     * or on an empty later page, so the next scroll asks for the same page again.
     */
    private int perpage = 1;
    /**
     * Used as the page size sent to the server and as the threshold for automatic loading. For
     * example, if the first page returns 7 comments, the list holds fewer than 10, so reaching the
     * bottom never requests page 2.
     */
    private int pagesize = 10;
    private ImageView iv_return;
    private TextView tv_title;
    private DrawableHorizontalButton btn_comment;
    private CommentInputBar comment_bar;
    private CommentListAdapter adapter;
    /**
     * Read from the intent, defaulting to 0 when the extra is missing. It is sent with both the
     * list request and the comment request.
     */
    private int infocode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs findViews to have run first, because it dereferences tv_title and mMyListView.
     * Pull-to-refresh is limited to pulling from the start and reloads from page 1 without the
     * blocking dialog. The load-more callback is empty because further pages come only from
     * onScollToBottom.
     */
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        tv_title.setText("评论");
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<CoursesDeal>(this,
                CoursesDeal.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setCacheEnable(true, "SmallCourseList");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                perpage = 1 ;
                getDataFromServer(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
            }
        });
    }

    protected void setLayoutView() {
        setContentView(R.layout.activity_comment);
    }

    /**
     * The list is the view nested inside the pull-to-refresh wrapper. Its footer starts hidden,
     * and every list response hides it again if it is showing.
     */
    protected void findViews() {
        mPullToRefreshMultiListView = (PullToRefreshMultiListView) this.findViewById(R.id
                .comment_list);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_comment = (DrawableHorizontalButton) findViewById(R.id.btn_comment);
        comment_bar = (CommentInputBar) findViewById(R.id.comment_bar);
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        comment_bar.hideEmojbtn();
    }

    protected void setListeners() {
        iv_return.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        // The keyboard closes whether or not text was typed. Empty or null text only shows a
        // toast. Otherwise the wait dialog opens here and is closed by either commitComment
        // callback.
        comment_bar.setOnSendClick(new CommentInputBar.OnSendClick() {
            @Override
            public void onSendMessage(String str, int bbspos, int reviewpos) {
                SoftInputUtil.closeSoftInput(comment_bar.getComment_et());
                if (TextUtils.isEmpty(str)){
                    MyToast.makeMyText(CommentActivity.this,"请输入评论");
                }else {
                   showWaitProgressDialog(false);
                    commitComment(str);
                }
            }
        });
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                if (mMyMultiListViewAdapterContent.getListData().size() >= (pagesize)) {
                    // 联网直接加载下一页数据
                    if (!checkNetwork()) {
                        MyToast.makeMyText(CommentActivity.this,
                                getResources().getString(R.string.netstate_warn));
                        // With no network, only the footer is hidden; perpage is left as it is, so
                        // a later scroll retries the same page.
                        mMyListView.setFooterVisible(false);
                    } else {
                        // Incremented before the request so getDataFromServer sends the new page
                        // number; onError lowers it back.
                        perpage++;
                        getDataFromServer(false);
                    }
                }
            }
        });
        mPullToRefreshMultiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    @Override
    protected void operationUI() {
        // The first load always starts at page 1 and shows the blocking dialog.
        perpage=1;
        getDataFromServer(true);
    }

    @Override
    protected void findExtras() {
        infocode = getIntent().getIntExtra("infocode",0);
    }

    @Override
    protected void clearMemory() {
    }


    /**
     * Wraps a single request bean with flag 1, the current infocode and the typed text into a
     * list, then builds the request parameters through NetParamtProvider. Both onError and
     * onSuccess dismiss the wait dialog that the send handler opened.
     */
    private void commitComment(String msg) {
        List<CommentCommitRequestBean> dealList = new ArrayList<>();
        CommentCommitRequestBean commentCommitRequestBean = new CommentCommitRequestBean();
        commentCommitRequestBean.setFlag(1);
        commentCommitRequestBean.setInfocode(infocode);
        commentCommitRequestBean.setContent(msg);
        dealList.add(commentCommitRequestBean);
        Map<String, String> params = NetParamtProvider.getRequestMessage(
                dealList, "420055", null, "20", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.courseCommitUrl,
                params, "评论提交接口", new AsyncHttpManagerMiddle.ResultCallback<List<DatiCommitBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(CommentActivity.this, "评论失败");
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DatiCommitBean> message) {
                dismissWaitDialog();
                // On "0000", the list reloads whatever page perpage currently holds. That page
                // replaces the list when perpage is 1 and is appended otherwise. The input is then
                // cleared and the button shown again. On any other code the server's message is
                // shown and the input bar stays open with its text.
                if ("0000".equals(responseHeader.getRspcode())) {
                    getDataFromServer(false);
                    comment_bar.clearText();
                      btn_comment.setVisibility(View.VISIBLE);
                    comment_bar.setVisibility(View.GONE);
                } else {
                    MyToast.makeMyText(CommentActivity.this, responseHeader.getRspmsg());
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
     * Every row uses the one layout, so viewtype is ignored. A null item leaves the row's views
     * untouched.
     */
    private MultiQuickAdapterImp<CommentBean> getAdapter() {
        return new MultiQuickAdapterImp<CommentBean>() {
            @Override
            public int[] getBaseItemResource() {
                int[] list_item = new int[]{R.layout.mxy_comment_list_item};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, CommentBean item, int position, int viewtype) {
                if (item != null) {
                    holder.setText(R.id.comment_name,item.getUsername());
                    holder.setText(R.id.comment_content,item.getContent());
                    // Any exception from converting infotime is caught and logged, so a bad
                    // timestamp only leaves the time text unset instead of stopping the row's
                    // binding.
                    try {
                        String infotime = item.getInfotime();
                        String iTiem = TimeUtil.getFriendlyTime(infotime);
                        holder.setText(R.id.comment_time,iTiem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageView iv_head = (ImageView) holder.getView().findViewById(R.id.iv_head);
                    // Loads the avatar from picname, cropped to a circle with a 1000 ms
                    // cross-fade, and shows the default head image both while loading and on
                    // error.
                    Glide.with(CommentActivity.this).load(item.getPicname())
                            .bitmapTransform(new CropCircleTransformation(CommentActivity.this))
                            .crossFade(1000).placeholder(R.mipmap.head_image_default)
                            .error(R.mipmap.head_image_default).into(iv_head);
                }
            }
        };
    }

    /**
     * Only the first load passes true for the dialog. Both callbacks end the pull-refresh
     * animation and hide the footer, so each request finishes those states whatever the outcome.
     */
    private void getDataFromServer(boolean isdialog) {
        if (isdialog){
            showWaitProgressDialog(true);
        }
        List<CommentBeanRequest> dealList = new ArrayList<>();
        CommentBeanRequest commentBeanRequest = new CommentBeanRequest();
        commentBeanRequest.setInfocode(infocode);
        dealList.add(commentBeanRequest);
        Map<String, String> params = NetParamtProvider.getRequestMessage(
                dealList, "520112", null, "20", null, null, null, null, ""+perpage, ""+pagesize, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.commentListUrl,
                params, "获取评论接口", new AsyncHttpManagerMiddle.ResultCallback<List<CommentBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // Undoes the increment made before a scroll load, so the failed page is requested
                // again next time.
                perpage--;
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CommentBean> message) {
                dismissWaitDialog();
                mMyMultiListViewAdapterContent.setRefreshComplete();
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
                // An empty list on a later page, for example page 3, lowers perpage to 2 and shows
                // a no-more-data toast. An empty page 1 clears the list. A non-empty page 1
                // replaces the list, and any later page is appended.
                if ("0000".equals(responseHeader.getRspcode())) {
                    if (message != null && message.size() == 0) {
                        if (perpage > 1) {
                            perpage--;
                            MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(message);
                        }
                    } else {
                        if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(message);
                        } else {
                            mMyMultiListViewAdapterContent.addData(message);
                        }
                    }
                } else {
                    // A non-"0000" reply is treated like a failure: the page number is lowered and
                    // the server's message is shown.
                    perpage--;
                    MyToast.makeMyText(CommentActivity.this, responseHeader.getRspmsg());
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

    @Override
    public void onClick(View view) {
        // The comment button hides itself and opens the input bar with the keyboard. A successful
        // post reverses this swap.
        if (view.getId() == R.id.iv_return) {
            finish();
        } else if (view.getId() == R.id.btn_comment) {
            btn_comment.setVisibility(View.GONE);
            comment_bar.setVisibility(View.VISIBLE);
            comment_bar.showSoftInput();
        }
    }
}
