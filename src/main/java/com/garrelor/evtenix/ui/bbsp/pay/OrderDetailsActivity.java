/*
 * Shows one order's details loaded from the server by order id, and lets the user pay, cancel or
 * ask for a refund depending on the order's state. operationUI takes the order id from the
 * launching intent, and onResume calls getOrderDetail on every return to the screen; that call
 * fills the shared fields (stat, paychannel, sign, transno, skiptype, orderDetail) and rebuilds
 * the label rows that showLabel produces for the RecyclerView. The pay button picks the Alipay,
 * WeChat or UnionPay SDK from skiptype and paychannel, or hands off to PayPasswordActivity.
 * Payment results come back through mHandler or onActivityResult and patch the status row in
 * place. Leaving the screen returns the cancel flag to the caller.
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.bean.Constant;
import com.garrelor.evtenix.ui.bbsp.pay.bean.OrderDetailRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.OrderDetailResponseBean;
import com.garrelor.evtenix.ui.bbsp.pay.order.OrderDetailLabelAdapter;
import com.garrelor.evtenix.ui.bbsp.pay.order.OrderDetailVO;
import com.garrelor.evtenix.ui.order.activity.PayPasswordActivity;
import com.garrelor.evtenix.utils.PropertiesUtils;
import com.garrelor.evtenix.view.MyToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailsActivity extends TempTitleBarActivity implements
		View.OnClickListener {
	/**
	 * Shows the label/value rows that showLabel builds into lstVO.
	 */
	private RecyclerView rcv;

	private Button paymentBtn;
	private Button cancleBtn;
	private Button returnBtn;
	/**
	 * Holds the pay, cancel and refund buttons; it is hidden as a whole when no action applies to
	 * the order's state.
	 */
	private LinearLayout layout;
	private TextView remind;

	/**
	 * Taken from the "orderid" intent extra and sent in the detail, cancel and refund requests.
	 */
	private String orderid;
	/**
	 * Order state from the last detail response; it stays null until the first successful load, so
	 * a cancel click before then does nothing.
	 */
	private String stat;
	/**
	 * Decides which set of rows showLabel builds.
	 */
	private String payKindCode;
	/**
	 * Order string passed unchanged to Alipay's PayTask.
	 */
	private String sign;
	/**
	 * Passed to the UnionPay plugin as its transaction number.
	 */
	private String transno;
	private String orderamt;
	private String basepriceid;
	/**
	 * Payment channel code; getPayFunction maps 0 to 10 to names, and onClick groups them by SDK.
	 */
	private String paychannel;
	/**
	 * "0" means pay here through a third-party SDK; any other value forwards to
	 * PayPasswordActivity.
	 */
	private String skiptype;

	/**
	 * First element of the last detail response; getPayFunction, getOrderStat and the WeChat
	 * request read it, so it must be loaded before they run.
	 */
	private OrderDetailResponseBean orderDetail;
	/**
	 * Refund confirmation dialog; its confirm button reaches getPayCancle through
	 * viewOnClickListener.
	 */
	private PaymentDialog dialog = null;

	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private OrderDetailLabelAdapter mOrderDetailLabelAdapter;
	/**
	 * Rows in display order; index 1 is always the status row, because every branch of showLabel
	 * puts the order number first and the status second.
	 */
	private List<OrderDetailVO> lstVO;

	/**
	 * Used as the result code in setResult when the screen closes.
	 */
	private final static int RESQUEST_CODE_ACTIVITY = 0x01;

	/**
	 * Set to "1" after a successful cancel and returned to the caller as the "cancle" extra;
	 * otherwise it stays empty.
	 */
	private String codes = "";

	/**
	 * The what-code that carries the Alipay result from the worker thread to mHandler.
	 */
	private static final int GET_PAY_FOURTH = 0x004;

	// 微信支付
	private IWXAPI api;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_for_money_btn:// 支付
			// For direct payment the channel picks the SDK: 0, 3 and 6 use Alipay, 1, 4 and 7 use
			// WeChat, and 2, 5 and 8 use UnionPay. Channels 9 and 10 match no branch, so the click
			// does nothing.
			if ("0".equals(skiptype)) {
				if ("0".equals(paychannel) || "3".equals(paychannel)
						|| "6".equals(paychannel)) {
					// 支付宝
					boolean installed = PropertiesUtils
							.checkAliPayInstalled(OrderDetailsActivity.this);
					if (installed) {
						Aliapy(sign);
					} else {
						MyToast.makeMyText(this, "你未安装支付宝");
					}
				} else if ("1".equals(paychannel) || "4".equals(paychannel)
						|| "7".equals(paychannel)) {
					// 微信
					api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(
							this, "YOUR_WX_APP_ID", false);
					// The api object is created again on each click, so the install and version
					// checks always run against the current WeChat app.
					if (api.isWXAppInstalled()) {

						// Compares WeChat's reported API level with a fixed minimum; below it, the
						// click only shows a toast.
						boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
						if (!isPaySupported) {
							MyToast.makeMyText(this, "当前微信版本不支持支付");
							return;
						}
						// Sends the prepay fields held in orderDetail.
						Weixinpay(orderDetail);
					} else {
						MyToast.makeMyText(this, "您需要安装微信才能支付！");
						return;
					}
				} else if ("2".equals(paychannel) || "5".equals(paychannel)
						|| "8".equals(paychannel)) {
					Unionpay(transno);
				}
			} else {
				// Reuses the launching intent, so its existing extras, including orderid, go along
				// with the serialized OrderBean under "pay.request".
				Intent i = getIntent();
				i.setClass(this, PayPasswordActivity.class);
				OrderBean orderBean = new OrderBean();
				orderBean.setOrderid(orderDetail.getOrderid());// 订单号
				orderBean.setAppid(orderDetail.getAppid());
				orderBean.setNoncestr(orderDetail.getNoncestr());
				orderBean.setPackageValue(orderDetail.getPackageValue());
				orderBean.setPartnerid(orderDetail.getPartnerid());
				orderBean.setSign(orderDetail.getSign());
				orderBean.setTimestamp(orderDetail.getTimestamp());
				orderBean.setPrepayid(orderDetail.getPrepayid());
				orderBean.setTransno(orderDetail.getTransno());
				orderBean.setSkiptype(skiptype);
				orderBean.setPayChannel(paychannel);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("pay.request",
						orderBean);
				i.putExtras(mBundle);
				startActivity(i);
			}
			break;
		case R.id.pay_for_cancel_btn:// 取消订单
			// An empty stat means the details have not loaded yet, so no cancel request is sent.
			if (!TextUtils.isEmpty(stat)) {
				getOrderCancle();
			}
			break;
		case R.id.pay_for_return_btn:// 退款

			// A new dialog is built on each click; only its positive button sends the refund
			// request.
			dialog = new PaymentDialog(this, viewOnClickListener);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_pay_my_order_details_layout);
	}

	@Override
	protected void findViews() {
		rcv = (RecyclerView) findViewById(R.id.rcv);
		paymentBtn = (Button) findViewById(R.id.pay_for_money_btn);
		cancleBtn = (Button) findViewById(R.id.pay_for_cancel_btn);
		returnBtn = (Button) findViewById(R.id.pay_for_return_btn);
		layout = (LinearLayout) findViewById(R.id.pay_for_layout);
		remind = (TextView) findViewById(R.id.remind);

		// Every button routes to onClick, which tells them apart by view id.
		paymentBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		returnBtn.setOnClickListener(this);

		AppFrameApplication.getInstance().addActivity(this);

		// Rows are stacked vertically; the adapter is attached later, once the details arrive.
		rcv.setItemAnimator(new DefaultItemAnimator());
		rcv.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void findExtras() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void operationUI() {
		// Without an order id no request can be built, so the screen closes after a toast.
		if (TextUtils.isEmpty(getIntent().getStringExtra("orderid"))) {
			MyToast.makeMyText(this, "获取信息失败，请稍后重试");
			finish();
		} else {
			orderid = getIntent().getStringExtra("orderid");
		}
	}

	@Override
	protected void clearMemory() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, for example after coming back from a payment app or
		// PayPasswordActivity, so buttons and status follow the server's current state.
		getOrderDetail();
	}

	/**
	 * 订单详细信息
	 */
	private void getOrderDetail() {

		showLoadingImage();
		// The request body is a one-element list holding only the order id; the cancel and refund
		// requests use the same shape.
		List<OrderDetailRequestBean> dealList = new ArrayList<OrderDetailRequestBean>();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setOrderid(orderid);
		dealList.add(requestBean);

		// The service code string is the only thing that differs between the detail, cancel and
		// refund requests; the remaining header arguments stay null.
		Map<String, String> params = getRequestMessage(dealList,
				"513106", null,
				"06", null, null, null, null,
				null, null, null, null);

		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.orderDetail,
				params, "订单详情接口：",
				new AsyncHttpManagerMiddle.ResultCallback<List<OrderDetailResponseBean>>() {

					@Override
					public void onError(Throwable ex) {
						MyToast.makeMyText(
								OrderDetailsActivity.this,
								getResources().getString(
										R.string.connect_error_warnning));
					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<OrderDetailResponseBean> respondBean) {
						hideLoadingImage();
						// The response counts as good only when the response code equals the
						// success_code string resource and the list is not empty; otherwise the
						// empty placeholder is shown and the fields keep their previous values.
						if (getResources().getString(R.string.success_code)
								.equals(responseHeader.getRspcode())
								&& respondBean != null
								&& respondBean.size() > 0) {
							// Only the first element is used, even if the server returns more.
							orderDetail = respondBean.get(0);
							stat = orderDetail.getStat();
							basepriceid = orderDetail.getBasepriceid();
							payKindCode = orderDetail.getPaykindcode();
							sign = orderDetail.getSign();
							paychannel = orderDetail.getPaychannel();
							transno = orderDetail.getTransno();
							skiptype = orderDetail.getSkiptype();
							
							if (StringUtils.isNotEmpty(orderDetail.getRemark())) {
								remind.setText(orderDetail.getRemark());
							}

							// 已下单未支付
							if ("0".equals(orderDetail.getStat())
									&& "1".equals(orderDetail.getIspay())) {
								// Unpaid and payable (stat "0", ispay "1"): pay and cancel are
								// both shown and the refund button is hidden.
								layout.setVisibility(View.VISIBLE);
								paymentBtn.setEnabled(true);
								cancleBtn.setEnabled(true);

								returnBtn.setVisibility(View.GONE);
								paymentBtn.setVisibility(View.VISIBLE);
								paymentBtn
										.setBackgroundResource(R.drawable.pay_for_order_btn2);
								cancleBtn
										.setBackgroundResource(R.drawable.pay_for_order_btn1);
							}
							if ("0".equals(orderDetail.getStat())
									&& "0".equals(orderDetail.getIspay())) {
								// Unpaid but not payable (ispay "0"): only the cancel button is
								// shown.
								layout.setVisibility(View.VISIBLE);
								cancleBtn.setEnabled(true);
								returnBtn.setVisibility(View.GONE);
								paymentBtn.setVisibility(View.GONE);
								cancleBtn.setVisibility(View.VISIBLE);
								cancleBtn
										.setBackgroundResource(R.drawable.pay_for_order_btn1);

							}
							// 已支付
							if ("1".equals(orderDetail.getStat())) {
								// Paid orders with iseffect "0" hide the whole bar; otherwise pay
								// and cancel are hidden and the remaining button is labelled as a
								// refund.
								if ("0".equals(orderDetail.getIseffect())) {
									layout.setVisibility(View.GONE);
								} else {
									layout.setVisibility(View.VISIBLE);
									paymentBtn.setEnabled(false);
									cancleBtn.setEnabled(false);
									paymentBtn.setVisibility(View.GONE);
									cancleBtn.setVisibility(View.GONE);
									paymentBtn
											.setBackgroundResource(R.drawable.pay_for_order_btn1);
									cancleBtn
											.setBackgroundResource(R.drawable.pay_for_order_btn1);

									returnBtn.setText("退款");
									returnBtn
											.setBackgroundResource(R.drawable.pay_for_order_btn);
								}
							}
							if ("4".equals(orderDetail.getStat())// 已退款
									|| "3".equals(orderDetail.getStat()) // 退款中
							) {
								// Refunded ("4") and refunding ("3") orders offer no action.
								// States "2" and "5" match no branch here, so the bar keeps
								// whatever visibility it already had.
								layout.setVisibility(View.GONE);
							}

							// showLabel must run first because it replaces lstVO; a new adapter is
							// built on each load instead of updating the old one.
							showLabel(orderDetail);
							mOrderDetailLabelAdapter = new OrderDetailLabelAdapter(
									R.layout.order_detail_item, lstVO);
							mOrderDetailLabelAdapter
									.openLoadAnimation(2);
							mOrderDetailLabelAdapter.isFirstOnly(false);
							rcv.setAdapter(mOrderDetailLabelAdapter);
						} else {
							showEmptyImage(2, 1);
						}
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						Type type = new TypeToken<ResponseMessage<List<OrderDetailResponseBean>>>() {
						}.getType();
						return type;
					}
				});
	}

	/**
	 * 展示信息
	 * 
	 * @param detail
	 */
	private void showLabel(OrderDetailResponseBean detail) {
		// The LinkedHashMap keeps insertion order, which becomes row order, so the order of the
		// put calls decides the layout. An unknown payKindCode leaves the map empty and the list
		// shows no rows.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

		if ("1001"
				.equals(payKindCode)) {
			map.put("订单号：", detail.getOrderid());
			map.put("状态：", getOrderStat());
			map.put("孩子：", detail.getStudentname());
			map.put("购买类型：", detail.getPaykindname());
			map.put("购买内容：", detail.getContent());
		
			// The pattern "0.##" keeps at most two decimals and drops trailing zeros: 12.50 shows
			// as "12.5", 30.0 as "30", and 9.999 rounds to "10".
			DecimalFormat df = new DecimalFormat("0.##");
			map.put("总共金额：", df.format(detail.getOrderamt()));

			// A deduction row appears only for dentype "3" (points) or "4" (beans); any other
			// value adds no deduction row.
			if (!StringUtils.isEmpty(detail.getDentype())) {
				if ("3".equals(detail.getDentype())) {
					map.put("积分抵扣：", detail.getDenmoney());
				} else if ("4".equals(detail.getDentype())) {
					map.put("萌豆抵扣：", detail.getDenmoney());
				}
			}

			map.put("支付现金：", detail.getThdpartymone());
			map.put("开始时间：", detail.getBegdate());
			map.put("结束时间：", detail.getEnddate());
			map.put("支付方式：", getPayFunction());
			map.put("订单时间：", detail.getOrdertime());
			// Only expired orders (stat "5") get the expiry time row.
			if ("5".equals(detail.getStat())) {// 订单过期 显示过期时间
				map.put("过期时间：", orderDetail.getEndtime());
			}
		} else if ("1006"
				.equals(payKindCode)) {
			// This kind shows no child, amount or date rows.
			map.put("订单号：", detail.getOrderid());
			map.put("状态：", getOrderStat());
			map.put("购买内容：", detail.getContent());
			map.put("支付方式：", getPayFunction());
			map.put("订单时间：", detail.getOrdertime());
			if ("5".equals(detail.getStat())) {// 订单过期 显示过期时间
				map.put("过期时间：", orderDetail.getEndtime());
			}
		} else if ("1007"
				.equals(payKindCode)) {
			// Like the first kind, but with a semester row and no start or end dates.
			map.put("订单号：", detail.getOrderid());
			map.put("状态：", getOrderStat());
			map.put("孩子：", detail.getStudentname());
			map.put("购买内容：", detail.getContent());
			map.put("学期：", detail.getSemestername());
			DecimalFormat df = new DecimalFormat("0.##");
			map.put("总共金额：", df.format(detail.getOrderamt()));
			if (!StringUtils.isEmpty(detail.getDentype())) {
				if ("3".equals(detail.getDentype())) {
					map.put("积分抵扣：", detail.getDenmoney());
				} else if ("4".equals(detail.getDentype())) {
					map.put("萌豆抵扣：", detail.getDenmoney());
				}
			}
			map.put("支付现金：", detail.getThdpartymone());
			map.put("支付方式：", getPayFunction());
			map.put("订单时间：", detail.getOrdertime());
			if ("5".equals(detail.getStat())) {// 订单过期 显示过期时间
				map.put("过期时间：", orderDetail.getEndtime());
			}
		}

		// Rebuilt from scratch on each call, so rows from a previous load never linger.
		lstVO = new ArrayList<OrderDetailVO>();
		Iterator<Map.Entry<String, String>> entries = map.entrySet().iterator();

		while (entries.hasNext()) {

			OrderDetailVO vo = new OrderDetailVO();
			Map.Entry<String, String> entry = entries.next();
			String label = entry.getKey();
			String value = entry.getValue();
			vo.setLabel(label);
			vo.setValue(value);

			// Amount, deduction and status rows get highlight colour 2; the substring check
			// catches both deduction labels.
			if ("总共金额：".equals(label) || label.contains("抵扣")
					|| "支付现金：".equals(label) || ("状态：").equals(label)) {
				vo.setColor(2);
			}
			lstVO.add(vo);

		}

	}

	// 获取支付方式
	private String getPayFunction() {
		// Maps the channel code to a display name, for example "4" gives WeChat plus beans; a null
		// or unknown code gives an empty string.
		String pay = "";
		if ("0".equals(orderDetail.getPaychannel())) {
			pay = "支付宝";
		} else if ("1".equals(orderDetail.getPaychannel())) {
			pay = "微信";
		} else if ("2".equals(orderDetail.getPaychannel())) {
			pay = "银联";
		} else if ("3".equals(orderDetail.getPaychannel())) {
			pay = "支付宝+萌豆";
		} else if ("4".equals(orderDetail.getPaychannel())) {
			pay = "微信+萌豆";
		} else if ("5".equals(orderDetail.getPaychannel())) {
			pay = "银联+萌豆";
		} else if ("6".equals(orderDetail.getPaychannel())) {
			pay = "支付宝+积分";
		} else if ("7".equals(orderDetail.getPaychannel())) {
			pay = "微信+积分";
		} else if ("8".equals(orderDetail.getPaychannel())) {
			pay = "银联+积分";
		} else if ("9".equals(orderDetail.getPaychannel())) {
			pay = "积分";
		} else if ("10".equals(orderDetail.getPaychannel())) {
			pay = "萌豆";
		}
		return pay;
	}

	// 订单状态
	private String getOrderStat() {
		// Maps stat "0" through "5" to pending, paid, revoked, refunding, refunded and expired;
		// any other value, null included, gives an empty string.
		return (("0").equals(orderDetail.getStat())) ? "待付款" : (("1")
				.equals(orderDetail.getStat())) ? "已付款" : ("2").equals(orderDetail
				.getStat()) ? "已撤销" : (("3").equals(orderDetail.getStat())) ? "退款中"
				: (("4").equals(orderDetail.getStat())) ? "已退款" : (("5").equals(orderDetail
						.getStat())) ? "已过期" : "";
	}

	/**
	 * 取消订单
	 */
	private void getOrderCancle() {
		showWaitProgressDialog(false);
		List<OrderDetailRequestBean> dealList = new ArrayList<OrderDetailRequestBean>();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setOrderid(orderid);
		dealList.add(requestBean);

		// Same request shape as the detail call, with the cancel service code.
		Map<String, String> params = getRequestMessage(dealList,
				"513104", null,
				"06", null, null, null, null,
				null, null, null, null);

		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.orderCance,
				params, "取消订单接口：",
				new AsyncHttpManagerMiddle.ResultCallback<List<OrderDetailResponseBean>>() {

					@Override
					public void onError(Throwable ex) {
						dismissWaitDialog();
						MyToast.makeMyText(
								OrderDetailsActivity.this,
								getResources().getString(
										R.string.connect_error_warnning));
					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<OrderDetailResponseBean> respondBean) {
						dismissWaitDialog();
						// On success the screen updates locally instead of reloading: the bar is
						// hidden, every button is disabled, and the status row reads revoked.
						if (getResources().getString(R.string.success_code)
								.equals(responseHeader.getRspcode())) {
							MyToast.makeMyText(OrderDetailsActivity.this,
									"取消成功");
							layout.setVisibility(View.GONE);
							paymentBtn.setEnabled(false);
							cancleBtn.setEnabled(false);
							returnBtn.setEnabled(false);
							paymentBtn
									.setBackgroundResource(R.drawable.pay_for_order_btn1);
							cancleBtn
									.setBackgroundResource(R.drawable.pay_for_order_btn1);
							returnBtn.setBackgroundResource(R.drawable.pay_for_order_btn1);
							// Index 1 is the status row, so only that row is refreshed in the
							// adapter.
							lstVO.get(1).setValue("已撤销");
							mOrderDetailLabelAdapter.refreshData(1, lstVO.get(1));
							// Tells the caller, on close, that this order was cancelled.
							codes = "1";
						} else {
							// On a business failure the server's own message is shown and the UI
							// stays unchanged.
							Toast.makeText(getApplicationContext(),
									responseHeader.getRspmsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						Type type = new TypeToken<ResponseMessage<List<OrderDetailResponseBean>>>() {
						}.getType();
						return type;
					}
				});
	}

	// 退款
	private void getPayCancle() {
		showWaitProgressDialog(false);
		List<OrderDetailRequestBean> dealList = new ArrayList<OrderDetailRequestBean>();
		OrderDetailRequestBean requestBean = new OrderDetailRequestBean();
		requestBean.setOrderid(orderid);
		dealList.add(requestBean);

		// Same request shape again, with the refund service code.
		Map<String, String> params = getRequestMessage(dealList,
				"513107",
				null, "06", null, null, null,
				null, null, null, null, null);

		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.payCance,
				params, "退款接口：",
				new AsyncHttpManagerMiddle.ResultCallback<List<OrderDetailResponseBean>>() {
					@Override
					public void onError(Throwable ex) {
						dismissWaitDialog();
						MyToast.makeMyText(
								OrderDetailsActivity.this,
								getResources().getString(
										R.string.connect_error_warnning));
					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<OrderDetailResponseBean> respondBean) {
						dismissWaitDialog();
						if (getResources().getString(R.string.success_code)
								.equals(responseHeader.getRspcode())) {
							MyToast.makeMyText( OrderDetailsActivity.this, "退款成功");
							// After a refund the details are loaded again, so the status and
							// buttons come from the server rather than from local guesses.
							getOrderDetail();
						} else {
							MyToast.makeMyText( OrderDetailsActivity.this,responseHeader.getRspmsg());
						}
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						Type type = new TypeToken<ResponseMessage<List<OrderDetailResponseBean>>>() {
						}.getType();
						return type;
					}
				});
	}

	/**
	 * Receives clicks from PaymentDialog; only the btn_pos view triggers the refund, and every
	 * other view is ignored.
	 */
	private ViewOnClickListener viewOnClickListener = new ViewOnClickListener() {
		@Override
		public void transmitView(View view, Object obj) {
		}

		@Override
		public void onViewClicked(int viewId, Object obj, int[] intgs) {
			switch (viewId) {
			case R.id.btn_pos:
				getPayCancle();
				break;
			default:
				break;
			}

		}
	};

	// 微信支付
	private void Weixinpay(OrderDetailResponseBean orderDetailResponseBean) {
		// Every field except extData comes from the server-signed order detail, so the request is
		// only as valid as the last detail response.
		PayReq req = new PayReq();
		req.appId = orderDetailResponseBean.getAppid();
		req.partnerId = orderDetailResponseBean.getPartnerid();
		req.prepayId = orderDetailResponseBean.getPrepayid();
		req.nonceStr = orderDetailResponseBean.getNoncestr();
		req.timeStamp = orderDetailResponseBean.getTimestamp();
		req.packageValue = orderDetailResponseBean.getPackageValue();
		req.sign = orderDetailResponseBean.getSign();
		req.extData = "app data"; // optional
		// 吊起微信
		boolean res = api.sendReq(req);
		// A true result only means the request was handed to WeChat; it says nothing about whether
		// the payment succeeded.
		if (res) {
			MyToast.makeMyText(this, "微信支付页面跳转中，请等待");
		} else {
			MyToast.makeMyText(this, "支付失败，请稍后重试");
		}
	}

	
	@Override
	public void onBackPressed() {
		// Both ways of leaving the screen return the cancel flag, so the caller can refresh its
		// order list after a cancel.
		Intent intent = getIntent();
		intent.putExtra("cancle", codes);
		setResult(RESQUEST_CODE_ACTIVITY, intent);
		finish();
	}

	@Override
	protected void onMenuBackTitleBarClick() {
		Intent intent = getIntent();
		intent.putExtra("cancle", codes);
		setResult(RESQUEST_CODE_ACTIVITY, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent is ignored. The "pay_result" extra is matched without regard to
		// case against success, fail and cancel; any other value opens the dialog with an empty
		// message.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				// Success applies the same paid-state UI as the Alipay path. onResume runs after
				// this callback and reloads the details, so the server's state then replaces these
				// local changes.
				layout.setVisibility(View.VISIBLE);
				lstVO.get(1).setValue("已付款");
				mOrderDetailLabelAdapter.refreshData(1, lstVO.get(1));				
				paymentBtn.setEnabled(false);
				cancleBtn.setEnabled(false);
				paymentBtn.setVisibility(View.GONE);
				cancleBtn.setVisibility(View.GONE);
				paymentBtn.setBackgroundResource(R.drawable.pay_for_order_btn1);
				cancleBtn.setBackgroundResource(R.drawable.pay_for_order_btn1);

				returnBtn.setText("退款");
				returnBtn.setBackgroundResource(R.drawable.pay_for_order_btn);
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
							dialog.dismiss();
						}
					});
			builder.create().show();

		}

	}

	// 支付宝支付方法

	private void Aliapy(final String sign) {
		// PayTask.pay blocks until Alipay returns, so it runs on a new thread and the result
		// string is posted to mHandler for the UI work.
		final String payInfo = sign;

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(OrderDetailsActivity.this);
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

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_PAY_FOURTH: {
				String resultInfo = (String) msg.obj;
				PayResult payResult = new PayResult(resultInfo);
				String resultStatus = payResult.getResultStatus();
				// Passes the status on for the user-facing result message before the screen itself
				// is updated.
				AipayOrder.getResponseCode(OrderDetailsActivity.this,
						resultStatus, false);

				// Only status "9000" switches the screen to the paid state; any other status
				// leaves it as it was.
				if (resultStatus.equals("9000")) {

					layout.setVisibility(View.VISIBLE);
					// Sets the status row (index 1) to paid and refreshes just that row.
					lstVO.get(1).setValue("已付款");
					mOrderDetailLabelAdapter.refreshData(1, lstVO.get(1));					
					paymentBtn.setEnabled(false);
					cancleBtn.setEnabled(false);
					paymentBtn.setVisibility(View.GONE);
					cancleBtn.setVisibility(View.GONE);
					paymentBtn
							.setBackgroundResource(R.drawable.pay_for_order_btn1);
					cancleBtn
							.setBackgroundResource(R.drawable.pay_for_order_btn1);

					returnBtn.setText("退款");
					returnBtn.setBackgroundResource(R.drawable.pay_for_order_btn);

				}
			}
				break;
			}

		};
	};

	// 银联
	private void Unionpay(String orderNum) {
		// The server-issued transaction number goes to the plugin, whose result comes back through
		// onActivityResult.
		String tn = orderNum;
		// 通过银联工具类启动支付插件
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn,
				Constant.SERVER_MODE);

	}

	@Override
	protected void init() {
		// The one HTTP client shared by the detail, cancel and refund requests.
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(
				getApplicationContext());
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Sets the title bar text to the order-details title.
		getTitlebar().getTitleView().setText("订单详情");
	}
}
