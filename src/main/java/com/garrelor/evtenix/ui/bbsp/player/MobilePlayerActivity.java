/*
 * Plays one video in an activity, with tap-to-toggle control bars, a seek bar kept in step by a
 * self-reposting progress task, and vertical swipes that set volume (right half) or window
 * brightness (left half). A button and a sensor listener switch between portrait and landscape
 * layouts, and online videos get an HD/SD picker. findExtras fills the URL fields and quality map,
 * setListeners decides local versus online from that map, and operationUI hands the chosen path to
 * the VideoView. onPrepared then sizes the view, seeks to the saved position and starts progress
 * updates, while mState carries play-or-pause across onPause, onResume and re-preparation.
 */
package com.garrelor.evtenix.ui.bbsp.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrorel.middleware.view.VideoView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 播放器页面
 *
 */
@ContentView(R.layout.activity_video_mobileplayer)
public class MobilePlayerActivity extends TempFragmentActivity implements
        View.OnClickListener, VideoView.OnPlayStateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, View.OnTouchListener {

    @ViewInject(R.id.buttom_li)
    private LinearLayout buttom_li;
    @ViewInject(R.id.top_li)
    private LinearLayout top_li;
    @ViewInject(R.id.player_rl)
    private RelativeLayout player_rl;
    @ViewInject(R.id.play_time)
    private TextView play_time;
    @ViewInject(R.id.play_end_time)
    private TextView play_end_time;
    @ViewInject(R.id.loading)
    private ProgressBar loading;
    @ViewInject(R.id.quality_tv)
    private TextView quality_tv;
    @ViewInject(R.id.seekBar)
    private SeekBar seekBar;
    @ViewInject(R.id.switch_orientation)
    private Button switch_orientation;
    @ViewInject(R.id.return_bt_portrait)
    private ImageButton return_bt_portrait;
    @ViewInject(R.id.return_bt_landscape)
    private ImageButton return_bt_landscape;
    @ViewInject(R.id.operation_volume_brightness)
    private View mVolumeBrightnessLayout;
    @ViewInject(R.id.operation_bg)
    private ImageView mOperationBg;
    @ViewInject(R.id.operation_percent)
    private ImageView mOperationPercent;
    @ViewInject(R.id.videoview)
    private VideoView videoview;
    @ViewInject(R.id.play_bt)
    private Button play_bt;
    @ViewInject(R.id.title_mtv)
    private TextView title_mtv;

    private String TAG = "PlayerActivity";
    // 是否为离线播放
    private boolean isLacal = true;

    //播放地址
    private String mVideoUrl;
    //视频标题
    private String mVideoTitle;
    //只有在线播放才有的，保存清晰度和对应的url;
    private Map<String, String> mVideoQualityUrl = new HashMap<>();
    // POPWindow 清晰度展示框
    private PopupWindow qualityPopupWindow;
    /**
     * Both point into the quality popup and are only assigned when showQualityPopWin first builds
     * it; the HD/SD click cases rely on that having happened.
     */
    private TextView HD_tv;
    private TextView SD_tv;
    /**
     * Stream maximum read once in init; it scales swipe distance into volume steps and sets the
     * volume bar's full width.
     */
    private int mMaxVolume;
    /**
     * -1 means no volume swipe is in progress; the first changeVolumeSlide call of a gesture
     * stores the system volume here as the baseline, and endGesture puts -1 back.
     */
    private int mVolume = -1;
    /**
     * Same sentinel role for brightness: negative until the first left-side swipe step of a
     * gesture records the window's starting brightness.
     */
    private float mBrightness = -1f;
    // 手势监听
    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    //判断当前为横屏true 还是竖屏false
    private boolean mIsFullScreen = false;
    //记录播放的状态：3 播放，4 暂停
    private int mState = 3;
    private OrientationEventListener mOrientationListener;
    // 是否由点击全屏
    private boolean mIsCilckFullScreen = false;
    //判断视频竖屏 videoview 的高度

    private int mOldViedoViewHeight;
    /**
     * Saved by onPause and applied by onPrepared's seekTo, so a re-prepared player starts from
     * where the activity was last paused (0 on first play).
     */
    private int mPreCurrPos = 0;

    @Override
    protected void init() {
        // The detector turns swipes on the video view into onScroll calls, which adjust volume or
        // brightness.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mMaxVolume = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void setLayoutView() {
        // Keeps the display awake while this window is showing, so the screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        videoview.setOnPreparedListener(this);
        videoview.setOnPlayStateListener(this);
        videoview.setOnErrorListener(this);
        videoview.setOnClickListener(this);
        videoview.setOnInfoListener(this);
        videoview.setOnCompletionListener(this);
        // The video view's touches go to onTouch, which returns true for every event, so taps and
        // swipes are both handled there.
        videoview.setOnTouchListener(this);
        play_bt.setOnClickListener(this);
        switch_orientation.setOnClickListener(this);
        return_bt_portrait.setOnClickListener(this);
        return_bt_landscape.setOnClickListener(this);
        // Sensor-driven rotation starts here, so from now on physically turning the device can
        // request a new orientation.
        startOrientationListener();
        // Reads both quality entries as strings, so findExtras must already have stored them; when
        // both are empty the video counts as local and the quality label gets no click listener.
        if (mVideoQualityUrl.get("HD_url").isEmpty() && mVideoQualityUrl.get("SD_url").isEmpty()) {
            isLacal = true;
        } else {
            isLacal = false;
            quality_tv.setOnClickListener(this);
        }


        /**
         * 拖拽视频的时间
         */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the thumb position back to milliseconds, e.g. progress 50 of max 100 on a
                // 200000 ms video seeks to 100000 ms.
                int value = seekBar.getProgress() * videoview.getDuration()
                        / seekBar.getMax();
                videoview.seekTo(value);
                // Only resumes if the player was already running, so a paused video stays paused
                // after seeking.
                if (videoview.isPlaying()) {
                    videoview.start();                          //开始播放
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });
    }

    @Override
    protected void operationUI() {
        // Online videos ignore the "videourl" extra and always open at HD first; local videos play
        // that extra directly.
        if (!isLacal) {
            //在线视频默认播放高清
            mVideoUrl = mVideoQualityUrl.get("HD_url");
        }
        videoview.setVideoPath(mVideoUrl);
        title_mtv.setText(mVideoTitle);
    }

    @Override
    protected void findExtras() {
        // Fills the fields that setListeners and operationUI read, so it must run before both.
        mVideoUrl = getIntent().getStringExtra("videourl");
        mVideoQualityUrl.put("HD_url", getIntent().getStringExtra("HD_url"));
        mVideoQualityUrl.put("SD_url", getIntent().getStringExtra("SD_url"));

        mVideoTitle = getIntent().getStringExtra("video_title");
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_bt_portrait: // 小屏下点击关闭
            case R.id.return_bt_landscape:
                onBackPressed();
                break;
            case R.id.play_bt: // 点击播放暂停按钮
                // Pause is tested first, then playing, then completed; any other player state
                // leaves the button and mState unchanged. mState is what onResume and onPrepared
                // later use to decide between playing and pausing.
                if (videoview.isPause()) {
                    play_bt.setBackgroundResource(R.mipmap.player_play_highlight);
                    videoview.start();
                    mState = 3;
                } else {
                    if (videoview.isPlaying()) { // 正在播放
                        play_bt.setBackgroundResource(R.mipmap.player_pause_highlight);
                        videoview.pause();
                        mState = 4;
                    } else if (videoview.isComplate()) { // 播放结束重新开始。
                        play_bt.setBackgroundResource(R.mipmap.player_play_highlight);
                        videoview.start();
                        mState = 3;
                    }
                }
                break;
            case R.id.quality_tv: //点击清晰度
                showQualityPopWin(v);
                break;
            case R.id.switch_orientation: // 点击全屏切换按钮
                changeScreenOrientation();
                break;
            // Highlights the chosen option in red, relabels the quality text and reloads the
            // player with the HD address.
            case R.id.HD_tv:  //点击选择 高清
                HD_tv.setTextColor(0xffff0000);
                SD_tv.setTextColor(0xffffffff);
                quality_tv.setText("高清");
                mVideoUrl = mVideoQualityUrl.get("HD_url");
                // Re-preparing triggers onPrepared again, which seeks to mPreCurrPos (set only in
                // onPause), not to the position being watched now.
                videoview.setVideoPath(mVideoUrl);
                if (qualityPopupWindow.isShowing()) {
                    qualityPopupWindow.dismiss();
                }
                break;
            case R.id.SD_tv: //点击选择 标清
                SD_tv.setTextColor(0xffff0000);
                HD_tv.setTextColor(0xffffffff);
                quality_tv.setText("标清");
                mVideoUrl = mVideoQualityUrl.get("SD_url");
                videoview.setVideoPath(mVideoUrl);
                if (qualityPopupWindow.isShowing()) {
                    qualityPopupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees the event first; the switch only runs when the detector does not
        // consume it, which is the normal case here because onScroll returns the superclass
        // result.
        if (v.getId() == R.id.videoview && !mGestureDetector.onTouchEvent(event)) {
            switch (event.getAction()) {
                // Lifting the finger ends any volume or brightness swipe and restarts the hide
                // timers.
                case MotionEvent.ACTION_UP:
                    endGesture();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // A touch-down toggles the bars: visible bars are hidden; hidden ones come
                    // back, both in landscape but only the bottom bar in portrait.
                    if (buttom_li.getVisibility() == View.VISIBLE) {
                        buttom_li.setVisibility(View.GONE);
                        top_li.setVisibility(View.GONE);
                    } else {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            top_li.setVisibility(View.VISIBLE);
                            buttom_li.setVisibility(View.VISIBLE);
                        } else {
                            buttom_li.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                    break;
            }
        }
        // Returning true keeps this view receiving the rest of the gesture, which the detector
        // needs to report scrolls.
        return true;
    }

    private class MyGestureListener
            extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // e1 is the touch-down event, so the side and the start height stay fixed for the
            // whole swipe.
            float mOldX = e1.getX();
            float mOldY = e1.getY();
            int y = (int) e2.getRawY();
            Display disp = getWindowManager().getDefaultDisplay();
            int windowWidth = disp.getWidth();
            int windowHeight = disp.getHeight();

            // The side is chosen by where the finger went down; a touch exactly at the centre
            // changes nothing.
            if (mOldX > windowWidth / 2.0) {
                //右边滑动
                float f = (mOldY - y) / windowHeight;
                // Upward movement gives a positive fraction of screen height, e.g. 480 px up on a
                // 1920 px screen gives 0.25.
                changeVolumeSlide((mOldY - y) / windowHeight);
            } else if (mOldX < windowWidth / 2.0) {
                //左边滑动
                changeBrightnessSlide((mOldY - y) / windowHeight);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * 屏幕改变处理事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each orientation change rebuilds the layout and refits the video; other orientation
        // values leave it untouched.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscapeLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        }
    }

    /**
     * 变成竖屏
     */
    private void setPortraitLayout() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clearing the fullscreen and no-limits flags brings the status bar back for portrait
        // mode.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Restores the player box to the height recorded at first preparation; before that it is
        // 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, mOldViedoViewHeight);
        player_rl.setLayoutParams(params);
        return_bt_portrait.setVisibility(View.VISIBLE);
        top_li.setVisibility(View.GONE);
        quality_tv.setVisibility(View.GONE);

        if (buttom_li.getVisibility() == View.VISIBLE) {
            // If the bars are showing, a what=1 message hides them in 5 seconds.
            disHandler.sendEmptyMessageDelayed(1, 5000);
        }
        // The popup belongs to the landscape-only quality label, so it is closed when leaving
        // landscape.
        if (qualityPopupWindow != null && qualityPopupWindow.isShowing()) {
            qualityPopupWindow.dismiss();
        }
        changeVideoViewSize();
    }

    /**
     * 变成横屏
     */
    private void setLandscapeLayout() {
        // Landscape hides the status bar and lets the player box fill the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        player_rl.setLayoutParams(params);
        return_bt_portrait.setVisibility(View.GONE);
        // The quality label appears only for online videos, matching the isLacal decision made in
        // setListeners.
        if (!isLacal) {
            // 在线视频 支持切换清晰度
            quality_tv.setVisibility(View.VISIBLE);
        }

        // In landscape both bars are shown together, so the top bar follows the bottom one before
        // the hide timer starts.
        if (buttom_li.getVisibility() == View.VISIBLE) {
            top_li.setVisibility(View.VISIBLE);
            disHandler.sendEmptyMessageDelayed(1, 5000);
        }
        changeVideoViewSize();
    }

    /**
     * 改变播放屏幕的大小来适配屏幕
     */
    private void changeVideoViewSize() {
        // Fits the video inside the screen (landscape) or the recorded portrait box, keeping
        // aspect ratio and centring it.
        Display currDisplay = getWindowManager().getDefaultDisplay();
        int vWidth = videoview.getVideoWidth();
        int vHeight = videoview.getVideoHeight();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // An oversized video shrinks by the larger ratio, e.g. 1920x1080 on a 1280x720 display
            // gives ratios 1.5 and 1.5 and a 1280x720 view.
            if (vWidth > currDisplay.getWidth() || vHeight > currDisplay.getHeight()) {
                // 获取视频宽度和设备宽度的比率
                float wRatio = (float) vWidth / (float) currDisplay.getWidth();
                // 获取视频的高度和设备高度的比率
                float hRatio = (float) vHeight / (float) currDisplay.getHeight();
                // 按照比率大的适配
                float ratio = Math.max(wRatio, hRatio);
                // 拉伸之后视频的实际高度和宽度
                vWidth = (int) Math.ceil((float) vWidth / ratio);
                vHeight = (int) Math.ceil((float) vHeight / ratio);
                RelativeLayout.LayoutParams paramsVideoView = new RelativeLayout.LayoutParams(vWidth, vHeight);
                paramsVideoView.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoview.setLayoutParams(paramsVideoView);
            } else {
                // 播放视频的宽高比
                float scale = (float) vWidth / vHeight;
                vWidth = (int) (currDisplay.getHeight() * scale);
                RelativeLayout.LayoutParams paramsVideoView = new RelativeLayout.LayoutParams(vWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                paramsVideoView.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoview.setLayoutParams(paramsVideoView);
            }

        } else {

            // Portrait uses the box height saved in onPrepared instead of the display height as
            // the vertical limit.
            if (vWidth > currDisplay.getWidth() || vHeight > mOldViedoViewHeight) {
                // 获取视频宽度和设备宽度的比率
                float wRatio = (float) vWidth / (float) currDisplay.getWidth();
                // 获取视频的高度和设备高度的比率
                float hRatio = (float) vHeight / (float) mOldViedoViewHeight;
                // 按照比率大的适配
                float ratio = Math.max(wRatio, hRatio);
                // 拉伸之后视频的实际高度和宽度
                vWidth = (int) Math.ceil((float) vWidth / ratio);
                vHeight = (int) Math.ceil((float) vHeight / ratio);
                RelativeLayout.LayoutParams paramsVideoView = new RelativeLayout.LayoutParams(
                        vWidth, vHeight);
                paramsVideoView.addRule(RelativeLayout.CENTER_IN_PARENT);
                videoview.setLayoutParams(paramsVideoView);

            } else {
                // When the screen width is smaller than the box height, the video fills the width
                // and gets height from its aspect; otherwise it fills the box height and gets
                // width from its aspect.
                if (currDisplay.getWidth() < mOldViedoViewHeight) {
                    float scale = (float) vHeight / vWidth;
                    vHeight = (int) (currDisplay.getWidth() * scale);
                    RelativeLayout.LayoutParams paramsVideoView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, vHeight);
                    paramsVideoView.addRule(RelativeLayout.CENTER_IN_PARENT);
                    videoview.setLayoutParams(paramsVideoView);
                } else {
                    float scale = (float) vWidth / vHeight;
                    vWidth = (int) (mOldViedoViewHeight * scale);
                    RelativeLayout.LayoutParams paramsVideoView = new RelativeLayout.LayoutParams(vWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                    paramsVideoView.addRule(RelativeLayout.CENTER_IN_PARENT);
                    videoview.setLayoutParams(paramsVideoView);
                }
            }
        }
    }

    // 屏幕右侧向上向下改变音量
    private void changeVolumeSlide(float percent) {
        // The baseline is captured once per gesture, so the percent passed in is total movement
        // since touch-down, not a step.
        if (mVolume == -1) {
            // 获取当前系统的音量
            mVolume = mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0)
                mVolume = 0;
            mOperationBg.setImageResource(R.mipmap.video_volumn_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        // E.g. max 15, baseline 5 and percent 0.25 give 3 + 5 = 8, then clamped to 0..max.
        int index = (int) (mMaxVolume * percent) + mVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        else if (index < 0)
            index = 0;

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                index, // 设定的值
                0);
        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // The bar fills in proportion to volume, e.g. a 200 px track at 8 of 15 is 106 px.
        lp.width = findViewById(R.id.operation_full).getLayoutParams()
                .width * index / mMaxVolume;
        mOperationPercent.setLayoutParams(lp);
    }

    // 屏幕左侧向上向下改变亮度
    private void changeBrightnessSlide(float percent) {
        // Like volume, the starting brightness is read once per gesture and each scroll adds the
        // total movement to it.
        if (mBrightness < 0) {
            mBrightness = MobilePlayerActivity.this.getWindow()
                    .getAttributes().screenBrightness;
            // A value of 0 or below (including the window default of -1) starts from the midpoint
            // 0.5.
            if (mBrightness <= 0.00f)
                mBrightness = 0.50f;
            if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            mOperationBg.setImageResource(R.mipmap.video_brightness_bg);
            mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lpa = MobilePlayerActivity.this.getWindow()
                .getAttributes();
        // The result is clamped to 0.01..1.0, e.g. 0.5 plus 0.25 gives 0.75.
        lpa.screenBrightness = mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        MobilePlayerActivity.this.getWindow().setAttributes(lpa);

        ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
        // The bar width is the track width times the brightness fraction, e.g. 200 px at 0.75
        // gives 150 px.
        lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams()
                .width * lpa.screenBrightness);
        mOperationPercent.setLayoutParams(lp);
    }
    // 0：隐藏音量亮度提示，其他：隐藏控制栏
    private Handler disHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 0 hides the volume/brightness overlay; any other value hides both control bars.
            if (msg.what == 0) {
                mVolumeBrightnessLayout.setVisibility(View.GONE);
            } else {
                buttom_li.setVisibility(View.GONE);
                top_li.setVisibility(View.GONE);
            }
        }
    };

    // 手势结束，延时隐藏提示和控制栏
    private void endGesture() {
        // Resetting the sentinels makes the next swipe take a fresh baseline.
        mVolume = -1;
        mBrightness = -1f;
        // Removing pending messages before re-sending restarts the timers: the overlay hides 1 s
        // and the bars 5 s after the last lift.
        disHandler.removeMessages(0);
        disHandler.sendEmptyMessageDelayed(0, 1000);

        disHandler.removeMessages(1);
        disHandler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoview != null) {
            // A released player is reopened, which prepares it again and leads back to onPrepared.
            if (videoview.isRelease()) { // 控件被重新摧毁之后要重新打开
                videoview.reOpen();
            } else if (mState == 3) { // 正在播放可以播放
                videoview.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoview != null) {
            // Saves the position for the next onPrepared seek.
            mPreCurrPos = videoview.getCurrentPosition();
            if (videoview.isPlaying()) {
                videoview.pause();
                // Records that playback was running so onResume restarts it; a user-paused video
                // keeps mState 4.
                mState = 3;
            }
        }
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
    }

    /**
     * Sets the same icon as a user pause once playback ends.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放结束
        play_bt.setBackgroundResource(R.mipmap.player_pause_highlight);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false means the error is not handled here; MediaPlayer then calls
        // onCompletion.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false leaves every info event unhandled.
        return false;
    }

    /**
     * 获取视频信息,准备播放
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Hides the spinner and shows the total duration once the media is ready.
        loading.setVisibility(View.GONE);  // 隐藏加载
        play_end_time.setText(TimeUtil.converTmsecToHHMMSSTime(videoview.getDuration()));
        // The portrait box height is recorded only on the first preparation, while the layout is
        // still in its starting state.
        if (mOldViedoViewHeight == 0) {
            mOldViedoViewHeight = player_rl.getHeight();
        }
        changeVideoViewSize();

        // Seeks before starting so playback resumes from the saved position, 0 on first play.
        videoview.seekTo(mPreCurrPos);
        Log.i(TAG, "上一次播放位置：" + mPreCurrPos);

        videoview.start();                          //开始播放
        // Starting and then pausing when mState is 4 keeps a user pause in force after
        // re-preparation.
        if (mState == 4) {
            videoview.pause();
        }
        // A new thread makes the first progress call; later calls run through mHandler.
        new Thread(mProgressChecker).start();
        disHandler.sendEmptyMessageDelayed(1, 5000);//5s后隐藏控制栏
    }

    private final Runnable mProgressChecker = new Runnable() {
        @Override
        public void run() {
            // The delay lines updates up with whole seconds, e.g. position 2350 ms waits 650 ms.
            int pos = videoview.getCurrentPosition();
            mHandler.sendEmptyMessage(0);//向mHandler发送信息，立即执行.
            mHandler.postDelayed(mProgressChecker, 1000 - (pos % 1000)); //循环
        }
    };

    /**
     * Created with the activity, so it uses the main thread's looper; progress updates and every
     * reposted run of the checker happen on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (videoview != null) {
                play_time.setText(TimeUtil.converTmsecToHHMMSSTime(videoview.getCurrentPosition()));
                if (videoview != null) {
                    setSeekBarProgress(videoview.getCurrentPosition());
                }
            }
        }
    };

    /**
     * 根据当前播放的时间更新seekbar
     */
    private void setSeekBarProgress(long size) {
        // Progress is only computed while playing, e.g. max 100 at 30000 of 120000 ms gives 25.
        if (videoview.isPlaying()) {
            int sMax = 0;
            int progress = 0;
            sMax = seekBar.getMax();
            progress = (int) (sMax * size / videoview.getDuration());
            Log.i(TAG, "seekbar curruentProgress is " + size);
            Log.i(TAG, "seekbar progress is " + progress);
            seekBar.setProgress(progress);
        }else if (videoview.isComplate()) {
            // A finished video puts the bar at 100, the fixed value used here for the end.
            seekBar.setProgress(100);
        }
    }

    /**
     * 竖屏点击全屏转换
     */
    private void changeScreenOrientation() {
        // The flag tells the orientation listener that the next sensor reading comes after a
        // button press, so it only records state instead of requesting an orientation.
        mIsCilckFullScreen = true;
        int ori = getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The popup and its two options are built once and reused; the click cases for HD and SD need
     * this first call to have happened.
     */
    private void showQualityPopWin(View v) {

        View view = getLayoutInflater().inflate(R.layout.video_quality_popwindow, null);
        //产生一个PopupWidow窗口
        if (qualityPopupWindow == null) {
            qualityPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //点击窗口外部可关闭
            qualityPopupWindow.setOutsideTouchable(true);
            //设置窗口背景
            qualityPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            HD_tv = (TextView) view.findViewById(R.id.HD_tv);
            SD_tv = (TextView) view.findViewById(R.id.SD_tv);
            HD_tv.setOnClickListener(this);
            SD_tv.setOnClickListener(this);
        }
        // The negative y offset places the popup above the quality label instead of below it.
        qualityPopupWindow.showAsDropDown(v, -5, -(v.getBottom() + 80));
    }


    /**
     * *****************************************************************************************
     * 通过OrientationEventListener来实现手动自动动态监听屏幕方向来改变是否为手动还是自动*
     */

    private void startOrientationListener() {
        mOrientationListener = new OrientationEventListener(this) {

            // Only readings in 0–30 or 330 and up (portrait) and 230–310 (landscape) act; the gaps
            // between them, and -1 when the device lies flat, change nothing.
            @Override
            public void onOrientationChanged(int rotation) {
                // 根据rotation范围判断 设置切换到横屏或竖屏
                if (rotation >= 0 && rotation <= 30 || rotation >= 330) {
                    // 竖屏
                    if (mIsCilckFullScreen) {
                        // After a button press, the first portrait reading clears the flag and
                        // records portrait without requesting anything.
                        mIsCilckFullScreen = false;
                        mIsFullScreen = false;
                        Log.i(TAG, "点击后进入竖屏");
                    } else if (mIsFullScreen) {
                        // A rotation into portrait while the last recorded state was landscape
                        // requests portrait, and the state is updated so repeated readings do
                        // nothing.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mIsFullScreen = false;
                        Log.i(TAG, "旋转进入竖屏");
                    }

                } else if (230 <= rotation && rotation <= 310) {
                    // 横屏
                    if (mIsCilckFullScreen) {
                        mIsCilckFullScreen = false;
                        mIsFullScreen = true;
                        Log.i(TAG, "点击后进入横屏");
                    } else if (!mIsFullScreen) {
                        // A rotation into landscape from a recorded portrait state requests
                        // landscape, which onConfigurationChanged then lays out.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mIsFullScreen = true;
                        Log.i(TAG, "旋转后进入横屏");
                    }

                }
            }
        };
        mOrientationListener.enable();
    }
}
