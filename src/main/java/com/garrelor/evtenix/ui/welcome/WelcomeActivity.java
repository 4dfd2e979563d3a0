/*
 * Runs a splash screen that plays a flash animation and, when the animation ends, routes the user
 * based on the login data stored on the device. init loads the saved LoginDeal and creates the
 * HTTP helper. operationUI sets the background and starts the animation, whose end listener calls
 * jumpToLogin. A stored mobile with an empty plain password leads to the login screen. Otherwise
 * login posts a startup log, and loginLocal either restores the session from the stored data and
 * opens a home screen chosen by user type, or opens login when nothing is stored. loginToServer
 * checks the stored credentials with the server and routes on its reply instead.
 */
package com.garrelor.evtenix.ui.welcome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.ixrorel.appframe.base.activity.AppStatusManager;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.LogInfoRequestDeal;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.identity.IdentityVerifyActivity;
import com.garrelor.evtenix.utils.JPushHelperUtil;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 欢迎界面
 */
@ContentView(R.layout.welcome_activity)
public class WelcomeActivity extends TempFragmentActivity {

	@ViewInject(R.id.flash_ll_welcome)
	private LinearLayout flash_ll_welcome;

	private String TAG = "WelcomeActivity";

	/**
	 * Filled from loginDeal in jumpToLogin; they stay null when nothing is stored.
	 */
	String mobile, mingPsd, passwd;
	LoginDeal loginDeal;

	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	
	@Override
	protected void init() {
		// Null when no login has been saved; jumpToLogin and loginLocal both branch on that.
		loginDeal = LoginHelperUtil.getLoginData();
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	@Override
	protected void setLayoutView() {
		AppStatusManager.getInstance().setAppStatus(1);
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void operationUI() {
		flash_ll_welcome.setBackgroundDrawable(BitmapUtils.getDrawable(R.mipmap.welcome_bg, this));
		playAnimation();
	}

	@Override
	protected void findExtras() {
	}

	@Override
	protected void clearMemory() {
	}

	/**
	 * 开始动画
	 */
	private void playAnimation() {

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.flash_animation);
		// Navigation happens only in onAnimationEnd, so the splash stays up for the animation's
		// full length.
		animation.setAnimationListener(aimationListener);
		flash_ll_welcome.startAnimation(animation);

	}

	private Animation.AnimationListener aimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			jumpToLogin();
		};
	};

	/**
	 * 跳转到登录界面
	 */
	private void jumpToLogin() {

		// 读取本地登录信息
		if (loginDeal != null) {
			mobile = loginDeal.getMobile();
			mingPsd = loginDeal.getMingPasswd(); //此处根据 mingPsd 判断登录信息是否已经清理
			passwd = loginDeal.getPasswd();
		}

		// With no stored data, both fields are null, so this test fails and login() runs;
		// loginLocal then sends the user to LoginActivity because loginDeal is null.
		if (!TextUtils.isEmpty(mobile) && TextUtils.isEmpty(mingPsd)) {
			Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			login();
		}

	}

	private void login() {
		// The startup log request is fired before navigation. Its callback only writes to the log,
		// so navigation does not wait for it.
		postLog();

		loginLocal();
	}

	/**
	 * 本地数据登录
	 */
	private void loginLocal() {
		if (loginDeal != null) {

			// Push registration runs on a separate thread so it does not delay the move to the
			// home screen.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 注册激光推送
					JPushHelperUtil.registerJPush();
				}
			}).start();

			// The cache is filled from the stored record before jumpToHome, which reads the same
			// record's user type.
			LoginHelperUtil.initOneCache(loginDeal);

			jumpToHome();

		} else {
			Intent mIntent = new Intent(WelcomeActivity.this,LoginActivity.class);
			startActivity(mIntent);
			finish();
		}
	}

	private void loginToServer() {
		List<LoginDeal> dealList = new ArrayList<LoginDeal>();
		// This local shadows the field loginDeal, so the field is left untouched. The request
		// carries the stored mobile as username with the stored passwd.
		LoginDeal loginDeal = new LoginDeal();
		loginDeal.setUsername(mobile);
		loginDeal.setPasswd(passwd);
		dealList.add(loginDeal);

		Map<String, String> params = getRequestMessage(dealList,
				"601001", null, "01", null, null, null,
				null, null, null, null, null);

		mAsyncHttpManagerMiddle.getHttp(
				NetConstants.URL_CONFIG.checkLogin,
				params, "登录接口:",
				new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {

					@Override
					public void onError(Throwable ex) {
						// 连接后台失败
						MyToast.makeMyText(
								WelcomeActivity.this,
								getResources().getString(
										R.string.connect_error_warnning));
						// 进入应用.转登录页面
						Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<LoginDeal> loginDeal) {
						// 成功后应该保存用户信息
						if (responseHeader.getRspcode().equals(
								getResources().getString(R.string.success_code))) {
							// 返回信息
							String type = loginDeal.get(0).getType();
							if ("1".equals(type)) {// 首次登陆
								Intent intent = new Intent(WelcomeActivity.this,
										IdentityVerifyActivity.class);
								intent.putExtra("phonenum", mobile);
								intent.putExtra("psd", passwd);
								startActivity(intent);
								finish();
							} else {
								LoginDeal mLoginDeal = loginDeal.get(0);
								mLoginDeal.setPasswd(loginDeal.get(0)
										.getPasswd());
								mLoginDeal.setMingPasswd(loginDeal.get(0)
										.getMingPasswd());

								// The returned record is saved and cached before push registration
								// and navigation.
								LoginHelperUtil.saveLoginData(mLoginDeal);
								LoginHelperUtil.initOneCache(mLoginDeal);

								// 注册激光推送
								JPushHelperUtil.registerJPush();
								postLog();
								// jumpToHome picks its target from the field loginDeal loaded in
								// init, not from the record returned here.
								jumpToHome();
							}
						} else {
							// 进入应用.转登录页面
							Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}

					@Override
					public void onCancelled(String cex) {

					}

					@Override
					public Type getType() {
						// The TypeToken keeps the full generic type, so Gson can deserialise the
						// list inside ResponseMessage.
						Type type = new TypeToken<ResponseMessage<List<LoginDeal>>>() {
						}.getType();
						return type;
					}
				});
	}

	/**
	 * 跳转到主界面
	 */
	private void jumpToHome() {
		// Requires the field loginDeal to be non-null. User type "2002" opens PublicHomeActivity;
		// any other value, including null or empty, opens AppMainTActivity.
		if (!TextUtils.isEmpty(loginDeal.getUsertypecode())
				&& loginDeal.getUsertypecode().equals("2002")) {
			Intent mIntent = new Intent(WelcomeActivity.this,PublicHomeActivity.class);
			startActivity(mIntent);
			finish();
		} else {
			Intent mIntent = new Intent(WelcomeActivity.this,AppMainTActivity.class);
			startActivity(mIntent);
			finish();
		}
	}

	/**
	 * 提交登录日志
	 */
	private void postLog() {
		List<LogInfoRequestDeal> dealList = new ArrayList<LogInfoRequestDeal>();
		LogInfoRequestDeal deal = new LogInfoRequestDeal();
		deal.setDevid(DeviceUtil.getDeviceId(this));
		deal.setIpaddr(DeviceUtil.getIpAddress(this));
		deal.setLoadtype("2");
		deal.setModel(DeviceUtil.getDeviceModel());
		// Sent as "width|height", e.g. "1080|1920".
		deal.setScreensize(DeviceUtil.getScreenWidth(this)+"|"+DeviceUtil.getScreenHeight(this));
		deal.setSystemver(DeviceUtil.getReleaseVersion());
		deal.setClientver(AppFrameApplication.getInstance().getPackageInfo().versionName);
		dealList.add(deal);
		
		Map<String, String> params = getRequestMessage(dealList, "601010", null,
						"01", null, null, null, null, null, null, null, null);

		mAsyncHttpManagerMiddle.getHttp(
				NetConstants.URL_CONFIG.startupLog, 
				params,
				"登录日志接口:", 
				new AsyncHttpManagerMiddle.ResultCallback<List<LogInfoRequestDeal>>() {

					@Override
					public void onError(Throwable ex) {
						//不做处理
					}

					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
							List<LogInfoRequestDeal> loginDeal) {
						// Only writes the server's response code and message to the log; the
						// returned list is not used.
						com.yixia.camera.util.Log.i(TAG, responseHeader.getRspcode()+"-"+responseHeader.getRspmsg());
					}

					@Override
					public void onCancelled(String ex) {
						
					}

					@Override
					public Type getType() {
						// As in loginToServer, the TypeToken lets Gson build ResponseMessage with
						// its generic list type.
						Type type = new TypeToken<ResponseMessage<List<LogInfoRequestDeal>>>() {
						}
						.getType();
						return type;
					}
				});

	}
}
