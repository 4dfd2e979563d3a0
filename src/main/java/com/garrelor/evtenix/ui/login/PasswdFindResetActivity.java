/*
 * Sets a new password for the mobile number handed over in the "mobile" extra, then signs the user
 * in with it. submitNextInfo checks both entries, sends the prefixed MD5 of the new password to
 * the forgetPassword endpoint and keeps the plain text in data. On a 0000 reply, Login posts the
 * same hash with the mobile as username to checkLogin. A successful login stores the returned
 * LoginDeal and closes this screen; a refused one closes all activities and opens LoginActivity.
 */
package com.garrelor.evtenix.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.UpdatePsdRequestData;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_psd_find_reset)
public class PasswdFindResetActivity extends TempTitleBarActivity implements View.OnClickListener {

	@ViewInject(R.id.et_new_password)
	private EditText et_new_password;
	@ViewInject(R.id.et_again_password)
	private EditText et_again_password;
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;

	AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	LoginDeal mLoginDeal;
	LoginHelperUtil mLoginHelperUtil;

	/**
	 * Holds the mobile from findExtras and the plain new password between the reset call and
	 * Login. clearMemory sets it to null.
	 */
	UpdatePsdRequestData data = new UpdatePsdRequestData();

	@Override
	protected void init() {
		mLoginDeal = LoginHelperUtil.getLoginData();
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
		getTitlebar().setTitle(getResources().getString(R.string.reset_psd));
	}

	@Override
	protected void setListeners() {
		btn_submit.setOnClickListener(this);
	}

	@Override
	protected void operationUI() {

	}

	@Override
	protected void findExtras() {
		try {
			String mobile = getIntent().getStringExtra("mobile");
			// A missing extra leaves mobile null; any exception here is only logged.
			data.setMobile(mobile);
		}catch (Exception e){
			Log.e("debug",e.toString());
		}
	}

	@Override
	protected void clearMemory() {
		data = null;
	}

	private void submitNextInfo() {
		String new_password = et_new_password.getText().toString().trim();
		String again_password = et_again_password.getText().toString().trim();
		// Checks stop at the first failing rule: both fields non-empty, each 6 to 25 characters
		// after trimming, and equal. For example "abc12" (5 characters) is rejected on length, and
		// "abc123" with "abc124" fails only on the equality check.
		if (TextUtils.isEmpty(new_password)) {
			MyToast.makeMyText(this, "请输入新密码");
		} else if (new_password.length() < 6 || new_password.length() > 25) {
			MyToast.makeMyText(this, "新密码长度须为6~25位");
		} else if (TextUtils.isEmpty(again_password)) {
			MyToast.makeMyText(this, "请输入确认密码");
		} else if (again_password.length() < 6 || again_password.length() > 25) {
			MyToast.makeMyText(this, "确认密码长度须为6~25位");
		} else if (!again_password.equals(new_password)) {
			MyToast.makeMyText(this, "两次密码不一致");
		} else {
			// The plain password is kept for Login, which hashes it again itself and also stores
			// it.
			data.setPasswd(new_password);
			List<UpdatePsdRequestData> psdList = new ArrayList<>();
			UpdatePsdRequestData request = new UpdatePsdRequestData();
			request.setMobile(data.getMobile());
			// The server receives only the MD5 of the fixed prefix joined to the password, and
			// Login must build the hash the same way.
			request.setPasswd(MD5Util.getMD5String("gfdgd5454_" + data.getPasswd()));
			psdList.add(request);
			Map<String, String> params = getRequestMessage(psdList, "601006",
					"", "01", "", "", "", "", "", "", "", "");

			showWaitProgressDialog(false);
			mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.forgetPassword, params, "重置密码",
					new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
					@Override
					public void onError(Throwable arg0) {
						dismissWaitDialog();
					}

					@Override
					public void onSuccess(Header header,
										  ResponseBusinessHeader responseHeader, List<String> result) {
						dismissWaitDialog();
						if ("0000".equals(responseHeader.getRspcode())) {
							// Login runs only after the reset is accepted, so it signs in with the
							// new password.
							Login(data.getPasswd());
						} else {
							MyToast.makeMyText(PasswdFindResetActivity.this, responseHeader.getRspmsg());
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

	private void Login(final String passw) {
		List<LoginDeal> dealList = new ArrayList<LoginDeal>();
		LoginDeal loginDeal = new LoginDeal();
		loginDeal.setUsername(data.getMobile());
		loginDeal.setPasswd(MD5Util.getMD5String("gfdgd5454_"
				+ passw));
		dealList.add(loginDeal);

		// The unused header arguments are null here, where the reset call passes empty strings.
		Map<String, String> params = getRequestMessage(dealList, "601001", null, "01", null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkLogin, params, "修改密码后登录接口:",
				new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {

					@Override
					public void onError(Throwable error) {
						MyToast.makeMyText(PasswdFindResetActivity.this, getResources().getString(R.string.connect_error_warnning));

					}

					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LoginDeal> loginDeal) {
					    // Success is judged against R.string.success_code rather than a literal,
					    // and the first returned LoginDeal is taken as the account.
					    if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
					    	LoginDeal sLogin = loginDeal.get(0);
							// Both the plain and the hashed password are set on the record before
							// saveLoginData and initOneCache receive it.
							sLogin.setMingPasswd(passw);
							sLogin.setPasswd(MD5Util.getMD5String("gfdgd5454_" + passw));
							LoginHelperUtil.saveLoginData(sLogin);
							LoginHelperUtil.initOneCache(sLogin);
					    	finish(); //成功后直接关闭此Activity
					    } else {
					    	MyToast.makeMyText(PasswdFindResetActivity.this,
					        responseHeader.getRspmsg());
							//直接注销，返回到登录界面
							AppFrameApplication.getInstance().finishAllActivity();
							// After finishAllActivity, the login screen is started fresh, so the
							// user cannot step back into the reset flow.
							Intent in = new Intent(PasswdFindResetActivity.this, LoginActivity.class);
							startActivity(in);
							PasswdFindResetActivity.this.finish();

					    }
					}

					@Override
					public void onCancelled(String cex) {

					}

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<LoginDeal>>>(){}.getType();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				submitNextInfo();
				break;
		}
	}
}
