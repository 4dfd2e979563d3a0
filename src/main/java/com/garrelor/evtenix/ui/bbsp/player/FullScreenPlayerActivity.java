/*
 * Reads the title and the video address from the starting Intent, shows the title, and starts
 * playing the address in a VideoView with a standard MediaController for pausing and seeking.
 */
package com.garrelor.evtenix.ui.bbsp.player;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.garrelor.evtenix.R;

/**
 * Plays a video full screen: "videourl" with its "video_title" above it.
 */
public class FullScreenPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player);
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("video_title"));
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The "videourl" extra is required: Uri.parse throws NullPointerException when it is null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videourl")));
        videoView.start();
    }
}
