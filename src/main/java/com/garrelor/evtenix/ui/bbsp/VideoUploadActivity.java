/*
 * Collects one video, either picked from storage or recorded, together with a thumbnail, a
 * duration, the chosen student codes, a title and a description, and returns them to the calling
 * screen as result extras. onClick starts the picker, recorder, student selector or player.
 * onActivityResult fills the shared fields mVideoUrl, mVideoThumbUrl, mVideoDuration and
 * mSelectStuCodes. The commit branch reads those fields and the two text boxes before it sets the
 * result and finishes. A picked video longer than 60999 ms clears mVideoUrl, so commit refuses it.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.bean.bbsp.VideoInfoResponseDeal;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.bbsp.record.MediaRecorderActivity;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.utils.GetAbsolutePath;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.FFMpegUtils;
import com.yixia.camera.util.Log;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 上传视频的Activity
 * 
 */
@ContentView(R.layout.activity_video_upload)
public class VideoUploadActivity extends TempTitleBarActivity implements View.OnClickListener {
	// 上传宝贝视界Activity中点击选取视频控件
	@ViewInject(value = R.id.video_upload_text)
	private TextView video_upload_text;
	// 添加发布对象Textview
	@ViewInject(value = R.id.add_publish_object_text)
	private TextView add_publish_object_text;
	// 视频标题
	@ViewInject(value = R.id.add_video_title)
	private EditText add_video_title;
	// 视频描述
	@ViewInject(value = R.id.add_video_describtion)
	private EditText add_video_describtion;
	// 提交按钮
	@ViewInject(value = R.id.video_upload_commit)
	private TextView video_upload_commit;
	// 取消按钮
	@ViewInject(value = R.id.video_upload_cancel)
	private TextView video_upload_cancel;
	// 从内存选择按钮
	@ViewInject(value = R.id.video_upload_memory)
	private TextView video_upload_memory;
	// 拍摄视频按钮
	@ViewInject(value = R.id.video_upload_shooting)
	private TextView video_upload_shooting;
	// 选取视频图片
	@ViewInject(value = R.id.video_upload_image)
	private ImageView video_upload_image;
	// 播放视频按钮
	@ViewInject(value = R.id.video_upload_play)
	private ImageView video_upload_play;
	// 添加发布对象
	@ViewInject(value = R.id.add_publish_object_RelativeLayout)
	private RelativeLayout add_publish_object_RelativeLayout;

	// 选择视频code
	private int ACTION_GET_VIDEO = 1;
	// 拍摄视频code
	private int ACTION_CAPTURE_VIDEO = 2;
	// 选择学生
	private int ACTION_SELECT_STUDENT = 3;
	//视频路径
	private String mVideoUrl;
	//视频缩略图路径
	private String mVideoThumbUrl;
	//视频时长
	private String mVideoDuration;
	// 发布对象学生编码
	private String mSelectStuCodes;

	@Override
	protected void init() {
		// Starts empty, so the commit check treats it as "no students chosen" and the selector
		// gets an empty code string the first time it opens.
		mSelectStuCodes = "";
	}

	@Override
	protected void setLayoutView() {
		
	}

	@Override
	protected void findViews() {
		
	}

	@Override
	protected void setListeners() {
		// All six views go to onClick, which dispatches on the view id.
		video_upload_commit.setOnClickListener(this);
		video_upload_cancel.setOnClickListener(this);
		video_upload_memory.setOnClickListener(this);
		video_upload_shooting.setOnClickListener(this);
		video_upload_play.setOnClickListener(this);
		add_publish_object_RelativeLayout.setOnClickListener(this);
	}

	@Override
	protected void operationUI() {
		
	}

	@Override
	protected void findExtras() {
		
	}

