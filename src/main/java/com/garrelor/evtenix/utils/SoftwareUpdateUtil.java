/*
 * Asks a server for the latest app version as soon as an instance is built, then shows an optional
 * or forced update dialog or a latest-version toast. The constructor reads the installed
 * versionName and sends an asynchronous request. Its success callback keeps the first returned
 * SoftUpdateDeal and runs checkUpdate, which compares dotted versions in isUpdate and calls
 * showNoticeDialog. Flags in ACache (isShowdialog, isForceUpdate and both version strings) carry
 * state across launches, and checkForceUpdate reads them statically. downloadFile, installApk and
 * SoftDownloadViewHolder form a notification-driven download and install path.
 */
package com.garrelor.evtenix.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.common.SoftUpdateDeal;
import com.garrelor.evtenix.server.SoftUpdateServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ForceUpdateSoftActivity;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.OneButtonOneWarnDialog;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 软件自动升级工具类
 * 
 */
public class SoftwareUpdateUtil {

	private Context mContext;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private SoftUpdateDeal mSoftUpdateDeal;
	/**
	 * When true, checkUpdate shows the latest-version toast if the server version is not newer.
	 */
	private boolean mIsPopToast = false;
	/**
	 * Also makes an optional dialog reappear after the user chose Later, and makes an empty server
	 * reply produce the latest-version toast.
	 */
	private boolean isshow = false;// 是否不管状态都提示升级
	private NotificationHelperUtil mNotificationHelperUtil;
	private String currentVersionStr;// 当前应用版本

	/**
	 * 软件自动升级工具类
	 * 
	 * @param context
	 *            上下文
	 * @param isPopToast
	 *            已是最新版本时是否弹出提示
	 */
	public SoftwareUpdateUtil(Context context, boolean isPopToast) {
		this.mContext = context;
		this.mIsPopToast = isPopToast;
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(context);
		mNotificationHelperUtil = new NotificationHelperUtil(context);
		getCurrentVersionCode();// 获取当前应用版本
		// currentVersionStr is read first, so it is set before the response callback can reach
		// isUpdate.
		getServerVersionCode();// 获取服务端最新版本
	}

	/**
	 * 软件自动升级工具类
	 * 
	 * @param context
	 * @param isPopToast
	 * @param isshow
	 *            为true时不管状态都提示升级
	 */
	public SoftwareUpdateUtil(Context context, boolean isPopToast, boolean isshow) {
		// Same as the two-argument constructor, but isshow is set before the request goes out.
		this.isshow = isshow;
		this.mContext = context;
		this.mIsPopToast = isPopToast;
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(context);
		mNotificationHelperUtil = new NotificationHelperUtil(context);
		getCurrentVersionCode();// 获取当前应用版本
		getServerVersionCode();// 获取服务端最新版本
	}

