/*
 * Shows a pull-to-refresh list of orders requested with status "0". Each row gets a status label
 * and a pay button, and the button starts payment through Alipay, WeChat Pay, UnionPay or a
 * password screen. operationUI builds the HTTP helpers and list utility and attaches the row
 * adapter; getOrderList then sends the first request and registers the result and refresh
 * listeners. Tapping a row opens the detail screen, and onActivityResult uses the stored
 * positionItem to update that row locally or shows the payment plugin's result. Alipay runs on a
 * worker thread and posts its result to mHandler, which passes the status to AipayOrder.
 */
package com.garrelor.evtenix.ui.bbsp.pay.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.OrderBean;
import com.garrelor.evtenix.ui.bbsp.pay.OrderDetailsActivity;
import com.garrelor.evtenix.ui.bbsp.pay.bean.Constant;
import com.garrelor.evtenix.ui.bbsp.pay.bean.OrderListRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.OrderListResponseBean;
import com.garrelor.evtenix.ui.order.activity.PayPasswordActivity;
import com.garrelor.evtenix.utils.PropertiesUtils;
import com.garrelor.evtenix.view.MyToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaitFragment extends TempSupportFragment implements View.OnClickListener {
    /**
     * Message code the Alipay worker thread sends and mHandler matches in its switch.
     */
    private static final int GET_PAY_THIRD = 3;
    private int mFlag = -1;
    /**
     * Page used by load-more: raised before each load-more request, reset to 1 on pull-down
     * refresh, and lowered again when a later page comes back empty.
     */
    private int mPageNum = 1;
    private HttpManagerMiddle mHttpManagerMiddle;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ViewGroup rootView;
    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<OrderListResponseBean> mPulltoRefreshAdapterViewUtil;
    /**
     * Page size sent as a string parameter, added only to load-more requests.
     */
    private final String PAGE_SIZE = "10";
    private View layoutView;
    /**
     * Passed as the request code when opening the detail screen; onActivityResult compares
     * resultCode with it to tell a detail result from a payment plugin result.
     */
    private static final int RESQUEST_CODE_ACTIVITY = 1;
    /**
     * Holds the UnionPay transaction number of the last UnionPay payment started from a row.
     */
    private String orderNumbers;
    private OrderListResponseBean orderBean;
    private LinearLayout layout;
    /**
     * Index of the row last tapped, set before the detail screen opens, so onActivityResult
     * changes the matching entry in the list data.
     */
    private int positionItem;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        layout = (LinearLayout) view.findViewById(R.id.payment_layout);

        // Registers the host activity with the application object through addActivity.
        AppFrameApplication.getInstance().addActivity(getActivity());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

        mHttpManagerMiddle = new HttpManagerMiddle(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // Binds the list utility to the pull-to-refresh view and its inner ListView, with rows
        // parsed as OrderListResponseBean.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<OrderListResponseBean>(getActivity(), OrderListResponseBean.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down and pull-up, which reach onRefresh and onLoadmore in
        // getOrderList.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken keeps the full generic type
        // ResponseMessage<List<OrderListResponseBean>>, which erasure would otherwise drop, so
        // responses parse into a list of rows.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<OrderListResponseBean>>>() {
        }.getType());

        // Runs after the adapter and response type are set, since it sends the first request
        // through the utility.
        getOrderList();

    }

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Kept in rootView so the loading image can be shown and hidden on it later.
        rootView = (ViewGroup)inflater.inflate(R.layout.activity_pay_patment_list_layout, null);
        return rootView;
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen that closes without returning data leaves the list as it is.
        if (data == null) {
            return;
        } else if (resultCode == RESQUEST_CODE_ACTIVITY) {
            String cancle = data.getExtras().getString("cancle");
            if ("1".equals(cancle)) {
                mPulltoRefreshAdapterViewUtil.getListData().get(positionItem).setStat("2");
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
            if ("2".equals(cancle)) {
                mPulltoRefreshAdapterViewUtil.getListData().get(positionItem).setStat("3");
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        } else {
            // If pay_result is none of the three strings, msg stays empty and the dialog shows no
            // text.
            String msg = "";
            // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (result.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (result.equalsIgnoreCase("cancel")) {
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
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the result string
     * travels back in a Message to mHandler, which handles it on the handler's thread.
     */
    private void Aliapy(final String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String payInfo = sign;
                String result = alipay.pay(payInfo, true);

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
     * Created in the pay button's click for WeChat channels, just before Weixinpay is called, so
     * it is set whenever Weixinpay uses it.
     */
    private IWXAPI api;

    /**
     * Starts the UnionPay plugin with the transaction number and Constant.SERVER_MODE; the
     * plugin's outcome comes back through onActivityResult under "pay_result".
     */
    private void Unionpay(String orderNum) {
        UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, orderNum, Constant.SERVER_MODE);
    }

    /**
     * Builds the order-list request from one bean with status "0". This first request carries no
     * page number or size; only load-more requests add them.
     */
    private void getOrderList() {
        List<OrderListRequestBean> dealList = new ArrayList<>();
        OrderListRequestBean requestBean = new OrderListRequestBean();
        requestBean.setStatus("0");
        dealList.add(requestBean);
        // Final because the refresh listener below reuses it, so pull-down refresh resends exactly
        // this first-page request.
        final Map<String, String> params = getRequestMessage(dealList, "5131005", null, "06", null, null, null, null, null, null, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<OrderListResponseBean>() {
            @Override
            public void onError(Throwable ex) {
                if (isAdded()) {
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<OrderListResponseBean> dealList) {
                hideLoadingImage(rootView);
                // A null list skips this branch and goes to the else branch, hiding the empty
                // image and redrawing.
                if (dealList != null && dealList.size() == 0) {
                    if (mPageNum == 1) {
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
                            showEmptyImage(0, 1, layout);
                        }
                    } else {
                        mPageNum--;
                        if (isAdded()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                } else {
                    hideEmptyImage(layout);
                    mPulltoRefreshAdapterViewUtil.getListData();
                    // Redraws rows from the list data the utility holds.
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                }
            }
        });

        // The loading image appears only without cached data, so cached rows stay visible while
        // the request runs.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage(rootView);
        }

        mPullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses on the list view.
                return true;
            }
        });

        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Refresh resets paging to page 1 and resends the captured first-page params.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // Each load-more builds fresh params with the new page; the first load-more sends
                // page "2" with size "10". The local params hides the outer one, which stays the
                // first-page request.
                mPageNum++;
                List<OrderListRequestBean> dealList = new ArrayList<>();
                OrderListRequestBean requestBean = new OrderListRequestBean();
                requestBean.setStatus("0");
                dealList.add(requestBean);
                final Map<String, String> params = getRequestMessage(dealList, "5131005", null, "06", null, null, null,
                        null, String.valueOf(mPageNum), PAGE_SIZE, null,
                        null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
            }
        });
    }

    /**
     * Copies the WeChat prepay fields of the order row into a PayReq. sendReq reports only whether
     * the request was handed to WeChat, which picks the toast; the payment outcome is not handled
     * here.
     */
    private void Weixinpay(OrderListResponseBean payOrderResponseBean) {
        PayReq req = new PayReq();
        req.appId = payOrderResponseBean.getAppid();
        req.partnerId = payOrderResponseBean.getPartnerid();
        req.prepayId = payOrderResponseBean.getPrepayid();
        req.nonceStr = payOrderResponseBean.getNoncestr();
        req.timeStamp = payOrderResponseBean.getTimestamp();
        req.packageValue = payOrderResponseBean.getPackageValue();
        req.sign = payOrderResponseBean.getSign();
        req.extData = "app data"; // optional

        boolean res = api.sendReq(req);

        if (res) {

            MyToast.makeMyText(getActivity(), "微信支付页面跳转中，请等待");
        } else {
            MyToast.makeMyText(getActivity(), "支付失败，请稍后重试");
        }

    }

    /**
     * Row adapter: draws each order's kind code, order id and status, and wires the pay button and
     * row click to the current item and position.
     */
    private QuickAdapterImp<OrderListResponseBean> getAdapter() {
        return new QuickAdapterImp<OrderListResponseBean>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.activity_pay_my_order_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, final OrderListResponseBean item, final int position) {
                if (item != null) {
                    TextView label = (TextView) holder.getView(R.id.label);
                    label.setText(item.getPaykindcode());
                    holder.setText(R.id.pay_for_order_number_view, item.getOrderid());
                    final Button paymentBtn = (Button) holder.getView(R.id.pay_for_order_btn);
                    // Stat codes: "0" is pending, with the pay button shown only when ispay is
                    // "1"; "1" paid, "2" revoked, "3" refunding, "4" refunded. Any other stat sets
                    // neither the status text nor the button.
                    if ("0".equals(item.getStat())) {
                        if ("1".equals(item.getIspay())) {
                            holder.setText(R.id.pay_for_order_status_view, "状态：待付款");
                            paymentBtn.setVisibility(View.VISIBLE);
                        } else {
                            holder.setText(R.id.pay_for_order_status_view, "状态：待付款");
                            paymentBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                    if ("1".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已付款");
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    if ("2".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已撤销");
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    if ("3".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：退款中");
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    if ("4".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已退款");
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    // Set on every bind, replacing the listener of a reused view so the click acts
                    // on the item now shown.
                    paymentBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            boolean isPaySupported = false;
                            String payChannel = item.getPaychannel();
                            String skipType = item.getSkiptype();
                            // skiptype "0" pays directly through the SDK picked by paychannel. "1"
                            // and "2" open PayPasswordActivity with an OrderBean under
                            // "pay.request". Any other skiptype does nothing.
                            if ("0".equals(skipType)) {
                                // channels 0/3/6: Alipay, 1/4/7: WeChat Pay, 2/5/8: UnionPay
                                if ("0".equals(payChannel) || "3".equals(payChannel) || "6".equals(payChannel)) {
                                    // Alipay runs only when PropertiesUtils finds the Alipay app
                                    // installed; otherwise a toast says it is not installed.
                                    if (PropertiesUtils.checkAliPayInstalled(getActivity())) {
                                        Aliapy(item.getSign());
                                    } else {
                                        MyToast.makeMyText(getActivity(), "你未安装支付宝");
                                    }
                                } else if ("1".equals(payChannel) || "4".equals(payChannel) || "7".equals(payChannel)) {
                                    // A new WeChat API object is created on each click and stored
                                    // in api for Weixinpay.
                                    api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                                    if (api.isWXAppInstalled()) {
                                        int api1 = api.getWXAppSupportAPI();
                                        // lowest WeChat API level that supports payment
                                        if (api1 >= 570425345) {
                                            isPaySupported = true;
                                        }
                                        if (!isPaySupported) {
                                            MyToast.makeMyText(getActivity(), "当前微信版本不支持支付");
                                        } else {
                                            Weixinpay(item);
                                        }
                                    } else {
                                        MyToast.makeMyText(getActivity(), "您需要安装微信才能支付！");
                                    }
                                } else if ("2".equals(payChannel) || "5".equals(payChannel) || "8".equals(payChannel)) {
                                    // The transaction number serves both to start the plugin and
                                    // as the stored orderNumbers.
                                    Unionpay(item.getTransno());
                                    orderNumbers = item.getTransno();
                                }
                            } else if ("1".equals(skipType)) {
                                // Password-only payment sends just the order id and skiptype "1".
                                OrderBean orderBean = new OrderBean();
                                orderBean.setOrderid(item.getOrderid());
                                orderBean.setSkiptype("1");
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), PayPasswordActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("pay.request", orderBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("2".equals(skipType)) {
                                // Skiptype "2" also carries the WeChat prepay fields, transaction
                                // number and channel, so the password screen has what it needs to
                                // continue the payment.
                                OrderBean orderBean = new OrderBean();
                                orderBean.setOrderid(item.getOrderid());
                                orderBean.setAppid(item.getAppid());
                                orderBean.setNoncestr(item.getNoncestr());
                                orderBean.setPackageValue(item.getPackageValue());
                                orderBean.setPartnerid(item.getPartnerid());
                                orderBean.setSign(item.getSign());
                                orderBean.setTimestamp(item.getTimestamp());
                                orderBean.setPrepayid(item.getPrepayid());
                                orderBean.setTransno(item.getTransno());
                                orderBean.setPayChannel(payChannel);
                                orderBean.setSkiptype("2");
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), PayPasswordActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("pay.request", orderBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    });
                    // Row click records the item and position that onActivityResult later updates,
                    // then opens the detail screen for a result.
                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            orderBean = item;

                            positionItem = position;
                            Intent mIntent = new Intent(getActivity(), OrderDetailsActivity.class);
                            mIntent.putExtra("orderid", item.getOrderid());
                            startActivityForResult(mIntent, RESQUEST_CODE_ACTIVITY);
                        }
                    });
                }
            }
        };

    }

    /**
     * Maps the six kind codes 1001 to 1006 to display names; any other code, null included, yields
     * an empty string.
     */
    private String getLabel(String paykindCode) {
        String label = "";
        if ("1001".equals(paykindCode)) {
            label = "视频费";
        } else if ("1002".equals(paykindCode)) {
            label = "会员费";
        } else if ("1003".equals(paykindCode)) {
            label = "学费";
        } else if ("1004".equals(paykindCode)) {
            label = "杂费";
        } else if ("1005".equals(paykindCode)) {
            label = "萌豆充值";
        } else if ("1006".equals(paykindCode)) {
            label = "发展评估服务费";
        }
        return label;
    }

    /**
     * Receives the result posted by the Alipay thread. PayResult parses the raw string, and
     * AipayOrder acts on the status with the activity; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_PAY_THIRD:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    AipayOrder.getResponseCode(getActivity(), resultStatus, true);
                    break;
            }
        }
    };

}
