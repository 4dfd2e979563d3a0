/*
 * Runs a bound service that uploads a video in two stages and reports back to remote clients. A
 * client calls postFile with a URL, a file map and a parameter map. Five metadata entries are
 * moved out of the parameters into one shared VideoUploadRequestDeal, the video file goes to the
 * given URL, and percent progress is broadcast to every registered ICountAidlClient. When that
 * upload succeeds, the returned video id is kept and, two seconds later, postVideoInfo sends the
 * metadata and thumbnail to the uploadVideo endpoint and reports the outcome through onSuccess.
 */
package com.garrelor.evtenix.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.HttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.ICountAidlClient;
import com.garrelor.evtenix.IServer;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.MyVideoUploadItemDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoUploadRequestDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoWswyData;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class PostFileServer extends Service {
	private String TAG = "PostFileServer";
	/**
	 * Returned to every client in onBind, so all clients share this service's callback list and
	 * upload state.
	 */
	private PosetFileServerBinder postFileServerBinder = new PosetFileServerBinder();
	/**
	 * Clients registered through the binder; each broadcast below walks this list between a paired
	 * beginBroadcast and finishBroadcast.
	 */
	private final RemoteCallbackList<ICountAidlClient> mCallbacks = new RemoteCallbackList<ICountAidlClient>();
	private HttpManagerMiddle mHttpManagerMiddle = new HttpManagerMiddle(this);
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(
			this);
	/**
	 * Last percentage broadcast. onLoading reports only values above it, or any value while it is
	 * 0, and a successful upload resets it to 0.
	 */
	private int progress = 0;
	public boolean isCancleUpload = false;// 是否取消上传
	/**
	 * Created on the first postFile and reused afterwards, so each call overwrites the previous
	 * call's metadata and video path.
	 */
	private VideoUploadRequestDeal mVideoUploadRequestDeal;// 视频信息

	/**
	 * Handle of the video upload started in postFile, kept so onStart can cancel it.
	 */
	private Callback.Cancelable cancelable;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate()...");
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind()...");
		return postFileServerBinder;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			isCancleUpload = intent.getBooleanExtra("isCancleUpload", false);
			// The flag is cleared only when there is an upload handle to cancel; with none, it
			// stays true.
			if (isCancleUpload) {
				if (cancelable != null) {
					cancelable.cancel();
					isCancleUpload = false;
				}
			}
		}
	}

	/**
	 * 视频上传到后台接口
	 */
	private void postVideoInfo() {
		// The metadata goes out as a one-element list with operate set to "0"; msgno "106026" and
		// module "06" go into the request, and the remaining fields are left null.
		List<VideoUploadRequestDeal> dealList = new ArrayList<VideoUploadRequestDeal>();
		mVideoUploadRequestDeal.setOperate("0");
		dealList.add(mVideoUploadRequestDeal);
		Map<String, String> params = getRequestMessage(dealList,
				"106026",
				null, "06",
				null, null, null, null, null, null, null, null);
		// The thumbnail path comes from the videothumb parameter given to postFile and is sent
		// under the part name thumb.
		File tempfile = new File(mVideoUploadRequestDeal.getVideothumb());
		Map<String, File> fileMap = new HashMap<String, File>();
		fileMap.put("thumb", tempfile);
		mAsyncHttpManagerMiddle.postFiles(NetConstants.URL_CONFIG.uploadVideo, params,
				fileMap, "视频信息上传接口:",
				new AsyncHttpManagerMiddle.ResultProgressCallback<List<MyVideoUploadItemDeal>>() {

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
					public void onError(Throwable ex) {
						// A failed metadata post is shown to the user as a toast only; clients get
						// no callback.
						MyToast.makeMyText(AppFrameApplication.getInstance(),
								getString(R.string.upload_faild_video));
					}

					@Override
					public void onSuccess(Header header,
							ResponseBusinessHeader responseHeader,
							List<MyVideoUploadItemDeal> deal) {
						// Any response code other than the success string reaches clients through
						// onSuccess with the fixed value "1111", not through an error call.
						if (!responseHeader.getRspcode().equals(
								getString(R.string.success_code))) {
							int N = mCallbacks.beginBroadcast();
							for (int i = 0; i < N; i++) {
								try {
									mCallbacks.getBroadcastItem(i).onSuccess(
											"1111");
								} catch (RemoteException e) {
									// dead clients are dropped by RemoteCallbackList
								}
							}
							mCallbacks.finishBroadcast();
						} else {
							int N = mCallbacks.beginBroadcast();
							for (int i = 0; i < N; i++) {
								try {
									// On success, clients receive the video id of the first
									// returned item, which requires a non-empty list.
									mCallbacks.getBroadcastItem(i).onSuccess(
											deal.get(0).getVideoid());
								} catch (RemoteException e) {
									// dead clients are dropped by RemoteCallbackList
								}
							}
							mCallbacks.finishBroadcast();
						}
					}

					@Override
					public void onCancelled(String ex) {

					}

					@Override
					public Type getType() {
						// Tells the middleware to parse the body as a ResponseMessage wrapping a
						// list of MyVideoUploadItemDeal.
						return new TypeToken<ResponseMessage<List<MyVideoUploadItemDeal>>>() {
						}.getType();
					}
				});
	}

	/**
	 * 拼接请求参数map
	 */
	private <T> Map<String, String> getRequestMessage(T t, String msgno,
			String token, String modulenum, String contentnum, String listnum,
			String listflag, String pagecode, String perpage, String pagesize,
			String imwidth, String imheight) {

		// Passes all twelve arguments straight to NetParamtProvider.getRequestMessage.
		return NetParamtProvider.getRequestMessage(t, msgno, token, modulenum,
				contentnum, listnum, listflag, pagecode, perpage, pagesize,
				imwidth, imheight);
	}

	class PosetFileServerBinder extends IServer.Stub {
		@Override
		public void registerCallback(ICountAidlClient cb)
				throws RemoteException {
			mCallbacks.register(cb);
		}

		@Override
		public void unregisterCallback(ICountAidlClient cb)
				throws RemoteException {
			mCallbacks.unregister(cb);
		}

		@Override
		public void postFile(String url, Map file, Map params) {
			if (mVideoUploadRequestDeal == null) {
				mVideoUploadRequestDeal = new VideoUploadRequestDeal();
			}
			// Each of the five keys must be present, since toString is called on the lookup
			// result; a missing key throws NullPointerException.
			mVideoUploadRequestDeal.setTitle(params.get("videotitle")
					.toString());
			mVideoUploadRequestDeal.setContent(params.get("videodescribe")
					.toString());
			mVideoUploadRequestDeal.setStudentcodes(params.get("studentcodes")
					.toString());
			mVideoUploadRequestDeal.setVideotime(params.get("videoduration")
					.toString());
			mVideoUploadRequestDeal.setVideothumb(params.get("videothumb")
					.toString());
			// These entries are removed so that only the remaining parameters are posted with the
			// video file; the caller's map is changed in place.
			params.remove("videotitle");
			params.remove("videodescribe");
			params.remove("studentcodes");
			params.remove("videoduration");
			params.remove("videothumb");
			// The file map must hold the video path under the key video; the file is sent as the
			// part fileName.
			File tempfile = new File(file.get("video").toString());
			Map<String, File> fileMap = new HashMap<String, File>();
			fileMap.put("fileName", tempfile);
			cancelable = mHttpManagerMiddle.postFiles(url, params, fileMap,
					"上传视频到万视无忧:",
					new HttpManagerMiddle.ResultProgressCallback<VideoWswyData>() {
						@Override
						public void onWaiting() {

						}

						@Override
						public void onStarted() {

						}

						@Override
						public void onLoading(long total, long current,
								boolean isDownloading) {
							Log.i("", "上传进度" + (int) (current / (float) total * 100));
							// The percentage is current divided by total, times 100, truncated:
							// 512 of 2048 bytes gives 25. It is broadcast only when it beats the
							// last value or progress is still 0, so repeated or lower values are
							// not sent.
							if ((int) (current / (float) total * 100) > progress
									|| progress == 0) {
								progress = (int) (current / (float) total * 100);
								int N = mCallbacks.beginBroadcast();
								for (int i = 0; i < N; i++) {
									try {
										mCallbacks.getBroadcastItem(i)
												.onProgress(progress);
									} catch (RemoteException e) {
										// dead clients are dropped by RemoteCallbackList
									}
								}
								mCallbacks.finishBroadcast();
							}
						}

						@Override
						public void onError(Throwable ex) {
						}

						@Override
						public void onSuccess(List<VideoWswyData> deal) {
							// The first returned item's video id becomes the video path that
							// postVideoInfo sends with the metadata.
							mVideoUploadRequestDeal.setVideopath(deal.get(0)
									.getVideoID());
							// Reset so the next upload reports from its first percentage.
							progress = 0;
							// The metadata post waits 2000 ms after the video upload succeeds.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									postVideoInfo();
								}
							}, 2000);
						}

						@Override
						public void onCancelled(String ex) {

						}

						@Override
						public Type getType() {
							return new TypeToken<VideoWswyData>() {
							}.getType();
						}
					});
			// As soon as the upload has been started, every registered client is told progress 0.
			int N = mCallbacks.beginBroadcast();
			for (int i = 0; i < N; i++) {
				try {
					mCallbacks.getBroadcastItem(i).onProgress(0);
				} catch (RemoteException e) {
					// dead clients are dropped by RemoteCallbackList
				}
			}
			mCallbacks.finishBroadcast();
		}
	}
}
