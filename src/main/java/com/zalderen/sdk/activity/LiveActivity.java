/*
 * Hosts a full-screen live video player for one channel, whose login and channel parameters are
 * static fields read when the player starts and reset when the activity is destroyed. Playback
 * goes through an SdkChannelController that renders into a TextureView; stopPlay sets that
 * controller back to null, and the play buttons use that null check to choose between starting and
 * stopping. A static weak-reference handler restarts playback on MSG_NET_BAD up to a fixed retry
 * count and then shows a bad-network label. Layout switches between a portrait 16:9 box and a
 * full-window landscape view, driven by configuration changes, focus changes and the orientation
 * buttons. A heartbeat broadcast receiver lives while the window is attached and hands each
 * heartbeat to HeartWatchUtil together with the current controller.
 */
package com.zalderen.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderen.R;
import com.zalderen.sdk.SdkChannelController;
import com.zalderen.sdk.SdkErrorCode.ErrorCode;
import com.zalderen.sdk.bean.HeartBeatDeal;
import com.zalderen.sdk.util.Global;
import com.zalderen.sdk.util.HeartWatchUtil;

import java.lang.ref.WeakReference;

public class LiveActivity extends Activity {
	public static final String TAG = "LiveActivity";

	private ConnectivityManager mConnectivityManager; // 网络状态
	private NetworkInfo netInfo; // 网络信息
	
	public static final int HEIGHT_QUALITY = 1;
	public static final int MIDDLE_QUALITY = 2;
	public static final int LOW_QUALITY = 3;

	/**
	 * Static, so the retry count is shared by every instance of this activity and survives
	 * recreation; it goes back to zero only once it reaches RetryCount.
	 */
	private static int mCurRetryCount = 0;
	private static final int RetryCount = 3;

	public static final int MSG_NET_BAD = 1;
	/**
	 * Public and static, so it can be reached without an activity instance; it is replaced in init
	 * and emptied in onDestroy.
	 */
	public static staticHandler liveHandler;

	// 播放参数
	public static String username = "";
	/**
	 * Read by startPlay for every start, and channelName is read once in init; onDestroy puts all
	 * of them back to these defaults.
	 */
	public static String pwd = "";
	public static String sn = "";
	public static int quality = MIDDLE_QUALITY;
	public static int channelId = 0;
	public static String channelName = "";

	private RelativeLayout layoutSurface;

	private View vTop;
	private View vFullScreenTop;
	private View vFullScreenBottom;

	private TextView tvName;
	private TextView tvFullScreenName;
	private TextView tvNetBad;
	private TextView tvProgress;
	private ImageButton btnPlay;
	private ImageButton btnFullScreenPlay;
	private ImageButton btnBack;
	private ImageButton btnFullScreenBack;
	private ImageButton btnLandscape;
	private ImageButton btnFullScreenPortrait;
	private ProgressBar progBar;
	private TextureView textureview;

	/**
	 * Non-null only between startPlay and stopPlay, so this field doubles as the "is playing" flag
	 * for both play buttons.
	 */
	private SdkChannelController scc;

