/*
 * Shows the comment list for one info item, identified by the infocode string passed in the
 * starting intent, and lets the user post a new comment on it. The list loads once on create and
 * again on each swipe refresh, and both loads share one request method whose flag says whether the
 * refresh spinner has to be stopped. Posting goes through a dialog whose send callback submits the
 * text; on a success code the screen posts an EventBus refresh event and reloads the list. The
 * shared HTTP helper and infocode have to be set before any request runs, and the adapter shows
 * whatever review list the last successful load returned.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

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
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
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

/***
 *
 *
 * FileName: KindDynamicCommentListActivity <br>
 * Description: 资讯详情评论页 <br>
 */
public class KindDynamicCommentListActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected RecyclerView commentList;
    protected SwipeRefreshLayout refreshLayout;
    protected DrawableHorizontalButton btnComment;
    String infocode;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    List<EvFeedBackRspBean.ReviewlistEntity> mList = new ArrayList<>();
    CommentListAdapter adapter;

    /**
     * The extra key "infocode" must match the key that onActivityCreate reads, or infocode ends up
     * null and posting is skipped.
     */
    public static void startToMe(Context cn, String infocode) {
        Intent starter = new Intent(cn, KindDynamicCommentListActivity.class);
        starter.putExtra("infocode", infocode);
        cn.startActivity(starter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The order matters: infocode and the HTTP helper are both used by getFeedBackData, and
        // initView has to run before initAdapter because it sets up commentList.
        infocode = getIntent().getStringExtra("infocode");
        setTtle("评论");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(KindDynamicCommentListActivity.this);
        initView();
        initAdapter();
        // The first load passes false because no swipe spinner is showing yet, so the callbacks
        // leave refreshLayout alone.
        getFeedBackData(false);


    }

    private void initView() {
        commentList = (RecyclerView) findViewById(R.id.comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        btnComment = (DrawableHorizontalButton) findViewById(R.id.btn_comment);
        btnComment.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new CommentListAdapter(this, mList);
        commentList.setAdapter(adapter);

    }

    @Override
    public void onRefresh() {
        // Passes true so that both the success and the error callback stop the spinner that the
        // swipe started.
        getFeedBackData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_comment: //发表评论
                showDialog("评论");
                break;
        }
    }

    private void showDialog(String hint) {
        ReviewFeedBackDialog dialog = null;
        if (dialog == null) {
            // A new dialog is built on every call, and its send callback is what starts
            // commitComment.
            dialog = new ReviewFeedBackDialog(KindDynamicCommentListActivity.this, hint, 100,
                    new ReviewFeedBackDialog.OnSendClickListener() {
                        @Override
                        public void OnClick(String s) {
                            // Without an infocode the text is dropped; otherwise infocode must
                            // hold a decimal integer, or Integer.parseInt throws
                            // NumberFormatException.
                            if (infocode != null) {
                                commitComment(s, Integer.parseInt(infocode), null);
                            }


                        }
                    });
        }
        dialog.show();
    }

    /***
     * 提交新的评论
     *
     * @param msg
     * @param cmid
     */
    private void commitComment(String msg, int cmid, String rplId) {
        List<EvStoryFeedBackReqBean> dealList = new ArrayList<EvStoryFeedBackReqBean>();
        EvStoryFeedBackReqBean mEvStoryReqBean = new EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype("10");
        mEvStoryReqBean.setCid(cmid);
        mEvStoryReqBean.setContent(msg);
        // The reply id is set only when it is non-empty; a null or "" rplId sends a top-level
        // comment.
        if (!TextUtils.isEmpty(rplId)) {
            mEvStoryReqBean.setRplreviewid(rplId);
        }
        dealList.add(mEvStoryReqBean);
        //组装公共参数集合
        Map<String, String> params = getRequestMessage(dealList, "403001", null, null, null, null, null, null, null, null, null, null);
        // Success is the business code "0000": other listeners are told to refresh and this list
        // reloads without the spinner. Any other code shows the server's message, and transport
        // errors show the generic connection warning.
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onCancelled(String result) {

            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(KindDynamicCommentListActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader businessHeader, List<String> rspBody) {
                if (businessHeader.getRspcode().contentEquals("0000")) {
                    EventBus.getDefault().post(new EvBusRefreshBean(true));
                    getFeedBackData(false);
                } else {
                    MyToast.makeMyText(KindDynamicCommentListActivity.this, businessHeader.getRspmsg());
                }
            }

            // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
            // body as ResponseMessage<List<String>>.
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>(
                ) {
                }.getType();
            }
        });
    }

    /**
     * 详情评论列表适配器
     */
    public class CommentListAdapter extends BaseQuickAdapter<EvFeedBackRspBean.ReviewlistEntity, BaseViewHolder> {
        private Context mContext;
        int comid;

        public CommentListAdapter(Context context, @Nullable List<EvFeedBackRspBean.ReviewlistEntity> data) {
            super(R.layout.adapter_ev_theroy_detail, data);
            this.mContext = context;


        }


        @Override
        protected void convert(BaseViewHolder helper, final EvFeedBackRspBean.ReviewlistEntity item) {

            // The feedback icon in this row layout is hidden for every comment on this screen.
            ImageView iv_feedback = helper.getView(R.id.feedback_iv);
            iv_feedback.setVisibility(View.GONE);

            //发布时间
            String iTiem = item.getInfotime();
            iTiem = TimeUtil.getFriendlyTime(iTiem);
            helper.setText(R.id.comment_name, item.getUsername());
            helper.setText(R.id.comment_time, iTiem);


            // Loads the avatar cropped to a circle with a 1000 ms cross-fade, and shows the
            // default head image while it loads and if it fails.
            Glide.with(mContext).load(item.getPicname())
                    .bitmapTransform(new CropCircleTransformation(mContext)).crossFade(1000)
                    .placeholder(R.mipmap.head_image_default).error(R.mipmap.head_image_default).
                    into((ImageView) helper.getView(R.id.iv_head));

            TextView tv_loc = helper.getView(R.id.comment_content);
            StyleBuilder styleBuilder = new StyleBuilder( );
            // An empty rplreviewid marks a top-level comment: only its content is shown, and the
            // click hint names the comment's own author. Otherwise the row reads "回复", then the
            // replied-to user's name in green, then the content.
            if (TextUtils.isEmpty(item.getRplreviewid())) { //是 对主评论的评论
                styleBuilder.addTextStyle(item.getContent())
                        .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333))
                        .click(new FeedBackClickLister(item.getReviewid(), item.getUserid(), "回复：" + item.getUsername()))
                        .commit().newLine();

            } else { //第二层，对回复的评论再次回复

                styleBuilder.addTextStyle("回复")
                        .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666))
                        .commit()
                        .addTextStyle(item.getRplusername())
                        .textColor(ContextCompat.getColor(mContext, R.color.green_4CE261))
                        .commit()
                        .addTextStyle(item.getContent())
                        .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333))
                        .click(new FeedBackClickLister(item.getReviewid(), Integer.parseInt(item.getRplreviewid()), "回复：" + item.getRplusername()))
                        .commit()
                        .newLine();

            }
            // The styled text is applied only when the layout has a comment_content view.
            if (tv_loc != null) {
                styleBuilder.show(tv_loc);
            }
        }
    }


    /**
     * 评论回复监听事件
     */
    private class FeedBackClickLister implements ClickListener {
        /**
         * Per clicked comment, holds the review id and a second id, which is the author's user id
         * for top-level comments or the parsed rplreviewid for replies, plus a hint text.
         */
        int cid;
        int rplreviewid;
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
     * 请求详情评论列表
     *
     * @param isRefresh
     */
    private void getFeedBackData(final boolean isRefresh) {
        List<EvTheroyDetailReqBean> dealList = new ArrayList<EvTheroyDetailReqBean>();
        EvTheroyDetailReqBean bean = new EvTheroyDetailReqBean();
        bean.setPlatecode("10");
        bean.setInfocode(infocode);
        dealList.add(bean);
        //组装公共参数集合
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "510142", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_theory_detail_other_url, params, "详情留言", new AsyncHttpManagerMiddle.ResultCallback<List<EvFeedBackRspBean>>() {
            @Override
            public void onCancelled(String result) {

            }

            @Override
            public void onError(Throwable ex) {
                // A load error shows no message here; it only clears the spinner when a swipe
                // started the load.
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader businessHeader, List<EvFeedBackRspBean> rspBody) {
                if (isRefresh) {
                    refreshLayout.setRefreshing(false);
                }
                // A non-"0000" code shows the server message, but the body is still read below.
                if (!businessHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(KindDynamicCommentListActivity.this, businessHeader.getRspmsg());
                }

                List<EvFeedBackRspBean.ReviewlistEntity> datas = new ArrayList<>();
                // A null or empty body leaves the adapter's current rows in place. Otherwise the
                // first element's review list replaces the adapter's data, so with two elements
                // the second is ignored.
                if (rspBody == null || rspBody.size() <= 0) {
                } else {
                    datas = rspBody.get(0).getReviewlist();
                    if (adapter != null) {
                        adapter.setNewData(datas);
                    }
                }

            }

            @Override
            public Type getType() {
                // Same TypeToken technique as in commitComment, here for a list of
                // EvFeedBackRspBean.
                return new TypeToken<ResponseMessage<List<EvFeedBackRspBean>>>(
                ) {
                }.getType();
            }
        });
    }

}
