/*
 * Lets the user pick Alipay, WeChat or UnionPay for an order described by intent extras, asks the
 * server to create the order, and then hands off to the matching payment SDK or to a password
 * screen. operationUI copies the extras into fields, and getOrderNumber later puts those fields
 * into the request. onClick turns the tapped row plus dntype into a channel code through
 * getPayChannel. The channel in the server's reply, not the one requested, picks the next step.
 * The Alipay result returns through mHandler, the UnionPay result through onActivityResult, and
 * WeChat takes a PayReq sent on the shared api field.
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.aiplay.AipayOrder;
import com.garrelor.evtenix.aiplay.PayResult;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.bean.Constant;
import com.garrelor.evtenix.ui.bbsp.pay.bean.PayOrderRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.PayOrderResponseBean;
import com.garrelor.evtenix.ui.order.activity.PayPasswordActivity;
import com.garrelor.evtenix.utils.PropertiesUtils;
import com.garrelor.evtenix.view.MyToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayMainActivity extends TempTitleBarActivity implements
		View.OnClickListener {
	/**
	 * WeChat API handle, replaced on every WeChat tap and again in the order callback; Weixinpay
	 * uses whichever instance was assigned last, so one must be set before it runs.
	 */
	private IWXAPI api;
	private TextView pay_for_price_view0, priceView, pay_for_price_view1,pay_for_price_label0;
	private RelativeLayout pay_for_price_tab0;
	private TableRow alipayTab, weixinTab, unionTab;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/**
	 * Message code that the Alipay worker thread in Aliapy sends and that mHandler matches.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Filled from intent extras in operationUI and copied into the order request by
	 * getOrderNumber; dntype also selects the channel code in getPayChannel.
	 */
	private String studentCode, paykindCode, diskind, dislinds, orderamt,content,obsvtfield;
	private String basepriceid, discountid, disbaserlatid, dntype,money;
	/**
	 * Transaction number of the last created order, set in the order callback and again in
	 * Unionpay.
	 */
	private String orderNumber;

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_pay_the_third_party);
	}

	@Override
	protected void findViews() {
		priceView = (TextView) findViewById(R.id.pay_for_price_view);
		alipayTab = (TableRow) findViewById(R.id.pay_for_alipay_tab);
		weixinTab = (TableRow) findViewById(R.id.pay_for_weixin_tab);
		unionTab = (TableRow) findViewById(R.id.pay_for_union_tab);
		pay_for_price_tab0 = (RelativeLayout) findViewById(R.id.pay_for_price_tab0);
		pay_for_price_label0 = (TextView) findViewById(R.id.pay_for_price_label0);
		pay_for_price_view0 = (TextView) findViewById(R.id.pay_for_price_view0);
		pay_for_price_view1 = (TextView) findViewById(R.id.pay_for_price_view1);

		unionTab.setOnClickListener(this);
		alipayTab.setOnClickListener(this);
		weixinTab.setOnClickListener(this);
		// Registering with the application lets finishAllActivity, called after a UnionPay result,
		// close this screen along with the others.
		AppFrameApplication.getInstance().addActivity(this);
	}

	@Override
	protected void findExtras() {

	}

	@Override
	public void onClick(View v) {
		// Each row computes its channel code first; Alipay and WeChat check that their app is
		// installed before calling the server, while UnionPay goes straight to order creation.
		switch (v.getId()) {
		case R.id.pay_for_alipay_tab:
			String paychannel = getPayChannel("0");
			if (PropertiesUtils.checkAliPayInstalled(this))
			{
				getOrderNumber(paychannel);
			}
			else
			{
				MyToast.makeMyText(this, "你未安装支付宝");
			}
			
			
			break;
		case R.id.pay_for_weixin_tab:
			String paychanne2 = getPayChannel("1");
			api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER",false); 
			if (api.isWXAppInstalled()) {
				getOrderNumber(paychanne2);
			}
			else
			{
				MyToast.makeMyText(this, "你未安装微信");
			}
			break;
		case R.id.pay_for_union_tab:
			String paychanne3 = getPayChannel("2");
			getOrderNumber(paychanne3);
			break;
		}
	}

	/**
	 * Maps the payment method ("0" Alipay, "1" WeChat, "2" UnionPay) plus dntype to a server
	 * channel code. For example, payType "1" with dntype "1" gives "4", and with dntype null or
	 * any other value it gives "1". An unrecognised payType returns the empty string.
	 */
	private String getPayChannel(String payType) {
		String paychanel = "";
		if ("0".equals(payType)) {
			if ("0".equals(dntype)) {
				paychanel = "6";// 支付宝缴费宝充值
			} else if ("1".equals(dntype)) {
				paychanel = "3";// 支付宝学费绑定支付
			} else {
				paychanel = "0";// 支付宝学费支付
			}
		} else if ("1".equals(payType)) {
			if ("0".equals(dntype)) {
				paychanel = "7";// 微信缴费宝充值
			} else if ("1".equals(dntype)) {
				paychanel = "4";// 微信学费绑定支付
			} else {
				paychanel = "1";// 微信学费支付
			}
		} else if ("2".equals(payType)) {
			if ("0".equals(dntype)) {
				paychanel = "8";// 银联缴费宝充值
			} else if ("1".equals(dntype)) {
				paychanel = "5";// 银联学费绑定支付
			} else {
				paychanel = "2";// 银联学费支付
			}
		}
		return paychanel;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result intent produces the dialog; pay_result is compared without regard
		// to case, and any value other than success, fail or cancel leaves the message empty.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Confirming opens the order list, finishes this screen, and then
							// closes every activity registered with the application.
							dialog.dismiss();
							Intent intent = new Intent(PayMainActivity.this,
									OrderActivity.class);
							startActivity(intent);
							finish();
							AppFrameApplication.getInstance()
									.finishAllActivity();
						}
					});
			builder.create().show();

		}

	}

	// 生成订单接口
	private void getOrderNumber(String payChannel) {// 支付渠道
		// The loading indicator shown here is hidden again in onError and onSuccess.
		showLoadingImage();
		List<PayOrderRequestBean> dealList = new ArrayList<PayOrderRequestBean>();
		PayOrderRequestBean requestBean = new PayOrderRequestBean();
		// UserInfoStatic.userid must hold an integer string, because Integer.parseInt throws
		// NumberFormatException on anything else.
		requestBean.setUserid(Integer.parseInt(UserInfoStatic.userid));
		// Pay kind codes 1006 and 1007 send diskind "5"; every other code, including null, sends
		// "0".
		if("1006".equals(paykindCode)||"1007".equals(paykindCode))
		{
			requestBean.setDiskind("5");
		}else
		{
			requestBean.setDiskind("0");
		}
		
		// Amounts are set only when their extra is non-empty and are parsed as doubles, so "12.50"
		// is sent as 12.5.
		if(StringUtils.isNotEmpty(orderamt))
		{
			requestBean.setOrderamt(Double.valueOf(orderamt));
		}
		if(StringUtils.isNotEmpty(dislinds))
		{
			requestBean.setDislinds(Double.valueOf(dislinds));//有优惠时优惠金额
		}
		
		requestBean.setPaychannel(payChannel);
		requestBean.setPaykindcode(paykindCode);
		requestBean.setStudentcode(studentCode);
		requestBean.setUsername(UserInfoStatic.username);
		requestBean.setDntype(dntype);
		if (!StringUtils.isEmpty(obsvtfield)) {
			requestBean.setObsvtfield(obsvtfield);// 附加说明
		}
		// The ID is sent only when present and non-zero, so "0" is treated the same as absent.
		if (!TextUtils.isEmpty(disbaserlatid)
				&& Integer.parseInt(disbaserlatid) != 0) {
			requestBean.setDisbaserlatid(Integer.parseInt(disbaserlatid));
		}
		if (!TextUtils.isEmpty(discountid)
				&& Integer.parseInt(discountid) != 0) {
			requestBean.setDiscountid(Integer.parseInt(discountid));// 优惠ID
		}
		requestBean.setBasepriceid(basepriceid);
		dealList.add(requestBean);
		Map<String, String> params = getRequestMessage(dealList, "513102",
				null, "06", null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.settlement, params,
				"生成订单接口：", new AsyncHttpManagerMiddle.ResultCallback<List<PayOrderResponseBean>>() {

					@Override
					public void onError(Throwable ex) {
						hideLoadingImage();
						MyToast.makeMyText(PayMainActivity.this, getResources()
								.getString(R.string.connect_error_warnning));
					}

					@Override
					public void onSuccess(
							Header header,
							ResponseBusinessHeader responseHeader,
							List<PayOrderResponseBean> reportDetailRespondBean) {
						hideLoadingImage();
						// Only the success response code continues; any other code shows the
						// server's message. A successful reply with an empty or null list does
						// nothing.
						if (getResources().getString(R.string.success_code)
								.equals(responseHeader.getRspcode())) {
							// 获取成功
							if (reportDetailRespondBean != null
									&& reportDetailRespondBean.size() > 0) {
								PayOrderResponseBean orderResponseBean = reportDetailRespondBean
										.get(0);
								orderNumber = orderResponseBean.getTransno();// 订单号
								String payChannel = orderResponseBean
										.getPaychannel();// 支付渠道
								// Codes "0", "1" and "2" launch the matching SDK. Codes "9" and
								// "10" open the password screen with skiptype "1". Every other
								// code, including 3–8 from getPayChannel, opens the password
								// screen with the full WeChat-style fields and skiptype "2".
								if ("0".equals(payChannel)) {
									// The install check is repeated because the reply arrives some
									// time after the tap.
									if (PropertiesUtils
											.checkAliPayInstalled(PayMainActivity.this)) {
										Aliapy(reportDetailRespondBean.get(0)
												.getSign());
									}
									else
									{
										MyToast.makeMyText(PayMainActivity.this,"你未安装支付宝");
									}
								} else if ("1".equals(payChannel)) {
									api = WXAPIFactory.createWXAPI(PayMainActivity.this,
											"WX_APP_ID_PLACEHOLDER", false);
									if (api.isWXAppInstalled()) {
										// 微信支付所需的最低SDK版本
										boolean isPaySupported = api
												.getWXAppSupportAPI() >= 570425345;
										// If the installed WeChat reports a lower API level, the
										// flow stops here with a toast and no request is sent.
										if (!isPaySupported) {
											MyToast.makeMyText(PayMainActivity.this,"当前微信版本不支持支付");
											return;
										}
										Weixinpay(reportDetailRespondBean.get(0));
									} else {
										MyToast.makeMyText(PayMainActivity.this,"您需要安装微信才能支付！");
									}
								} else if ("2".equals(payChannel)) {
									Unionpay(orderNumber);
								} else if ("9".equals(payChannel)||"10".equals(payChannel)) {
									OrderBean orderBean = new OrderBean();
									orderBean.setOrderid(orderResponseBean.getOrderid());//订单号
									orderBean.setSkiptype("1");//跳转类型1
									Intent intent = new Intent();
									intent.setClass(PayMainActivity.this,
											PayPasswordActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("pay.request", orderBean);
									intent.putExtras(bundle);
									startActivity(intent);
								} else {
									OrderBean orderBean = new OrderBean();
									orderBean.setOrderid(orderResponseBean.getOrderid());//订单号
									orderBean.setAppid(orderResponseBean.getAppid());//appId
									orderBean.setNoncestr(orderResponseBean.getNoncestr());//noncestr
									orderBean.setPackageValue(orderResponseBean.getPackageValue());//packageValue
									orderBean.setPartnerid(orderResponseBean.getPartnerid());//partnerId
									orderBean.setSign(orderResponseBean.getSign());//sign
									orderBean.setTimestamp(orderResponseBean.getTimestamp());//timestamps
									orderBean.setPrepayid(orderResponseBean.getPrepayid());//prepayId
									orderBean.setTransno(orderResponseBean.getTransno());
									orderBean.setPayChannel(payChannel);
									orderBean.setSkiptype("2");
									Intent intent = new Intent();
									intent.setClass(PayMainActivity.this,
											PayPasswordActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("pay.request", orderBean);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						} else {
							MyToast.makeMyText(PayMainActivity.this,
									responseHeader.getRspmsg());
						}
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						// The TypeToken keeps the full generic type, including the List element
						// type, so the response body can be parsed into PayOrderResponseBean
						// items.
						return new TypeToken<ResponseMessage<List<PayOrderResponseBean>>>() {
						}.getType();
					}
				});
	}

	/**
	 * 支付宝支付
	 * 
	 * @param orderInfo
	 */
	private void Aliapy(String orderInfo) {
		// PayTask.pay blocks until the user leaves the Alipay screen, so it runs on a new thread,
		// and its raw result string is posted to mHandler to be handled on the main thread.
		final String payInfo = orderInfo;
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayMainActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo,true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 银联支付
	 * 
	 * @param orderNum
	 */
	private void Unionpay(String orderNum) {
		// The UnionPay plugin starts with the transaction number in Constant.SERVER_MODE, and its
		// outcome comes back to onActivityResult as the pay_result extra.
		orderNumber = orderNum;
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				orderNum, Constant.SERVER_MODE);
	}

	/**
	 * 微信支付
	 */
	private void Weixinpay(PayOrderResponseBean payOrderResponseBean) {
		// All signed fields come from the server response and are copied unchanged into the
		// PayReq. A true result from sendReq only means the request was handed to WeChat, not that
		// payment succeeded.
		api.registerApp("WX_APP_ID_PLACEHOLDER");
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
		if(res)
		{
			MyToast.makeMyText(PayMainActivity.this,"微信支付页面跳转中，请等待");
		}
		else
		{
			MyToast.makeMyText(PayMainActivity.this,"支付失败，请稍后重试");
		}
		
	}

	/**
	 * 支付宝返回码
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only SDK_PAY_FLAG messages from the Alipay thread are handled; any other code is
			// ignored.
			switch (msg.what) {

			case SDK_PAY_FLAG: {
				// PayResult parses the raw Alipay string, and only its status is passed on to
				// AipayOrder.getResponseCode, which reports the outcome.
				PayResult payResult = new PayResult((String) msg.obj);

				String resultStatus = payResult.getResultStatus();
				AipayOrder
						.getResponseCode(PayMainActivity.this, resultStatus,true);

				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {
		// Any missing extra stays null; a null orderamt would show as "¥ null" in the price view
		// and would be left off the request.
		studentCode = getIntent().getStringExtra("studentCode");
		paykindCode = getIntent().getStringExtra("paykindCode");
		diskind = getIntent().getStringExtra("diskind");
		dislinds = getIntent().getStringExtra("dislinds");
		orderamt = getIntent().getStringExtra("orderamt");
		basepriceid = getIntent().getStringExtra("basepriceid");
		discountid = getIntent().getStringExtra("discountid");
		disbaserlatid = getIntent().getStringExtra("disbaserlatid");
		dntype = getIntent().getStringExtra("dntype");
		money = getIntent().getStringExtra("money");
		content = getIntent().getStringExtra("content");
		obsvtfield = getIntent().getStringExtra("obsvtfield");
		pay_for_price_view1.setText(content);
		priceView.setText("¥ " + orderamt);
		// Only pay kind 1006 shows the recharge-account row, filled with the logged-in user's
		// mobile number.
		if("1006".equals(paykindCode))
		{
			pay_for_price_tab0.setVisibility(View.VISIBLE);
			pay_for_price_label0.setText("充值账户：");
			pay_for_price_view0.setText(UserInfoStatic.mobile);
		}
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	protected void init() {
		// The application context is passed so the HTTP helper does not hold on to this activity.
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(
				getApplicationContext());
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The title bar must be created by the superclass before its title view can be set.
		getTitlebar().getTitleView().setText("选择支付方式");
	}
}
