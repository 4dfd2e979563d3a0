/*
 * Shows an honor-roll list loaded from the honor-roll URL, with an avatar, honor icon, description
 * and date in each row. The first load and each pull-to-refresh both call getRequest(true), so no
 * blocking dialog is shown and only the swipe spinner is cleared afterward. A successful non-empty
 * response replaces the contents of the shared list that the adapter renders, and the adapter
 * binds each HonorRspBean to one row.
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
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.HonorRspBean;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 荣誉榜 列表 页面
 */
public class HonorRollActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener{


    HonorRollAdapter mHonorRollAdapter;
    /**
     * Shared by reference with mHonorRollAdapter and refilled in place on success.
     */
    List<HonorRspBean> mList = new ArrayList<>();
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Read from the launch intent but not put into the request below.
     */
    private String stuCode;
    private String stuName;


    public static void startToMe(Context cn,String stuCode){
        Intent intent = new Intent(cn, HonorRollActivity.class);
        intent.putExtra("stuCode",stuCode);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        stuCode = getIntent().getStringExtra("stuCode");
        setTtle("荣誉榜");
        initView();
        initAdapter();

        // Passing true skips the wait dialog even on the first load, so this follows the same path
        // as a pull-to-refresh.
        getRequest(true);
    }



    @Override
    public void onRefresh() {
        getRequest(true);//下拉时不需要显示loading
    }
    /*-----------------------------------------private methods------------------------------------*/
    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        //color scheme
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        mHonorRollAdapter = new HonorRollAdapter(mList);

        mHonorRollAdapter.openLoadAnimation();
        recyclerview.setAdapter(mHonorRollAdapter);
        // The click listener has an empty body, so tapping a row does nothing here.
        mHonorRollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    /**
     * 请求 接口 数据
     * @param isRefresh 是否是刷新加载
     */
    private void getRequest(final boolean isRefresh){
        // With isRefresh true, as both callers pass, this dialog branch and the matching dismiss
        // branches are not taken.
        if (!isRefresh) {
            this.showWaitProgressDialog(false);
        }

        // The request list is sent with no items.
        List<EvStoryReqBean> reqList = new ArrayList<EvStoryReqBean>();

        Map<String, String> maps = this.getRequestMessage(reqList, "510155", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_honor_parent_url, maps, "荣誉榜：", new AsyncHttpManagerMiddle.ResultCallback<List<HonorRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // Rows from the previous success stay visible after an error.
                MyToast.makeMyText(HonorRollActivity.this, getResources().getString(R.string.connect_error_warnning));
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HonorRspBean> jobject) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // Only a non-empty response replaces the rows; null or an empty list leaves the
                // previous rows and skips the notify.
                if((jobject != null) && jobject.size() != 0){
                    if (mList != null) {
                        mList.clear();
                        mList.addAll(jobject);
                    }
                    if(mHonorRollAdapter != null){
                        mHonorRollAdapter.notifyDataSetChanged();
                    }
                }



            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The TypeToken subclass keeps the generic element type despite erasure, so the
                // body can be parsed as a ResponseMessage holding a list of HonorRspBean.
                return new TypeToken<ResponseMessage<List<HonorRspBean>>>() {
                }.getType();
            }
        });
    }


    /*-----------------------------------------inner class------------------------------------*/
    public class HonorRollAdapter extends BaseQuickAdapter<HonorRspBean, BaseViewHolder> {
        public HonorRollAdapter(@Nullable List<HonorRspBean> data) {
            super(R.layout.adapter_honor_roll, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HonorRspBean item) {
            // 头像
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            // 荣誉 图标
            Glide.with(HonorRollActivity.this).load(item.getPicicon()).error(R.mipmap.ic_ryb).into((ImageView) helper.getView(R.id.honor_iv));
            // 荣誉 描述
            helper.setText(R.id.context_tv,item.getContent());
            // 日期
            helper.setText(R.id.date_tv,item.getInfotime());

        }
    }
}
