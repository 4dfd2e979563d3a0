/*
 * Shows every payment order of the user in a pull-to-refresh list and lets open orders be paid
 * through Alipay, WeChat, UnionPay or an in-app password screen. operationUI wires the list
 * helper, the row adapter and the response type, then getOrderList sends the first request and
 * installs the result and refresh/load-more listeners, which share the page counter mPageNum.
 * Tapping a row opens the order detail screen for a result and remembers the row in positionItem,
 * so onActivityResult can rewrite that row's status; the same callback also reports UnionPay
 * outcomes. Alipay runs on a worker thread and returns its result through mHandler. WeChat needs
 * api to be created in the pay-button handler before Weixinpay sends the request.
 */
package com.garrelor.evtenix.ui.bbsp.pay.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * 全部订单
 */
public class AllOrderFragment extends TempSupportFragment implements View.OnClickListener {

    /**
     * Message code that the Alipay worker thread posts and mHandler switches on; both sides must
     * use this same value.
     */
    private static final int GET_PAY_THIRD = 3;
    private HttpManagerMiddle mHttpManagerMiddle;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private LinearLayout layout;
    /**
     * Not read or written anywhere in this class.
     */
    private int mFlag = -1;
    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<OrderListResponseBean> mPulltoRefreshAdapterViewUtil;
    private ViewGroup rootView;
    /**
     * One-based page counter. Load-more raises it before each request, an empty later page lowers
     * it again, and pull-down refresh resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Page size sent as a string in the load-more request parameters; the first load and refresh
     * requests do not pass it.
     */
    private final String PAGE_SIZE = "10";
    /**
     * Created only in the pay-button handler for WeChat channels, so Weixinpay must not run before
     * that assignment.
     */
    private IWXAPI api;
    /**
     * Together with positionItem, records the row last opened in the detail screen so
     * onActivityResult knows which list entry to update.
     */
    private OrderListResponseBean orderBean;
    private int positionItem;
    private final static int RESQUEST_CODE_ACTIVITY = 1;
    /**
     * Holds the transaction number of the last UnionPay payment started from a row.
     */
    private String orderNumbers;
    private View layoutView;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.pull_refresh_list);
        layout = (LinearLayout) view.findViewById(R.id.payment_layout);
        // Registers the host activity with the application-wide instance through addActivity.
        AppFrameApplication.getInstance().addActivity(getActivity());
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void operationUI() {
        mHttpManagerMiddle = new HttpManagerMiddle(getActivity());
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        // The list helper owns the list data, performs the HTTP calls and drives the
        // pull-to-refresh view. It receives both the wrapper view and its inner list view.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<OrderListResponseBean>(
                getActivity(), OrderListResponseBean.class, null,
                mPullToRefreshListView,
                mPullToRefreshListView
                        .getRefreshableView());
        // BOTH enables pull-down, which triggers onRefresh, and pull-up, which triggers
        // onLoadmore.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseMessage<List<OrderListResponseBean>> at runtime, which type erasure would
        // otherwise drop, so Gson can build typed row beans. The adapter and the type are set
        // before getOrderList sends its first request.
        mPulltoRefreshAdapterViewUtil
                .setType(new TypeToken<ResponseMessage<List<OrderListResponseBean>>>() {
                }.getType());
        getOrderList();
    }

    @Override
    protected void init() {
    }


    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent; the root is kept so the loading image can be shown over it and
        // hidden from it.
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_pay_patment_list_layout, null);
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
        // A null Intent, as when the started screen finishes without setting a result, leaves the
        // list unchanged.
        if (null != data) {
            // Result code 1 comes from the order detail screen. Its "cancle" extra moves the
            // remembered row forward: "1" sets stat "2" (shown as revoked), "2" sets "3"
            // (refunding) and "3" sets "4" (refunded). For example, a row at position 4 that
            // returns "2" now shows 退款中. Any other value changes nothing.
            if (resultCode == 1) {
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
                return;
            } else {
                // Any other result code is treated as a UnionPay outcome carried in the
                // "pay_result" extra. If the value is none of success, fail or cancel, msg stays
                // empty and the dialog shows only its title.
                String msg = "";
                String str = data.getExtras().getString("pay_result");
                if (str.equalsIgnoreCase("success")) {
                    //支付为了加强安全性，建议商户调用 验证签名接口 或 远程交易查询接口 查询交易状态。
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
    }

    //调用支付宝接口完成支付
    @SuppressWarnings("deprecation")
    private void Aliapy(final String sign) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread rather than
        // the UI thread. The raw result string goes back to the UI through mHandler.
        final String payInfo = sign;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity()); // 构造PayTask 对象
                // The second argument asks the SDK to show its own loading indicator while the
                // payment is processed.
                String result = alipay.pay(payInfo, true); // 调用支付接口，获取支付结果
                Message msg = new Message();
                msg.what = GET_PAY_THIRD;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //处理支付宝支付结果
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PAY_THIRD:
                    // PayResult parses the SDK's result string. Only the status code is passed on,
                    // and AipayOrder.getResponseCode turns it into feedback for the user.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    AipayOrder.getResponseCode(getActivity(), resultStatus, true);
                    break;
                default:
                    break;
            }
        }
    };

    //调用银联接口完成支付
    private void Unionpay(String orderNum) {
        // Starts the UnionPay payment screen with the order's transaction number and the server
        // mode from Constant. Its outcome returns through the pay_result branch of
        // onActivityResult.
        UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, orderNum, Constant.SERVER_MODE);
    }

    private void getOrderList() {
        // A single request bean with an empty status asks for orders of every status, which this
        // all-orders list needs.
        List<OrderListRequestBean> dealList = new ArrayList<>();
        OrderListRequestBean requestBean = new OrderListRequestBean();
        requestBean.setStatus("");
        dealList.add(requestBean);
        // The first-load parameters pass null for page number and page size. The refresh listener
        // below captures and reuses this same map, so refreshes also carry no paging fields.
        final Map<String, String> params = getRequestMessage(dealList, "5131005", null, "06", null, null, null, null, null, null, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
        // The result listener is registered after the first doHttp call and serves that call and
        // every later refresh and load-more.
        mPulltoRefreshAdapterViewUtil
                .setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<OrderListResponseBean>() {
                    @Override
                    public void onError(Throwable ex) {
                        // isAdded guards getResources, which needs the fragment to be attached; an
                        // error that arrives after the fragment is detached is dropped silently.
                        if (isAdded()) {
                            MyToast.makeMyText(getActivity(),
                                    getResources().getString(
                                            R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<OrderListResponseBean> dealList) {
                        hideLoadingImage(rootView);
                        // An empty page on page 1 shows the empty placeholder only if the helper
                        // has no cached rows. On a later page it undoes the increment from
                        // onLoadmore and shows a no-more-data toast. For example, if page 3 comes
                        // back empty, mPageNum drops back to 2, so the next pull-up asks for page
                        // 3 again.
                        if (dealList != null && dealList.size() == 0) {
                            if (mPageNum == 1) {
                                if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
                                    showEmptyImage(0,1,layout);
                                }
                            } else {
                                mPageNum--;
                                if (isAdded()) {
                                    MyToast.makeMyText(
                                            getActivity(),
                                            getResources()
                                                    .getString(
                                                            R.string.loadmore_nodata_warnning));
                                }
                            }
                        } else {
                            hideEmptyImage(layout);
                            mPulltoRefreshAdapterViewUtil.getListData();
                            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
                        }
                    }
                });
        // The loading image appears only on a cold start; when cached rows exist, they stay
        // visible while the request runs.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage(rootView);
        }

        // Returning true consumes long presses on the list wrapper, so no further long-click
        // handling happens there.
        mPullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Refresh restarts paging at 1 so that a later load-more continues from page 2.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
            }


            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // Builds a fresh request with an explicit page number and PAGE_SIZE. For example,
                // after one load-more the request asks for page 2 with 10 rows.
                mPageNum++;
                List<OrderListRequestBean> dealList = new ArrayList<OrderListRequestBean>();
                OrderListRequestBean requestBean = new OrderListRequestBean();
                requestBean.setStatus("");
                dealList.add(requestBean);
                Map<String, String> params = getRequestMessage(dealList, "5131005", null, "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.orderList, params, "订单列表接口:");
            }
        });
    }


    //微信支付
    private void Weixinpay(OrderListResponseBean payOrderResponseBean) {
        // Copies the server-signed prepay fields from the order row into the WeChat PayReq
        // unchanged; the signature must match these values exactly.
        PayReq req = new PayReq();
        req.appId = payOrderResponseBean.getAppid();
        req.partnerId = payOrderResponseBean.getPartnerid();
        req.prepayId = payOrderResponseBean.getPrepayid();
        req.nonceStr = payOrderResponseBean.getNoncestr();
        req.timeStamp = payOrderResponseBean.getTimestamp();
        req.packageValue = payOrderResponseBean.getPackageValue();
        req.sign = payOrderResponseBean.getSign();
        // extData is echoed back by WeChat with the payment response.
        req.extData = "app data"; // optional
        boolean res;
        // sendReq only reports whether the request was handed to WeChat, not whether payment
        // succeeded, so the success toast only says the WeChat screen is opening.
        if (res = api.sendReq(req)) {
            MyToast.makeMyText(getActivity(), "微信支付页面跳转中，请等待");
        } else {
            MyToast.makeMyText(getActivity(), "支付失败，请稍后重试");
        }
    }

    private QuickAdapterImp<OrderListResponseBean> getAdapter() {
        return new QuickAdapterImp<OrderListResponseBean>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.activity_pay_my_order_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, final OrderListResponseBean item, final int position) {
                // Each stat branch sets the status text, the text color, the pay button and the
                // expiry-time view on the recycled row. Stat "0" is unpaid, "1" paid, "2" revoked,
                // "3" refunding, "4" refunded and "5" expired.
                if (null != item) {
                    holder.setText(R.id.pay_for_order_number_view, item.getOrderid());
                    Button paymentBtn = (Button) holder.getView(R.id.pay_for_order_btn);
                    TextView tvStat = (TextView) holder.getView(R.id.pay_for_order_status_view);
                    TextView label = (TextView) holder.getView(R.id.label);
                    // The label shows the raw paykindcode from the server.
                    label.setText(item.getPaykindcode());
                    if ("0".equals(item.getStat())) {
                        holder.setVisible(R.id.pay_for_order_expired_time_view, false);
                        tvStat.setTextColor(getResources().getColor(R.color.black));
                        // Both unpaid branches show the same text. Only ispay "1" makes the pay
                        // button visible; other values leave it invisible but still taking layout
                        // space.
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
                        tvStat.setTextColor(getResources().getColor(R.color.black));
                        paymentBtn.setVisibility(View.INVISIBLE);
                        holder.setVisible(R.id.pay_for_order_expired_time_view, false);
                    }
                    if ("2".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已撤销");
                        tvStat.setTextColor(getResources().getColor(R.color.black));
                        paymentBtn.setVisibility(View.INVISIBLE);
                        holder.setVisible(R.id.pay_for_order_expired_time_view, false);
                    }
                    if ("3".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：退款中");
                        tvStat.setTextColor(getResources().getColor(R.color.black));
                        holder.setVisible(R.id.pay_for_order_expired_time_view, false);
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    if ("4".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已退款");
                        tvStat.setTextColor(getResources().getColor(R.color.black));
                        holder.setVisible(R.id.pay_for_order_expired_time_view, false);
                        paymentBtn.setVisibility(View.INVISIBLE);
                    }
                    if ("5".equals(item.getStat())) {
                        holder.setText(R.id.pay_for_order_status_view, "状态：已过期");
                        // Expired orders are the only status drawn in red. The expiry line appears
                        // only when an end time was sent.
                        tvStat.setTextColor(getResources().getColor(R.color.red));
                        if(!TextUtils.isEmpty(item.getEndtime())) {
                            holder.setVisible(R.id.pay_for_order_expired_time_view, true);
                            holder.setText(R.id.pay_for_order_expired_time_view, "过期时间:" + item.getEndtime());
                        }
                        paymentBtn.setVisibility(View.INVISIBLE);

                    }
                    paymentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // skiptype picks the flow. "0" pays directly through a third-party SDK
                            // chosen by paychannel, "1" opens the password screen with only the
                            // order id, and "2" opens it with every payment field. Any other value
                            // does nothing.
                            boolean isPaySupported = false;
                            final String payChannel = item.getPaychannel();
                            final String skipType = item.getSkiptype();
                            if ("0".equals(skipType)) {
                                // The channel codes come in groups of three: 0, 3 and 6 go to
                                // Alipay; 1, 4 and 7 to WeChat; 2, 5 and 8 to UnionPay. For
                                // example, channel "4" takes the WeChat path.
                                if ("0".equals(payChannel) || "3".equals(payChannel) || "6".equals(payChannel)) {
                                    if (PropertiesUtils
                                            .checkAliPayInstalled(getActivity())) {
                                        Aliapy(item.getSign());
                                    } else {
                                        MyToast.makeMyText(getActivity(), "你未安装支付宝");
                                    }

                                } else if ("1".equals(payChannel) || "4".equals(payChannel) || "7".equals(payChannel)) {
                                    // api is created on every WeChat tap, just before Weixinpay
                                    // uses it.
                                    api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
                                    if (api.isWXAppInstalled()) {
                                        // Compares the API level reported by the installed WeChat
                                        // with a fixed minimum; below it, payment is refused with
                                        // a toast.
                                        isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                                        if (!isPaySupported) {
                                            MyToast.makeMyText(getActivity(), "当前微信版本不支持支付");
                                        } else {
                                            Weixinpay(item);
                                        }
                                    } else {
                                        MyToast.makeMyText(getActivity(), "您需要安装微信才能支付！");
                                    }
                                } else if ("2".equals(payChannel) || "5".equals(payChannel) || "8".equals(payChannel)) {
                                    Unionpay(item.getTransno());
                                    orderNumbers = item.getTransno();
                                }
                            } else if ("1".equals(skipType)) {
                                // The password screen gets only the order id and skip type "1" and
                                // must obtain any other order data itself.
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
                                // For skip type "2", all prepay and channel fields are copied so
                                // the password screen can finish the third-party payment after
                                // verifying the password.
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
                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remembers the tapped row before the detail screen opens, because
                            // onActivityResult changes the list entry at positionItem. Request
                            // code 1 equals RESQUEST_CODE_ACTIVITY, and onActivityResult checks
                            // only the result code.
                            orderBean = item;
                            positionItem = position;
                            Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                            intent.putExtra("orderid", item.getOrderid());
                            startActivityForResult(intent, 1);
                        }
                    });
                }
            }
        };
    }


    /**
     * Maps a pay-kind code from 1001 to 1006 to its Chinese display label; for example, "1003"
     * gives 学费. Null or any other code gives an empty string.
     */
    private String getLabel(String paykindcode) {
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