	/**
	 * 网络请求服务器端版本信息
	 */
	private void getServerVersionCode() {

		List<SoftUpdateDeal> dataInfo = new ArrayList<SoftUpdateDeal>();

		// The request carries a one-element list whose deal only sets appType "1".
		SoftUpdateDeal deal = new SoftUpdateDeal();
		deal.setAppType("1");
		dataInfo.add(deal);

		Map<String, String> params = NetParamtProvider
				.getRequestMessage(dataInfo, "503105", null,
						"06", null, null, null, null, null, null,
						null, null);

		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.softUpdate, params,
				"软件更新接口：",
				new AsyncHttpManagerMiddle.ResultCallback<List<SoftUpdateDeal>>() {

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<SoftUpdateDeal>>>() {
						}.getType();
					}

					// Network errors and cancellation are ignored, so the user sees neither a
					// dialog nor a toast.
					@Override
					public void onError(Throwable ex) {
						
					}

					@Override
					public void onCancelled(String message) {

					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseBusinessHeader,
							List<SoftUpdateDeal> softUpdateDeal) {

						// Only the first deal is used. Any exception raised while checking, for
						// example from a non-numeric version part or a failed dialog, is swallowed
						// here.
						if (softUpdateDeal != null && softUpdateDeal.size() > 0) {
							mSoftUpdateDeal = softUpdateDeal.get(0);
							try {
								checkUpdate();
							} catch (Exception e) {
							}
						} else {
							// An empty or missing list counts as up to date, but this toast
							// depends on isshow, not on mIsPopToast.
							if(isshow){
								MyToast.makeMyText(mContext, "已是最新版本！");
							}
						}
					}
				});
	}

	/**
	 * 获取当前应用版本名
	 */
	private void getCurrentVersionCode() {
		PackageInfo packageInfo = AppFrameApplication.getInstance()
				.getPackageInfo();
		currentVersionStr = packageInfo.versionName;
	}

	/**
	 * 是否需要更新
	 */
	private boolean isUpdate() {
		// Compares the dotted parts as integers from left to right, up to the shorter length. The
		// first server part that is greater returns true, and the first that is smaller returns
		// false. Example: server "2.10.0" against installed "2.9.5" gives true at index 1, because
		// 10 > 9, where a text comparison would say otherwise. Equal strings give false.
		if (mSoftUpdateDeal.getVersion() != null
				&& currentVersionStr != null) {
			String[] sernum = mSoftUpdateDeal.getVersion().split("\\.");
			String[] version = currentVersionStr.split("\\.");
			int len = sernum.length < version.length ? sernum.length
					: version.length;
			for (int i = 0; i < len; i++) {
				if (Integer.valueOf(sernum[i]).intValue() > Integer.valueOf(
						version[i]).intValue()) {
					return true;
				} else if (Integer.valueOf(sernum[i]).intValue() < Integer
						.valueOf(version[i]).intValue()) {
					return false;
				}
			}
			if (sernum.length >= version.length) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * 校验是否需要升级，为强制或不强制更新获取参数
	 * 
	 * 结合服务器的升级说明判断
	 */
	private void checkUpdate() {

		// The server message only changes the dialog text: without one, the optional dialog gets a
		// generic prompt and the forced dialog an empty body.
		if (TextUtils.isEmpty(mSoftUpdateDeal.getMessage())) {
			// Isneed "0" selects the optional path and "1" the forced one. With an update
			// available, any other value shows nothing.
			if ((isUpdate() && mSoftUpdateDeal.getIsneed().equals("0"))) {
				// 不强制更新
				showNoticeDialog("软件更新", "发现新版本:" + mSoftUpdateDeal.getVersion()
						+ ",请更新!\n ");
			} else if ((isUpdate() && mSoftUpdateDeal.getIsneed().equals("1"))) {
				// 强制更新
				showNoticeDialog("发现新版本:" + mSoftUpdateDeal.getVersion(), "");
			} else if (!isUpdate() && mIsPopToast) {
				MyToast.makeMyText(mContext, "已是最新版本！");
			}
		} else {
			if ((isUpdate() && mSoftUpdateDeal.getIsneed().equals("0"))) {
				// 不强制更新
				showNoticeDialog("软件更新", "发现新版本:" + mSoftUpdateDeal.getVersion()
						+ ",请更新!\n新版本修改内容：" + mSoftUpdateDeal.getMessage());
			} else if ((isUpdate() && mSoftUpdateDeal.getIsneed().equals("1"))) {
				// 强制更新
				showNoticeDialog("发现新版本:" + mSoftUpdateDeal.getVersion(),
						mSoftUpdateDeal.getMessage());
			} else if (!isUpdate() && mIsPopToast) {
				MyToast.makeMyText(mContext, "已是最新版本！");
			}
		}
		// Cached whenever the server is newer, so checkForceUpdate can later compare both versions
		// and the force flag without a new request.
		if (isUpdate()) {
			ACache.get(mContext).put("isForceUpdate",
					mSoftUpdateDeal.getIsneed());
			ACache.get(mContext).put("serviceCodeStr",
					mSoftUpdateDeal.getVersion());
			ACache.get(mContext).put("versionCodeStr", currentVersionStr);

		}

	}

	/**
	 * 下载APK
	 */
	private void downloadFile() {
		// setNotification
		mNotificationHelperUtil.buildDownloadFileNoti("正在下载新版本",
				R.layout.notification_process_item);

		String label = mContext.getString(R.string.app_name);

		final DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setUrl(mSoftUpdateDeal.getUrl());
		// No auto-rename keeps the fixed file name that onSuccess rebuilds to find the APK.
		downloadInfo.setAutoRename(false);
		downloadInfo.setAutoResume(true);
		downloadInfo.setLabel(label);
		// Path is the cache directory plus the app-name label plus ".apk". onSuccess builds the
		// same string, so both must change together.
		String filePath = Constants.CACHEURL_CONFIG.SOFTVISION_CACHE_PATH + label
				 + ".apk";
		downloadInfo.setFileSavePath(filePath);
		File savePath = new File(
				Constants.CACHEURL_CONFIG.SOFTVISION_CACHE_PATH);
		// The directory is created before the download starts, so the file can be written into it.
		if (!savePath.exists()) {
			savePath.mkdirs();
		}
		DownloadService.getDownloadManager().startDownload(
				mSoftUpdateDeal.getUrl(), label, filePath, true, false,
				new SoftDownloadViewHolder(null, downloadInfo));
	}

	/**
	 * 直接弹出系统界面安装APK
	 * 
	 * @param savePath
	 */
	private void installApk(String savePath) {
		File apkfile = new File(savePath, "");
		// A missing file returns silently, without an installer or a message.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity work when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	/**
	 * 版本更新提示框
	 */
	private void showNoticeDialog(String title, String message) {
		// The optional dialog appears when isshow is set, when isShowdialog was never stored, or
		// when it holds anything but "0". Pressing Later stores "0", which keeps later automatic
		// checks silent.
		if (mSoftUpdateDeal.getIsneed().equals("0")) {
			if (isshow
					|| ACache.get(mContext).getAsString("isShowdialog") == null
					|| !"0".equals(ACache.get(mContext).getAsString(
							"isShowdialog"))) {
				TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(
						mContext, message, false);
				twoButtonOneWarnDialog.setBtText("立即更新", "稍后更新");
				twoButtonOneWarnDialog
						.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
							@Override
							public void OnSure() {
								// Hands the whole deal to SoftUpdateServer, which starts the
								// update.
								Intent intent = new Intent(mContext,
										SoftUpdateServer.class);
								intent.putExtra("SoftUpdateDeal",
										mSoftUpdateDeal);
								mContext.startService(intent);
							}

							@Override
							public void OnCancle() {
								ACache.get(mContext).put("isShowdialog", "0");
							}
						});
				twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
				// Any exception from show() is ignored, leaving no dialog and no error.
				try {
					twoButtonOneWarnDialog.show();
				} catch (Exception e) {

				}
			}
		} else if (mSoftUpdateDeal.getIsneed().equals("1")) {
			// Writing "1" means a later optional update will prompt again, since only "0"
			// suppresses it.
			ACache.get(mContext).put("isShowdialog", "1");
			OneButtonOneWarnDialog oneButtonOneWarnDialog = new OneButtonOneWarnDialog(
					mContext, message, false);
			oneButtonOneWarnDialog.setBtText("立即升级");
			oneButtonOneWarnDialog.setOnClickBtListner(new OneButtonOneWarnDialog.OnClickBtListner() {

				@Override
				public void OnSure() {
					Intent intent = new Intent(mContext,
							SoftUpdateServer.class);
					intent.putExtra("SoftUpdateDeal", mSoftUpdateDeal);
					mContext.startService(intent);
					// The forced path also opens ForceUpdateSoftActivity after starting the update
					// service.
					ForceUpdateSoftActivity.startToMe(mContext);

				}
			});
			// Any key event, Back included, clears isForceUpdate and the stored video entries,
			// goes to the home screen, finishes all activities and exits the process. The forced
			// dialog therefore cannot be dismissed into the app. mContext must be an Activity for
			// the cast.
			oneButtonOneWarnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					ACache.get(mContext).put("isForceUpdate", "0");
					ACache.get(mContext).put("isForceUpdate", "0");
					ACache.get(mContext).put("videoprogress", "");
					ACache.get(mContext).put("videopath", "");
					ACache.get(mContext).put("videotitle", "");
					ACache.get(mContext).put("videocontent", "");
					ACache.get(mContext).put("videoduration", "");

					Intent i = new Intent(Intent.ACTION_MAIN);
					i.addCategory(Intent.CATEGORY_HOME);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);

					AppFrameApplication.getInstance().finishAllActivity();
					((Activity) mContext).finish();
					System.exit(0);
					return true;
				}
			});
			oneButtonOneWarnDialog.setCanceledOnTouchOutside(false);
			try {
				oneButtonOneWarnDialog.show();
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Returns true only when the cached isForceUpdate is "1" and serviceCodeStr is newer than
	 * versionCodeStr, using the same part-by-part comparison as isUpdate. Null inputs give false,
	 * and any exception is logged and also gives false.
	 */
	public static boolean checkForceUpdate(Context context,
			String serviceCodeStr, String versionCodeStr) {
		try {
			String isForceUpdate = ACache.get(context).getAsString(
					"isForceUpdate");
			if (isForceUpdate == null || !isForceUpdate.equals("1")) {
				return false;
			}
			if (serviceCodeStr == null || versionCodeStr == null) {
				return false;
			}
			String[] sernum = serviceCodeStr.split("\\.");
			String[] version = versionCodeStr.split("\\.");
			int len = sernum.length < version.length ? sernum.length
					: version.length;
			for (int i = 0; i < len; i++) {
				if (Integer.valueOf(sernum[i]).intValue() > Integer.valueOf(
						version[i]).intValue()) {
					return true;
				} else if (Integer.valueOf(sernum[i]).intValue() < Integer
						.valueOf(version[i]).intValue()) {
					return false;
				}
			}
			if (sernum.length >= version.length) {
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.e("SoftwareUpdateUtil", "checkForceUpdate:"
					+ e.toString());
		}
		return false;
	}

	/**
	 * An inner class, so its callbacks can update the notification from downloadFile and call
	 * installApk with the outer mContext.
	 */
	public class SoftDownloadViewHolder extends DownloadViewHolder {

		public SoftDownloadViewHolder(View itemView, DownloadInfo downloadInfo) {
			super(itemView, downloadInfo);
		}

		@Override
		public void onWaiting() {
		}

		@Override
		public void onStarted() {
			mNotificationHelperUtil.getNotification().contentView
					.setTextViewText(R.id.notice_title_tv, "正在下载最新版本");
			mNotificationHelperUtil.getNotification().contentView
					.setTextViewText(R.id.progress_tv, "当前下载进度:0%");
			mNotificationHelperUtil
					.sendNotify(R.layout.notification_process_item);
		}

		@Override
		public void onLoading(long total, long current) {
			// Example: total 2000 and current 500 give 0.25, shown as "25%".
			float percent = (float) current / (float) total;
			Log.i("onLoading", "文件总大小:" + total + ";当前下载进度:" + current);
			mNotificationHelperUtil.getNotification().contentView
					.setTextViewText(R.id.progress_tv,
							"当前下载进度:" + (int) (100 * percent) + "%");
			mNotificationHelperUtil
					.sendNotify(R.layout.notification_process_item);
		}

		@Override
		public void onSuccess(File result) {
			mNotificationHelperUtil.getNotification().contentView
					.setTextViewText(R.id.progress_tv, "下载完成");
			// FLAG_AUTO_CANCEL makes the finished notification disappear when the user taps it.
			mNotificationHelperUtil.getNotification().flags = Notification.FLAG_AUTO_CANCEL;
			mNotificationHelperUtil
					.sendNotify(R.layout.notification_process_item);

			String label = mContext.getString(R.string.app_name);
			String filePath = Constants.CACHEURL_CONFIG.SOFTVISION_CACHE_PATH
					+ label + ".apk";
			// Installs from the rebuilt path rather than from result.
			installApk(filePath);

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			// A failed download only shows a toast; the notification keeps its last progress text.
			MyToast.makeMyText(mContext, "软件更新失败");
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {
		}
	}
}
