/*
 * Lists the comments attached to one item, whose infocode comes from the launching intent, and
 * lets the user post a new comment to it. On create it reads infocode, sets up the list, and calls
 * getFeedBackData, which fetches the item's reviews and hands them to the adapter; pull-to-refresh
 * calls the same method. The comment button opens ReviewFeedBackDialog, whose send callback calls
 * commitComment. When the post succeeds, an EvBusRefreshBean is posted on the default EventBus for
 * other subscribers, and the list is reloaded. Each row renders its text with StyleBuilder, laid
 * out differently for top-level comments and replies.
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

public class EvTheoryCommentListActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    protected RecyclerView commentList;
    protected SwipeRefreshLayout refreshLayout;
    CommentListAdapter adapter;
    /**
     * Initial adapter data only; getFeedBackData passes a fresh list to setNewData rather than
     * filling this one.
     */
    List<EvFeedBackRspBean.ReviewlistEntity> mList = new ArrayList<>();
    /**
     * Read from the "infocode" extra; showDialog parses it as an int, so it must be numeric for a
     * comment to be sent.
     */
    String infocode;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected DrawableHorizontalButton btnComment;
    /**
     * Pass the item's infocode; it is the only extra the activity reads.
     */
    public static void startToMe(Context cn, String infocode){
        Intent intent=new Intent(cn,EvTheoryCommentListActivity.class);
        intent.putExtra("infocode",infocode);
        cn.startActivity(intent);
    }
    @Override
    protected int setLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Read first because getFeedBackData, called at the end of this method, sends it.
        infocode=getIntent().getStringExtra("infocode");
        setTtle("评论");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        initView();
        initAdapter();
        // The first load shows no wait dialog and does not start the refresh spinner.
        getFeedBackData();

    }

    private void initView() {
        commentList = (RecyclerView)findViewById( R.id.comment_list );
        commentList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout)findViewById( R.id.refreshLayout );
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors( Color.parseColor("#7adf58"));
        btnComment = (DrawableHorizontalButton)findViewById( R.id.btn_comment );
        btnComment.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new CommentListAdapter(this,mList);
        commentList.setAdapter(adapter);
    }
    /**
     * Renders one ReviewlistEntity per row: name, friendly time, round avatar, and styled content.
     */
    public class CommentListAdapter extends BaseQuickAdapter<EvFeedBackRspBean.ReviewlistEntity, BaseViewHolder> {
        int comid;
        private Context mContext;
        public CommentListAdapter(Context context,@Nullable List<EvFeedBackRspBean.ReviewlistEntity> data) {
            super(R.layout.adapter_ev_theroy_detail, data);
            this.mContext =context;
        }

        @Override
        protected void convert(BaseViewHolder holder, EvFeedBackRspBean.ReviewlistEntity bean) {
            ImageView feedbackIv =  (ImageView) holder.getView(R.id.feedback_iv);
            // The feedback icon in this shared row layout is hidden on every row of this list.
            feedbackIv.setVisibility(View.GONE);
            String iTiem= TimeUtil.getFriendlyTime(bean.getInfotime());
            holder.setText(R.id.comment_name,bean.getUsername());
            holder.setText(R.id.comment_time,iTiem);
            // Loads the avatar cropped to a circle with a 1000 ms cross-fade, and shows the
            // default head image while loading and on failure.
            Glide.with( mContext )
                    .load( bean.getPicname() )
                    .bitmapTransform( new CropCircleTransformation( mContext ) )
                    .crossFade( 1000 )
                    .placeholder( R.mipmap.head_image_default )//默认头像
                    .error( R.mipmap.head_image_default )
                    .into( (ImageView) holder.getView( R.id.iv_head ));

            TextView textView = (TextView)holder.getView( R.id.comment_content );
            StyleBuilder builder = new StyleBuilder();
            // An empty rplreviewid marks a top-level comment: only its content is shown, and the
            // click target gets reviewid, userid and a hint naming the commenter. Otherwise the
            // row is a reply shown as "回复", the replied-to user in green, then the content, and
            // rplreviewid is parsed as an int, so it must be numeric.
            if(TextUtils.isEmpty(bean.getRplreviewid())){
                builder.addTextStyle(bean.getContent()).textColor(ContextCompat.getColor(mContext,R.color.text_coclor_333333)).
                        click(new FeedBackClickLister(bean.getReviewid(),bean.getUserid(),"回复："+bean.getUsername())).commit().newLine();
            }else {
                builder.addTextStyle("回复").textColor(ContextCompat.getColor(mContext,R.color.text_coclor_666666)).commit()
                        .addTextStyle(bean.getRplusername()).textColor(ContextCompat.getColor(mContext,R.color.green_4CE261)).commit()
                        .addTextStyle(bean.getContent()).textColor(ContextCompat.getColor(mContext,R.color.text_coclor_333333)).
                        click(new FeedBackClickLister(bean.getReviewid(),Integer.parseInt(bean.getRplreviewid()),"回复："+bean.getRplusername())).commit().newLine();
            }
            // The styled text is applied only if the row layout has the content view.
            if(textView != null){
                builder.show(textView);
            }
        }
    }

    @Override
    public void onRefresh() {
        getFeedBackData();
    }

    /**
     * Carries the comment id, the reply id and the dialog hint that convert prepares for a tapped
     * line of text.
     */
    private class FeedBackClickLister implements ClickListener {
        int cid;
        int rplreviewid;
        String hint;
        public FeedBackClickLister(int cid,int rplreviewid,String hint){
            this.cid = cid;
            this.rplreviewid = rplreviewid;
            this.hint = hint;
        }
        @Override
        public void click(String s) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_comment){
            showDialog("评论");
        }
    }
    /**
     * Builds a new dialog on each call. Its send callback posts the text against infocode with no
     * reply id, and it sends nothing when infocode is null.
     */
    private void showDialog(String hint) {
        ReviewFeedBackDialog dialog = null;
        if ( null == dialog ) {
            dialog = new ReviewFeedBackDialog( this, hint, new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String inputText) {
                    if (infocode!=null){
                        commitComment(inputText,Integer.parseInt(infocode),null);
                    }

                }
            } );
        }
        dialog.show();
    }

    /**
     * Sends one bean with ctype "8", the target id cid and the text under service code "403001".
     * rplreviewid is set only when rplId is non-empty, so passing null posts a top-level comment.
     */
    private void commitComment(String msg, int cmid, String rplId ){
        List<EvStoryFeedBackReqBean> dealList = new ArrayList<>();
        EvStoryFeedBackReqBean mEvStoryReqBean = new   EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype( "8" );
        mEvStoryReqBean.setCid( cmid );
        mEvStoryReqBean.setContent( msg );
        if (!TextUtils.isEmpty( rplId )) {
            mEvStoryReqBean.setRplreviewid( rplId );
        }
        dealList.add( mEvStoryReqBean );
        Map<String, String> params = getRequestMessage(dealList, "403001", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {


            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(EvTheoryCommentListActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(EvTheoryCommentListActivity.this, "回复成功");
                    // Other subscribers are notified before this list reloads, so both reflect the
                    // new comment.
                    EventBus.getDefault().post(new EvBusRefreshBean(true));
                    getFeedBackData();
                } else {
                    MyToast.makeMyText(EvTheoryCommentListActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                Type type = new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
                return type;

            }
        });
    }

    private void getFeedBackData(){
        List<EvTheroyDetailReqBean> dealList = new ArrayList<>();
        dealList.add(new EvTheroyDetailReqBean(infocode));
        // Uses the static NetParamtProvider helper rather than the inherited getRequestMessage,
        // with service code "510142" and infocode as the only payload.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "510142", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_theory_detail_other_url, params, "评估理论详情留言", new AsyncHttpManagerMiddle.ResultCallback<List<EvFeedBackRspBean>>() {


            @Override
            public void onError(Throwable ex) {
                refreshLayout.setRefreshing(false);
                MyToast.makeMyText(EvTheoryCommentListActivity.this, "网络错误");
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvFeedBackRspBean> list) {
                refreshLayout.setRefreshing(false);
                // A non-"0000" code shows the server message, but the code still goes on to read
                // the returned list.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(EvTheoryCommentListActivity.this, responseHeader.getRspmsg());
                }
                List<EvFeedBackRspBean.ReviewlistEntity> datas = new ArrayList<>();
                // Only the first element's reviewlist is shown; a null or empty result leaves the
                // current rows unchanged.
                if (list!=null&&list.size()>0){
                    datas = list.get(0).getReviewlist();
                    if (adapter!=null){
                        adapter.setNewData(datas);
                    }
                }

            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The TypeToken keeps the generic type so the middleware can parse the
                // ResponseMessage envelope into List<EvFeedBackRspBean>.
                Type type = new TypeToken<ResponseMessage<List<EvFeedBackRspBean>>>() {
                }.getType();
                return type;
            }
        });
    }
}
