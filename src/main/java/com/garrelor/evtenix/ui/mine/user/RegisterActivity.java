/*
 * Drives the phone-number registration screen: the user requests an SMS code, then enters it with
 * a password. The activity first checks the code with the server and posts the registration only
 * if that check succeeds. All clicks arrive in onClick, which validates input and hands off to
 * getVerfincation, checkVerfincation or the agreement page. The mobile and passwd fields are
 * filled on the confirm click and read later by postRegisterData, and the wait dialog opened by
 * checkVerfincation stays up until the registration callback dismisses it. A CountDownTimer keeps
 * the code button disabled between requests, and clearMemory cancels it along with the dialog.
 */
package com.garrelor.evtenix.ui.mine.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.DialogHintBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.CheckVerRequestData;
import com.garrelor.evtenix.net.bean.login.TelPhoneResponseData;
import com.garrelor.evtenix.net.bean.login.VerificationRequestData;
import com.garrelor.evtenix.net.bean.user.request.RegisterRequest;
import com.garrelor.evtenix.net.bean.user.response.RegisterResponse;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.mine.InviteDescAct;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.AutoPublicDialog;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/***
 * 注册页面:输入手机号、验证码和密码
 */
@ContentView(R.layout.activity_register_layout)
public class RegisterActivity extends TempTitleBarActivity implements View.OnClickListener {
	// 手机号
	@ViewInject(R.id.ed_mobile_view)
	private EditText mobileView;

	@ViewInject(R.id.ed_password_view)
	private EditText passwordView;

	// 获取验证码
	@ViewInject(R.id.get_code_view)
	private TextView get_code_view;

	// 验证码
	@ViewInject(R.id.ed_code_view)
	private EditText authCodeView;

	@ViewInject(R.id.btn_ok_click)
	private Button btn_ok_click;
	@ViewInject(R.id.select_ok)
	private ImageView select_ok;
	@ViewInject(R.id.tv_agreem_view)
	private TextView tv_agreem_view;
	/**
	 * Bound to the same view id as tv_agreem_view, so setListeners attaches the same listener to
	 * one view twice.
	 */
	@ViewInject(R.id.tv_agreem_view)
	private TextView agreemView;
	/**
	 * Trimmed phone number, written by getVerfincation and the confirm click, and read by
	 * postRegisterData and the already-registered dialog.
	 */
	private String mobile;

	/**
	 * Trimmed password from the confirm click; it is hashed for the register request and also
	 * passed as the passwd extra to SelectEnterWayActivity.
	 */
	private String passwd;

	/**
	 * Toggled by the select_ok control; the confirm click validates and submits only while it is
	 * false.
	 */
	private boolean isCheck;

	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

	/**
	 * Created only after a successful code request; null before that and after clearMemory.
	 */
	private MyCoutTimer timer;

	private AutoPublicDialog dialog = null;

