/*
 * Shows a pull-to-refresh, pageable list of dynamic items fetched from a server in pages of 20;
 * tapping a row opens DirDynamicDetailActivity for that item. The first load runs from
 * onActivityCreate behind a wait dialog, while onRefresh and onLoadMoreRequested only change
 * currentPage and call getDynamic again without the dialog. The callback in getDynamic owns mList:
 * page 1 replaces its contents and later pages append. It also decides from the size of each page
 * whether the adapter may ask for more. The inner adapter reads mList directly, so
 * notifyDataSetChanged after each change is what brings the rows up to date.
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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirDynamicRspBean;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态列表
 */
public class DirDynamicListActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Built in onActivityCreate with this activity and used for every page request.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    /**
     * Created over mList itself, so the adapter shows whatever getDynamic writes into that list.
     */
    EvDindergartenDirectorAdapter mEvDindergartenDirectorAdapter;
    List<DirDynamicRspBean> mList = new ArrayList<DirDynamicRspBean>();
    /**
     * 1-based page index sent with each request; reset to 1 on refresh, incremented before each
     * load-more request.
     */
    private int currentPage = 1;


    /**
     * Needs no extras, because the screen loads everything it shows from the server.
     */
    public static void startToMe(Context cn){
        Intent intent = new Intent(cn, DirDynamicListActivity.class);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("动态");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        initView();
        initAdapter();
        // true here selects the wait dialog; every later call passes false and relies on the swipe
        // spinner instead.
        getDynamic(true);
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout= (SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));

    }

    private void initAdapter() {
        mEvDindergartenDirectorAdapter = new EvDindergartenDirectorAdapter(mList);
        mEvDindergartenDirectorAdapter.openLoadAnimation();
        mEvDindergartenDirectorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the row from mList by adapter position, so mList and the adapter data must
                // stay the same list. The numeric infocode is turned into a String by string
                // concatenation.
                DirDynamicDetailActivity.startToMe(DirDynamicListActivity.this,""+mList.get(position).getInfocode(),mList.get(position).getTitle());
            }
        });
        recyclerview.setAdapter(mEvDindergartenDirectorAdapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mEvDindergartenDirectorAdapter.setOnLoadMoreListener(this,recyclerview);

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the success callback clear mList before adding the fresh
        // page, instead of appending to it.
        currentPage = 1;
        getDynamic(false);
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        getDynamic(false);
    }

    /**
     * isShowDialog picks which progress UI to close in the callbacks: the dialog when true, the
     * swipe spinner when false.
     */
    private void getDynamic(final boolean isShowDialog) {
        if(isShowDialog){
            showWaitProgressDialog(false);
        }
        List<String> dealList = new ArrayList<>();
        // currentPage and "20" go in as the page number and page size; onSuccess compares a page's
        // size against the same 20.
        Map<String, String> params = getRequestMessage(dealList, "510159", null, null, null,
                null, null, null, currentPage + "", "20", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.dynamic_director_url, params, "政策动态：",
                new AsyncHttpManagerMiddle.ResultCallback<List<DirDynamicRspBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        if(isShowDialog){
                            dismissWaitDialog();
                        }else{
                            swipeLayout.setRefreshing(false);
                        }
                        if(mEvDindergartenDirectorAdapter!=null) {
                            // On a failed request load-more is ended, so no further pages are
                            // requested until the next refresh.
                            mEvDindergartenDirectorAdapter.loadMoreEnd(true);
                        }
                        MyToast.makeMyText(DirDynamicListActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<DirDynamicRspBean> bean) {
                        if(isShowDialog){
                            dismissWaitDialog();
                        }else{
                            swipeLayout.setRefreshing(false);
                        }
                        if(mEvDindergartenDirectorAdapter!=null) {
                            // Clears the adapter's loading state before the result is checked, so
                            // even a business-error reply leaves the footer idle.
                            mEvDindergartenDirectorAdapter.loadMoreComplete();
                        }
                        // Only reply code "0000" counts as success; any other code shows the
                        // server's message and leaves mList untouched.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(DirDynamicListActivity.this, responseHeader.getRspmsg());
                        } else {
                            if (bean != null && bean.size() != 0) {
                                // Page 1 replaces the old rows, whether it comes from the first
                                // load or a refresh; later pages are appended after them.
                                if(mList!=null&&currentPage==1) mList.clear();
                                mList.addAll(bean);
                                if(mEvDindergartenDirectorAdapter!=null) {
                                    mEvDindergartenDirectorAdapter.notifyDataSetChanged();
                                    // A full page of 20 means more may follow. For example, a
                                    // 7-item page 1 ends loading at once, and so does a 20-item
                                    // page 3 followed by a 5-item page 4.
                                    if(bean.size()==20){
                                        mEvDindergartenDirectorAdapter.setEnableLoadMore(true);
                                    }else{
                                        // The gone flag is true only on page 1, so the end footer
                                        // is hidden when the first page is already short. After
                                        // later pages it stays visible.
                                        if(currentPage==1){
                                            mEvDindergartenDirectorAdapter.loadMoreEnd(true);
                                        }else{
                                            mEvDindergartenDirectorAdapter.loadMoreEnd(false);
                                        }
                                    }
                                }
                            } else {
                                if(mEvDindergartenDirectorAdapter!=null) {
                                    // An empty or missing page ends load-more but keeps the rows
                                    // already in mList.
                                    mEvDindergartenDirectorAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        // Tells the network layer to parse the reply as a ResponseMessage whose
                        // body is a list of DirDynamicRspBean.
                        return new TypeToken<ResponseMessage<List<DirDynamicRspBean>>>() {
                        }.getType();
                    }
                });
    }
    public class EvDindergartenDirectorAdapter extends BaseQuickAdapter<DirDynamicRspBean, BaseViewHolder>{

        public EvDindergartenDirectorAdapter(@Nullable List<DirDynamicRspBean> data) {
            super(R.layout.ev_dindergarten_adapter_layout,data);
        }
        @Override
        protected void convert(BaseViewHolder helper, DirDynamicRspBean item) {
            // The thumbnail view is hidden when there is no thumb URL. Recycled rows must reset
            // its visibility either way.
            if(!TextUtils.isEmpty(item.getThumb())){
                helper.setVisible(R.id.dy_img_iv,true);
                ImageDisplay.displayImage(item.getThumb(), (ImageView) helper.getView(R.id.dy_img_iv));
            }else{
                helper.setVisible(R.id.dy_img_iv,false);
            }
            helper.setText(R.id.dy_title_tv,item.getTitle());
            helper.setText(R.id.msg_num_tv,""+item.getReviewnum());
            helper.setText(R.id.yd_num_tv,""+item.getLooknum());
            if(!TextUtils.isEmpty(item.getInfotime())) {
                // Keeps only the date part of infotime, converting from "yyyy-MM-dd HH:mm:ss" to
                // "yyyy-MM-dd".
                helper.setText(R.id.date_tv, StringUtils.formatDate(item.getInfotime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
            }else{
                // Writing text even when infotime is empty overwrites any date left in a recycled
                // row.
                helper.setText(R.id.date_tv, "                    ");
            }
        }
    }
}
