/*
 * Lets the user edit their name and nickname and optionally replace their avatar, then sends the
 * change to the server and updates the cached login data. A bottom dialog offers the camera or the
 * gallery, and either result goes through ClipPicActivity. The clipped file path is kept in
 * filepath, the one piece of state that links the picture steps to submission. On submit with
 * filepath set, the code fetches temporary OSS credentials, uploads the image, and only then posts
 * the profile with the object path. Otherwise it posts the profile straight away, and a success
 * response updates UserInfoStatic and the saved LoginDeal before finishing.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.mine.MineChangeInfoRequestDeal;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.czzj.ClipPicActivity;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations bind the layout and the fields below by injection, which is why findViews
 * and setLayoutView have nothing to do.
 */
@ContentView(R.layout.activity_edit_personal)
public class PersonInfoActivity extends TempTitleBarActivity implements View.OnClickListener
{
	@ViewInject(R.id.tv_nickname)
	private EditText tv_nickname;
	@ViewInject(R.id.tv_username)
	private EditText tv_username;
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	@ViewInject(R.id.iv_header_image)
	private ImageView iv_header_image;
	@ViewInject(R.id.ll_photo_icon)
	private LinearLayout layout_head;
	//调用摄像头，图库，图片剪切
	private Dialog mMenuDialog;
	/**
	 * Views inside the bottom menu dialog; they stay null until initAboutDialog runs on the first
	 * call to showAboutMenu.
	 */
	private LinearLayout ll_cancel, ll_contact_we, ll_pai;
	private TextView tv_time, tv_call;
	private CameraManager cameraManager;
	/**
	 * Request codes for camera, gallery and system crop; the clip screen is started with the
	 * literal 33 and answers with result code 32, both handled in onActivityResult.
	 */
	private final int MY_CAMERA = 1001;
	private final int MY_PICK = 1002;
	private final int PHOTORESOULT = 1003;
	/**
	 * Holds the request built by getDeal so the success callback in sendInfo can copy the
	 * submitted names into the caches.
	 */
	private MineChangeInfoRequestDeal mMineChangeInfoRequestDeal;
	/**
	 * Saved login data; it fills the text fields and, after a successful save, is updated and
	 * stored back.
	 */
	private LoginDeal loginDeal;
	//照相照到的照片路径
	private String filepath = null;
	/**
	 * One HTTP helper bound to this activity, shared by the credential request and the profile
	 * post.
	 */
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);


	@Override
	protected void init()
	{
		loginDeal = LoginHelperUtil.getLoginData();
		// Camera photos are written under the picture cache path, the same directory used for
		// gallery file names.
		cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);

	}

	@Override
	protected void setLayoutView()
	{

	}

	@Override
	protected void findViews()
	{

	}

	@Override
	protected void setListeners()
	{
		// The avatar and the row around it both open the same picture menu; the dialog rows get
		// this listener later in initAboutDialog.
		btn_submit.setOnClickListener(this);
		iv_header_image.setOnClickListener(this);
		layout_head.setOnClickListener(this);

	}

	@Override
	protected void operationUI()
	{
		initInfo();
	}

	@Override
	protected void findExtras()
	{

	}

	@Override
	protected void clearMemory()
	{

	}

	@Override
	protected void initTitleBar()
	{
		super.initTitleBar();
		getTitlebar().getTitleView().setText("个人信息");
	}

	@Override
	public void onClick(View v)
	{
		// Handles both the activity's views and the dialog rows, since initAboutDialog registers
		// this activity as their listener too.
		Intent intent;
		switch (v.getId())
		{
			case R.id.paiyizhang:
				takeCamera();
				mMenuDialog.dismiss();
				break;
			case R.id.ll_contact_we:
				// Opens the gallery with the standard pick action on external images; the chosen
				// Uri comes back under MY_PICK.
				intent = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, MY_PICK);
				mMenuDialog.dismiss();
				break;
			case R.id.ll_cancel:
				mMenuDialog.dismiss();
				break;
			case R.id.iv_header_image://顶部的头像
				showAboutMenu();
				break;
			case R.id.btn_submit:
				// Checks run in order (name empty, name length, nickname empty, nickname length),
				// and the first failure shows a toast and breaks out so nothing is sent; bounds
				// are inclusive on raw text, so "Al" passes while "A" or a 16-character entry
				// fails.
				if(TextUtils.isEmpty(tv_username.getText().toString()))
				{
					MyToast.makeMyText(this, "请输入姓名");
					break;
				}
				if(tv_username.getText().toString().length() < 2 || tv_username.getText().toString().length() > 15)
				{
					MyToast.makeMyText(this, "请正确输入姓名");
					break;
				}
				if(TextUtils.isEmpty(tv_nickname.getText().toString()))
				{
					MyToast.makeMyText(this, "请输入昵称");
					break;
				}
				if(tv_nickname.getText().toString().length() < 2 || tv_nickname.getText().toString().length() > 15)
				{
					MyToast.makeMyText(this, "请正确输入昵称");
					break;
				}
				
				showWaitProgressDialog(false);
				
				// A non-null filepath means a picture was picked and clipped, so the upload runs
				// first and sendInfo is called from its success callback.
				if (filepath != null)
				{
					getOSSkey();
				}
				else
				{
					sendInfo(null);
				}

				break;
			case R.id.ll_photo_icon:
				showAboutMenu();
				break;

		}
	}

	/**
	 * 拍照获取相片
	 */
	private void takeCamera()
	{
		try
		{
			// Any exception while building or launching the camera intent, such as no activity
			// able to handle it, ends in the "device not found" toast.
			Intent mIntent = cameraManager.camera();
			// 检查是否有存储卡
			if (FileUtils.isSDCardEnable())
			{
				MyToast.makeMyText(this, R.string.no_sdcard);
			}
			startActivityForResult(mIntent, MY_CAMERA);
		}
		catch (Exception e)
		{
			MyToast.makeMyText(this, "没有找到设备");
		}
	}
	
	private void getOSSkey()
	{
		// Request parameters carry an empty list and fixed service codes; the reply is expected to
		// hold the OSS upload settings.
		Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001",
				null, "06", null, null, null, null, null, null, null, null);
		mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params,
				"阿里云oss参数获取接口:",
				new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>()
				{

					@Override
					public void onError(Throwable ex)
					{
						MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources()
								.getString(R.string.connect_error_warnning));
					}

					@Override
					public void onCancelled(String ex)
					{

					}

					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens)
					{
						// Only the first element is used; a non-success code, a null or empty
						// list, or a null first element leaves the flow without an upload or a
						// post.
						if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)))
						{
							if (ossbeens != null && ossbeens.size() > 0)
							{
								ossbean mossbean = ossbeens.get(0);
								//上传  
								if (mossbean != null)
									uploadPicToOSS(mossbean);
							}

						}
					}

					@Override
					public Type getType()
					{
						// The anonymous TypeToken subclass keeps the full generic type so the
						// reply is parsed as ResponseMessage of a list of ossbean.
						return new TypeToken<ResponseMessage<List<ossbean>>>()
						{
						}.getType();
					}
				});
	}

	private void uploadPicToOSS(final ossbean mossbeen)
	{
		// All six settings must be non-empty; if any is missing a toast is shown and no client is
		// built.
		if (TextUtils.isEmpty(mossbeen.getAccesskey()) || TextUtils.isEmpty(mossbeen.getAccesskeysecret())
				|| TextUtils.isEmpty(mossbeen.getBucketname()) || TextUtils.isEmpty(mossbeen.getEndpoint())
				|| TextUtils.isEmpty(mossbeen.getSecuritytoken())
				|| TextUtils.isEmpty(mossbeen.getProductname()))
		{
			MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(),
					"数据返回异常");
			return;
		}
		// Temporary STS credentials: access key, secret and security token from the reply.
		OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(),
				mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());

		// Timeouts are 30 * 1000 = 30000 ms each, with at most 5 concurrent requests and 2 retries
		// after a failure.
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(30 * 1000); // 连接超时
		conf.setSocketTimeout(30 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		OSSLog.enableLog();
		// The path is the REMINDER prefix, the day as yyyyMMdd, a separator and a random UUID with
		// ".jpg", so uploads on the same day get distinct names.
		final String path = AppStatusConstant.REMINDER + StringUtils.formatDate(new Date(), "yyyyMMdd") + File.separator
				+ UUID.randomUUID().toString() + ".jpg";
		// The object key in the bucket adds the product name in front, but sendInfo receives only
		// the shorter path.
		String objectName = mossbeen.getProductname() + path;

		OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
		PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, filepath);
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
		{
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result)
			{
				// The profile is posted only after the upload succeeds; on failure a toast is
				// shown and nothing is posted.
				sendInfo(path);
				
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion,
					ServiceException serviceException)
			{
				MyToast.makeMyText(getApplicationContext(), "数据异常");
			}
		});
	}

	private void sendInfo(final String path)
	{
		List<MineChangeInfoRequestDeal> dealList = new ArrayList<MineChangeInfoRequestDeal>();
		final String rolecode = UserInfoStatic.rolecode;

		// getDeal returns null, and this method stops, when the name or nickname is empty after
		// removing edge spaces.
		mMineChangeInfoRequestDeal = getDeal();
		if (mMineChangeInfoRequestDeal == null)
			return;
		mMineChangeInfoRequestDeal.setUsertypecode(UserInfoStatic.usertypecode);
		if (path != null)
		{
			// Picname is set only when an image was uploaded, so a text-only change leaves it
			// unset.
			mMineChangeInfoRequestDeal.setPicname(path);
		}
		// Integer.valueOf throws NumberFormatException if the cached role code is not numeric
		// text.
		mMineChangeInfoRequestDeal.setRolecode(Integer.valueOf(UserInfoStatic.rolecode));
		dealList.add(mMineChangeInfoRequestDeal);
		// The single request object is wrapped with another fixed service code by the inherited
		// getRequestMessage.
		Map<String, String> params = getRequestMessage(dealList, "601003", null,"06",null, "1", null, null, null, null,
				null, null);

		mAsyncHttpManagerMiddle.postFiles(NetConstants.URL_CONFIG.infochange, params, null,
				"个人信息上传接口:",
				new AsyncHttpManagerMiddle.ResultProgressCallback<List<String>>()
				{
					@Override
					public void onWaiting()
					{

					};

					@Override
					public void onStarted()
					{

					}

					@Override
					public void onLoading(long total, long current, boolean isDownloading)
					{
						// TODO 文件上传、下载的显示
					}

					@Override
					public void onError(Throwable ex)
					{
						dismissWaitDialog();
						MyToast.makeMyText(PersonInfoActivity.this, getResources().getString(R.string.connect_error_warnning));
					}

					@Override
					public void onCancelled(String ex)
					{

					}

					@Override
					public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
							List<String> deal)
					{
						dismissWaitDialog();
						// Comparing from the resource string first means a null response code
						// counts as failure instead of throwing.
						if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode()))
						{
							MyToast.makeMyText(PersonInfoActivity.this, responseHeader.getRspmsg());
							// The cache stores the local clipped file path, not the uploaded
							// object path.
							if (filepath != null && !TextUtils.isEmpty(filepath))
							{
								UserInfoStatic.picname = filepath;
							}
							UserInfoStatic.username = mMineChangeInfoRequestDeal.getUsername();
							// The username cache is always updated, while the nickname caches and
							// the saved login data change only when login data was loaded in init.
							if (loginDeal != null)
							{
								loginDeal.setSignname(mMineChangeInfoRequestDeal.getSignname());
								if (filepath != null && !TextUtils.isEmpty(filepath))
								{
									loginDeal.setPicname(filepath);
								}
								loginDeal.setNickname(mMineChangeInfoRequestDeal.getNickname());
								loginDeal.setNicknamereal(mMineChangeInfoRequestDeal.getNickname());
								loginDeal.setUsername(mMineChangeInfoRequestDeal.getUsername());
								LoginHelperUtil.saveLoginData(loginDeal);
								UserInfoStatic.nickname = mMineChangeInfoRequestDeal.getNickname();
								UserInfoStatic.nicknamereal = mMineChangeInfoRequestDeal.getNickname();
							}
							// The result code from resources, returned with this activity's own
							// intent, tells the caller that the profile changed.
							setResult(getResources().getInteger(R.integer.edit_personinfo_resultCode),
									getIntent());
							finish();
						}
						else
						{
							MyToast.makeMyText(PersonInfoActivity.this, responseHeader.getRspmsg());
						}
					}

					@Override
					public Type getType()
					{
						return new TypeToken<ResponseMessage<List<String>>>()
						{
						}.getType();
					}

				});
	}

	/**
	 * Removes at most one leading and one trailing space before the emptiness check, e.g. "  Ann "
	 * becomes " Ann"; a null return means a toast was already shown.
	 */
	private MineChangeInfoRequestDeal getDeal()
	{
		MineChangeInfoRequestDeal deal = new MineChangeInfoRequestDeal();

		String name = tv_username.getText().toString();

		if (!TextUtils.isEmpty(name))
		{
			if (name.startsWith(" "))
			{
				name = name.replaceFirst(" ", "");
			}
			if (name.endsWith(" "))
			{
				int index = name.lastIndexOf(" ");
				name = name.substring(0, index);

			}

		}
		if (!TextUtils.isEmpty(name))
		{
			// The username is stored from the fully trimmed text, so "  Tom " is sent as "Tom",
			// while the stripped copy above only decides emptiness.
			deal.setUsername(tv_username.getText().toString().trim());
		}
		else
		{
			MyToast.makeMyText(this, "输入姓名");
			deal = null;
			return deal;
		}

		String nickname = tv_nickname.getText().toString();
		//判断字符串是否为空串，否则去掉前后空格
		if (!TextUtils.isEmpty(nickname))
		{
			if (nickname.startsWith(" "))
			{
				nickname = nickname.replaceFirst(" ", "");
			}
			if (nickname.endsWith(" "))
			{
				int index = nickname.lastIndexOf(" ");
				nickname = nickname.substring(0, index);
			}
		}
		if (!TextUtils.isEmpty(nickname))
		{
			// Unlike the username, the nickname is stored as stripped, so "  Ann " is sent as "
			// Ann".
			deal.setNickname(nickname);
		}
		else
		{
			MyToast.makeMyText(this, "输入昵称");
			deal = null;
			return deal;
		}
		return deal;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Intent mIntent;
		// A time-based file name in the yyyyMMdd_hhmmss form plus ".jpg", used as a cache path for
		// gallery picks.
		String name = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		// The switch is on the result code: RESULT_OK covers camera, gallery and system crop, and
		// 32 is the clip screen's reply.
		switch (resultCode)
		{
			case RESULT_OK:// 图库、相机返回的
				if (requestCode == MY_PICK)
				{
					if (data != null && data.getData() != null)
					{
						String picturePath;
						Uri selectedImage = data.getData();
						String[] filePathColumn =
						{MediaStore.Images.Media.DATA};
						Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
						// When the media store returns no row, the Uri's own path is used and the
						// file size check below is skipped.
						if (cursor == null || cursor.getCount() == 0)
						{
							picturePath = selectedImage.getPath();
							//获取、处理图片
							filepath = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + name;
							mIntent = new Intent(this, ClipPicActivity.class);
							mIntent.putExtra("mImagePath", picturePath);
							// The clip screen is asked for a 250 by 250 image at a 1.0 ratio, the
							// same on every path.
							mIntent.putExtra("scaleWidth", 250);
							mIntent.putExtra("scaleHeight", 250);
							mIntent.putExtra("clipRatio", 1.0f);
							startActivityForResult(mIntent, 33);
							break;
						}
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						picturePath = cursor.getString(columnIndex);
						cursor.close();

						// Length stays -1 if getFileSize throws, so a missing or unreadable file
						// leads to the "picture does not exist" toast.
						long length = -1;
						try
						{
							length = FileUtils.getFileSize(picturePath, 1);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						if (length <= 0)
						{

							MyToast.makeMyText(this, "图片不存在");
							return;
						}
						//获取、处理图片
						filepath = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + name;
						mIntent = new Intent(this, ClipPicActivity.class);
						mIntent.putExtra("mImagePath", picturePath);
						mIntent.putExtra("scaleWidth", 250);
						mIntent.putExtra("scaleHeight", 250);
						mIntent.putExtra("clipRatio", 1.0f);
						startActivityForResult(mIntent, 33);
					}
					else
					{
						MyToast.makeMyText(this, "抱歉，该手机暂不支持从相册获取图片!");
						return;
					}
				}
				else if (requestCode == MY_CAMERA)
				{//照相返回的
					// 检测sd是否可用
					String sdState = Environment.getExternalStorageState();
					// The camera path needs mounted external storage; the photo path is the one
					// cameraManager chose when it built the intent.
					if (!sdState.equals(Environment.MEDIA_MOUNTED))
					{
						MyToast.makeMyText(this, "未检测到SD卡");
						return;
					}
					filepath = cameraManager.getCameraFilePath();
					mIntent = new Intent(this, ClipPicActivity.class);
					mIntent.putExtra("mImagePath", filepath);
					mIntent.putExtra("scaleWidth", 250);
					mIntent.putExtra("scaleHeight", 250);
					mIntent.putExtra("clipRatio", 1.0f);
					startActivityForResult(mIntent, 33);
				}
				else if (requestCode == PHOTORESOULT)
				{
					// Crop results from cropImage are written to filepath, so the avatar is
					// reloaded from that path.
					Glide.with(this).load(filepath).error(R.mipmap.head_image_default).into(iv_header_image);
				}
				break;
			case 32:// 裁剪返回的
				if (requestCode == 33)
				{
					// The clipped file path replaces filepath, and that file is what a later
					// submit uploads.
					filepath = data.getStringExtra("FileName");
					Glide.with(this).load(filepath).error(R.mipmap.head_image_default).into(iv_header_image);
				}
				break;
			default:
				break;
		}

		// RESULT_OK is -1; a reply to request code 0 carries a "cause" string that becomes the
		// name field, checked after the switch whatever branch ran.
		if (requestCode == 0 && resultCode == -1)
		{
			Bundle extras = data.getExtras();
			String newName = extras.getString("cause");
			tv_username.setText(newName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Starts the system crop action for a 1:1 image of 300 by 300 pixels written to filepath;
	 * filepath must be set first, since new File(null) throws NullPointerException.
	 */
	public void cropImage(Uri uri)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		//aspectX , aspectY：宽、高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		//outputX，outputY：裁剪图片的宽、高（像素）
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("output", Uri.fromFile(new File(filepath)));

		//裁剪后生成的文件类型
		intent.putExtra("outputFormat", "JPEG");

		//return-data：在裁剪完之后是否将数据通过data返回，如果设置为false的话，
		//就通过设置的output参数， 获取裁剪后的图片；如果设置为true的话，就通过intent.getParcelableExtra("data");来获取裁剪后的图片。
		intent.putExtra("noFaceDetection", true);
		// The image comes back under PHOTORESOULT, and that branch reloads it from the output file
		// at filepath.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * 显示底部对话框
	 * 
	 */
	private void showAboutMenu()
	{
		// The dialog is built once and reused, and the window settings are applied again before
		// each show.
		if (mMenuDialog == null)
		{
			initAboutDialog();
		}
		if (mMenuDialog != null)
		{
			Window dialogWindow = mMenuDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Full width and content height with bottom gravity make the dialog a sheet along the
			// bottom of the screen.
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setAttributes(lp);
			mMenuDialog.show();
		}
	}

	/**
	 * 初始化底部弹出的Dialog
	 */
	private void initAboutDialog()
	{
		mMenuDialog = new Dialog(this, R.style.MenuDialog);
		mMenuDialog.setContentView(R.layout.about_menudialog_layout);
		ll_cancel = (LinearLayout) mMenuDialog.findViewById(R.id.ll_cancel);
		tv_time = (TextView) mMenuDialog.findViewById(R.id.tv_time);
		tv_call = (TextView) mMenuDialog.findViewById(R.id.tv_call);
		ll_pai = (LinearLayout) mMenuDialog.findViewById(R.id.paiyizhang);
		ll_contact_we = (LinearLayout) mMenuDialog.findViewById(R.id.ll_contact_we);
		// The layout's two text views are relabelled "take a photo" and "choose from album"; their
		// rows lead to takeCamera and the gallery pick in onClick.
		tv_time.setText("拍一张");
		tv_call.setText("从相册选择");
		mMenuDialog.setCanceledOnTouchOutside(true);
		ll_pai.setOnClickListener(this);
		ll_contact_we.setOnClickListener(this);
		ll_cancel.setOnClickListener(this);

	}

	private void initInfo()
	{

		// The avatar falls back to the default image when the cached picture fails to load, and
		// the name fields stay empty without login data.
		Glide.with(this).load(UserInfoStatic.picname).error(R.mipmap.head_image_default).into(iv_header_image);
		if(loginDeal!=null){
			tv_nickname.setText(loginDeal.getNicknamereal());
			tv_username.setText(loginDeal.getUsername());
		}
		
	}

}
