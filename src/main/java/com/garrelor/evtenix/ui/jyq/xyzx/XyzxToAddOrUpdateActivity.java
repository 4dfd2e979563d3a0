/*
 * Lets the user write a new item, or edit an existing one, with a title, a body and an optional
 * thumbnail, then posts it to school_news_save as a multipart upload. The TYPE extra picks the
 * mode. In "update" mode, operationUI fetches the item by its code and fills the fields, and its
 * settings are reused on save. Otherwise the settings come from UserInfoStatic.usertypecode.
 * mPicPath is the shared thumbnail path: the edit load, camera, gallery and crop results set it,
 * delete clears it, and getServiceData reads it. One bottom dialog serves both the exit choices
 * and the photo source choices, and pressType tells onClick which one is showing.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxEditItemDeal;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxItemDeal;
import com.garrelor.evtenix.ui.czzj.ClipPicActivity;
import com.garrelor.evtenix.ui.czzj.DialogShow;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.utils.StringCheckUtil;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.xyzxtoaddorupdate_activity)
public class XyzxToAddOrUpdateActivity extends TempTitleBarActivity implements
		View.OnClickListener {

	/**
	 * initTitleBar overwrites this with the TYPE extra, which may be null. Every check uses
	 * "update".equals(type), so a null value behaves as add mode.
	 */
	private String type = "add";
	/**
	 * Comes from the XYZX_ITEM_CODE extra. In update mode it is the key for the detail fetch.
	 * Whenever it is non-empty, getServiceData puts it on the save request.
	 */
	private String infocode = "";
	private String status = "";

	@ViewInject(R.id.et_title)
	EditText et_title;//标题

	@ViewInject(R.id.et_content)
	EditText et_content;//内容

	@ViewInject(R.id.iv_add)
	ImageView iv_add;//小图

	@ViewInject(R.id.iv_delete)
	ImageView iv_delete;//删除小图

	/**
	 * 0 means the bottom dialog was opened by back press and shows exit choices. 1 means it was
	 * opened by tapping the image and shows photo choices. onClick reads this to decide what
	 * tv_nosave and tv_save do.
	 */
	private int pressType;

	private Dialog mMenuDialog;

	/**
	 * These are rebound each time the dialog is built, so they stay null until it is first shown;
	 * the upload callbacks check tv_save for that reason.
	 */
	TextView tv_nosave, tv_save, tv_cancle;

	private String tipStr = "";

	/**
	 * Entries fill tv_nosave, tv_save and tv_cancle in that order, so the first two buttons change
	 * meaning with the array passed in.
	 */
	String[] dialogText_1 = { "不保存草稿", "保存草稿", "取消" };
	String[] dialogText_3 = { "拍照获取", "从相册获取", "取消" };

	private final int MY_CAMERA = 1001;
	private final int MY_PICK = 1002;

	AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private CameraManager cameraManager;
	
	/**
	 * Set only by the update-mode fetch. When non-null, a title-bar submit reuses its status,
	 * infotype, scope and classcode instead of deriving them from the user type.
	 */
	XyzxItemDeal mXyzxItemDeal = null;

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The extras are kept in fields because operationUI, onBackPressed and the save paths
		// branch on type and infocode.
		type = getIntent().getStringExtra("TYPE");
		infocode = getIntent().getStringExtra("XYZX_ITEM_CODE");
		status = getIntent().getStringExtra("XYZX_ITEM_STUTAS");
		Titlebar mTitleBar = getTitlebar();
		if ("update".equals(type)) {
			mTitleBar.getMenuView().setText("保存");
			tipStr = "修改";
			mTitleBar.getTitleView().setText("修改资讯");
		} else {
			mTitleBar.getMenuView().setText("提交");
			tipStr = "发布";
			// In add mode the title depends on usertypecode: 3001 and 3002 each get a title, and
			// any other value keeps the title bar's existing text.
			if (UserInfoStatic.usertypecode.equals("3001")) {
				mTitleBar.getTitleView().setText("班级公告");
			} else if (UserInfoStatic.usertypecode.equals("3002")) {
				mTitleBar.getTitleView().setText("校园公告");
			}
		}
	}

	/**
	 * Request code for the crop screen. TAKE_PHOTO and GET_PHOTO, declared further down, use the
	 * neighbouring values, so onActivityResult can tell the three flows apart.
	 */
	private static final int GET_DATA = 0X20;

	@Override
	protected void setLayoutView() {
	}

	@Override
	protected void findViews() {
	}

	@Override
	protected void clearMemory() {
	}

	@Override
	protected void setListeners() {
		// The dialog buttons get this listener in initPublishVideoMenuDialog, since they exist
		// only once the dialog is built.
		iv_delete.setOnClickListener(this);
		iv_add.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// The CameraManager instance later supplies both the camera intent and the file path read
		// back after the photo is taken.
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
		cameraManager = CameraManager
				.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);

	}

	@Override	protected void findExtras() {
			}

	@Override
	protected void operationUI() {
		// Only update mode loads data; add mode starts with empty fields and no picture.
		if ("update".equals(type)) {// 更新
			// The detail request carries a one-element list holding only the item code.
			List<XyzxItemDeal> dealList = new ArrayList<XyzxItemDeal>();
			XyzxItemDeal itemDeal = new XyzxItemDeal();
			itemDeal.setInfocode(infocode);
			dealList.add(itemDeal);
			Map<String, String> params = getRequestMessage(dealList, "106114",
					"", "06", "", "", "", "", "", "", "", "");
			showLoadingImage();
			mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.school_news_detailedit,
					params, "校园资讯编辑信息获取接口:",
					new AsyncHttpManagerMiddle.ResultCallback<List<XyzxItemDeal>>() {

						@Override
						public Type getType() {
							// The TypeToken gives the full generic type, so the body can be parsed
							// into ResponseMessage<List<XyzxItemDeal>> and the callback receives
							// the list.
							return new TypeToken<ResponseMessage<List<XyzxItemDeal>>>() {
							}.getType();
						}

						@Override
						public void onError(Throwable ex) {
							hideLoadingImage();
							MyToast.makeMyText(
									XyzxToAddOrUpdateActivity.this,
									getResources().getString(
											R.string.connect_error_warnning));
						}

						@Override
						public void onSuccess(Header header,
								ResponseBusinessHeader responseHeader,
								List<XyzxItemDeal> itemDeals) {
							hideLoadingImage();
							String success_code = getResources().getString(
									R.string.success_code);
							// Any response code other than the resource success code shows the
							// server message and leaves the fields empty.
							if (responseHeader.getRspcode().equals(
									success_code)) {
								if (itemDeals != null && itemDeals.size() > 0) {
									// Only the first returned item is used.
									mXyzxItemDeal = itemDeals.get(0);
									if(mXyzxItemDeal!=null){
										et_title.setText(mXyzxItemDeal.getTitle());
										et_content.setText(mXyzxItemDeal.getContent());
										String thumb = mXyzxItemDeal.getThumb();
										// The returned path becomes the thumbnail; the delete icon
										// appears only if it is non-empty.
										mPicPath = Utils.downPhoto(XyzxToAddOrUpdateActivity.this, thumb, R.mipmap.head_image_default,iv_add );
										if(!TextUtils.isEmpty(mPicPath)){
											iv_delete.setVisibility(View.VISIBLE);
										}
									}
								}
							} else {
								MyToast.makeMyText(
										XyzxToAddOrUpdateActivity.this,
										responseHeader.getRspmsg());
							}
						}

						@Override
						public void onCancelled(String ex) {
							hideLoadingImage();
						}
					});
		}
	}

	/**
	 * 发布或保存
	 */
	@Override
	protected void onMenuBackTitleBarClick() {
		super.onMenuBackTitleBarClick();
		// Disabling the menu blocks repeat submits; each early return below and each upload
		// callback turns it back on.
		getTitlebar().getMenuView().setClickable(false);

		String titleStr = et_title.getText().toString();
		String contextStr = et_content.getText().toString();

		if (TextUtils.isEmpty(titleStr)) {
			getTitlebar().getMenuView().setClickable(true);
			MyToast.makeMyText(this, "请添加标题!");
			return;
		}
		if (TextUtils.isEmpty(contextStr)) {
			getTitlebar().getMenuView().setClickable(true);
			MyToast.makeMyText(this, "请添加内容!");
			return;
		}
		// Edit mode: the loaded item's classcode is passed through, so getServiceData keeps it
		// rather than substituting the user's class.
		if(mXyzxItemDeal !=null){
			mXyzxItemDeal.getStatus();
			String infotype = mXyzxItemDeal.getInfotype();
			String scope = mXyzxItemDeal.getScope();
			String status = mXyzxItemDeal.getStatus();
			String classcode = mXyzxItemDeal.getClasscode();
			getServiceData(NetConstants.URL_CONFIG.school_news_save, titleStr, contextStr, status, infotype, scope, classcode);
		}else{
			// New item: usertypecode 3001 sends status, infotype and scope as 3, 3, 3; any other
			// value sends 4, 2, 2. The empty classcode lets getServiceData fill in the user's
			// class for 3001.
			String status = "";
			String infotype = "";
			String scope = "";
			if (UserInfoStatic.usertypecode.equals("3001")) {
				status = "3";
				infotype = "3";
				scope = "3";
			} else {
				status = "4";
				infotype = "2";
				scope = "2";
			}
			getServiceData(NetConstants.URL_CONFIG.school_news_save, titleStr, contextStr, status, infotype, scope,"");
		}
	}

	/**
	 * 退出
	 */
	@Override
	public void onBackPressed() {
		// Resetting pressType makes the dialog buttons act as exit choices, not photo choices.
		pressType = 0;
		if ("update".equals(type)) {// 更新
			DialogShow.getInstance().showSaveDialog(this);
		} else {
			showPublishVideoMenu(dialogText_1);
		}
	}

	@Override
	public void onClick(View v) {
		// One listener serves the two image views and the three dialog buttons, told apart by view
		// id.
		switch (v.getId()) {
		case R.id.tv_cancle: {
			mMenuDialog.dismiss();
		}
			break;
		case R.id.iv_add: {
			pressType = 1;
			showPublishVideoMenu(dialogText_3);
		}
			break;
		case R.id.iv_delete: {
			// Puts the add-picture placeholder back and clears mPicPath, so the next save sends no
			// existing thumbnail file.
			Glide.with(this).load(R.mipmap.growth_add_picture_icon)
			.error(R.mipmap.growth_add_picture_icon).into(iv_add);
			mPicPath = "";
			iv_delete.setVisibility(View.GONE);
		}
			break;
		case R.id.tv_nosave: {
			mMenuDialog.dismiss();
			// With the photo menu the first button starts the camera; with the exit menu it leaves
			// without saving.
			if (pressType == 1) {
				takeCamera();
			} else {
				finish();
			}
		}
			break;
		case R.id.tv_save: {
			tipStr = "草稿创建";
			tv_save.setClickable(false);
			mMenuDialog.dismiss();

			// With the photo menu the second button opens the gallery picker, whose result returns
			// as GET_PHOTO.
			if (pressType == 1) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");// 相片类型
				startActivityForResult(intent, GET_PHOTO);
			} else {

				String titleStr = et_title.getText().toString();
				String contextStr = et_content.getText().toString();

				if (TextUtils.isEmpty(titleStr)) {
					tv_save.setClickable(true);
					MyToast.makeMyText(this, "请添加标题!");
					return;
				}
				if (TextUtils.isEmpty(contextStr)) {
					tv_save.setClickable(true);
					MyToast.makeMyText(this, "请添加内容!");
					return;
				}
				// This content check runs only on the draft path; the title-bar submit does not
				// call it.
				if (!StringCheckUtil
						.getInstance().isNotStr(contextStr)) {
					MyToast.makeMyText(this, "内容存在非法字符!");
					return;
				}
				// A draft sends status 0 with the same infotype/scope split as a new item, e.g. 0,
				// 3, 3 for usertypecode 3001.
				String status = "0";// 0-草稿
				String infotype = "";
				String scope = "";
				if (UserInfoStatic.usertypecode.equals("3001")) {
					infotype = "3";
					scope = "3";
				} else {
					infotype = "2";
					scope = "2";
				}
				getServiceData(NetConstants.URL_CONFIG.school_news_save, titleStr,
						contextStr, status, infotype, scope, "");
			}
		}
			break;
		}
	}

	/**
	 * Builds one XyzxEditItemDeal from the text, the mode settings and the user's school, adds the
	 * thumbnail as the "thumb" file part and posts it. The classcode is the one passed in, or else
	 * the user's classcode when usertypecode is 3001, or else left unset.
	 */
	private void getServiceData(String url, String titleStr, String contextStr,
			String status, String infotype, String scope,String classcode) {

		List<XyzxEditItemDeal> dealList = new ArrayList<XyzxEditItemDeal>();
		XyzxEditItemDeal xyzxDeal = new XyzxEditItemDeal();
		if(!TextUtils.isEmpty(infocode)){
			xyzxDeal.setInfocode(infocode);
		}
		if(!TextUtils.isEmpty(classcode)){
			xyzxDeal.setClasscode(classcode);
		}else{
			if (UserInfoStatic.usertypecode.equals("3001")) {
				xyzxDeal.setClasscode(UserInfoStatic.classcode);
			}
		}
		
		xyzxDeal.setSchoolcode(UserInfoStatic.schoolcode);
		xyzxDeal.setContent(contextStr);
		xyzxDeal.setTitle(titleStr);
		Map<String, File> params_file = new HashMap<>();
		// The "thumb" entry is always put in the map, but it holds null unless mPicPath names an
		// existing regular file; an empty path gives null.
		File mFile = new File(mPicPath);
		if (!mFile.exists() || !mFile.isFile()) {
			mFile = null;
		}
		params_file.put("thumb", mFile);

		xyzxDeal.setStatus(status);
		xyzxDeal.setInfotype(infotype);
		xyzxDeal.setScope(scope);
		// Top flag is always sent as "0".
		xyzxDeal.setTopflag("0");
		
		dealList.add(xyzxDeal);

		Map<String, String> params = getRequestMessage(dealList, "106001", "",
				"06", "", "", "", "", "", "", "", "");
		showWaitProgressDialog(false);
		mAsyncHttpManagerMiddle.postFiles(url, params, params_file,
				"发布|修改公告接口:",
				new AsyncHttpManagerMiddle.ResultProgressCallback<List<XyzxEditItemDeal>>() {

					@Override
					public void onWaiting() {
					}

					@Override
					public void onStarted() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isDownloading) {
					}

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<XyzxEditItemDeal>>>() {
						}.getType();
					}

					@Override
					public void onError(Throwable ex) {
						dismissWaitDialog();
						// tv_save is null when the dialog was never built, e.g. a submit from the
						// title bar straight after opening.
						if (tv_save != null) {
							tv_save.setClickable(true);
						}
						getTitlebar().getMenuView().setClickable(true);
						MyToast.makeMyText(
								XyzxToAddOrUpdateActivity.this,
								getResources().getString(
										R.string.connect_error_warnning));
					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<XyzxEditItemDeal> xyzxEditItemDeals) {
						dismissWaitDialog();
						if (tv_save != null) {
							tv_save.setClickable(true);
						}
						getTitlebar().getMenuView().setClickable(true);
						String success_code = getResources().getString(
								R.string.success_code);
						if (responseHeader.getRspcode().equals(success_code)) {
							// Result code 1001 reports a successful save to the calling screen
							// before this one closes.
							setResult(1001);
							finish();
						} else {
							MyToast.makeMyText(
									XyzxToAddOrUpdateActivity.this,
									responseHeader.getRspmsg());
						}
					}

					@Override
					public void onCancelled(String ex) {
						dismissWaitDialog();
						if (tv_save != null) {
							tv_save.setClickable(true);
						}
						getTitlebar().getMenuView().setClickable(true);
					}
				});
	}

	/**
	 * Sets the whole window's alpha, e.g. 0.5f for half-transparent and 1f for fully opaque.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes any open menu when the screen stops, so it is not still showing when the user
		// comes back.
		if (mMenuDialog != null && mMenuDialog.isShowing()) {
			mMenuDialog.dismiss();
		}
	}

	private void takeCamera() {
		try {
			// If camera() throws, the catch shows the no-camera toast. The SD-card check only
			// shows a toast, and the camera intent is still started.
			Intent mIntent = cameraManager.camera();
			if (!FileUtils.isSDCardEnable()) {
				MyToast.makeMyText(this, R.string.no_sdcard);
			}
			startActivityForResult(mIntent, TAKE_PHOTO);

		} catch (Exception e) {
			MyToast.makeMyText(this,
					getResources().getString(R.string.nocamera_warnning));
		}
	}

	/**
	 * The dialog is rebuilt on each call, then stretched to full width and content height and
	 * pinned to the bottom of the screen.
	 */
	private void showPublishVideoMenu(String dialogText[]) {
		initPublishVideoMenuDialog(dialogText);

		Window dialogWindow = mMenuDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setAttributes(lp);

		mMenuDialog.show();
	}

	private void initPublishVideoMenuDialog(String dialogText[]) {
		mMenuDialog = new Dialog(this, R.style.MenuDialog);
		mMenuDialog.setContentView(R.layout.xyzx_poplayout);
		tv_nosave = (TextView) mMenuDialog.findViewById(R.id.tv_nosave);
		tv_nosave.setText(dialogText[0]);
		tv_save = (TextView) mMenuDialog.findViewById(R.id.tv_save);
		tv_save.setText(dialogText[1]);
		tv_cancle = (TextView) mMenuDialog.findViewById(R.id.tv_cancle);
		tv_cancle.setText(dialogText[2]);

		tv_nosave.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		// Taps outside the dialog do not close it, so the user has to pick one of its buttons.
		mMenuDialog.setCanceledOnTouchOutside(false);
	}

	// 图片真实路径
	String mPicPath = "";
	private final int TAKE_PHOTO = 0X22;
	private final int GET_PHOTO = 0X21;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery and camera results both go on to ClipPicActivity under GET_DATA; its FileName
		// extra becomes the final mPicPath and the preview.
		if (Activity.RESULT_OK == resultCode) {
			if (requestCode == GET_PHOTO) {
				if (data != null && data.getData() != null) {
					Uri selectedImage = data.getData();
					// The MediaStore DATA column turns the picked content URI into a file path; if
					// the query gives no cursor, the URI's own path is used instead.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					Long size = -1l;
					if (cursor != null) {
						cursor.moveToFirst();

						int columnIndex = cursor
								.getColumnIndex(filePathColumn[0]);
						mPicPath = cursor.getString(columnIndex);
						cursor.close();

						try {
							size = FileUtils.getFileSize(mPicPath, 1);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// size stays -1 if getFileSize throws, so a missing or empty file is
						// rejected here before cropping.
						if (size <= 0l) {
							MyToast.makeMyText(XyzxToAddOrUpdateActivity.this,
									"图片不存在");
							return;
						}
					} else {
						mPicPath = selectedImage.getPath();
					}
					Intent mIntent = new Intent(
							XyzxToAddOrUpdateActivity.this,
							ClipPicActivity.class);
					mIntent.putExtra("mImagePath", mPicPath);
					mIntent.putExtra("scaleWidth", 360);
					mIntent.putExtra("scaleHeight", 320);
					// The crop ratio is height over width, 320/360 ≈ 0.889, matching the 360 by
					// 320 scale size.
					mIntent.putExtra("clipRatio", 320f / 360f);
					startActivityForResult(mIntent, GET_DATA);
				} else {
					MyToast.makeMyText(XyzxToAddOrUpdateActivity.this,
							"抱歉，该手机暂不支持从相册获取图片!");
					return;
				}
			} else if (requestCode == TAKE_PHOTO) {
				// The camera wrote to a file CameraManager chose, and that path is read back here
				// as the crop source.
				mPicPath = cameraManager.getCameraFilePath();
				Intent mIntent = new Intent(XyzxToAddOrUpdateActivity.this,
						ClipPicActivity.class);
				mIntent.putExtra("mImagePath", mPicPath);
				mIntent.putExtra("scaleWidth", 360);
				mIntent.putExtra("scaleHeight", 320);
				mIntent.putExtra("clipRatio", 320f / 360f);
				startActivityForResult(mIntent, GET_DATA);
			}
		} else {
			// The crop result is read in this branch, so it is applied whenever the crop screen
			// returns with a code other than RESULT_OK and a non-empty FileName extra.
			if (requestCode == GET_DATA) {
				if (data != null) {
					String fileName = data.getStringExtra("FileName");
					if (!TextUtils.isEmpty(fileName)) {
						mPicPath = fileName;
						Glide.with(XyzxToAddOrUpdateActivity.this)
								.load(mPicPath)
								.error(R.mipmap.head_image_default)
								.into(iv_add);
						iv_delete.setVisibility(View.VISIBLE);
						return;
					}
				}
				// With no file name, mPicPath is cleared, so a save sends no thumbnail.
				mPicPath = "";
			}
		}
		// Whatever the result, any menu still open is closed.
		if (mMenuDialog != null && mMenuDialog.isShowing()) {
			mMenuDialog.dismiss();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	

}
