/*
 * Lets the user prove ownership of a phone number with a verification code before moving on to a
 * password screen. Tapping tv_timer sends the number to the getCode endpoint and stores it in the
 * static phone field. On a 0000 reply it starts a MyCoutTimer that keeps tv_timer disabled until
 * the server-given wait ends. Tapping commit sends the stored phone, the typed code and
 * validateType to the checkCode endpoint, and a 0000 reply moves to GridPasswordActivity or
 * PasswdFindResetActivity. A code request must therefore come before a check can pass.
 */
package com.garrelor.evtenix.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.CheckVerRequestData;
import com.garrelor.evtenix.net.bean.login.TelPhoneResponseData;
import com.garrelor.evtenix.net.bean.login.VerificationRequestData;
import com.garrelor.evtenix.ui.order.activity.GridPasswordActivity;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_psd_find_phone)
public class PasswdFindPhoneActivity extends TempTitleBarActivity implements View.OnClickListener {
	@ViewInject(R.id.get_identifycode_button)
	private LinearLayout get_identifycode_button;
	@ViewInject(R.id.commit)
	private Button commit;
	@ViewInject(R.id.tv_timer)
	private TextView tv_timer;
	@ViewInject(R.id.phone_num)
	private EditText phone_num;
	@ViewInject(R.id.identify_code)
	private EditText identify_code;
	/**
	 * Number a code was last requested for. It is set only in getVerfincation and read by
	 * checkVerfincation and jumpPsd, so the check uses it rather than whatever phone_num now
	 * holds. Being static, it keeps its value across instances of this activity.
	 */
	private static String phone;
	private String TAG = "PasswdFindPhoneActivity";
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/**
	 * Sent as identkind in both requests and used to pick the screen after a good check. It comes
	 * from the "validate.type" extra and falls back to "1" when that is empty.
	 */
	private String validateType;

	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	@Override
	protected void setLayoutView() {

	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().setTitle(getResources().getString(R.string.psd_phone_title));
	}

	@Override
	protected void setListeners() {
		commit.setOnClickListener(this);
		tv_timer.setOnClickListener(this);
	}

	@Override
	protected void operationUI() {
		Intent intent = getIntent();
		String mobile = intent.getStringExtra("mobile");
		validateType = intent.getStringExtra("validate.type");
		if(StringUtils.isEmpty(validateType)){
			validateType = "1";
		}
		// A mobile passed in locks the field, so the user can only verify that number; without one
		// the user types it.
		if (!TextUtils.isEmpty(mobile)) {
			phone_num.setText(mobile);
			phone_num.setEnabled(false);
		} else {
			phone_num.setEnabled(true);
		}
	}

	@Override
	protected void findExtras() {

	}

	@Override
	protected void clearMemory() {

	}

	@Override
	public void onClick(View v) {
		// A click on tv_timer requests a code and a click on commit checks it; any other view does
		// nothing.
		switch (v.getId()) {
			case R.id.tv_timer:
				getVerfincation();
				break;
			case R.id.commit:
				checkVerfincation();
				break;
		}
	}

