/*
 * Shows a paged, pull-to-refresh list of orders filtered by the status read in findExtras, and
 * lets the user pay for an order or open its details from each row. operationUI wires the list
 * helper to the row adapter and the response type, then getOrderList requests the first page and
 * registers the result and refresh listeners, which move mPageNum and show loading, empty or
 * no-more feedback. A row's pay button either starts the Alipay SDK on a worker thread, whose
 * result returns through mHandler, or launches the UnionPay plugin, whose result arrives in
 * onActivityResult. Tapping a row stores its position in positionItem and opens the detail screen,
 * and onActivityResult later uses that position to rewrite that row's status in place.
 */
package com.garrelor.evtenix.ui.bbsp.pay.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.HttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.aiplay.AipayOrder;
import com.garrelor.evtenix.aiplay.PayResult;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.OrderDetailsActivity;
import com.garrelor.evtenix.ui.bbsp.pay.bean.Constant;
import com.garrelor.evtenix.ui.bbsp.pay.bean.OrderListRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.OrderListResponseBean;
import com.garrelor.evtenix.utils.PropertiesUtils;
import com.garrelor.evtenix.view.MyToast;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已完成订单
 */

public class AlreadyFragment extends TempSupportFragment implements View.OnClickListener {
    /**
     * Request code for the detail screen; onActivityResult compares the returned result code
     * against this same value to tell a detail-screen result from a UnionPay result.
     */
    private static final int RESQUEST_CODE_ACTIVITY = 1;
    private static final int GET_PAY_THIRD = 3;  //支付宝支付结果消息


    //网络请求工具类
    private HttpManagerMiddle mHttpManagerMiddle;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Owns the list data, paging HTTP calls and the cache check; rows are parsed as
     * OrderListResponseBean.
     */
    private PulltoRefreshAdapterViewUtil<OrderListResponseBean> mPulltoRefreshAdapterViewUtil;
    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout layout;
    private View layoutView;
    private String status = null;  //传递的参数 0待付款，1已付款
    private int FLAG = -1;
    private int mPageNum = 1;  //初始化
    private final String PAGE_SIZE = "10";

    private OrderListResponseBean orderBean;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        layout = (LinearLayout) view.findViewById(R.id.payment_layout);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        mHttpManagerMiddle = new HttpManagerMiddle(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());

