/*
 * Shows the comments for one item, whose code arrives as the "infocode" intent extra, and lets the
 * user post a new comment. Creation reads the code, wires the views, attaches the adapter and then
 * fetches the list with request code 510142. Pull-to-refresh repeats that fetch and stops the
 * spinner in either callback. The comment button opens a dialog whose send callback posts the text
 * with request code 403001; a "0000" reply posts an EvBusRefreshBean event and reloads the list.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.transform.CropCircleTransformation;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvTheroyDetailReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvBusRefreshBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvFeedBackRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.ui.mxy.mxy1_3.view.DrawableHorizontalButton;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.talmerio.textstyleplus.ClickListener;
import org.talmerio.textstyleplus.StyleBuilder;

public class DirDynamicCommentListActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    protected RecyclerView commentList;
    protected SwipeRefreshLayout refreshLayout;
    protected DrawableHorizontalButton btnComment;
    CommentListAdapter adapter;
    List<EvFeedBackRspBean.ReviewlistEntity> mList = new ArrayList<>();
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Item code from the intent; the fetch sends it as a string, while posting parses it to an
     * int, so a non-numeric value makes Integer.parseInt throw inside the send callback.
     */
    String infocode;

    /**
     * 打开评论列表页
     */
    public static void startToMe(Context cn, String infocode) {
        Intent intent = new Intent(cn, DirDynamicCommentListActivity.class);
        // The key must match the one read in onActivityCreate.
        intent.putExtra("infocode", infocode);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Must be read before getFeedBackData below, which copies it into the request; a missing
        // extra gives null, the fetch still goes out and posting is skipped.
        infocode = getIntent().getStringExtra("infocode");
        setTtle("评论");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // initView must run before initAdapter, which uses commentList, and both before the fetch,
        // whose callbacks touch refreshLayout and adapter.
        initView();
        initAdapter();
        getFeedBackData(false);
    }

    /**
     * 初始化相关view
     */
    private void initView() {
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        btnComment = (DrawableHorizontalButton) findViewById(R.id.btn_comment);
        btnComment.setOnClickListener(this);
    }
    /**
     * 初始化adapter
     */
    private void initAdapter() {
        adapter = new CommentListAdapter(this, mList);
        commentList.setAdapter(adapter);
    }
    @Override
    public void onRefresh() {
        // Passing true makes both fetch callbacks clear the spinner that the swipe started.
        getFeedBackData(true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_comment){
            showDialog("评论");
        }
    }
    /**
     * 点击评论弹出dialog
     * @param hint 输入框提示文字
     */
    private void showDialog(String hint) {
        // The local starts null, so every tap builds and shows a fresh dialog.
        ReviewFeedBackDialog dialog = null;
        if (dialog == null) {
            dialog = new ReviewFeedBackDialog(this, hint, 100, new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String inputText) {
                    // Without a code nothing is sent; the null rplId makes this a top-level
                    // comment.
                    if(infocode!=null){
                        commitComment(inputText,Integer.parseInt(infocode),null);
                    }

                }
            });
        }

        dialog.show();
    }
    /**
     * Sends one request item with ctype "8", cid as the target and msg as the text; rplId is
     * copied only when it is neither null nor empty.
     */
    private void commitComment(final String msg,int cmid,String rplId) {
        List<EvStoryFeedBackReqBean> dealList = new ArrayList<>();
        EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype("8");
        mEvStoryReqBean.setCid(cmid);
        mEvStoryReqBean.setContent(msg);
        if (!TextUtils.isEmpty(rplId)) {
            mEvStoryReqBean.setRplreviewid(rplId);
        }
        dealList.add(mEvStoryReqBean);
        Map<String, String> params = getRequestMessage(dealList, "403001", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：",new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(DirDynamicCommentListActivity.this,getResources().getString(R.string.connect_error_warnning));
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                // "0000" is the success code; other codes show the server message and leave the
                // list as it is.
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    // Posts a refresh event for EventBus subscribers, then reloads with isRefresh
                    // false, since no spinner is running here.
                    EventBus.getDefault().post(new EvBusRefreshBean(true));
                    getFeedBackData(false);

                }else{
                    MyToast.makeMyText(DirDynamicCommentListActivity.this, responseHeader.getRspmsg());
                }
            }
            @Override
            public void onCancelled(String ex) {}
            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic response type, which
                // plain List.class would lose to erasure.
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }
    /**
     * Holds the review id, a second id and a hint; convert attaches one to each comment's text as
     * its click listener.
     */
    private class FeedBackClickLister implements ClickListener {
        int cid, rplreviewid;
        String hint;

        public FeedBackClickLister(int cid, int rplreviewid, String hint) {
            this.cid = cid;
            this.rplreviewid = rplreviewid;
            this.hint = hint;
        }
        @Override
        public void click(String s) {
        }
    }

    /**
     * 设置评论列表adapter
     */
    public class CommentListAdapter extends BaseQuickAdapter<EvFeedBackRspBean.ReviewlistEntity, BaseViewHolder> {
        private Context mContext;
        int comid;

        public CommentListAdapter(Context context, @Nullable List<EvFeedBackRspBean.ReviewlistEntity> data) {
            super(R.layout.adapter_ev_theroy_detail, data);
            mContext = context;
        }

        /**
         * Fills one row: hides the feedback icon, shows the name and a friendly time, loads the
         * avatar cropped to a circle, and builds the styled comment text.
         */
        @Override
        protected void convert(BaseViewHolder holder, EvFeedBackRspBean.ReviewlistEntity bean) {
            ((ImageView) holder.getView(R.id.feedback_iv)).setVisibility(View.GONE);
            String iTiem = TimeUtil.getFriendlyTime(bean.getInfotime());
            holder.setText(R.id.comment_name, bean.getUsername());
            holder.setText(R.id.comment_time, iTiem);
            // The default head image is shown while loading and also when the load fails.
            Glide.with(mContext).load(bean.getPicname()).bitmapTransform(new CropCircleTransformation(mContext)).crossFade(1000)
                    .placeholder(R.mipmap.head_image_default).error(R.mipmap.head_image_default).into((ImageView) holder.getView(R.id.iv_head));
            TextView textView = holder.getView(R.id.comment_content);
            StyleBuilder builder = new StyleBuilder();
            // An empty or null rplreviewid marks a top-level comment: only the content is shown,
            // and the listener gets the author's user id and a hint naming the author.
            if (TextUtils.isEmpty(bean.getRplreviewid())) {
                builder.addTextStyle(bean.getContent()).textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333)).click(new FeedBackClickLister(bean.getReviewid(), bean.getUserid(), "回复：" + bean.getUsername())).commit().newLine();
            } else {
                // A reply is shown as the "回复" label in grey, the replied-to user's name in green,
                // then the content; rplreviewid is parsed as an int, so a non-numeric value throws
                // here.
                builder.addTextStyle("回复")
                        .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666)).commit()
                        .addTextStyle(bean.getRplusername())
                        .textColor(ContextCompat.getColor(mContext, R.color.green_4CE261)).commit()
                        .addTextStyle(bean.getContent()).textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333))
                        .click(new FeedBackClickLister(bean.getReviewid(), Integer.parseInt(bean.getRplreviewid()), "回复：" + bean.getRplusername())).commit().newLine();
            }

            // The styled text is applied only when the row layout has a content view.
            if (textView != null) {
                builder.show(textView);
            }

        }
    }

    /**
     * 获取评论数据
     *
     * @param isRefresh 是否为下拉刷新
     */
    private void getFeedBackData(final boolean isRefresh) {
        // One request item carries plate code "14" and the current infocode.
        List<EvTheroyDetailReqBean> dealList = new ArrayList<>();
        EvTheroyDetailReqBean bean = new EvTheroyDetailReqBean();
        bean.setPlatecode("14");
        bean.setInfocode(infocode);
        dealList.add(bean);
        final Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "510142", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_theory_detail_other_url, params, "详情留言", new AsyncHttpManagerMiddle.ResultCallback<List<EvFeedBackRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                }
                MyToast.makeMyText(DirDynamicCommentListActivity.this, "网络错误");
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvFeedBackRspBean> list) {
                // Only a pull-to-refresh started the spinner, so only then is it stopped.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                }
                // A non-"0000" code shows the server message, but the body is still read below.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(DirDynamicCommentListActivity.this, responseHeader.getRspmsg());
                }
                List<EvFeedBackRspBean.ReviewlistEntity> datas = new ArrayList<>();
                // Only the first response element's review list is used; a null or empty response
                // leaves the rows already shown, e.g. a reload after posting that returns nothing
                // keeps the old comments.
                if (list != null && list.size() > 0) {
                    datas = list.get(0).getReviewlist();
                    if(adapter!=null){
                        // setNewData swaps the adapter's whole data set for this list and redraws.
                        adapter.setNewData(datas);
                    }
                }

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<EvFeedBackRspBean>>>() {
                }.getType();
            }
        });
    }
}
