/*
 * Has no screen of its own. onCreate hands off to the system video camera, and onActivityResult
 * copies the returned video into a cache file and reports that file's path to the caller. The
 * activity then always finishes.
 */
package com.garrelor.evtenix.ui.community.home.PublishFile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.garrelor.evtenix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records a video for a circle post with the phone's camera and answers with result code 3 and the
 * file's path under R.string.videocapture_key (what the publishing screens read).
 */
public class QuanziMediaRecorderActivity extends Activity {
    private static final int RECORD = 1;
    /**
     * A file path comes back only with this code; every other outcome leaves RESULT_CANCELED.
     */
    private static final int RESULT_RECORDED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing Uri skips the copy and calls no setResult, so the
        // caller gets the default RESULT_CANCELED.
        if (requestCode == RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Falls back to the internal cache when getExternalCacheDir returns null, i.e.
                // when external storage is unavailable. The millisecond name keeps successive
                // recordings apart.
                File video = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                        "circle_" + System.currentTimeMillis() + ".mp4");
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(video);
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                Intent result = new Intent();
                result.putExtra(getString(R.string.videocapture_key), video.getAbsolutePath());
                setResult(RESULT_RECORDED, result);
            } catch (Exception e) {
                // Any failure in opening or copying reports RESULT_CANCELED with no path.
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