	private OrientationEventListener mOrientationListener; // 屏幕方向监听

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bsc_live);
		init();
	}

	// 回调函数
	public static class staticHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while messages are still queued;
		 * handleMessage drops any message once it is cleared.
		 */
		private WeakReference<LiveActivity> mRef;

		public staticHandler(LiveActivity activity) {
			mRef = new WeakReference<LiveActivity>(activity);
		}

		public void invalidateHandler() {
			mRef.clear();
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;

			LiveActivity activ = mRef.get();
			if (activ == null) {
				return;
			}

			switch (what) {
			case MSG_NET_BAD:
				// Example with RetryCount 3: the first and second MSG_NET_BAD stop and restart
				// playback, and the third resets the count to 0 and shows the label without
				// restarting.
				mCurRetryCount++;
				// 停止播放并重试，超过重试次数后显示网络不好
				activ.stopPlay();
				Log.e(TAG, "activ.stopPlay()");
				if (mCurRetryCount >= RetryCount) {
					mCurRetryCount = 0;
					activ.showNetBad();
				} else {
					activ.startPlay();
				}

				break;

			default:
				// Any message code other than MSG_NET_BAD raises an exception on the handler's
				// thread.
				throw new RuntimeException("BScloudHandler unknown msg" + what);
			}
		}
	}

	// 网络状态的变化
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() { // 创建一个自己的广播接收器myNetReceiver，用来监听网络状态的改变

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// Only logs the type of the active network; the player is not started or stopped
				// from here.
				mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				netInfo = mConnectivityManager.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isAvailable()) {// 判断网络是否可用
					String name = netInfo.getTypeName();
					Log.e(TAG, "getTypeName = " + name);
					if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						Log.e(TAG, "getType = TYPE_WIFI");
					} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
						Log.e(TAG, "getType = TYPE_ETHERNET");
					} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						Log.e(TAG, "getType = TYPE_MOBILE");
					}
				} else {
					Log.e(TAG, "net disconnect");
				}
			}

		}
	};

	private void showNetBad() {
		tvNetBad.setVisibility(View.VISIBLE);
	}

	private void hideNetBad() {
		tvNetBad.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows progress, switches both buttons to the stop icon and disables them until onResult
	 * fires, then starts the channel with the current static parameters.
	 */
	public void startPlay() {

		hideNetBad();

		progBar.setVisibility(View.VISIBLE);
		tvProgress.setVisibility(View.VISIBLE);

		btnPlay.setBackgroundResource(R.drawable.icon_stop_landscape);
		btnFullScreenPlay.setBackgroundResource(R.drawable.icon_stop);

		btnPlay.setEnabled(false);
		btnFullScreenPlay.setEnabled(false);

		// A new controller is created on each call, so progress and result callbacks always refer
		// to this start.
		scc = new SdkChannelController();
		// 设置播放的状态的监听
		scc.setOnPlayChannelResultListener(new SdkChannelController.IPlayChannelResultListener() {

			@Override
			public void onResult(ErrorCode code) {
				btnPlay.setEnabled(true);
				btnFullScreenPlay.setEnabled(true);
				progBar.setVisibility(View.INVISIBLE);
				tvProgress.setVisibility(View.INVISIBLE);
				// 播放失败，恢复播放按钮并提示
				if (code != ErrorCode.Success) {
					btnPlay.setBackgroundResource(R.drawable.icon_play_landscape);
					btnFullScreenPlay.setBackgroundResource(R.drawable.icon_play);
					Toast.makeText(LiveActivity.this, "播放失败，请稍后重试...", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onProgress(int p) {
				Log.e("progress", "" + p);
				tvProgress.setText(p + "%");
			}
		});

		// Result and progress come back through the listener above; only a non-Success code
		// restores the play icons and shows a toast.
		scc.StartPlayChannel(username, pwd, sn, channelId, quality, textureview);

	}

	/**
	 * Buttons are disabled while the controller stops and re-enabled afterwards; clearing scc is
	 * what makes the next button press start playback again.
	 */
	private void stopPlay() {
		btnPlay.setEnabled(false);
		btnFullScreenPlay.setEnabled(false);

		if (scc != null) {
			scc.StopPlayChannel();
			scc = null;
		}

		btnPlay.setEnabled(true);
		btnFullScreenPlay.setEnabled(true);
		progBar.setVisibility(View.INVISIBLE);
		tvProgress.setVisibility(View.INVISIBLE);

		btnPlay.setBackgroundResource(R.drawable.icon_play_landscape);
		btnFullScreenPlay.setBackgroundResource(R.drawable.icon_play);
	}

	@Override
	protected void onPause() {
		stopPlay();

		super.onPause();
	}

	/**
	 * Playback starts on every resume, including the first one after onCreate, and is stopped
	 * again in onPause.
	 */
	@Override
	protected void onResume() {
		startPlay();

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		username = "";
		pwd = "";
		sn = "";
		channelId = 0;
		quality = MIDDLE_QUALITY;
		channelName = "";

		// Clearing the reference makes any MSG_NET_BAD still queued a no-op instead of touching
		// the destroyed views.
		liveHandler.invalidateHandler();

		super.onDestroy();
	}

	private void init() {

		// Must be created before any message can be handled, which is why it comes first in setup.
		liveHandler = new staticHandler(this);

		// 屏幕宽度和高度
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Stored globally so that portrait() can size the video box from these pixel values later.
		Global.screenWidth = metric.widthPixels;
		Global.screenHeight = metric.heightPixels;

		mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

			@Override
			public void onOrientationChanged(int orientation) {
				// 0度均为正方向
				if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
					// Once the device reads within 30 degrees of upright (0–30 or 330 and up), the
					// forced orientation is released and the listener turns itself off until the
					// portrait button enables it again.
					mOrientationListener.disable();
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				}
			}
		};
		mOrientationListener.enable();
		if (mOrientationListener.canDetectOrientation()) {
			Log.e(TAG, "Can detect orientation");
		} else {
			Log.e(TAG, "Cannot detect orientation");
		}

		layoutSurface = (RelativeLayout) findViewById(R.id.layout_surface);

		vTop = findViewById(R.id.layout_bsc_top);
		vFullScreenTop = findViewById(R.id.layout_bsc_fullscreen_top);
		vFullScreenBottom = findViewById(R.id.layout_bsc_fullscreen_bottom);

		tvName = (TextView) findViewById(R.id.textview_bsc_name);
		tvName.setText(channelName);

		tvFullScreenName = (TextView) findViewById(R.id.textview_bsc_fullscreen_name);
		tvFullScreenName.setText(channelName);

		tvNetBad = (TextView) findViewById(R.id.textview_net_bad);

		btnPlay = (ImageButton) findViewById(R.id.btn_bsc_play);
		btnPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Press toggles playback: a live controller means stop, otherwise start.
				if (scc != null) {
					stopPlay();
				} else {
					startPlay();
				}
			}
		});

		btnFullScreenPlay = (ImageButton) findViewById(R.id.btn_bsc_fullscreen_play);
		btnFullScreenPlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (scc != null) {
					stopPlay();
				} else {
					startPlay();
				}
			}
		});

		btnLandscape = (ImageButton) findViewById(R.id.btn_bsc_landscape);
		btnLandscape.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Forces landscape and applies the full-screen layout right away instead of
				// waiting for the configuration change.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				landscape();

			}
		});

		btnFullScreenPortrait = (ImageButton) findViewById(R.id.btn_bsc_fullscreen_portrait);
		btnFullScreenPortrait.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portrait();
				// Re-arming the listener lets the sensor release the forced portrait lock once the
				// device is held upright.
				mOrientationListener.enable();
			}
		});

		progBar = (ProgressBar) findViewById(R.id.progressbar_bsc_play);
		tvProgress = (TextView) findViewById(R.id.textview_progress);

		textureview = (TextureView) findViewById(R.id.textureview_bsc);
		// Keeps the display awake for as long as the video view is shown.
		textureview.setKeepScreenOn(true);

		textureview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Configuration cf = LiveActivity.this.getResources().getConfiguration(); // 获取设置的配置信息
				int ori = cf.orientation; // 获取屏幕方向

				// Tapping the video shows or hides the full-screen bars only in landscape; in
				// portrait the tap does nothing.
				if (ori == Configuration.ORIENTATION_LANDSCAPE) {

					if (vFullScreenTop.getVisibility() == View.VISIBLE) {

						vFullScreenTop.setVisibility(View.INVISIBLE);
						vFullScreenBottom.setVisibility(View.INVISIBLE);

					} else {
						vFullScreenTop.setVisibility(View.VISIBLE);
						vFullScreenBottom.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		btnBack = (ImageButton) findViewById(R.id.btn_bsc_back);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				stopPlay();

				finish();

			}
		});

		btnFullScreenBack = (ImageButton) findViewById(R.id.btn_bsc_fullscreen_back);
		btnFullScreenBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				stopPlay();

				finish();

			}
		});

	}

	/**
	 * The video box is sized from the shorter screen side, whatever the current orientation.
	 * Example: 1080x1920 gives 1080 wide and 1080*9/16 = 607 high through integer division;
	 * 1920x1080 uses 1080 as well and gives the same box.
	 */
	private void portrait() {
		vTop.setVisibility(View.VISIBLE);
		vFullScreenTop.setVisibility(View.INVISIBLE);
		vFullScreenBottom.setVisibility(View.INVISIBLE);

		if (Global.screenWidth > Global.screenHeight) {

			layoutSurface.setLayoutParams(new LinearLayout.LayoutParams(Global.screenHeight, Global.screenHeight * 9 / 16));
		} else {

			layoutSurface.setLayoutParams(new LinearLayout.LayoutParams(Global.screenWidth, Global.screenWidth * 9 / 16));
		}
	}

	private void landscape() {
		vTop.setVisibility(View.GONE);
		vFullScreenTop.setVisibility(View.VISIBLE);
		vFullScreenBottom.setVisibility(View.VISIBLE);

		// -1 is MATCH_PARENT, so in landscape the video fills the whole parent layout.
		layoutSurface.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
	}

	/**
	 * Reapplies the layout on each gain of focus so it matches the orientation the activity
	 * actually ended up in.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (hasFocus) {
			// 获得当前窗体界面的当前方向：横屏 or 竖屏
			int ori = getResources().getConfiguration().orientation;

			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				landscape();
			} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
				portrait();
			}
		}

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Orientation changes come here rather than recreating the activity only if the manifest
	 * declares it; the layout is switched to match either way.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		int ori = newConfig.orientation;

		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			landscape();
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			portrait();
		}

		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key stops and finishes; repeats fall straight to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			stopPlay();

			finish();

		}

		return super.onKeyDown(keyCode, event);
	}

	// 注册网络状态变化广播
	private void registerNetBroadcast() {
		// Listens for the system connectivity-change action that myNetReceiver checks for.
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(myNetReceiver, mFilter);
	}

	// 注销网络状态变化广播
	private void unregisterNetBroadcast() {
		// unregisterReceiver throws if the receiver was never registered, so this call needs a
		// matching registerNetBroadcast first.
		if (myNetReceiver != null) {
			unregisterReceiver(myNetReceiver);
		}
	}

	/**
	 * Registered while the window is attached and unregistered when it is detached.
	 */
	private HeartBeatReceiver mHeartBeatReceiver; // 心跳广播接收

	/**
	 * Created on the first heartbeat and then reused for every later one.
	 */
	HeartWatchUtil heartWatchUtil;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerHeartBeatReceiver();
	}

	@Override
	public void onDetachedFromWindow() {
		// 注销心跳广播接收、停止发送广播
		super.onDetachedFromWindow();
		unregisterHeartBeatReceiver();
	}

	// 注册心跳广播接收
	private void registerHeartBeatReceiver() {

		// The action string comes from resources, so the sender must broadcast exactly that action
		// for this receiver to fire.
		IntentFilter filter = new IntentFilter(getString(R.string.heart_action));

		mHeartBeatReceiver = new HeartBeatReceiver();

		registerReceiver(mHeartBeatReceiver, filter);
	}

	// 注销心跳广播，停止广播发送
	private void unregisterHeartBeatReceiver() {
		if (mHeartBeatReceiver != null)
			unregisterReceiver(mHeartBeatReceiver);

		// The stop-heartbeat broadcast is sent even when no receiver was registered.
		Intent heartIntent = new Intent(getResources().getString(R.string.stop_heart_action));
		sendBroadcast(heartIntent);
	}

	// 心跳广播接收
	public class HeartBeatReceiver extends BroadcastReceiver {

		private String TAG = HeartBeatReceiver.class.getSimpleName();

		@Override
		public void onReceive(Context context, Intent intent) {

			// The heartbeat payload is read under a key taken from resources and passed on as is.
			HeartBeatDeal heartBeatDeal = (HeartBeatDeal) intent.getSerializableExtra(getString(R.string.heart_key));
			if (heartWatchUtil == null)
				heartWatchUtil = new HeartWatchUtil();
			// Each received heartbeat is answered at once with a stop-heartbeat broadcast before
			// the dialog is shown.
			Intent heartIntent = new Intent(getResources().getString(R.string.stop_heart_action));
			sendBroadcast(heartIntent);
			// Passes the current controller, which is null whenever playback is stopped.
			heartWatchUtil.showDialog(LiveActivity.this, LiveActivity.this, heartBeatDeal, scc);
		}
	}
}
