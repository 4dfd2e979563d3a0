/*
 * Lets the user write a message of up to 500 characters, optionally marked anonymous, with up to
 * six gallery images attached, and posts it to the mail endpoint. Tapping submit first rejects
 * blank text. It then shows a MailDialog unless a value stored for this user equals the user id.
 * Confirming that dialog comes back through onViewClicked with a boolean and takes the same
 * sending branch. If images are attached, OSS credentials are fetched first and the images are
 * uploaded one at a time, their object keys joined with "|" and passed to sendMail. Otherwise
 * sendMail runs with no picture names. The path list is shared by the adapter, the image selector
 * and the upload chain.
 */
package com.garrelor.evtenix.ui.mail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.mail.Adapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.mail.MailDetailRespinseBean;
import com.garrelor.evtenix.net.bean.jyq.mail.MailSendRequestBean;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.SharedPreferencesUtil;
import com.garrelor.evtenix.view.MailDialog;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.SwitchView;

import imageselector.ImageConfig;
import imageselector.ImageSelector;
import imageselector.gallery.GlideLoader;
import imageselector.utils.SpaceItemDecoration;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MailSendActivity extends TempTitleBarActivity implements
		View.OnClickListener ,Adapter.OnRecyclerViewItemClickListener,ViewOnClickListener{
	
	/**
	 * Set in findViews to this activity.
	 */
	public Context mContext = null;// 上下文

	/**
	 * Latest text reported by onTextChanged; afterTextChanged reads its length to enforce the
	 * limit.
	 */
	private CharSequence temp;// 输入中的文本 
	/**
	 * Cursor range captured in afterTextChanged just before over-long input is trimmed.
	 */
	private int selectionStart;
	private int selectionEnd;

	private EditText contentEdit;// 内容输入框 
	private TextView numView;// 字数 
	private SwitchView switchView;// 匿名开关 
	private Button submitBtn;// 提交按钮 
	private RecyclerView recycler;
	private ImageView openGrallyImg;

	/**
	 * Maximum number of characters; the counter text writes the same 500 as a literal.
	 */
	private int num = 500;
	private MailDialog mailDialog = null;

	private LoginDeal loginDeal = null; //用户信息
	/**
	 * Local paths of the picked images; the same list object is handed to the Adapter and to the
	 * image selector, and uploading removes entries from its head.
	 */
	private ArrayList<String> path = new ArrayList<String>();
	private Adapter adapter;

	protected View parentView;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

	private ossbean mossbean ;
	/**
	 * Object keys of images already uploaded in the current send; cleared at the start of each
	 * getOSSkey.
	 */
	private List<String> pathList =new ArrayList<String>();

	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getApplicationContext());
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().getTitleView().setText("写信");
	}

	@Override
	protected void onBackTitleBarClick() {
		super.onBackTitleBarClick();
	}

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_mailbox_mail_send_layout);
	}

	@Override
	protected void findViews() {
		mContext = this;
		contentEdit = (EditText) findViewById(R.id.mailbox_mail_send_content_edit);
		numView = (TextView) findViewById(R.id.mailbox_mail_send_num_view);
		switchView = (SwitchView) findViewById(R.id.mailbox_mail_switchview);
		submitBtn = (Button) findViewById(R.id.mailbox_mail_submit_btn);
		recycler = (RecyclerView) findViewById(R.id.mailbox_mail_detail_img1);
		openGrallyImg = (ImageView) findViewById(R.id.btn_open_gallery);
		parentView =  findViewById(R.id.mailbox_mail_send_layout);

		submitBtn.setOnClickListener(this);
		openGrallyImg.setOnClickListener(this);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {
		// Must be loaded before submit, because onClick reads the user id from it.
		loginDeal = LoginHelperUtil.getLoginData();

		// 横向
		LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
		gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler.setLayoutManager(gridLayoutManager);
		recycler.addItemDecoration(new SpaceItemDecoration(5));

		changeEdit();

		// The adapter holds the same path list, so onActivityResult only needs to update path and
		// notify.
		adapter = new Adapter(MailSendActivity.this,path);
		adapter.setOnItemClickListener(this);
		recycler.setAdapter(adapter);
		//初始化匿名开关
		switchView.setOpened(false);
	}

	@Override
	protected void findExtras() {

	}

	
	@Override
	protected void clearMemory() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_open_gallery:// 打开相册
				openXT();
				break;

			case R.id.mailbox_mail_submit_btn:// 提交
				
				// Trimming means whitespace-only input counts as empty.
				if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {// 提示输入信息
					MyToast.makeMyText(MailSendActivity.this, "您还没输入任何信息哦");				
				} else {
					// The dialog is skipped only when the stored value equals the user id as a
					// string; for user id 42 the stored value must be "42", and a null or any
					// other value shows the dialog.
					String replyFlag = SharedPreferencesUtil.getMailDialog(MailSendActivity.this, String.valueOf(loginDeal.getUserid()));
					if(replyFlag ==null  || !String.valueOf(replyFlag).equals(String.valueOf(loginDeal.getUserid())) ){
						// The dialog gets this activity as its listener; its confirm button
						// arrives in onViewClicked(int, Object, boolean).
						mailDialog =new MailDialog(MailSendActivity.this,MailSendActivity.this,loginDeal,0);
						mailDialog.show();
					}else{
						// The wait dialog is dismissed in the sendMail callbacks.
						showWaitProgressDialog(false);
						if(path !=null && path.size() !=0 ){
							getOSSkey();
						}else{
							sendMail(null);
						}
					}
				}
				
				break;
			default:
				break;
		}
	}

	//获取阿里云oss参数
	private void getOSSkey() {
		// Clears keys left over from an earlier attempt so they are not sent again.
		pathList.clear();
		Map<String, String> params = NetParamtProvider.getRequestMessage(
				new ArrayList<>(),
				"519001",
				null,
				"06",
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null);
		mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {

			@Override
			public void onError(Throwable ex) {
				// Only a toast is shown here; no mail is sent.
				MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
				// Only the first returned bean is used. It is kept in mossbean because every later
				// upload in the chain reuses it.
				if ((responseHeader.getRspcode()).equals(getResources().getString(R.string.success_code)) && ossbeens !=null && ossbeens.size()>0) {
					mossbean = ossbeens.get(0);
					if(mossbean !=null){
						uploadPicToOSS(mossbean);
					}
				}
			}

			@Override
			public void onCancelled(String ex) {
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<ossbean>>>() {
				}.getType();
			}
		});
	}

	private void uploadPicToOSS(ossbean mossbeen) {
		// All six credential fields must be non-empty; otherwise a toast is shown and nothing is
		// uploaded.
		if (	!TextUtils.isEmpty(mossbeen.getAccesskey()) &&
				!TextUtils.isEmpty(mossbeen.getAccesskeysecret()) &&
				!TextUtils.isEmpty(mossbeen.getBucketname()) &&
				!TextUtils.isEmpty(mossbeen.getEndpoint()) &&
				!TextUtils.isEmpty(mossbeen.getSecuritytoken()) &&
				!TextUtils.isEmpty(mossbeen.getProductname())
				) {
			String AccessKey = mossbeen.getAccesskey();
			String AccessKeySecret = mossbeen.getAccesskeysecret();
			String BucketName = mossbeen.getBucketname();
			String Endpoint = mossbeen.getEndpoint();
			String SecurityToken = mossbeen.getSecuritytoken();
			String Productname = mossbeen.getProductname();

			// Temporary STS credentials; the client gets 30 s connect and socket timeouts, 5
			// concurrent requests and 2 retries.
			OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKey, AccessKeySecret, SecurityToken);
			ClientConfiguration conf = new ClientConfiguration();
			// 网络连接超时
			conf.setConnectionTimeout(30*1000);
			// socket超时
			conf.setSocketTimeout(30*1000);
			// 最大并发请求数
			conf.setMaxConcurrentRequest(5);
			// 失败后最大重试次数
			conf.setMaxErrorRetry(2);
			OSSLog.enableLog();

			// An alias of path, not a copy, so removals in the callback also change the adapter's
			// list.
			final ArrayList<String> selectedPhotos = path;

			if(selectedPhotos !=null && selectedPhotos.size()>0){

				// The key is the SENDMAIL prefix, today's date as yyyyMMdd, a separator, a random
				// UUID and ".jpg". It is final so the callback can record it.
				final String paths  = AppStatusConstant.SENDMAIL + StringUtils.formatDate(new Date(),"yyyyMMdd") + File.separator + UUID.randomUUID().toString() + ".jpg";
				// Productname prefixes only the stored object name; pathList keeps the key without
				// it.
				String objectName = Productname + paths;
				OSSClient oss = new OSSClient(getApplicationContext(), Endpoint, credentialProvider, conf);
				// Each call uploads only the first remaining photo.
				PutObjectRequest put = new PutObjectRequest(BucketName,objectName, selectedPhotos.get(0));
				oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {

						// On success the key is recorded and the uploaded path is dropped. Then
						// either the next photo is uploaded by recursion, or all keys are joined
						// and sent. Three photos with keys a, b and c give "a|b|c".
						pathList.add(paths);
						path.remove(0);
						if(path == null || path.size() == 0){
							String urls = "";
							if(pathList != null && pathList.size()>0){
								// A separator is added after every key but the last, so there is
								// no trailing "|".
								for(int i=0 ;i<pathList.size(); i++){
									urls = urls + pathList.get(i);
									if(i != (pathList.size()-1)){
										urls = urls + "|";
									}
								}
							}
							sendMail(urls);
						}else{
							uploadPicToOSS(mossbean);
						}
					}

					@Override
					public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
						// Only a toast is shown; no further photos are uploaded and sendMail is
						// not called.
						MyToast.makeMyText(getApplicationContext(), "数据异常");
					}
				});
			}
		} else {
			MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
		}

	}

	/**
	 * Sends one request bean holding the text, an anonymous flag of "1" when the switch is on and
	 * "0" when it is off, and the joined picture keys (null when there are no images).
	 */
	private void sendMail(String picname) {

		List<MailSendRequestBean> dealList = new ArrayList<>();
		MailSendRequestBean requestBean = new MailSendRequestBean();
		// The text is sent untrimmed, although the emptiness check used the trimmed text.
		requestBean.setSndcontent(contentEdit.getText().toString());
		if(switchView.isOpened()){
			requestBean.setAnonyflag("1");
		}else{
			requestBean.setAnonyflag("0");
		}
		requestBean.setPicname(picname);
		dealList.add(requestBean);

		Map<String, String> params = getRequestMessage(dealList,
				"506037",
				null,
				"06",
				null,
				null,
				null,
				null,
				null,
				null,
				null,
				null);
		mAsyncHttpManagerMiddle.postHttp(NetConstants.MailUrl.sendMail, params, "邮件发送接口:", new AsyncHttpManagerMiddle.ResultCallback<List<MailDetailRespinseBean>>() {

			@Override
			public void onError(Throwable ex) {
				MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
				dismissWaitDialog();
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MailDetailRespinseBean> deal) {
				dismissWaitDialog();
				// On the success code the activity closes; any other code shows the server's
				// rspmsg.
				if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
					MyToast.makeMyText(MailSendActivity.this,"提交成功，不可修改内容");
					finish();
				} else {
					MyToast.makeMyText(MailSendActivity.this,responseHeader.getRspmsg());
				}
			}

			@Override
			public void onCancelled(String ex) {
			}

			@Override
			public Type getType() {
				return new TypeToken<ResponseMessage<List<MailDetailRespinseBean>>>() {
				}.getType();
			}
		});
	}

	/*
		打开相册
	 */
	private void openXT(){
		// Allows at most six images, and preselects the current path entries so reopening shows
		// the existing picks; the result is read in onActivityResult.
		ImageConfig imageConfig
				= new ImageConfig.Builder(new GlideLoader())
				.steepToolBarColor(MailSendActivity.this.getResources().getColor(R.color.blue))
				.titleBgColor(MailSendActivity.this.getResources().getColor(R.color.blue))
				.titleSubmitTextColor(MailSendActivity.this.getResources().getColor(R.color.white))
				.titleTextColor(MailSendActivity.this.getResources().getColor(R.color.white))
				.mutiSelectMaxSize(6)
				.pathList(path)
				.filePath("/ImageSelector/1baby")
				.showCamera().
				build();
		ImageSelector.open(this, imageConfig);
	}

	/*
		输入字数监听
	 */
	private void changeEdit() {
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Kept for the length check in afterTextChanged.
				temp = arg0;
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				int i = num - arg0.length();
				// The counter shows the current length over 500, for example "120/500".
				numView.setText(arg0.length() + "/500");
				selectionStart = contentEdit.getSelectionStart();
				selectionEnd = contentEdit.getSelectionEnd();
				// When the text exceeds num, the characters from one before the selection start to
				// the selection end are deleted, and the text and cursor are set again.
				if (temp.length() > num) {
					arg0.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					contentEdit.setText(arg0);
					contentEdit.setSelection(tempSelection);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1002 with RESULT_OK and non-null data is handled.
		if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data !=null ) {
			//返回图片结果
			List<String> pathList = data.getStringArrayListExtra("select_result");
			if(pathList != null){
				// Cleared and refilled in place rather than reassigned, so the adapter still sees
				// the same list.
				path.clear();
				path.addAll(pathList);
			}

			// At six or more images the gallery button is hidden; below six both the list and the
			// button are shown.
			if(path.size()>=6){
				recycler.setVisibility(View.VISIBLE);
				openGrallyImg.setVisibility(View.GONE);
			}else{
				recycler.setVisibility(View.VISIBLE);
				openGrallyImg.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onItemClick() {
		// Reopens the selector only when exactly six images are present.
		if(path.size() == 6 ){
			openXT();
		}
	}

	@Override
	public void onViewClicked(int widgetId, Object msg, int postion) {
		switch(widgetId){
			case R.id.delete_imageview:

				// The message is the updated image list. path is replaced by it and a new Adapter
				// is built on it, so path and the adapter share one list again; msg must be an
				// ArrayList<String>.
				path = (ArrayList<String>)msg;
				adapter = null;
				adapter = new Adapter(MailSendActivity.this,path);
				adapter.setOnItemClickListener(this);
				recycler.setAdapter(adapter);

				if(path.size()>=6){
					recycler.setVisibility(View.VISIBLE);
					openGrallyImg.setVisibility(View.GONE);
				}else{
					recycler.setVisibility(View.VISIBLE);
					openGrallyImg.setVisibility(View.VISIBLE);
				}

				break;
		}
	}

	@Override
	public void transmitView(View view, Object msg) {

	}

	@Override
	public void onViewClicked(int widgetId, Object msg, boolean flag) {
		switch(widgetId){
			case R.id.mailbox_check_sure_view:
				// Confirm from MailDialog takes the same sending branch as the submit button.
				showWaitProgressDialog(false);
				if(path !=null && path.size() != 0 ){
					getOSSkey();
				}else{
					sendMail(null);
				}
				break;
		}
	}

	@Override
	public void onViewClicked(int widgetId, Object msg, View view) {

	}
}
