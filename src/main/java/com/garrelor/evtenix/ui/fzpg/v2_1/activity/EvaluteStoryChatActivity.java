/*
 * Shows the interactions on evaluation anecdotes: a header with praise and reward totals above a
 * list of reward entries. One request fills the whole screen. The first element of the reply
 * supplies the header counts, and its rewardlist replaces mList, which the adapter shares. In each
 * row, the thanks view sends postDxRequest and the "原文" view opens EvaluateStoryFromChildActivity
 * for that entry's student. postDxRequest and postFeedBackRequest post to
 * NetConstants.SERVER.TO_SERVER and, on a "0000" reply, reload the list through getRequest(true).
 * FeedBackClickLister opens ReviewFeedBackDialog and sends the typed text through
 * postFeedBackRequest.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.DxReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryFeedBackReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryChatBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.ReviewFeedBackDialog;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.ClickListener;

/**
 * 评估轶事互动
 */
public class EvaluteStoryChatActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    ChatAdapter mChatAdapter;
    /**
     * Holds only the rewardlist of the first response element. The list is passed to mChatAdapter,
     * so it is changed in place.
     */
    List<EvStoryChatBean.RewardlistEntity>mList=new ArrayList<>();
    /**
     * Header counters, assigned in initHeadView. onSuccess writes to them, so they must exist
     * before any reply arrives.
     */
    protected TextView zhanNumTv,giftNumTv;
    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }
    public static void startToMe(Context cn){
        Intent intent=new Intent(cn,EvaluteStoryChatActivity.class);
        cn.startActivity(intent);
    }
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("评估轶事互动");
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);
        initView();
        initAdapter();
        // Must run after initAdapter because it adds the header to mChatAdapter, and before
        // getRequest so the header text views are set when onSuccess runs.
        initHeadView();
        getRequest(false);
    }
    private void initView(){
        recyclerview= (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout=(SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }
    private void initAdapter(){
        mChatAdapter=new ChatAdapter(mList);
        mChatAdapter.openLoadAnimation();
        recyclerview.setAdapter(mChatAdapter);
        mChatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.feedback_iv){
                    // feedback clicks are not handled here
                }else if(view.getId()==R.id.dx_num_tv){
                    //点道谢
                    postDxRequest(mList.get(position).getRewardid(),""+mList.get(position).getUserid(),mList.get(position).getRolecode()+"",mList.get(position).getUsertypecode()+"",mList.get(position).getFlag());
                }else if(view.getId()==R.id.yw_num_tv){
                    //查看原文
                    EvaluateStoryFromChildActivity.startToMe(EvaluteStoryChatActivity.this,""+mList.get(position).getStudentcode(),mList.get(position).getStudentname());
                }
            }
        });
    }


    private void initHeadView(){
        // Inflating against the list's parent without attaching gives the header proper layout
        // params, while the adapter is what actually adds it to the list.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.evlaute_story_chat_headerview, (ViewGroup) recyclerview.getParent(), false);
        zhanNumTv=(TextView)firstHeaderView.findViewById(R.id.zhan_num_tv);
        giftNumTv=(TextView)firstHeaderView.findViewById(R.id.gift_num_tv);
        mChatAdapter.addHeaderView(firstHeaderView);
    }


    @Override
    public void onRefresh() {
        // There is no paging, so a refresh simply reloads everything.
        getRequest(true);
    }

    private void getRequest(final boolean isRefresh){
        if(!isRefresh){
            showWaitProgressDialog(false);
        }
        List<String> dealList=new ArrayList<>();
        // No page arguments are sent, because the whole interaction list comes back in one call.
        Map<String, String> params = getRequestMessage(dealList, "514138", null, null, null,
                null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_story_chat_teacher_url, params, "评估轶事互动：", new AsyncHttpManagerMiddle.ResultCallback<List<EvStoryChatBean>>() {
            @Override
            public void onError(Throwable ex) {
                if(!isRefresh){
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(EvaluteStoryChatActivity.this,getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvStoryChatBean> bean) {
                if(!isRefresh){
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                // An empty reply leaves the header counts and the current rows unchanged.
                if(bean==null||bean.size()==0){
                    return;
                }
                // Only the first response element is read; any later elements are ignored.
                zhanNumTv.setText(""+bean.get(0).getPraisenum());
                giftNumTv.setText(""+bean.get(0).getRewardnum());
                if(mList!=null){
                    mList.clear();
                    mList.addAll(bean.get(0).getRewardlist());
                }
                if(mChatAdapter!=null) mChatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<java.util.List<EvStoryChatBean>>>() { }.getType();
            }
        });
    }

    /***
     * 回复评论
     */
    private void postFeedBackRequest(int cid,final String rplId,String text){
        // Builds a one-item request with ctype "6", the target id and the text. rplreviewid is
        // added only when a reply id is given, so a top-level comment leaves it out.
        List<EvStoryFeedBackReqBean> dealList=new ArrayList<>();
        EvStoryFeedBackReqBean mEvStoryReqBean=new EvStoryFeedBackReqBean();
        mEvStoryReqBean.setCtype("6");
        mEvStoryReqBean.setCid(cid);
        mEvStoryReqBean.setContent(text);

        if(!TextUtils.isEmpty(rplId)){
            mEvStoryReqBean.setRplreviewid(rplId);
        }
        dealList.add(mEvStoryReqBean);
        Map<String, String> params =getRequestMessage(dealList, "403001", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "回复评论：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(EvaluteStoryChatActivity.this,getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                // Rspcode "0000" is treated as success and reloads the list without a dialog. Any
                // other code shows the server's own message.
                if(responseHeader.getRspcode().contentEquals("0000")){
                    MyToast.makeMyText(EvaluteStoryChatActivity.this,"评论成功");
                    getRequest(true);
                }else{
                    MyToast.makeMyText(EvaluteStoryChatActivity.this,responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() { }.getType();
            }
        });
    }

    /****
     * 点击道谢
     */

    private void postDxRequest(int cid,String userid_obj, String rolecode_obj,String usertypecode_obj,String flag){
        // Same request pattern as postFeedBackRequest, but it names the user being thanked through
        // the *_obj fields and the flag.
        List<DxReqBean> dealList=new ArrayList<>();
        DxReqBean mEvStoryReqBean=new DxReqBean();
        mEvStoryReqBean.setCtype("6");
        mEvStoryReqBean.setCid(cid);
        mEvStoryReqBean.setUserid_obj(userid_obj);
        mEvStoryReqBean.setRolecode_obj(rolecode_obj);
        mEvStoryReqBean.setUsertypecode_obj(usertypecode_obj);
        mEvStoryReqBean.setFlag(flag);
        dealList.add(mEvStoryReqBean);
        Map<String, String> params =getRequestMessage(dealList, "403005", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "答谢：", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(EvaluteStoryChatActivity.this,getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> bean) {
                // On "0000" the list is reloaded so the thanks icon state from tks is redrawn.
                if(responseHeader.getRspcode().contentEquals("0000")){
                    MyToast.makeMyText(EvaluteStoryChatActivity.this,"答谢成功");
                    getRequest(true);
                }else{
                    MyToast.makeMyText(EvaluteStoryChatActivity.this,responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() { }.getType();
            }
        });
    }

    /**
     * Binds one reward entry per row. It also registers the three child views whose clicks the
     * activity handles in setOnItemChildClickListener.
     */
    public  class ChatAdapter extends BaseQuickAdapter<EvStoryChatBean.RewardlistEntity, BaseViewHolder> {
        public ChatAdapter(@Nullable List<EvStoryChatBean.RewardlistEntity> data) {
            super(R.layout.adapter_evaluate_story_chat, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvStoryChatBean.RewardlistEntity item) {
            helper.addOnClickListener(R.id.feedback_iv);
            helper.addOnClickListener(R.id.dx_num_tv);
            helper.addOnClickListener(R.id.yw_num_tv);
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv,item.getUsername());
            // A tks value of "1" shows the green thanks icon and anything else shows the gray one.
            // Both branches set the icon so reused rows don't keep the previous state.
            if(item.getTks().equals("1")){
                ((TextView)helper.getView(R.id.dx_num_tv)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dx_green,0,0,0);
            }else{
                ((TextView)helper.getView(R.id.dx_num_tv)).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dx_gray,0,0,0);
            }
            helper.setText(R.id.yw_num_tv,"原文").addOnClickListener(R.id.yw_num_tv) ;
            // The raw infotime is turned into display text by TimeUtil.getFriendlyTime.
            helper.setText(R.id.time_tv,TimeUtil.getFriendlyTime(item.getInfotime()));
            helper.setText(R.id.recive_gift_tv,item.getContent());
        }
    }

    /**
     * Holds the target id, the reply id and the hint for one reply target. A click opens the input
     * dialog, and sending from it posts the reply.
     */
    private class FeedBackClickLister implements ClickListener {
        int cid,rplreviewid;
        String hint;
        public FeedBackClickLister(int cid,int rplreviewid,final String hint){
            this.cid=cid;
            this.rplreviewid=rplreviewid;
            this.hint=hint;
        }
        @Override
        public void click(String s) {
            new ReviewFeedBackDialog(EvaluteStoryChatActivity.this, hint, new ReviewFeedBackDialog.OnSendClickListener() {
                @Override
                public void OnClick(String inputText) {
                    // Because rplreviewid is turned into a string here, it is never empty, so
                    // postFeedBackRequest always sets the reply id on this path.
                    postFeedBackRequest(cid,""+rplreviewid,inputText);
                }
            }).show();
        }
    }

}