	@Override
	protected void clearMemory() {
		
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().setTitle(getResources().getString(R.string.upload_video));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_publish_object_RelativeLayout:
			// 添加发布对象
			Intent selectStuIntent = new Intent(this, SelectStdudentActivity.class);
			Bundle bundle = new Bundle();
			// 把已选学生编码传进去
			VideoInfoResponseDeal deal = new VideoInfoResponseDeal();
			deal.setStudentCodes(mSelectStuCodes);
			bundle.putSerializable(getResources().getString(R.string.select_studentcode_key), deal);
			// 把信息封装 到intent中.跳转
			selectStuIntent.putExtras(bundle);
			// The reply is matched in onActivityResult by a resultCode equal to
			// ACTION_SELECT_STUDENT (3), not by this request code.
			this.startActivityForResult(selectStuIntent, ACTION_SELECT_STUDENT);
			break;
		case R.id.video_upload_play:// 播放选取的视频
			Intent playIntent = new Intent(this , FullScreenPlayerActivity.class);
			// The player gets the local path and empty HD and SD urls.
			playIntent.putExtra("videourl", mVideoUrl);
			playIntent.putExtra("HD_url", "");
			playIntent.putExtra("SD_url", "");
			// Uses the last path segment as the title, so "/sdcard/v/a.mp4" gives "a.mp4";
			// onActivityResult shows this button only when mVideoUrl is non-empty.
			String[] temp = mVideoUrl.split("/");
			playIntent.putExtra("video_title",temp[temp.length-1]);
			startActivity(playIntent);
			break;
		case R.id.video_upload_memory:// 从内存中选择
			// Asks any app that can return openable video content; the chooser shows the given
			// title.
			Intent getVideoIntent = new Intent(Intent.ACTION_GET_CONTENT);
			getVideoIntent.setType("video/*");
			getVideoIntent.addCategory(Intent.CATEGORY_OPENABLE);
			Intent wrapperIntent = Intent.createChooser(getVideoIntent, "选择视频");
			this.startActivityForResult(wrapperIntent, ACTION_GET_VIDEO);
			break;
		case R.id.video_upload_shooting:
			// The recorder answers with a resource-defined result code and the path under a
			// resource key, which onActivityResult checks.
			Intent captureIntent = new Intent(this , MediaRecorderActivity.class);
			this.startActivityForResult(captureIntent, ACTION_CAPTURE_VIDEO);
			break;
		case R.id.video_upload_cancel:
			this.finish();
			break;
		case R.id.video_upload_commit:// 提交，把视频信息返回给调用界面
			// The checks run in order (video, students, title, description), so only the first
			// missing item is reported.
			if(mVideoUrl != null && !TextUtils.isEmpty(mVideoUrl)){
				if(TextUtils.isEmpty(mSelectStuCodes)){
					MyToast.makeMyText(this, "请选择学生!");
				}else if(TextUtils.isEmpty(add_video_title.getText().toString())){
					MyToast.makeMyText(this, "请输入视频标题!");
				}else if(TextUtils.isEmpty(add_video_describtion.getText().toString())){
					MyToast.makeMyText(this, "请输入视频简介!");
				}else {// 发布数据
					// The launching intent is reused as the result data, so its own extras go back
					// together with these six.
					Intent intent = getIntent();
					intent.putExtra("videopath", mVideoUrl);
					intent.putExtra("studentcodes", mSelectStuCodes);
					intent.putExtra("videotitle", add_video_title.getText().toString());
					intent.putExtra("videodescribe", add_video_describtion.getText().toString());
					intent.putExtra("videoduration", mVideoDuration);
					intent.putExtra("videothumb", mVideoThumbUrl);
					// The caller must compare against the same integer resource, because the
					// result code is not RESULT_OK.
					setResult(getResources().getInteger(R.integer.upload_resultCode), intent);
					finish();
				}
			}else {
				MyToast.makeMyText(this, "请选择视频!");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == ACTION_GET_VIDEO){
			if (resultCode == RESULT_OK) {
				mVideoUrl = GetAbsolutePath.getFilePath(this, data.getData());
				if(mVideoUrl == null) {
					mVideoUrl = data.getData().toString();
					mVideoUrl = mVideoUrl.substring(7, mVideoUrl.length());
				}
				// The cache folder must exist before FFmpeg writes into it; the millisecond
				// timestamp gives each pick a new thumbnail file.
				FileUtils.createDir(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
				mVideoThumbUrl = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + System.currentTimeMillis() +".jpg";
				FFMpegUtils.captureThumbnails(mVideoUrl, mVideoThumbUrl, "300*200");
				// Duration is read from the original Uri, not from the resolved path.
				int duration = getVideoDuration(data.getData());// 获取视频时长
				if (duration == -1) {
					// Clearing the path makes commit refuse; returning early skips the visibility
					// update below, but the thumbnail already written stays in place.
					mVideoUrl = null;
					return ; // 返回-1说明时长超过60s或获取失败
				}
				mVideoDuration = TimeUtil.converTmsecToHHMMSSTime(duration);
				Log.i("", "视频时长："+mVideoDuration);
			}
		}else if(requestCode == ACTION_CAPTURE_VIDEO && resultCode == getResources().getInteger(R.integer.recorder_resultCode)){
			mVideoUrl = data.getStringExtra(getResources().getString(R.string.videocapture_key));
			FileUtils.createDir(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
			mVideoThumbUrl = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + System.currentTimeMillis() +".jpg";
			FFMpegUtils.captureThumbnails(mVideoUrl, mVideoThumbUrl, "300*200");
			int duration = getVideoDuration(Uri.parse(mVideoUrl));// 获取视频时长
			mVideoDuration = TimeUtil.converTmsecToHHMMSSTime(duration);
			Log.i("", "视频时长："+mVideoDuration);
		}else if(resultCode == ACTION_SELECT_STUDENT){
			// Shows the count from the selector as "已选：N人" and keeps the codes for commit and for
			// the next selector launch.
			add_publish_object_text.setText("已选："+data.getStringExtra(getString(R.string.select_student_num_key))+"人");
			mSelectStuCodes = data.getStringExtra(getString(R.string.select_studentcode_key));
		}
		
		// Runs after every branch, including the student one, and swaps the placeholder prompt and
		// image for the play button once a video path is set.
		if(mVideoUrl != null && !TextUtils.isEmpty(mVideoUrl)){
			video_upload_text.setVisibility(View.GONE);
			video_upload_image.setVisibility(View.GONE);
			video_upload_play.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取视频时长（毫秒），获取失败或超过60s时返回-1
	 */
	private int getVideoDuration(Uri uri) {
		// Stays -1 if anything throws, for example when MediaPlayer.create returns null and
		// getDuration then fails.
		int duration = -1;
		try {
			MediaPlayer mp = MediaPlayer.create(this, uri);
			duration = mp.getDuration();
			mp.release();
		} catch (Exception e) {
			
		}
		// The limit lets anything up to 60.999 s through: 60500 is returned, while 61000 shows a
		// toast and gives -1.
		if (duration > 60999) {
			MyToast.makeMyText(this, "选择的视频不能超过60s");
			return -1;
		}
		
		return duration;
	}
}