	@ViewInject(R.id.passwd_visibe)
	private ImageView passwd_visibe;
	/**
	 * True while the password is shown as plain text.
	 */
	private boolean isVisible; // 判断是否可见

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().getTitleView().setText("注册");
	}

	@Override
	protected void init() {
		// Single HTTP helper shared by all three requests; it must exist before any click reaches
		// the network methods.
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	@Override
	protected void setListeners() {
		get_code_view.setOnClickListener(this);
		btn_ok_click.setOnClickListener(this);
		select_ok.setOnClickListener(this);
		tv_agreem_view.setOnClickListener(this);
		agreemView.setOnClickListener(this);
		passwd_visibe.setOnClickListener(this);
	}

	@Override
	protected void clearMemory() {
		// The dialog is dismissed only when it is showing, and the timer is cancelled so no later
		// tick or finish writes to get_code_view after teardown.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void findExtras() {

	}

	@Override
	protected void setLayoutView() {

	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void operationUI() {
		// Passes a fixed page code to the base class.
		setFragmentPageCode("31011003");
	}

	/**
	 * 获取验证码
	 */
	private void getVerfincation() {

		// Checks run in order and stop at the first failure: empty number, then a number rejected
		// by isMobileNO.
		mobile = mobileView.getText().toString().trim();
		if (mobile == null || "".equals(mobile)) {
			MyToast.makeMyText(this, "请输入手机号码");
			return;
		} else if (!isMobileNO(mobile)) {
			MyToast.makeMyText(getApplicationContext(), "请输入正确手机号");
			return;
		} else {
			List<VerificationRequestData> VerList = new ArrayList<VerificationRequestData>();
			VerificationRequestData request = new VerificationRequestData();

			request.setIdentkind("0");

			request.setMobile(mobile);

			VerList.add(request);

			Map<String, String> params = NetParamtProvider.getRequestMessage(VerList, "601012", "", "01",
					"", "", "", "", "", "", "", "");

			showWaitProgressDialog(false);
			mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.getCode, params, "获取手机验证码", new AsyncHttpManagerMiddle.ResultCallback<List<TelPhoneResponseData>>() {

				@Override
				public void onError(Throwable ex) {
					// Re-enables the button so the user can retry after a network failure.
					get_code_view.setEnabled(true);
					MyToast.makeMyText(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.connect_error_warnning));
					dismissWaitDialog();
				}

				@Override
				public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TelPhoneResponseData> verData) {
					dismissWaitDialog();

					// Only "0000" starts the countdown: the first element's sendtime is in
					// seconds, so 60 becomes 60000 ms with a tick every 1000 ms, and the button
					// stays disabled until onFinish.
					if ("0000".equals(responseHeader.getRspcode())) {
						get_code_view.setEnabled(false);
						timer = new MyCoutTimer(verData.get(0).getSendtime() * 1000, 1000);
						timer.start();
					} else if ("US0200".equals(responseHeader.getRspcode())) {
						initDialog();
					} else {
						MyToast.makeMyText(RegisterActivity.this, responseHeader.getRspmsg());
					}

				}

				@Override
				public void onCancelled(String ex) {
					dismissWaitDialog();
				}

				@Override
				public Type getType() {
					return new TypeToken<ResponseMessage<List<TelPhoneResponseData>>>() {
					}.getType();
				}
			});
		}

	}

	/**
	 * 校验验证码
	 */
	private void checkVerfincation() {

		List<CheckVerRequestData> VerList = new ArrayList<CheckVerRequestData>();
		CheckVerRequestData request = new CheckVerRequestData();

		request.setIdentkind("0");

		request.setIdentcode(authCodeView.getText().toString().trim());

		request.setMobile(mobileView.getText().toString().trim());

		VerList.add(request);

		Map<String, String> params = NetParamtProvider.getRequestMessage(VerList, "601013", "", "01", "", "", "", "",
				"", "", "", "");
		showWaitProgressDialog(false);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkCode, params, "校验手机验证码", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

			@Override
			public void onError(Throwable ex) {
				MyToast.makeMyText(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.connect_error_warnning));
				dismissWaitDialog();
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> verData) {

				// On success the wait dialog is left open and postRegisterData continues under it;
				// any other code closes it and shows the server message.
				if ("0000".equals(responseHeader.getRspcode())) {

					postRegisterData();

				} else {
					dismissWaitDialog();
					MyToast.makeMyText(RegisterActivity.this, responseHeader.getRspmsg());
				}

			}

			@Override
			public void onCancelled(String ex) {
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<String>>>() {
				}.getType();
			}
		});
	}

	/**
	 * 注册接口
	 */
	private void postRegisterData() {

		List<RegisterRequest> VerList = new ArrayList<RegisterRequest>();
		RegisterRequest request = new RegisterRequest();
		// Writes the shared static user type before copying it into the request, so other readers
		// of UserInfoStatic see this value from here on.
		UserInfoStatic.usertypecode = "2002";
		request.setUsertypecode(UserInfoStatic.usertypecode);
		request.setMobile(mobile);
		// The server receives an MD5 of a fixed prefix, an underscore and the password, not the
		// typed text.
		request.setPasswd(MD5Util.getMD5String("gfdgd5454" + "_" + passwd)); // 对密码进行MD5加密
		request.setUsersource("5");
		VerList.add(request);

		Map<String, String> params = NetParamtProvider.getRequestMessageRegister(VerList, "601002 ", "01");

		// No wait dialog is opened here; the one from checkVerfincation is still showing and is
		// closed in these callbacks.
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.register_url, params, "用户注册", new AsyncHttpManagerMiddle.ResultCallback<List<RegisterResponse>>() {

			@Override
			public void onError(Throwable ex) {
				MyToast.makeMyText(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.connect_error_warnning));
				dismissWaitDialog();
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<RegisterResponse> verData) {
				dismissWaitDialog();
				if ("0000".equals(responseHeader.getRspcode())) {
					// Passes mobile and password to the next screen, plus rolecode when the first
					// response item has a non-null one; a null or empty list just leaves it out.
					Intent in = new Intent(RegisterActivity.this, SelectEnterWayActivity.class);
					
					in.putExtra("mobile", mobile);
					in.putExtra("passwd", passwd);
					if (verData != null) {
						if (verData.size() > 0) {
							String rolecode = verData.get(0).getRolecode();
							if (rolecode != null) {
								in.putExtra("rolecode", rolecode);
							}
						}
					}
					startActivity(in);
					// The activity is not finished here; it is handed to the application's
					// addActivity instead.
					AppFrameApplication.getInstance().addActivity(RegisterActivity.this);

				} else {
					MyToast.makeMyText(RegisterActivity.this, responseHeader.getRspmsg());
				}

			}

			@Override
			public void onCancelled(String ex) {
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<RegisterResponse>>>() {
				}.getType();
			}

		});
	}

	@Override
	public void onClick(View v) {

		// Built on every click but read only by the agreement case.
		Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "517008", null,
				"01", null, null, null, null, null, null, null, null);

		switch (v.getId()) {

		// The completion event below is recorded on every press of this button, including presses
		// that fail validation or happen while isCheck is true.
		case R.id.btn_ok_click:
			mobile = mobileView.getText().toString().trim();
			passwd = passwordView.getText().toString().trim();
			// Checks stop at the first failure with a toast: empty phone, bad format, empty code,
			// code not exactly 6 characters, empty password, then a password outside 6-25
			// characters (5 or 26 fail).
			if (!isCheck) {
				if (mobile == null || "".equals(mobile)) {
					MyToast.makeMyText(this, "请输入手机号码");
				} else if (!isMobileNO(mobile)) {
					MyToast.makeMyText(this, "请输入正确的手机号码");
				} else {
					// 校验验证码输入
					if (TextUtils.isEmpty(authCodeView.getText().toString().trim())) {
						MyToast.makeMyText(this, "请输入验证码");
					} else {
						if (6 != authCodeView.getText().toString().length()) {
							MyToast.makeMyText(this, "请输入正确的验证码");
						} else {
							if (passwd == null || passwd.isEmpty()) {
								MyToast.makeMyText(this, "请输入密码");
							} else if (passwd.length() < 6 || passwd.length() > 25) {
								MyToast.makeMyText(this, "密码长度为6-25位");
							} else {
								if (isCheck) {
									MyToast.makeMyText(this, "请同意用户协议");
								} else {
									checkVerfincation();
								}
							}
						}
					}
				}
			}
			// *日志埋点*
			// 点击完成按钮
			EvtenixAnalysis.recordFunction("310121002");
			break;
		case R.id.get_code_view:
			getVerfincation();
			break;

		case R.id.passwd_visibe:

			Editable etext = passwordView.getText();
			// Each click flips the flag and swaps both the icon and the transformation method.
			if (isVisible == true) {
				isVisible = false;
				passwd_visibe.setBackgroundResource(R.mipmap.passwd_visibe_yes);
				passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				isVisible = true;
				passwd_visibe.setBackgroundResource(R.mipmap.passwd_visibe_no);
				passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			passwordView.requestFocus();
			// Puts the cursor at the end of the text after the transformation change.
			passwordView.setSelection(etext.length());
			break;
		case R.id.select_ok:
			// Flips isCheck and swaps the checkbox and confirm-button backgrounds to match.
			if (isCheck) {
				isCheck = false;
				select_ok.setBackgroundResource(R.mipmap.agreem_ok);
				btn_ok_click.setBackgroundResource(R.drawable.background_button_themecolor);
			} else {
				isCheck = true;
				select_ok.setBackgroundResource(R.mipmap.agreem_no);
				btn_ok_click.setBackgroundResource(R.drawable.register_green_style);
			}
			break;
		case R.id.tv_agreem_view:
			Intent in = new Intent(this, InviteDescAct.class);
			String webUrl = NetConstants.URL_CONFIG.user_server_url;
			Set<String> keyset = params.keySet();
			// Each parameter is appended as &key=value in key-set order, so key a with value b
			// adds "&a=b".
			for (String key : keyset) {
				webUrl += "&" + key + "=" + params.get(key);
			}
			in.putExtra("title", "用户协议");
			in.putExtra("url", webUrl);
			startActivity(in);

			break;

		}
	}

	/**
	 * 初始化dialog
	 */
	private void initDialog() {
		DialogHintBean bean = new DialogHintBean();
		bean.setHint("该手机号已注册");
		bean.setSure("去登录");
		// The listener ignores which widget was clicked. Any click opens login with the mobile
		// number and fromRegist, clears activities above an existing login screen, and finishes
		// this one.
		dialog = new AutoPublicDialog(this, new AutoPublicDialog.ViewOnClickListener() {
			@Override
			public void transmitView(View view, Object msg) {
			}

			@Override
			public void onViewClicked(int widgetId, Object msg, int[] num) {
				Intent in = new Intent(RegisterActivity.this, LoginActivity.class);
				in.putExtra("fromRegist", true);
				in.putExtra("mobile", mobile);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			}
		}, bean);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show();
		}
	}

	/**
	 * 验证验证码倒计时
	 */
	class MyCoutTimer extends CountDownTimer {

		public MyCoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button so another code can be requested.
			get_code_view.setEnabled(true);
			get_code_view.setText("获取验证码");

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59500 ms remaining shows 59s.
			get_code_view.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
		}
	}

	/**
	 * check mobile number validate
	 * 
	 * @param mobiles
	 *            mobile number
	 * @return boolean
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有11位。

		// Null or empty input returns false without reaching the regex; matches needs the whole
		// string to fit, so 12345678901 passes but a 10-digit 1234567890 fails.
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		} else {
			return mobiles.matches(telRegex);
		}

	}

	
}
