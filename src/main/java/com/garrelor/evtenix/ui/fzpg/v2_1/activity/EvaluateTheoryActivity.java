/*
 * Shows a paged list of evaluation-theory articles loaded from the server 20 at a time, with
 * pull-to-refresh and load-more. onActivityCreate wires the RecyclerView and adapter, then loads
 * page 1 behind a progress dialog. onRefresh sets currentPage back to 1 and onLoadMoreRequested
 * advances it; both call getRequest(true), which shows no dialog. onSuccess either replaces mList
 * (page 1) or appends to it, then notifies the adapter, which was built on that same list. Tapping
 * a row opens EvTheoryDetailActivity with that item's infocode.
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
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvaluateTheoryBean;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评估理论
 */
public class EvaluateTheoryActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener ,BaseQuickAdapter.RequestLoadMoreListener{
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    EvTheoryAdapter mEvTheoryAdapter;
    /**
     * Handed to the adapter in initAdapter, so onSuccess changes this list in place and then calls
     * notifyDataSetChanged rather than giving the adapter a new list.
     */
    List<EvaluateTheoryBean>mList=new ArrayList<>();
    /**
     * Page number sent with each request, starting at 1. A value of 1 is also what makes onSuccess
     * clear mList before adding, so a refresh replaces the rows instead of appending.
     */
    private int currentPage=1;

    public static void startToMe(Context cn){
        Intent intent=new Intent(cn,EvaluateTheoryActivity.class);
        cn.startActivity(intent);
    }
    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("评估理论");
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);
        initView();
        initAdapter();
        getRequest(false);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the whole list.
        currentPage=1;
        getRequest(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so getRequest sends the next page number.
        currentPage++;
        getRequest(true);
    }

    private void initView(){
        recyclerview= (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout=(SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }
    private void initAdapter(){
        mEvTheoryAdapter=new EvTheoryAdapter(mList);
        mEvTheoryAdapter.openLoadAnimation();
        recyclerview.setAdapter(mEvTheoryAdapter);
        mEvTheoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list has no header view, so the click position indexes mList directly. The
                // infocode is passed as a string.
                EvTheoryDetailActivity.startToMe(EvaluateTheoryActivity.this,""+mList.get(position).getInfocode());
            }
        });
        // Ties onLoadMoreRequested to the adapter's load-more footer when recyclerview scrolls
        // near its end.
        mEvTheoryAdapter.setOnLoadMoreListener(this,recyclerview);
    }


    private void getRequest(final boolean isRefresh){
        // Only the first load blocks with a dialog. Refresh has the swipe indicator and load-more
        // has the footer, so each callback undoes whichever one was shown.
        if(!isRefresh){
            showWaitProgressDialog(false);
        }
        List<String> dealList=new ArrayList<>();
        // The "20" passed after the page number is the same count onSuccess compares against to
        // decide whether another page may exist.
        Map<String, String> params = getRequestMessage(dealList, "510140", null, null, null,
                null, null, null, ""+currentPage, "20", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_theory_teacher_url, params, "评估理论：", new AsyncHttpManagerMiddle.ResultCallback<List<EvaluateTheoryBean>>() {
            @Override
            public void onError(Throwable ex) {
                if(!isRefresh){
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                // Ending load-more with the footer hidden stops it from spinning after a failed
                // request.
                if(mEvTheoryAdapter!=null)mEvTheoryAdapter.loadMoreEnd(true);
                MyToast.makeMyText(EvaluateTheoryActivity.this,getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvaluateTheoryBean> bean) {
                if(!isRefresh){
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                // Stops the footer spinner first, before the code below decides whether loading
                // may continue.
                if(mEvTheoryAdapter!=null) mEvTheoryAdapter.loadMoreComplete();
                // An empty reply ends paging without touching mList, so a refresh that returns
                // nothing leaves the old rows on screen.
                if(bean==null||bean.size()==0){
                    if(mEvTheoryAdapter!=null)mEvTheoryAdapter.loadMoreEnd(true);
                    return;
                }
                if(mList!=null) {
                    if (currentPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(bean);
                }
                if(mEvTheoryAdapter!=null) {
                    mEvTheoryAdapter.notifyDataSetChanged();
                    // A full page keeps load-more on. For example, if page 3 returns 7 items,
                    // loadMoreEnd(false) shows the end footer. If page 1 returns 7 items,
                    // loadMoreEnd(true) hides the footer, because everything fits on one page.
                    if(bean.size()==20){
                        mEvTheoryAdapter.setEnableLoadMore(true);
                    }else{
                        if(currentPage==1){
                            mEvTheoryAdapter.loadMoreEnd(true);
                        }else{
                            mEvTheoryAdapter.loadMoreEnd(false);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Gives the parser the full generic type of the response envelope, which erasure
                // would otherwise drop from the List of EvaluateTheoryBean.
                return new TypeToken<ResponseMessage<java.util.List<EvaluateTheoryBean>>>() { }.getType();
            }
        });
    }



    public  class EvTheoryAdapter extends BaseQuickAdapter<EvaluateTheoryBean,BaseViewHolder>{
        public EvTheoryAdapter(@Nullable List<EvaluateTheoryBean> data) {
            super(R.layout.ev_theory_adapter_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateTheoryBean item) {
            helper.setText(R.id.dy_title_tv,item.getTitle());
            helper.setText(R.id.msg_num_tv,""+item.getReviewnum());
            helper.setText(R.id.yd_num_tv,""+item.getLooknum());
            // Cuts the timestamp down to its date part. When there is no time, spaces are set so
            // that a recycled row does not keep an earlier item's date.
            if(!TextUtils.isEmpty(item.getInfotime())){
                helper.setText(R.id.date_tv,StringUtils.formatDate(item.getInfotime(),"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }else{
                helper.setText(R.id.date_tv,"                    ");
            }
            // Visibility is set in both branches because row views are reused between items.
            if(!TextUtils.isEmpty(item.getPicpath())){
                helper.setVisible(R.id.dy_img_iv, true);
                Glide.with(EvaluateTheoryActivity.this)
                        .load(item.getPicpath())
                        .into((ImageView) helper.getView(R.id.dy_img_iv));
            }else{
                helper.setVisible(R.id.dy_img_iv, false);
            }
        }
    }
}