        // Must run after findViews, since it takes both the pull-to-refresh widget and its inner
        // list view.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<OrderListResponseBean>(
                getActivity(), OrderListResponseBean.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down refresh and pull-up load-more, which reach onRefresh and
        // onLoadmore set in getOrderList.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken subclass keeps the generic list type so the helper can parse the
        // response body into a list of OrderListResponseBean.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<OrderListResponseBean>>>() {
        }.getType());

        // Runs last because it needs the helper, adapter and response type already set.
        getOrderList();

    }

    @Override
    protected void init() {
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_pay_patment_list_layout, null);
        return rootView;
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // A missing key yields an empty string rather than null, so the request is still built
        // with a status value.
        status = savedInstanceState.getString("status", "");
    }

    private ViewGroup rootView;

    @Override
    protected void clearMemory() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A back press or a result without extras gives null data, so nothing is updated and no
        // dialog is shown.
        if (data == null) {
            return;
        }
        // The detail screen reports a change through the "cancle" extra, and each value moves the
        // tapped row forward one status: "1" becomes "2" (revoked), "2" becomes "3" (refunding),
        // "3" becomes "4" (refunded), all on the row at positionItem.
        if (resultCode == RESQUEST_CODE_ACTIVITY) {  //取消订单的回调
            String cancle = data.getExtras().getString("cancle");
            if ("1".equals(cancle)) {
                mPulltoRefreshAdapterViewUtil.getListData().get(positionItem).setStat("2");
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
            if ("2".equals(cancle)) {
                mPulltoRefreshAdapterViewUtil.getListData().get(positionItem).setStat("3");
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
            if ("3".equals(cancle)) {
                mPulltoRefreshAdapterViewUtil.getListData().get(positionItem).setStat("4");
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        } else {   //银联的回调
            // Stays empty if the plugin returns anything other than the three known strings, so
            // the dialog would then show a blank message.
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
            String str = data.getExtras().getString("pay_result");
            // Compared case-insensitively, so "SUCCESS" and "success" both give the success
            // message.
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";

            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Transaction number of the last UnionPay payment started from a row.
     */
    private String orderNumbers;
    /**
     * Index of the row last tapped, set before the detail screen opens and read when its result
     * returns.
     */
    private int positionItem;

    /**
     * Takes the signed order string from the row and hands it unchanged to the Alipay SDK.
     */
    private void Aliapy(final String sign) {
        final String payInfo = sign;

        // The pay call runs on a new thread rather than the UI thread, and its result is handed
        // back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // Tagging the message with GET_PAY_THIRD is what routes it to the Alipay branch of
                // handleMessage.
                Message msg = new Message();
                msg.what = GET_PAY_THIRD;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Launches the UnionPay pay screen with the transaction number in the given server mode; the
     * outcome comes back to onActivityResult with the "pay_result" extra.
     */
    private void Unionpay(String orderNum) {
        UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, orderNum, Constant.SERVER_MODE);
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment, which is where the Alipay result is parsed and reported.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PAY_THIRD:  //支付宝支付
                    // Splits the raw Alipay result string so only its status code is passed on to
                    // AipayOrder for the user message.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    AipayOrder.getResponseCode(getActivity(), resultStatus, true);
                    break;
            }
        }
    };


    /**
     * Builds a one-element request list carrying the status filter and sends it for the current
     * page, then registers the listeners that handle results and later page moves.
     */
    private void getOrderList() {


        List<OrderListRequestBean> dealList = new ArrayList<>();
        OrderListRequestBean requestBean = new OrderListRequestBean();
        requestBean.setStatus(status);
        dealList.add(requestBean);

        // Page number and page size are sent as strings; with mPageNum at 1 this asks for rows 1
        // to 10.
        final Map<String, String> params = getRequestMessage(dealList, "5131005", null,
                "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
        // Registered after the first doHttp call; the same listener then serves every later
        // refresh and load-more response.
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<OrderListResponseBean>() {
            @Override
            public void onError(Throwable ex) {
                // isAdded guards getResources and getActivity, which fail once the fragment is
                // detached.
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                  List<OrderListResponseBean> dealList) {
                hideLoadingImage(rootView);
                // An empty page is handled by the page number; a null list falls through to the
                // else branch.
                if (dealList != null && dealList.size() == 0) {
                    // On the first page, the empty image shows only if the helper has no cached
                    // rows to display.
                    if (mPageNum == 1) {
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
                            showEmptyImage(0, 1, layout);
                        }
                    } else {
                        // Undoes the increment made in onLoadmore; for example a load-more that
                        // asked for page 3 and got nothing puts mPageNum back to 2, so the next
                        // pull asks for page 3 again.
                        mPageNum--;
                        if (isAdded()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                } else {
                    // The helper has already taken in the new rows, so only the empty image is
                    // hidden and the adapter refreshed.
                    hideEmptyImage(layout);
                    mPulltoRefreshAdapterViewUtil.getListData();
                    //执行适配器
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                }
            }
        });
        //加载数据
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            // The loading image is skipped when cached rows can be shown straight away.
            showLoadingImage(rootView);
        }
        // Consumes long presses on the list widget so they do nothing.
        mPullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Pull-down resets paging to the first page; pull-up advances it and builds a new request
        // for the next page.
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                //下啦刷新
                mPageNum = 1;
                // Reuses the params map built for the first request in getOrderList.
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                //加载更多
                mPageNum++;
                // A fresh request is built here because the page number inside the earlier params
                // map is a fixed string and would not follow mPageNum.
                List<OrderListRequestBean> dealList = new ArrayList<>();
                OrderListRequestBean requestBean = new OrderListRequestBean();
                requestBean.setStatus(status);
                dealList.add(requestBean);

                final Map<String, String> params = getRequestMessage(dealList, "5131005", null,
                        "06", null, null, null, null,
                        String.valueOf(mPageNum), PAGE_SIZE, null, null);

                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
            }
        });
    }


    /**
     * Binds each order row: order id, the raw pay kind code as its label, a status text chosen by
     * stat, and click handlers for the pay button and the whole row.
     */
    private QuickAdapterImp<OrderListResponseBean> getAdapter() {
        return new QuickAdapterImp<OrderListResponseBean>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.activity_pay_my_order_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, final OrderListResponseBean item, final int position) {
                // Null items leave the recycled row as it was.
                if (item != null) {
                    holder.setText(R.id.pay_for_order_number_view, item.getOrderid());
                    final Button paymentBtn = (Button) holder.getView(R.id.pay_for_order_btn);
                    TextView label = (TextView) holder.getView(R.id.label);
                    label.setText((item.getPaykindcode()));

                    // Only the pending status "0" shows the pay button; "1", "2" and "5" hide it,
                    // and "3" and "4" leave its visibility unchanged.
                    if ("0".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：待付款");
                        paymentBtn.setVisibility(View.VISIBLE);
                    }
                    if ("1".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已付款");
                        ((TextView) (holder.retrieveView(R.id.pay_for_order_status_view))).setTextColor(Color.BLACK);
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    if ("2".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已撤销");
                        ((TextView) (holder.retrieveView(R.id.pay_for_order_status_view))).setTextColor(Color.BLACK);
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    // Refunding and refunded statuses use the same black text as paid and revoked.
                    if ("3".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：退款中");
                        ((TextView) (holder.retrieveView(R.id.pay_for_order_status_view))).setTextColor(Color.BLACK);
                    }
                    if ("4".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已退款");
                        ((TextView) (holder.retrieveView(R.id.pay_for_order_status_view))).setTextColor(Color.BLACK);
                    }
                    // Expired orders show red status text and make the expiry line visible, filled
                    // from the order's end time through a formatted string resource.
                    if ("5".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已过期");
                        ((TextView) (holder.retrieveView(R.id.pay_for_order_status_view))).setTextColor(Color.RED);
                        holder.setText(R.id.pay_for_order_expired_time_view, getString(R.string.pay_for_order_expired_time_text, item.getEndtime()));
                        holder.setVisibility(R.id.pay_for_order_expired_time_view, View.VISIBLE);
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }

                    // The channel decides the payment path: "0" goes to Alipay using the order
                    // sign, "1" does nothing, and "2" goes to UnionPay using the transaction
                    // number.
                    paymentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //支付宝支付
                            if (!TextUtils.isEmpty(item.getPaychannel()) && item.getPaychannel().equals("0")) {
                                // Without the Alipay app installed the user gets a toast and no
                                // payment starts.
                                if (PropertiesUtils.checkAliPayInstalled(getActivity())) {
                                    Aliapy(item.getSign());
                                } else {
                                    MyToast.makeMyText(getActivity(), "你未安装支付宝");
                                }
                            }
                            //微信支付
                            if (!TextUtils.isEmpty(item.getPaychannel()) && item.getPaychannel().equals("1")) {

                            }
                            //银联支付
                            if (!TextUtils.isEmpty(item.getPaychannel()) && item.getPaychannel().equals("2")) {
                                Unionpay(item.getTransno());
                                // Stored after the plugin is launched, so it holds the number of
                                // the most recent UnionPay attempt.
                                orderNumbers = item.getTransno();
                            }
                        }
                    });
                    // The row and its position are saved before the detail screen opens, since
                    // onActivityResult only gets the extras back and needs the position to know
                    // which row to change.
                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderBean = item;
                            positionItem = position;
                            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                            intent.putExtra("orderid", item.getOrderid());
                            intent.putExtra("orderstatus", item.getStat());
                            startActivityForResult(intent, RESQUEST_CODE_ACTIVITY);
                        }
                    });
                }
            }
        };
    }

    /**
     * Any code not listed, including null, gives an empty string.
     */
    private String getLabel(String paykindcode) {  //1001视频费 1002会员费 1003学费 1004杂费 1005萌豆充值 1006发展评估服务费
        String s = "";
        if ("1001".equals(paykindcode)) {
            s = "视频费";
        } else if ("1002".equals(paykindcode)) {
            s = "会员费";
        } else if ("1003".equals(paykindcode)) {
            s = "学费";
        } else if ("1004".equals(paykindcode)) {
            s = "杂费";
        } else if ("1005".equals(paykindcode)) {
            s = "萌豆充值";
        } else if ("1006".equals(paykindcode)) {
            s = "发展评估服务费";
        }
        return s;
    }
}
