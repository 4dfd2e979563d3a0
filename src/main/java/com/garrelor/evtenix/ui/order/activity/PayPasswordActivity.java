/*
 * Asks for a six-digit payment password, checks it with the server, then either sends a reward
 * request or deducts an order and hands payment to the Alipay, WeChat or UnionPay SDK. onCreate
 * reads an OrderBean from "pay.request". If there is none, it sets payType to 1 and reads a
 * GiftParmas from "gift.request" instead. Entering six digits leads to validPassword. On success,
 * validPassword calls reward for gifts, or deduction for orders whose skiptype is "1" or "2".
 * After the deduction, the pay channel selects the SDK. Alipay results come back through mHandler
 * and UnionPay results through onActivityResult.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.aiplay.AipayOrder;
import com.garrelor.evtenix.aiplay.PayResult;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.OrderActivity;
import com.garrelor.evtenix.ui.bbsp.pay.OrderBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.Constant;
import com.garrelor.evtenix.ui.login.PasswdFindPhoneActivity;
import com.garrelor.evtenix.ui.order.bean.ValidPasswordRequest;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.PropertiesUtils;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.popup.GiftParmas;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayPasswordActivity extends AppCompatActivity {
    /**
     * 0 for an order payment and 1 when no "pay.request" extra was given. Only validPassword reads
     * it, to decide whether to call reward.
     */
    private int payType = 0;

    /**
     * Operation codes for the reward and deduction requests, passed to NetParamtProvider.
     */
    private static final String REWARD = "403004";
    private static final String prefix = "gfdgd5454_";
    private static final String DEDUCTION = "513113";
    private static final String VALID_PASSWORD_CODE = "601051";

    @Bind(R.id.gpv_length)
    GridPasswordView mGridPasswordView;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private OrderBean payRequest;
    private GiftParmas giftRequest;

    private IWXAPI api;

    /**
     * The message "what" that links the Alipay worker thread to mHandler.
     */
    private final static int GET_PAY_FOURTH = 4;

    /**
     * Created while the activity is being constructed, so it is tied to the main thread's Looper.
     * The Alipay result is therefore handled on the UI thread even though PayTask runs on a
     * background thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PAY_FOURTH:
                    // msg.obj holds the raw result string returned by PayTask.pay in Aliapy.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    AipayOrder.getResponseCode(PayPasswordActivity.this, resultStatus, true);
                    if (resultStatus.equals("9000")) {

                    } else {

                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 支付密码修改完成监听
     */
    private void onPwdChanged() {
        mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // The grid is full only when six digits are in. Shorter text, including the text
                // left after clearPassword, is ignored.
                if (psw.length() == 6) {
                    mGridPasswordView.clearPassword();
                    final String ciphertext = MD5Util.getMD5String(prefix + psw);
                    validPassword(ciphertext);
                }
            }

            @Override
            public void onInputFinish(String psw) {

            }
        });
    }

    /**
     * 验证支付密码
     */
    private void validPassword(final String ciphertext) {
        // Carries the same mobile and hash pair as OldPasswordActivity, but in a
        // ValidPasswordRequest bean rather than a map.
        final List<ValidPasswordRequest> list = new ArrayList<>();
        final ValidPasswordRequest validPasswordRequest = new ValidPasswordRequest();
        validPasswordRequest.setMobile(UserInfoStatic.mobile);
        validPasswordRequest.setPaypasswd(ciphertext);
        list.add(validPasswordRequest);

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(PayPasswordActivity.this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, VALID_PASSWORD_CODE, null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, params, "验证支付密码接口:", new AsyncHttpManagerMiddle.ResultCallback<Object>() {

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, Object s) {
                if ("0000".equals(responseHeader.getRspcode())) {
                    // The two checks are separate. For a gift, payRequest is null, so only reward
                    // runs. For an order, payType stays 0, so only deduction can run. An order
                    // whose skiptype is neither "1" nor "2" triggers no further request.
                    if (payType == 1) {
                        reward();
                    }
                    if (payRequest != null && ("1".equals(payRequest.getSkiptype()) || "2".equals(payRequest.getSkiptype()))) {
                        deduction();
                    }
                } else {
                    // Shows the server's own message. The grid was already cleared, so the user
                    // can try again.
                    MyToast.makeMyText(PayPasswordActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String cancelledMessage) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<Object>>() {
                }.getType();
            }
        });
    }


    /**
     * 打赏接口
     */
    private void reward() {
        // The gift parameters from the intent are sent unchanged as a one-element list.
        List<GiftParmas> list = new ArrayList<>();
        list.add(giftRequest);

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(PayPasswordActivity.this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, REWARD, null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, params, "打赏接口:", new AsyncHttpManagerMiddle.ResultCallback<Object>() {

            @Override
            public void onError(Throwable ex) {
                finish();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, Object s) {
                if ("0000".equals(responseHeader.getRspcode())) {
                    MyToast.makeMyText(PayPasswordActivity.this, "打赏成功");
                    // Reuses the launching intent as the result data, so the caller gets back its
                    // original extras plus "reward". -1 and 0 are RESULT_OK and RESULT_CANCELED.
                    Intent intent = getIntent();
                    intent.putExtra("reward", "reward");
                    setResult(-1, intent);
                    finish();
                } else {
                    MyToast.makeMyText(PayPasswordActivity.this, responseHeader.getRspmsg());
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void onCancelled(String cancelledMessage) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<Object>>() {
                }.getType();
            }
        });
    }


    /**
     * 扣款接口
     */
    private void deduction() {
        // The deduction sends only the order id and is posted to NetConstants.SERVER.DEDUCTION
        // rather than TO_SERVER.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("orderid", payRequest.getOrderid());
        list.add(map);

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(PayPasswordActivity.this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, DEDUCTION, null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.DEDUCTION, params, "验证支付密码接口:", new AsyncHttpManagerMiddle.ResultCallback<Object>() {

            @Override
            public void onError(Throwable ex) {
                finish();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, Object s) {
                if ("0000".equals(responseHeader.getRspcode())) {
                    // Skiptype "1" needs no external payment step. The deduction alone completes
                    // it: the code opens OrderActivity, asks AppFrameApplication to finish all
                    // activities, then finishes this one.
                    if ("1".equals(payRequest.getSkiptype())) {
                        MyToast.makeMyText(PayPasswordActivity.this, "支付成功");
                        Intent intent = new Intent(PayPasswordActivity.this, OrderActivity.class);
                        startActivity(intent);
                        AppFrameApplication.getInstance().finishAllActivity();
                        finish();
                    }
                    // 支付宝支付
                    else if ("0".equals(payRequest.getPayChannel()) || "3".equals(payRequest.getPayChannel()) || "6".equals(payRequest.getPayChannel())) {
                        if (PropertiesUtils.checkAliPayInstalled(PayPasswordActivity.this)) {
                            Aliapy(payRequest.getSign());
                        } else {
                            MyToast.makeMyText(PayPasswordActivity.this, "你未安装支付宝");
                            finish();
                        }
                        // 微信支付
                    } else if ("1".equals(payRequest.getPayChannel()) || "4".equals(payRequest.getPayChannel()) || "7".equals(payRequest.getPayChannel())) {
                        // Sets the api field, which Weixinpay later needs to send the request. It
                        // must be assigned before Weixinpay is called.
                        api = WXAPIFactory.createWXAPI(PayPasswordActivity.this, "WX_APP_ID_PLACEHOLDER", false);
                        if (api.isWXAppInstalled()) {
                            // The installed WeChat app's supported API level is compared with a
                            // minimum. Below it, the user is told this WeChat version cannot pay.
                            boolean isPaySupported = api.getWXAppSupportAPI() >= 0x22000001;
                            if (!isPaySupported) {
                                MyToast.makeMyText(PayPasswordActivity.this, "当前微信版本不支持支付");
                                finish();
                            } else {
                                Weixinpay(payRequest);
                            }
                        } else {
                            MyToast.makeMyText(PayPasswordActivity.this, "您需要安装微信才能支付！");
                            finish();
                        }
                        // 银联支付
                    } else if ("2".equals(payRequest.getPayChannel()) || "5".equals(payRequest.getPayChannel()) || "8".equals(payRequest.getPayChannel())) {
                        // Starts the UnionPay control with the order's transno. Its outcome comes
                        // back in onActivityResult.
                        Unionpay(payRequest.getTransno());
                    }
                } else {
                    MyToast.makeMyText(PayPasswordActivity.this, responseHeader.getRspmsg());
                    finish();
                }
            }

            @Override
            public void onCancelled(String cancelledMessage) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<Object>>() {
                }.getType();
            }
        });
    }

    /**
     * Copies the signed fields prepared by the server from the OrderBean into a PayReq. sendReq
     * only reports whether the request was handed to WeChat, not whether payment succeeded. Either
     * way the screen closes.
     */
    private void Weixinpay(OrderBean orderDetailResponseBean) {
        PayReq req = new PayReq();
        req.appId = orderDetailResponseBean.getAppid();
        req.partnerId = orderDetailResponseBean.getPartnerid();
        req.prepayId = orderDetailResponseBean.getPrepayid();
        req.nonceStr = orderDetailResponseBean.getNoncestr();
        req.timeStamp = orderDetailResponseBean.getTimestamp();
        req.packageValue = orderDetailResponseBean.getPackageValue();
        req.sign = orderDetailResponseBean.getSign();
        req.extData = "app data";
        boolean res = api.sendReq(req);
        if (res) {
            MyToast.makeMyText(this, "微信支付页面跳转中，请等待");
            finish();
        } else {
            MyToast.makeMyText(this, "支付失败，请稍后重试");
            finish();
        }
    }

    /**
     * Handles the UnionPay control's result, read from the "pay_result" extra. It is compared with
     * "success", "fail" and "cancel" ignoring case. Any other value leaves msg empty but still
     * shows the dialog. A null intent shows nothing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String msg = "";
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
			 */
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                msg = "支付成功！";
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The screen closes only after the user confirms the result dialog.
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * PayTask.pay waits for the Alipay flow to finish, so it runs on a new thread. Its result is
     * posted to mHandler as a GET_PAY_FOURTH message. The sign argument is the complete order
     * string prepared by the server.
     */
    private void Aliapy(final String sign) {
        final String payInfo = sign;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayPasswordActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = GET_PAY_FOURTH;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void Unionpay(String orderID) {
        // Passes Constant.SERVER_MODE and the transaction number. The two nulls are the arguments
        // this call does not set.
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, orderID, Constant.SERVER_MODE);
    }

    /**
     * Not an override here. onCreate calls it to get the layout, the same one OldPasswordActivity
     * uses.
     */
    protected int setLayout() {
        return R.layout.activity_pay_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // "pay.request" takes priority: "gift.request" is read only when no OrderBean is present.
        payRequest = (OrderBean) bundle.getSerializable("pay.request");
        if (payRequest == null) {
            payType = 1;
            giftRequest = (GiftParmas) bundle.getSerializable("gift.request");
            if (giftRequest == null) {
                MyToast.makeMyText(PayPasswordActivity.this, "参数错误");
                // Returning here skips onPwdChanged, so the grid has no listener and typing sends
                // nothing.
                return;
            }
        }

        onPwdChanged();
    }

    /**
     * Wired by PayPasswordActivity$$ViewBinder through a debounced click listener. Sends
     * validate.type "8", like OldPasswordActivity, and closes this screen.
     */
    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        Intent intent = new Intent();
        intent.setClass(PayPasswordActivity.this, PasswdFindPhoneActivity.class);
        intent.putExtra("validate.type", "8");
        startActivity(intent);
        finish();
    }
}
