/*
 * Shows the user's name, avatar and integral balance, plus a paged list of integral records with
 * pull-to-refresh and load-more. onActivityCreate sets up the RecyclerView and adapter and then
 * calls onRefresh, which fetches page 1 and replaces the list. onLoadMoreRequested fetches page
 * curPage and appends the results. Both methods share curPage, which advances after a full first
 * page or after any non-empty later page. setRefreshing posts spinner changes to the refresh
 * layout.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.jfsc.JifenActivity;
import com.garrelor.evtenix.ui.order.adapter.ChargeDetailAdapter;
import com.garrelor.evtenix.ui.order.bean.IntegralDetaiBean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ChargeDetailAcitivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    @OnClick(R.id.tv_label)
    public void toIntegralMall(){
        Intent intent = new Intent(ChargeDetailAcitivity.this, JifenActivity.class);
        startActivity(intent);
    }

    /**
     * Filled by ChargeDetailAcitivity$$ViewBinder.bind from the matching layout ids.
     */
    @Bind(R.id.iv_header_image) CircleImageView mHeaderView;//头像
    @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipe_refresh;//刷新
    @Bind(R.id.rec_detail) RecyclerView mRecyclerView;//明细列表
    @Bind(R.id.mengdou_value) TextView mengdou_value;//萌豆数量
    @Bind(R.id.tv_name) TextView tv_name;//姓名

    /**
     * Page number sent with the next request; it is reset to 1 on refresh and raised after each
     * page that produces records.
     */
    private int curPage = 1;
    /**
     * Used both as the request size and as the full-page test that enables load-more.
     */
    private int pageSize = 20;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ChargeDetailAdapter mRechargeAdapter;

    /**
     * Resets paging to page 1 and creates a new AsyncHttpManagerMiddle for each request.
     */
    @Override
    public void onRefresh() {
        curPage = 1;
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // curPage and pageSize are sent as decimal strings, for example "1" and "20" on refresh.
        final Map<String, String> params = NetParamtProvider.getRequestMessage(null, "509110",
                null, null, null, null, null, null, curPage + "", pageSize + "", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.RECHARGE_INTEGRAL_DETAIL, params, "获取积分明细:", new AsyncHttpManagerMiddle.ResultCallback<List<IntegralDetaiBean>>() {
            @Override
            public void onError(Throwable ex) {
                setRefreshing(false);
                mRechargeAdapter.removeAllFooterView();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IntegralDetaiBean> dealList) {
                // Only the first element is read, and it carries both the balance and the records,
                // so a non-null list must have at least one element.
                if (dealList != null) {
                    IntegralDetaiBean bean = dealList.get(0);
                    mengdou_value.setText(bean.getBal());
                    mRechargeAdapter.setNewData(bean.getHandles());
                    setRefreshing(false);
                    // A full page suggests there is more data. With 20 records, curPage becomes 2
                    // and the load-more listener is attached. With 13 records, curPage stays at 1
                    // and nothing is attached.
                    if (bean.getHandles().size() == pageSize) {
                        curPage++;
                        mRechargeAdapter.isLoadMoreEnable();
                        mRechargeAdapter.setOnLoadMoreListener(ChargeDetailAcitivity.this, mRecyclerView);
                    }
                }
                // Runs for both null and non-null results.
                mRechargeAdapter.removeAllFooterView();
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<IntegralDetaiBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        final Map<String, String> params = NetParamtProvider.getRequestMessage(null, "509110",
                null, null, null, null, null, null, curPage + "", pageSize + "", null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.RECHARGE_INTEGRAL_DETAIL, params, "获取积分明细:", new AsyncHttpManagerMiddle.ResultCallback<List<IntegralDetaiBean>>() {
            @Override
            public void onError(Throwable ex) {
                // On a failed request, ends load-more and stops the spinner.
                mRechargeAdapter.loadMoreEnd();
                setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IntegralDetaiBean> dealList) {
                mRechargeAdapter.loadMoreComplete();
                // Example: page 2 with 20 records sets curPage to 3 and appends them. Page 3 with
                // no records, or a null list or null records, calls loadMoreEnd and leaves curPage
                // unchanged.
                if (dealList == null || dealList.get(0) == null || dealList.get(0).getHandles() == null || dealList.get(0).getHandles().size() <= 0) {
                    mRechargeAdapter.loadMoreEnd();
                } else {
                    curPage++;
                    mRechargeAdapter.addData(dealList.get(0).getHandles());
                }
                setRefreshing(false);
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<IntegralDetaiBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Posts to the SwipeRefreshLayout's message queue, so the spinner change runs on the UI thread
     * whichever thread calls it.
     */
    private void setRefreshing(final boolean b) {
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(b);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_charge_detail;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("积分明细");
        tv_name.setText(UserInfoStatic.username);
        ImageDisplay.displayUserImage(UserInfoStatic.picname,mHeaderView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());// 添加动画
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; onRefresh fills it through setNewData.
        mRechargeAdapter = new ChargeDetailAdapter(R.layout.adapter_charge_detail_item, null);// 创建adapter
        mRechargeAdapter.openLoadAnimation(2);//设置加载动画
        mRechargeAdapter.isFirstOnly(false);//每次都加载动画
        mRecyclerView.setAdapter(mRechargeAdapter);
        swipe_refresh.setOnRefreshListener(this);
        // Must follow adapter creation, since the request callbacks use mRechargeAdapter.
        onRefresh();
    }

}
