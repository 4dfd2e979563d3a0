/*
 * Lets a newly registered user either go on to an invitation screen or log straight in with the
 * mobile number and password passed in through the intent. findExtras stores those extras in
 * fields that both onClick branches and the login callback read. The login request sends the
 * password as an MD5 digest of a fixed prefix plus the plain text. A successful reply either
 * routes to identity verification or turns the returned record into a saved session and opens the
 * home screen. Back press returns to the login screen after closing every activity in the
 * application's registry.
 */
package com.garrelor.evtenix.ui.mine.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.MD5Util;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.ClassInfo;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.SchoolInfo;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.identity.IdentityVerifyActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_select_way_layout)
public class SelectEnterWayActivity extends TempTitleBarActivity implements
		View.OnClickListener {

	@ViewInject(R.id.btn_ok_click)
	private Button assoClick;

	@ViewInject(R.id.way_ok_click)
	private Button enterWayClick;

	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private String mobile;
	private String passwd;
	private String rolecode;

	@Override
	protected void setLayoutView() {
	}

	@Override
	protected void init() {
		// Registers this activity with the application so that finishAllActivity in jumpRoleHome
		// and onBackPressed also closes it.
		AppFrameApplication.getInstance().addActivity(this);
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	/**
	 * 初始化titlebar
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().setTitle("注册");
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void setListeners() {
		assoClick.setOnClickListener(this);
		enterWayClick.setOnClickListener(this);
	}

	/**
	 * 控件的数据加载
	 *
	 */
	@Override
	protected void operationUI() {
		// 设置fragmentcode
		setFragmentPageCode("31011005");
	}

	/**
	 * 解析本activity的intent
	 *
	 */
	@Override
	protected void findExtras() {
		// A missing extra leaves its field null, and string concatenation later turns a null
		// password into the text null before hashing.
		if (getIntent() != null) {
			mobile = getIntent().getStringExtra("mobile");
			passwd = getIntent().getStringExtra("passwd");
			rolecode = getIntent().getStringExtra("rolecode");
		}
	}

	@Override
	protected void clearMemory() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.way_ok_click:
				loginToServer();
				break;
			case R.id.btn_ok_click:
			// Forwards all three extras unchanged; this activity stays on the stack beneath the
			// invitation screen.
			Intent in = new Intent(this, InviteAssoActvity.class);
			in.putExtra("rolecode", rolecode);
			in.putExtra("mobile", mobile);
			in.putExtra("passwd", passwd);
			startActivity(in);
			break;
			default:
				break;
		}
	}

	private void loginToServer() {
		// The request body is a one-element list, wrapped by NetParamtProvider with the service
		// code 601001 and the value "01", with the remaining fields null.
		List<LoginDeal> dealList = new ArrayList<>();

		LoginDeal loginDeal = new LoginDeal();
		loginDeal.setUsername(mobile);
		loginDeal.setPasswd(MD5Util.getMD5String("gfdgd5454_"+passwd));
		dealList.add(loginDeal);


		Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "601001", null, "01", null, null, null, null, null, null, null, null);
		// The wait dialog is shown before the request and dismissed first in onError, onSuccess
		// and onCancelled.
		showWaitProgressDialog(false);
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.checkLogin, params, "登录接口:", new AsyncHttpManagerMiddle.ResultCallback<List<LoginDeal>>() {
			@Override
			public void onError(Throwable ex) {
				dismissWaitDialog();
				MyToast.makeMyText(SelectEnterWayActivity.this, getResources().getString(R.string.connect_error_warnning));

			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<LoginDeal> loginDeal) {
				dismissWaitDialog();
				// Success means the response code equals the success_code string resource; any
				// other code shows the server's message. A success reply with a null or empty list
				// only dismisses the dialog.
				if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
					if(loginDeal != null && loginDeal.size() > 0){
						// Type "1" opens identity verification with the plain password under the
						// keys phonenum and psd; no session is saved on this path.
						if("1".equals(loginDeal.get(0).getType())) {
							Intent intent = new Intent(SelectEnterWayActivity.this, IdentityVerifyActivity.class);
							intent.putExtra("phonenum", mobile);
							intent.putExtra("psd", passwd);
							startActivity(intent);
							AppFrameApplication.getInstance().addActivity(SelectEnterWayActivity.this);
						}else{
							// Only the first record is used. It keeps the plain password alongside
							// a digest computed the same way as in the request, and it is saved
							// before the one-time cache is built and the home screen opens.
							LoginDeal mLoginDeal = loginDeal.get(0);
							mLoginDeal.setMingPasswd(passwd);
							mLoginDeal.setPasswd(MD5Util.getMD5String("gfdgd5454_" + passwd));
							mLoginDeal.setBean(setCurrentData(mLoginDeal));
							LoginHelperUtil.saveLoginData(mLoginDeal);
							LoginHelperUtil.initOneCache(mLoginDeal);
							jumpRoleHome();
						}
					}
				}else{
					MyToast.makeMyText(SelectEnterWayActivity.this, responseHeader.getRspmsg());
				}

			}

			@Override
			public void onCancelled(String ex) {
				dismissWaitDialog();
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<LoginDeal>>>() {
				}.getType();
			}
		});

	}

	/**
	 * School and class come from the first entries of the record's own lists, then are overwritten
	 * by the first student's lists when those are present. A record with class list [A] and a
	 * first student whose class list is [B] yields class B. If that student has no class list, A
	 * stays.
	 */
	private CurrentUserBean setCurrentData(LoginDeal deal){
		CurrentUserBean bean = new CurrentUserBean();

		bean.setUserid(deal.getUserid()+"");
		bean.setMobile(deal.getMobile());
		bean.setIdno(deal.getIdno());
		bean.setPasswd(deal.getPasswd());
		bean.setUsername(deal.getUsername());
		bean.setNickname(deal.getNickname());
		bean.setNicknamereal(deal.getNicknamereal());
		bean.setRolecode(deal.getRolecode());
		bean.setUsertypecode(deal.getUsertypecode());
		bean.setPicname(deal.getPicname());
		bean.setSexflag(deal.getSexflag());
		bean.setTeachcode(deal.getRolecode());
		bean.setParentcode(deal.getRolecode());
		bean.setAge(deal.getAge());
		bean.setToken(deal.getToken());

		if(deal.getSchoollist() != null && deal.getSchoollist().size() > 0){
			bean.setSchoolcode(deal.getSchoollist().get(0).getSchoolcode());
			bean.setSchoolname(deal.getSchoollist().get(0).getSchoolname());
		}
		if(deal.getClasslist() != null && deal.getClasslist().size() > 0){
			bean.setClasscode(deal.getClasslist().get(0).getClasscode());
			bean.setClassname(deal.getClasslist().get(0).getClassname());
		}
		if(deal.getStudentlist() != null && deal.getStudentlist().size() > 0){

			bean.setStudentcode(deal.getStudentlist().get(0).getStudentcode());
			bean.setStudentname(deal.getStudentlist().get(0).getStudentname());

			if(deal.getStudentlist().get(0).getClasslist() != null && deal.getStudentlist().get(0).getClasslist().size() > 0){
				bean.setClasscode(deal.getStudentlist().get(0).getClasslist().get(0).getClasscode());
				bean.setClassname(deal.getStudentlist().get(0).getClasslist().get(0).getClassname());
			}
			if(deal.getStudentlist().get(0).getSchoollist() != null && deal.getStudentlist().get(0).getSchoollist().size() > 0){
				bean.setSchoolcode(deal.getStudentlist().get(0).getSchoollist().get(0).getSchoolcode());
				bean.setSchoolname(deal.getStudentlist().get(0).getSchoollist().get(0).getSchoolname());
			}
		}

		return bean;
	}

	/**
	 * Starts the home screen before finishing every registered activity, this one included.
	 */
	private void jumpRoleHome() {
			Intent in = new Intent(this, PublicHomeActivity.class);
			startActivity(in);
			AppFrameApplication.getInstance().finishAllActivity();
	}


	@Override
	public void onBackPressed() {
		// CLEAR_TOP removes activities above an existing login instance in the task. The registry
		// is emptied before the new start and before this activity's own finish.
		Intent in = new Intent(this, LoginActivity.class);
		in.putExtra("fromRegist", true);
		in.putExtra("mobile", mobile);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppFrameApplication.getInstance().finishAllActivity();
		startActivity(in);
		finish();
	}
}
