/*
 * Plays one video in a SimopePlayView and shows its details, which are loaded from the server. The
 * video comes either from the intent's data URI or from a serialized Video extra. The player is
 * laid out as a 4:3 box at the top in portrait and fills the window in landscape, both at start
 * and on each configuration change. Two accelerometer listeners drive auto-rotation: the first
 * posts angles to the handler, which requests an orientation at most every 1.3 s and keeps
 * sensor_flag and stretch_flag in step. The second re-registers the first after changeFullScreen
 * drops it for a manual toggle. Lifecycle and key events are forwarded to the player.
 */
package com.garrelor.evtenix.ui.bbsp.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.VideoInfoResponseDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoUploadRequestDeal;
import com.garrelor.evtenix.ui.bbsp.SelectStdudentActivity;
import com.garrelor.evtenix.view.MyToast;
import com.simope.yzvideo.entity.Video;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nativeInterface.SimopePlayView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements ChangeFullScreenListener so the player's own full-screen control calls
 * changeFullScreen, and OnClickListener for the publish-object row.
 */
@ContentView(R.layout.activity_video_player)
public class MobilePlayerWSWYActivity extends TempFragmentActivity implements SimopePlayView.ChangeFullScreenListener,View.OnClickListener{

	@ViewInject(R.id.add_publish_object_RelativeLayout)
	private RelativeLayout add_publish_object_RelativeLayout;
	@ViewInject(R.id.add_publish_object_text)
	private TextView add_publish_object_text;
	@ViewInject(R.id.title_tv_wswy)
	private TextView title_tv_wswy;
	@ViewInject(R.id.publisher_tv_wswy)
	private TextView publisher_tv_wswy;
	@ViewInject(R.id.publish_time_tv_wswy)
	private TextView publish_time_tv_wswy;
	@ViewInject(R.id.description_tv_wswy)
	private TextView description_tv_wswy;
	@ViewInject(R.id.line2)
	private View line2;


	public boolean record_flag;
	/**
	 * Read from the "status" extra: "1" or an empty or absent value starts playback at once, while
	 * any other value leaves the video loaded but not started.
	 */
	private String status;

	private String mTitle;

	private Video video;

	private SimopePlayView smpv;

	private GestureDetector mGestureDetector;
	private int mOldViedoViewHeight;
	private boolean isFullScreen;

	private OrientationSensorListener listener;
	private OrientationSensorListener2 listener1;
	private Sensor sensor;
	private Sensor sensor1;
	private SensorManager sm;
	private SensorManager sm1;
	private VideoInfoResponseDeal mVideoInfoResponseDeal;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private String mStudentCodes;
	/**
	 * Passed as the request code when opening the student selection screen, and onActivityResult
	 * compares the result code against this same value.
	 */
	private int ACTION_SELECT_STUDENT = 3;

	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	@Override
	protected void setLayoutView() {
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initParams must come first because it sets smpv, and getIntentUrl must come before
		// setVideoPlay because it builds the video. onResume uses sm and sm1 without null checks,
		// so initSensor has to create them before it runs.
		initParams();
		initSensor();
		getIntentUrl();
		smpv.setVideoPlay(video);
		if(!TextUtils.isEmpty(status)){
			if(status.equals("1")){//播放
				smpv.startPlay();
			}
		}else{//默认启动自动播放
			smpv.startPlay();
		}
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {
		add_publish_object_RelativeLayout.setOnClickListener(this);
		// Stays unclickable until the details request succeeds, because onClick passes
		// mVideoInfoResponseDeal, which is only set in onSuccess.
		add_publish_object_RelativeLayout.setClickable(false);
	}

	@Override
	protected void operationUI() {
		/**
		 * 此发布对象按钮只有关注家长可见，在老师发布对象修改功能可不见。
		 * */
		if(UserInfoStatic.usertypecode.equals("3001")){//家长
			add_publish_object_RelativeLayout.setVisibility(View.VISIBLE);
			line2.setVisibility(View.VISIBLE);
		}else{//其他
			add_publish_object_RelativeLayout.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
		// The request uses video.getId(), so it depends on getIntentUrl having built or read the
		// video.
		getDataFromServer();

	}

	@Override
	protected void findExtras() {
	}

	@Override
	protected void clearMemory() {
	}



	private void initParams() {
		smpv = (SimopePlayView) findViewById(R.id.landPorit_playview);
		smpv.setMobile_webview_contain(findViewById(R.id.landPorit_playview_webview_contain));
		smpv.setChangeFullScreenListener(this);

		// Sizes the player from the orientation the activity starts in; onConfigurationChanged
		// repeats this on each later rotation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			isFullScreen = true;
			smpv.setIsFullScreen(true);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			smpv.setLayoutParams(params);
			smpv.setLandscape(true);// 设置横屏
		} else {
			isFullScreen = false;
			smpv.setIsFullScreen(false);
			DisplayMetrics dMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
			int WIDTH = dMetrics.widthPixels;
			// Gives a 4:3 box; for example, a 1080 px wide screen yields 1080 * 12 / 16 = 810 px
			// of height.
			int HEIGHT = (WIDTH * 12) / 16;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					WIDTH, HEIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			smpv.setLayoutParams(params);
			smpv.setLandscape(false);
		}

		// 手势监听
		mGestureDetector = new GestureDetector(this,
												new GestureDetector.SimpleOnGestureListener() {

													// The detector only receives events in full screen
													// (see onTouchEvent), so these taps and scrolls act
													// only in landscape.
													@Override
													public boolean onSingleTapConfirmed(MotionEvent e) {
														if (smpv != null) {
															smpv.togMediaControlsVisiblity();
														}
														return true;
													}

													@Override
													public boolean onDoubleTap(MotionEvent e) {
														if (smpv != null) {
															smpv.ViewScalse();
														}
														return true;
													}

													@Override
													public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
														if (smpv != null) {
															smpv.onScroll(e1, e2, distanceX, distanceY);
														}
														// Returns the default result instead of true, so the
														// scroll is passed to the player without counting as
														// consumed.
														return super.onScroll(e1, e2, distanceX, distanceY);
													}
												});
	}

