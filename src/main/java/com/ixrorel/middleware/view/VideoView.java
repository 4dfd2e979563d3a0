/*
 * Wraps the platform video view. The prepared and completion callbacks are set once on the
 * superclass in the constructor, while the public setters only store the caller's listeners, which
 * those callbacks forward to after recording the size or completion. start, pause and stopPlayback
 * update the flags after calling the superclass, and each of them reports to the play-state
 * listener. setVideoPath remembers the path and clears the completed and released flags, which
 * reOpen relies on.
 */
package com.ixrorel.middleware.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * The platform VideoView that also tells its play state, the video size, whether the video has
 * ended, is paused or was released, and can open its last path again.
 */
public class VideoView extends android.widget.VideoView {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private OnPlayStateListener mPlayStateListener;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private String mPath;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mComplate;
    private boolean mPause;
    private boolean mRelease;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is needed here: this class's own setOnPreparedListener only stores the caller's
        // listener and would not install this callback.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Width and height stay 0 until a video has been prepared.
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion counts as stopped: the state listener hears false before the caller's
                // completion listener runs.
                mComplate = true;
                notifyState(false);
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        mPlayStateListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        // Only stored, so the internal callback that records the size keeps running and forwards
        // to l.
        mPreparedListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mCompletionListener = l;
    }

    @Override
    public void setVideoPath(String path) {
        mPath = path;
        mComplate = false;
        mRelease = false;
        // The flags are reset before the superclass opens the path, so they are already clear when
        // onPrepared arrives.
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        super.start();
        mPause = false;
        mComplate = false;
        notifyState(true);
    }

    @Override
    public void pause() {
        super.pause();
        mPause = true;
        notifyState(false);
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        mRelease = true;
        notifyState(false);
    }

    /**
     * Opens the last path again; onPrepared follows as for a new path.
     */
    public void reOpen() {
        setVideoPath(mPath);
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public boolean isComplate() {
        return mComplate;
    }

    public boolean isPause() {
        return mPause;
    }

    public boolean isRelease() {
        return mRelease;
    }

    /**
     * With no listener set, state changes are dropped.
     */
    private void notifyState(boolean isPlaying) {
        if (mPlayStateListener != null) {
            mPlayStateListener.onStateChanged(isPlaying);
        }
    }
}
