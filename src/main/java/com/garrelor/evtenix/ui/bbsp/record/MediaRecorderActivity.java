package com.garrelor.evtenix.ui.bbsp.record;

import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;

/**
 * Records a video for the upload screen: the same camera screen as the circle's, answering
 * R.integer.recorder_resultCode (3) with the file path under R.string.videocapture_key.
 */
public class MediaRecorderActivity extends QuanziMediaRecorderActivity {
}
