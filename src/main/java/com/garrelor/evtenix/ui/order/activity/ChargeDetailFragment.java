/*
 * Shows a pull-to-refresh, load-more list of detail records for one of three categories, chosen by
 * the "adapter.type" fragment argument. initViews reads the category and binds the views. initData
 * picks an adapter for that category, registers the fragment as both the refresh and the load-more
 * listener, and starts the first refresh. onRefresh fetches page one and replaces the list, and
 * onLoadMoreRequested fetches the page held in curPage and appends it. Both send the same request
 * apart from the page, and both share curPage, which a successful fetch advances so that the next
 * load-more asks for the following page.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.BaseFragment;
import com.garrelor.evtenix.ui.order.adapter.ChargeDetailAdapter;
import com.garrelor.evtenix.ui.order.adapter.ChargeDetailMengdouAdapter;
import com.garrelor.evtenix.ui.order.bean.MyMengdouDetail;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rec_list)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    /**
     * Created in initData; its concrete adapter class depends on mType.
     */
    private BaseQuickAdapter mRechargeAdapter;
    /**
     * Next page to request; onRefresh resets it to 1, and fetches that return data increment it.
     */
    private int curPage = 0;
    private int pageSize = 20;
    public static final int TYPE_USE = 1;
    public static final int TYPE_HAS = 2;
    public static final int TYPE_EXPIRE = 3;
    /**
     * Argument key under which the caller passes one of the TYPE_ constants; initViews reads it
     * with the same literal.
     */
    public static final String TYPE = "adapter.type";
    private int mType = TYPE_USE;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mengdou_charge,null);
        // The fragment must be created with arguments that hold this key; a missing key yields 0,
        // which matches none of the TYPE_ constants.
        mType = getArguments().getInt("adapter.type");
        Log.i("接收的值 = ", "接收的值 = " + mType);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initData() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // TYPE_USE gets its own adapter and item layout; TYPE_HAS and TYPE_EXPIRE share the other
        // adapter and differ only in which response list feeds them.
        if(mType == TYPE_USE){
            mRechargeAdapter =  new ChargeDetailAdapter(R.layout.adapter_charge_detail_item, null);
        }else if(mType == TYPE_HAS){
            mRechargeAdapter =  new ChargeDetailMengdouAdapter(R.layout.adapter_charge_mengdou_detail_item, null);
        }else if(mType == TYPE_EXPIRE){
            mRechargeAdapter =  new ChargeDetailMengdouAdapter(R.layout.adapter_charge_mengdou_detail_item, null);
        }
        mRechargeAdapter.openLoadAnimation(2); //baseAdapter动画效果
        mRechargeAdapter.isFirstOnly(false);
        recyclerView.setAdapter(mRechargeAdapter);

        swipe_refresh.setOnRefreshListener(this); //下拉刷新
        //上啦加载
        mRechargeAdapter.setOnLoadMoreListener(this, recyclerView);

        // Loads the first page immediately instead of waiting for a pull gesture.
        onRefresh();
    }

    @Override
    public void onRefresh() {

        curPage = 1;
        Map<String, Integer> map = new HashMap<>();
        List<Map<String, Integer>> list = new ArrayList<>();
        // Each category maps to a request flag: TYPE_USE sends 3, TYPE_EXPIRE sends 2 and TYPE_HAS
        // sends 1; any other mType sends 0.
        int t = 0;
        Log.i("接收的值 = ", "onRefresh 接收的值mType  = " + mType);
         if (mType == TYPE_USE) {
            t = 3;
        } else if (mType == TYPE_EXPIRE) {
            t = 2;
        } else if(mType == TYPE_HAS){
             t = 1;
         }
        Log.i("接收的值 = ", "onRefresh 接收的值 t  = " + t);
        map.put("flag",t);
        list.add(map);

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // The request carries the flag list plus curPage and pageSize as strings, for example page
        // "1" and size "20" on a refresh.
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, "509111", null, null, null, null, "0",
                null, curPage + "", pageSize + "", null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.RECHARGE_MENGDOU_DETAIL, params, "获取萌豆明细:",
                new AsyncHttpManagerMiddle.ResultCallback<List<MyMengdouDetail>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // A failed refresh still stops the spinner and drops any footer.
                        setRefreshing(false);
                        mRechargeAdapter.removeAllFooterView();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MyMengdouDetail> dealList) {
                        if (dealList != null){
                        // Only the first response element is read; it holds one list per category,
                        // and the list that matches mType replaces the adapter's data.
                        MyMengdouDetail bean = dealList.get(0);
                        if(mType == TYPE_USE){
                            mRechargeAdapter.setNewData(dealList.get(0).getHandles());
                        }else if (mType == TYPE_EXPIRE){
                            mRechargeAdapter.setNewData(dealList.get(0).getInvalids());
                        }else if(mType == TYPE_HAS){
                            mRechargeAdapter.setNewData(dealList.get(0).getBalances());
                        }
                        // More pages are assumed while the handles list fills a whole page: 20
                        // entries move curPage from 1 to 2 and keep load-more on, and anything
                        // shorter ends loading.
                        if(bean.getHandles().size() == pageSize){
                            curPage++;
                            mRechargeAdapter.isLoadMoreEnable();
                            mRechargeAdapter.setOnLoadMoreListener(ChargeDetailFragment.this, recyclerView);
                        }else{
                            mRechargeAdapter.loadMoreEnd();
                        }
                        }
                        setRefreshing(false);
                        // Removes any no-data footer that an earlier load-more appended, so the
                        // refreshed list doesn't end with it.
                        mRechargeAdapter.removeAllFooterView();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<MyMengdouDetail>>>() {}.getType();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Builds the same flag as onRefresh but requests whatever page curPage holds, so it relies
        // on an earlier successful fetch having advanced the page.
        Map<String, Integer> map = new HashMap<>();
        List<Map<String, Integer>> list = new ArrayList<>();
        int t =0;
        if (mType == TYPE_USE) {
            t = 3;
        } else if (mType == TYPE_EXPIRE) {
            t = 2;
        } else if(mType == TYPE_HAS){
            t = 1;
        }
        map.put("flag",t);
        list.add(map);

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, "509111", null, null, null, null, "0",
                null, curPage + "", pageSize + "", null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.RECHARGE_MENGDOU_DETAIL, params, "获取萌豆明细:",
                new AsyncHttpManagerMiddle.ResultCallback<List<MyMengdouDetail>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // A failed page ends load-more instead of leaving the adapter waiting.
                        mRechargeAdapter.loadMoreEnd();
                        setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MyMengdouDetail> dealList) {

                        // New data counts as present only when the first element exists and its
                        // handles list is non-empty; the list that is appended still follows
                        // mType.
                        if (dealList != null && dealList.get(0) != null && dealList.get(0).getHandles() != null && dealList.get(0).getHandles().size() > 0) {

                            // Advances the page only after data arrives; for example, page 2
                            // returning 5 rows moves curPage to 3, while a failed fetch leaves
                            // curPage unchanged.
                            curPage++;
                            if(mType == TYPE_USE){
                                mRechargeAdapter.addData(dealList.get(0).getHandles());
                            }else if (mType == TYPE_EXPIRE){
                                mRechargeAdapter.addData(dealList.get(0).getInvalids());
                            }else if (mType == TYPE_HAS){
                                mRechargeAdapter.addData(dealList.get(0).getBalances());
                            }
                            mRechargeAdapter.loadMoreComplete();
                        }else{
                            //没有更多数据时添加底部视图
                            mRechargeAdapter.loadMoreEnd();
                            // Inflating against the list's parent with attachToRoot false gives
                            // the footer that parent's layout params without adding it there, so
                            // the adapter alone hosts it.
                            View noDataView =  LayoutInflater.from(getActivity()).inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);

                            mRechargeAdapter.addFooterView(noDataView);
                        }
                        setRefreshing(false);
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<MyMengdouDetail>>>() {}.getType();
                    }
                });
    }

    /**
     * Posts the change to the refresh view's message queue so it runs on the UI thread after
     * pending work, not inline.
     */
    private void setRefreshing(final boolean b) {
        swipe_refresh.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh.setRefreshing(b);
            }
        });
    }
}