	private void checkVerfincation() {
		// Checks run in order and stop at the first failure: the format of the typed number, then
		// that a code was requested, then that the code field holds exactly six characters,
		// counted before trimming.
		if (!(isMobileNO(phone_num.getText().toString().trim()))) {
			MyToast.makeMyText(this, getResources().getString(R.string.phone_code_no_toast));
		} else if (TextUtils.isEmpty(phone)) {
			MyToast.makeMyText(this, getResources().getString(R.string.ver_code_no));
		} else if (6 != identify_code.getText().toString().length()) {
			MyToast.makeMyText(this, getResources().getString(R.string.ver_code_no));
		} else {
			List<CheckVerRequestData> VerList = new ArrayList<>();
			CheckVerRequestData request = new CheckVerRequestData();
			request.setIdentkind(validateType);
			request.setIdentcode(identify_code.getText().toString().trim());
			// This is the number the code was sent to, not the current field text.
			request.setMobile(phone);
			VerList.add(request);
			Map<String, String> params = getRequestMessage(VerList, "601013",
					"", "01", "", "", "", "", "", "", "", "");

			showWaitProgressDialog(false);
			mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkCode, params, "校验手机验证码",
					new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
						@Override
						public void onError(Throwable arg0) {
							MyToast.makeMyText(PasswdFindPhoneActivity.this, getResources().getString(R.string.connect_error_warnning));
							dismissWaitDialog();
						}

						@Override
						public void onSuccess(Header header,
											  ResponseBusinessHeader responseHeader, List<String> verData) {
							dismissWaitDialog();
							// Only rspcode 0000 continues. Any other code shows the server's
							// rspmsg and leaves the user here to retry.
							if ("0000".equals(responseHeader.getRspcode())) {
								// validateType "8" opens GridPasswordActivity with no extras;
								// every other value passes phone on to PasswdFindResetActivity.
								if("8".equals(validateType)){
                                    jumpGridPasswordSet();
								}else{
                                    jumpPsd();
								}
							} else {
								MyToast.makeMyText(PasswdFindPhoneActivity.this, responseHeader.getRspmsg());
							}
						}

						@Override
						public void onCancelled(String arg0) {
							dismissWaitDialog();
						}

						@Override
						public Type getType() {
							return new TypeToken<ResponseMessage<List<String>>>() {
							}.getType();
						}
					});
		}
	}

	private void getVerfincation() {
		if (!isMobileNO(phone_num.getText().toString().trim())) {
			MyToast.makeMyText(this, getResources().getString(R.string.phone_code_no_toast));
		} else {
			List<VerificationRequestData> VerList = new ArrayList<>();
			VerificationRequestData request = new VerificationRequestData();
			request.setIdentkind(validateType);

			String mobile = phone_num.getText().toString().trim();
			request.setMobile(mobile);
			// Stored before the request returns, so a later check uses this number even if this
			// request fails.
			phone = mobile;
			VerList.add(request);
			Map<String, String> params = getRequestMessage(VerList, "601012",
					"", "01", "", "", "", "", "", "", "", "");

			showWaitProgressDialog(false);
			mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.getCode, params, "获取手机验证码",
					new AsyncHttpManagerMiddle.ResultCallback<List<TelPhoneResponseData>>() {
						@Override
						public void onError(Throwable arg0) {
							MyToast.makeMyText(PasswdFindPhoneActivity.this, getResources().getString(R.string.connect_error_warnning));
							dismissWaitDialog();
						}

						@Override
						public void onSuccess(Header header,
											  ResponseBusinessHeader responseHeader, List<TelPhoneResponseData> verData) {
							dismissWaitDialog();
							if ("0000".equals(responseHeader.getRspcode())) {
								// Disabled here and re-enabled only in MyCoutTimer.onFinish, which
								// blocks repeat requests during the wait.
								tv_timer.setEnabled(false);
								// sendtime is in seconds: a value of 60 gives a 60000 ms countdown
								// ticking every 1000 ms. This assumes verData holds at least one
								// element.
								MyCoutTimer timer = new MyCoutTimer(verData.get(0).getSendtime() * 1000, 1000);
								timer.start();
							} else {
								MyToast.makeMyText(PasswdFindPhoneActivity.this, responseHeader.getRspmsg());
							}
						}

						@Override
						public void onCancelled(String arg0) {
							hideLoadingImage();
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
	 * Accepts exactly eleven digits starting with 1, since matches() tests the whole string.
	 * "13800000000" passes, while "1380000000" (ten digits) and "+8613800000000" fail. Empty or
	 * null input returns false.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1]\\d{10}";
		if (TextUtils.isEmpty(mobiles)) return false;
		else return mobiles.matches(telRegex);
	}


	class MyCoutTimer extends CountDownTimer {
		public MyCoutTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left come from integer division, so 59400 ms shows 59.
			tv_timer.setText("等待" + millisUntilFinished / 1000 + "秒");
			tv_timer.setTextColor(getResources().getColor(R.color.white));
			tv_timer.setBackgroundColor(getResources().getColor(R.color.theme_color));

		}

		@Override
		public void onFinish() {
			// Restores the clickable state, text and colours so a new code can be requested.
			tv_timer.setEnabled(true);
			tv_timer.setText(getResources().getString(R.string.again_get_code));
			tv_timer.setTextColor(getResources().getColor(R.color.theme_color));
			tv_timer.setBackgroundResource(R.drawable.edittext_border_green);

		}
	}

    private void jumpGridPasswordSet() {
        Intent intent = new Intent();
        intent.setClass(this, GridPasswordActivity.class);

        startActivity(intent);
        // Finishing removes this screen, so going back from the next one skips the verification
        // step.
        finish();
    }


    private void jumpPsd() {
		Intent intent = new Intent(this, PasswdFindResetActivity.class);
		intent.putExtra("mobile", phone);
		startActivity(intent);
		finish();
	}
}
