/*
 * Plays one audio source at a time through a single shared static MediaPlayer, with pause, resume
 * and release driven by the isPase flag.
 */
package com.garrelor.evtenix.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPlayManager {
    /**
     * Set only by paese; resume and relese act only while it is true, then clear it.
     */
    private static boolean isPase = false;

    private static MediaPlayer mediaPlayer = null;

    private static Runnable myThread = new Runnable() {
        @Override
        public void run() {
            mediaPlayer.start();
        }
    };

    public static void PlayerSound(String source, MediaPlayer.OnCompletionListener listerner) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Resetting to Idle lets the next PlayerSound call set a new source;
                        // returning false makes the player call the completion listener.
                        mediaPlayer.reset();
                        return false;
                    }
                });
            } else {
                // A reused player must be reset to Idle before setDataSource is accepted.
                mediaPlayer.reset();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(listerner);
            mediaPlayer.setDataSource(source);
            // prepare blocks until the source is ready; playback itself starts on a new thread.
            mediaPlayer.prepare();
            new Thread(myThread).start();
        } catch (Exception ev) {

        }
    }

    // 暂停
    public static void paese() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPase = true;
        }
    }

    // 继续播放
    public static void resume() {
        if (mediaPlayer != null && isPase) {
            mediaPlayer.start();
            isPase = false;
        }
    }

    // 释放
    public static void relese() {
        // Release happens only while paused; a playing player is kept.
        if (mediaPlayer != null && isPase) {
            mediaPlayer.release();
            mediaPlayer = null;
            isPase = false;
        }
    }
}