	private String path;

	private Uri uri;


	private void getIntentUrl() {
		Intent intent = getIntent();
		uri = intent.getData();
		if(uri!=null){
			String uriScheme = uri.getScheme();//content或者file
			// Takes the last path segment as the title; "/movies/clip.mp4" splits into "",
			// "movies", "clip.mp4" and gives "clip.mp4".
			String[] dataString = uri.getPath().split("/");
			mTitle = dataString[dataString.length - 1];

			Log.e("UI", "uriScheme=" + uriScheme);
			// Only the "file" scheme marks the video as native; any other scheme, such as content,
			// is passed to the player as non-native.
			if (uriScheme.equals("file")) {//打开的是本地文件资源
				path = uri.toString();
				video = new Video();
				video.setPlayAddress(uri.toString());
				video.setNative_video(true);
			}else{
				path = uri.toString();
				video = new Video();
				video.setPlayAddress(uri.toString());
				video.setNative_video(false);
			}
		}else{
			// Without a data URI the caller must supply a Video under "video"; "status" is
			// optional.
			Bundle bundle = intent.getExtras();
			video = (Video) bundle.getSerializable("video");
			status = bundle.getString("status");
			mTitle = video.getTitle();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the detector consumes an event, the method returns early and skips endGesture for
		// that event.
		if(mGestureDetector != null && isFullScreen){
			if (mGestureDetector.onTouchEvent(event))
				return true;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Tells the player that a touch gesture has finished when the finger lifts.
		case MotionEvent.ACTION_UP:
			endGesture();// 处理手势结束
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	private void endGesture() {
		if (smpv != null) {
			smpv.endGesture();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both listeners use UI rate and are dropped again in onPause, so the sensors only report
		// while the activity is in the foreground.
		sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
		sm1.registerListener(listener1, sensor1,  SensorManager.SENSOR_DELAY_UI);
		smpv.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sm.unregisterListener(listener);
		sm1.unregisterListener(listener1);
		smpv.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		smpv.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		smpv.onDestroy();
	}

	/**
	 * Divides by the display density and adds 0.5 before truncating to round; for example, 301 px
	 * at density 2.0 gives 150.5 + 0.5 = 151 dp.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5F);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (smpv != null) {
			// The key goes to the player first, and the activity still handles it by returning the
			// superclass result.
			smpv.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only posts angles while sensor_flag differs from stretch_flag, that is, while the device
	 * posture and the screen orientation disagree.
	 */
	public class OrientationSensorListener implements SensorEventListener {
		public static final int ORIENTATION_UNKNOWN = -1;
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;
		private Handler rotateHandler;

		public OrientationSensorListener(Handler handler) {
			rotateHandler = handler;
		}


		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {

			if(sensor_flag!=stretch_flag){

				float[] values = event.values;
				int orientation = ORIENTATION_UNKNOWN;
				float X = -values[_DATA_X];
				float Y = -values[_DATA_Y];
				float Z = -values[_DATA_Z];
				// Squared length of the tilt across the screen plane; together with the check
				// below, the angle is used only if this component is at least half of Z's
				// magnitude, otherwise -1 is sent.
				float magnitude = X * X + Y * Y;
				// Don't trust the angle if the magnitude is small compared to
				// the z value
				if (magnitude * 4 >= Z * Z) {
					float OneEightyOverPi = 57.29577957855f;
					// Converts the tilt to degrees and turns it into a clockwise device rotation.
					// For example, values[0]=9.8 and values[1]=0 give atan2(0, -9.8)=180, and
					// 90-180=-90 normalizes to 270, a landscape reading.
					float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
					orientation = 90 - (int) Math.round(angle);
					// normalize to 0 - 359 range
					while (orientation >= 360) {
						orientation -= 360;
					}
					while (orientation < 0) {
						orientation += 360;
					}
				}

				if (rotateHandler != null) {
					// Message 888 carries the angle in arg1, and the handler applies it.
					rotateHandler.obtainMessage(888, orientation, 0)
							.sendToTarget();
				}
			}
		}
	}

	/**
	 * Runs for as long as it is registered and only tracks whether the device is held upright
	 * (sensor_flag true) or sideways (false).
	 */
	public class OrientationSensorListener2 implements SensorEventListener {
		public static final int ORIENTATION_UNKNOWN = -1;
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			int orientation = ORIENTATION_UNKNOWN;
			float X = -values[_DATA_X];
			float Y = -values[_DATA_Y];
			float Z = -values[_DATA_Z];
			float magnitude = X * X + Y * Y;
			// Don't trust the angle if the magnitude is small compared to
			// the z value
			if (magnitude * 4 >= Z * Z) {
				float OneEightyOverPi = 57.29577957855f;
				float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
				orientation = 90 - (int) Math.round(angle);
				// normalize to 0 - 359 range
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}
			}
			// Readings of exactly 0, 45, 135, 225 or 315, readings from 135 to 225, and -1 leave
			// sensor_flag unchanged, although the handler treats 135 to 225 as portrait.
			if ((orientation > 225&&orientation < 315)) {
				sensor_flag = false;
			} else if ((orientation > 45&&orientation < 135)) {
				sensor_flag = false;
			} else if ((orientation > 315&&orientation < 360)||
					(orientation > 0&&orientation < 45)){
				sensor_flag = true;
			}

			// 设备方向与当前屏幕方向一致时，重新启用自动转屏监听
			if (stretch_flag==sensor_flag) {
				// Once the posture matches the screen after a manual toggle, this restores
				// automatic rotation; it runs on every event for as long as the two match.
				sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
			}


		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		super.onConfigurationChanged(newConfig);

		// Rebuilds the player's layout for the new orientation, and isFullScreen also controls
		// whether onTouchEvent feeds the gesture detector.
		if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
			isFullScreen = true;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			smpv.setLayoutParams(params);
			smpv.setLandscape(true);// 设置横屏
			smpv.setIsFullScreen(true);
			smpv.setFullScreen();
		}else{
			isFullScreen = false;
			DisplayMetrics dMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
			int WIDTH = dMetrics.widthPixels;
			// Same 4:3 height as in initParams; unlike there, these params add no alignment rules.
			int HEIGHT = (WIDTH * 12) / 16;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					WIDTH, HEIGHT);
			smpv.setLayoutParams(params);
			smpv.setLandscape(false);
			smpv.setIsFullScreen(false);
			smpv.setFullScreen();
		}
	}

	@Override
	public void changeFullScreen() {
		// Stops the auto-rotate listener first so the sensor cannot undo the manual choice at
		// once; OrientationSensorListener2 re-registers it when the device posture matches.
		sm.unregisterListener(listener);
		if(stretch_flag){
			stretch_flag = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			stretch_flag =  true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	/**
	 * sensor_flag is true when the device is judged upright, and stretch_flag is true when the
	 * screen is in portrait; both start in portrait.
	 */
	private boolean sensor_flag = true;
	private boolean stretch_flag = true;

	/**
	 * Time of the last rotation the handler applied; it starts at 0, so the first reading always
	 * passes the 1.3 s check.
	 */
	private long orientattionTime = 0;
	private void initSensor(){
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener = new OrientationSensorListener(handler);
		sm1 = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor1 = sm1.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		listener1 = new OrientationSensorListener2();
	}

	/**
	 * Created as the activity is built, so it handles the sensor's 888 messages on the main
	 * thread, where setRequestedOrientation is called.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 888:
					// For example, readings at 0, 800 and 1400 ms after a rotation: the 800 ms
					// reading is dropped and the 1400 ms reading is applied.
					if(System.currentTimeMillis() - orientattionTime >= 1300){//每1.3秒重新转屏
						orientattionTime = System.currentTimeMillis();
						int orientation = msg.arg1;
						// Both branches set the two flags equal, which stops
						// OrientationSensorListener from posting until the posture changes again;
						// -1 and boundary angles match neither branch and change nothing.
						if ((orientation > 45&&orientation < 135)||(orientation > 225&&orientation < 315)) {
							//横屏
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
							sensor_flag = false;
							stretch_flag = false;
						}else if ((orientation > 135&&orientation < 225)||(orientation > 315&&orientation < 360)||(orientation > 0&&orientation < 45)){
							//竖屏
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							sensor_flag = true;
							stretch_flag = true;
						}
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 获取视频详情数据
	 * */
	private void getDataFromServer() {
		// The request carries a single entry holding the video id, and onSuccess uses only the
		// first entry of the reply.
		List<VideoUploadRequestDeal> dealList = new ArrayList<>();
		VideoUploadRequestDeal deal = new VideoUploadRequestDeal();
		deal.setVideoid(String.valueOf(video.getId()));
		dealList.add(deal);

		Map<String, String> params = getRequestMessage(dealList, "106103", null,
				"06", null, null, null, null, null, null, null, null);
		// The TypeToken in getType tells the middleware to parse the reply as a ResponseMessage
		// wrapping a list of VideoInfoResponseDeal.
		mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.videoDetail, params,
				"视频详情接口:", new AsyncHttpManagerMiddle.ResultCallback<List<VideoInfoResponseDeal>>() {

					@Override
					public void onError(Throwable ex) {
						MyToast.makeMyText(MobilePlayerWSWYActivity.this,
								getResources().getString(R.string.connect_error_warnning));
					}

					@Override
					public void onSuccess(Header header,
										  ResponseBusinessHeader responseHeader,
										  List<VideoInfoResponseDeal> dealList) {
						if (dealList != null && dealList.size() > 0){
							mVideoInfoResponseDeal = dealList.get(0);
							// Enables the publish-object row now that mVideoInfoResponseDeal is
							// available for onClick.
							add_publish_object_RelativeLayout.setClickable(true);
							// 设置标题
							title_tv_wswy.setText(dealList.get(0).getTitle());
							// 设置发布者
							publisher_tv_wswy.setText(dealList.get(0).getUsername());
							// 设置发布时间
							String time = null;
							try {
								// Cuts the creation time down to its date part; if parsing fails,
								// the time text is left as it was.
								time = StringUtils.formatDate(dealList.get(0).getCrttime(), "yyyy-MM-dd HH:mm:ss",
															"yyyy-MM-dd");
								publish_time_tv_wswy.setText(time);
							} catch (Exception e) {
								e.printStackTrace();
							}
							mStudentCodes = dealList.get(0).getStudentCodes();
							// For the publisher's own account, the count is the number of
							// comma-separated codes, so "a,b,c" shows 3. For other accounts, the
							// row is hidden even for parents.
							if(UserInfoStatic.userid.equals(dealList.get(0).getUserid())){
								// 判定条件：userid==当前登陆账号UserInfoStatic.userid
								add_publish_object_text.setText("向" + mStudentCodes.split(",").length + "位家长发布了此视频");
							}else{
								// 判定条件：userid不等于当前登陆账号UserInfoStatic.userid
								add_publish_object_RelativeLayout.setVisibility(View.GONE);
								line2.setVisibility(View.GONE);
							}
							// 设置说明
							description_tv_wswy.setText(dealList.get(0).getContent());
						}
					}

					@Override
					public void onCancelled(String ex) {
					}

					@Override
					public Type getType() {
						return new TypeToken<ResponseMessage<List<VideoInfoResponseDeal>>>() {
						}.getType();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.add_publish_object_RelativeLayout:
				Intent selectStuIntent = new Intent(this,SelectStdudentActivity.class);
				Bundle bundle = new Bundle();
				// Sends the loaded detail object under the key from string resources so the
				// selection screen can see the current recipients.
				bundle.putSerializable(getResources().getString(R.string.select_studentcode_key),mVideoInfoResponseDeal);
				selectStuIntent.putExtras(bundle);
				startActivityForResult(selectStuIntent,ACTION_SELECT_STUDENT);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Expects the selection screen to set a result code of 3. It reads the new count for the
		// text and the new codes, and stores the codes in the detail object so the next opening
		// starts from them.
		if(resultCode == ACTION_SELECT_STUDENT){
			add_publish_object_text.setText("向" + data.getStringExtra(getString(R.string.select_student_num_key)) + "位家长发布了此视频");
			mStudentCodes = data.getStringExtra(getString(R.string.select_studentcode_key));
			mVideoInfoResponseDeal.setStudentCodes(mStudentCodes);
		}
	}
}
