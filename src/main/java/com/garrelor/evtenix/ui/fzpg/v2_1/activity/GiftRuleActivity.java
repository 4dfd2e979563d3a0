/*
 * Sets up a three-column grid of gift-rule items inside a pull-to-refresh layout. The adapter is
 * bound to mList, which starts empty and gets no items in this class. The refresh callback, item
 * click handler and item binding all have empty bodies, so the grid renders no gift data.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.EvParentItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物规则 列表 页面
 */
public class GiftRuleActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener{


    GiftRuleAdapter mGiftRuleAdapter;
    /**
     * Backing list shared by reference with the adapter; a change to it appears only after a
     * notify call on mGiftRuleAdapter.
     */
    List<EvParentItemBean> mList = new ArrayList<>();
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;


    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initView();
        // initView must run first because initAdapter attaches the adapter to the recyclerview
        // that initView finds.
        initAdapter();
    }

    @Override
    public void onRefresh() {
    }
    /*-----------------------------------------private methods------------------------------------*/
    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        // The refresh layout is looked up but given no listener or colors here, so this class does
        // not connect onRefresh to it.
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
    }

    private void initAdapter() {
        mGiftRuleAdapter = new GiftRuleAdapter(mList);
        mGiftRuleAdapter.openLoadAnimation();
        recyclerview.setAdapter(mGiftRuleAdapter);


        mGiftRuleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }


    /*-----------------------------------------inner class------------------------------------*/
    public class GiftRuleAdapter extends BaseQuickAdapter<EvParentItemBean, BaseViewHolder> {
        public GiftRuleAdapter(@Nullable List<EvParentItemBean> data) {
            super(R.layout.adapter_gift_rule, data);
        }

        /**
         * BaseQuickAdapter calls this for each visible item; it binds no fields, so each cell
         * shows the adapter_gift_rule layout as inflated.
         */
        @Override
        protected void convert(BaseViewHolder helper, EvParentItemBean item) {


        }
    }


}
