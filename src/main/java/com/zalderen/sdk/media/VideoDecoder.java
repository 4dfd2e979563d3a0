/*
 * Feeds the frames of a CaptureFrameBuffer into an H.264 MediaCodec decoder, which the constructor
 * creates, configures for 1280x720 output to the given Surface and starts. prepare runs one decode
 * pass that alternates an input stage and an output stage, passing dequeued buffer indices through
 * CodecState. Output buffers are dropped until the count of decoded frames reaches the requested
 * time at 10,000 µs per frame; that buffer is rendered and the pass ends, or it ends on an output
 * end-of-stream flag.
 */
package com.zalderen.sdk.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoDecoder {
    static final String TAG = "VideoDecoder";
    
    private MediaCodec mMediaCodec = null;
    private CaptureFrameBuffer frameBuffer = null;
    private int readFrames = 0;
    private int decodeFrames = 0;

    private Surface mSurface = null;
    
    private boolean mIsInputEOS = false;

    public VideoDecoder(CaptureFrameBuffer aFrameBuffer, Surface surface) {
        mSurface = surface;
        frameBuffer = aFrameBuffer;
        initCodecBuffer();
    }

    public boolean prepare(long time) {
        return decodeFrameAt(time);
    }

    public void startDecode() {

    }

    public void release() {
        if (null != mMediaCodec) {
        	mMediaCodec.stop();
            mMediaCodec.release();
        }
    }

    private boolean initCodecBuffer() {
        Log.i(TAG, "initCodecBuffer");
        
        try {
            mMediaCodec = MediaCodec.createDecoderByType("video/avc");
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        mMediaCodec.configure(format, mSurface, null, 0 /* Decoder */);
        Log.d("cap mediacodec", "==============>   createDecoderByType"+format.getInteger("width")+"x"+format.getInteger("height"));
        
        mMediaCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mMediaCodec.start();

        Log.i(TAG, "initCodecBuffer end");
        return true;
    }
    
    /**
     * Each pass first uses an output index the input stage already dequeued, and polls the output
     * side only when there was none; both indices are reset to -1 afterwards so a released buffer
     * is never handled twice. Input end of stream alone does not stop the loop; it waits for the
     * flagged output buffer or the target.
     */
    private boolean decodeFrameAt(long timeUs) {
        Log.i(TAG, "decodeFrameAt = " + timeUs);
        mIsInputEOS = false;
        CodecState inputState = new CodecState();
        CodecState outState = new CodecState();
        boolean reachTarget = false;
        
        while (true) {
            if (!inputState.EOS) {
                handleCodecInput(inputState);
            }

            if (inputState.outIndex < 0) {
                handleCodecOutput(outState);
                reachTarget = processOutputState(outState, timeUs);
            } else {
                reachTarget = processOutputState(inputState, timeUs);
            }

            if (true == reachTarget || outState.EOS) {
                break;
            }

            inputState.outIndex = -1;
            outState.outIndex = -1;
        }
        
        Log.i(TAG, "decodeFrameAt = " + timeUs + " reach target or EOS");          
        return reachTarget;
    }

    /**
     * decodeFrames already counts the current buffer, so with timeUs 25000 the first two outputs
     * (10000, 20000) are released without rendering and the third (30000) is rendered; with timeUs
     * 0 the first output is rendered.
     */
    private boolean processOutputState(CodecState state, long timeUs) {
        boolean isTargetReach = false;

        if (state.outIndex >= 0) {
            if (state.outIndex >= 0 && decodeFrames * 10000 < timeUs) {
                Log.i(TAG, "0 processOutputState presentationTimeUs " + decodeFrames);
                mMediaCodec.releaseOutputBuffer(state.outIndex, false);
            } else if (state.outIndex >= 0) {
                Log.i(TAG, "1 processOutputState presentationTimeUs " + decodeFrames);
                mMediaCodec.releaseOutputBuffer(state.outIndex, true);
                isTargetReach = true;
            }
        }
        return isTargetReach;
    }

    /**
     * Keeps dequeuing input buffers, waiting up to 10 ms each, until one frame is queued and an
     * output buffer appears, or until all capFrames frames are read and an empty buffer with the
     * end-of-stream flag is queued instead. Every frame is queued with presentation time 1, so the
     * target is judged by frame count, not timestamps.
     */
    private void handleCodecInput(CodecState state) {
        if (null == frameBuffer) {
            return;
        }
        
        while (false == mIsInputEOS) {
        	ByteBuffer inputBuffer[] = mMediaCodec.getInputBuffers();
            int inputBufferIndex = mMediaCodec.dequeueInputBuffer(10000);
            if (inputBufferIndex >= 0) {
                ByteBuffer in = inputBuffer[inputBufferIndex];
                long presentationTimeUs = 1;

                if (readFrames >= frameBuffer.capFrames) {
                	mMediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    mIsInputEOS = true;
                    state.EOS = true;
                    return;
                }
                
                in.clear();
                frameBuffer.getFrameCapture(in, readFrames);
                in.position(0);
                
                Log.i(TAG, "capture input presentationTimeUs " + presentationTimeUs + "  readFrames:" + readFrames +
                		" " + frameBuffer.capPerFrameSize[readFrames] + " decodeFrames:" + decodeFrames);
                mMediaCodec.queueInputBuffer(inputBufferIndex, 0, frameBuffer.capPerFrameSize[readFrames], presentationTimeUs, 0);
                readFrames++;

                // Polls output once for 10 ms after each queued frame; with no buffer ready, the
                // loop queues the next input frame.
                int outIndex = mMediaCodec.dequeueOutputBuffer(state.info, 10000);
                if (outIndex >= 0) {
                    state.outIndex = outIndex;
                    decodeFrames++;
                    return;
                }
            }
        }
    }

    /**
     * Negative results, such as a timeout or a format change, leave outIndex at -1 and are
     * otherwise ignored.
     */
    private void handleCodecOutput(CodecState state) {
        int outIndex = mMediaCodec.dequeueOutputBuffer(state.info, 10000);
        if (outIndex >= 0) {
            state.outIndex = outIndex;
            decodeFrames++;
            if ((state.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                state.EOS = true;
                Log.i(TAG, "reach output EOS " + decodeFrames);
            }
        }
    }

    private class CodecState {
        int outIndex = -1;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean EOS = false;
    }
}
