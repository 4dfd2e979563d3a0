/*
 * Decodes one live H.264 stream and renders it into a TextureView's surface, running as its own
 * thread for a single display slot. The constructor only does anything when the view's
 * SurfaceTexture already exists. In that case it wraps the texture in a Surface, passes it to
 * JniSocket.play for the slot, and installs a listener that reports success and saves a JPEG
 * snapshot when the first frame appears. run() builds a MediaCodec AVC decoder on that same
 * Surface, pulls frames from JniSocket.getFrame, feeds them to the decoder and renders each
 * decoded buffer; once exit is set it paints the surface black. The two stop methods set exit,
 * wait up to two seconds for run to finish, then close the native slot or ask it to recreate its
 * renderer.
 */
package com.zalderen.sdk.player;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.zalderen.gles.EglCore;
import com.zalderen.gles.WindowSurface;
import com.zalderen.jni.JniSocket;
import com.zalderen.sdk.SdkChannelController;
import com.zalderen.sdk.SdkErrorCode;
import com.zalderen.sdk.activity.LiveActivity;
import com.zalderen.sdk.bean.Frame;
import com.zalderen.sdk.media.BitmapUtil;
import com.zalderen.sdk.media.CaptureFrameBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class PlayLive extends Thread
{
    private TextureView textureView;

    private int width;

    private int height;

    private static final String TAG = "PlayLive";

    /**
     * Written by run from every video frame (type 2) that arrives, whether or not the frame is fed
     * to the decoder.
     */
    private int timeStamp;

    /**
     * Set by stopLive or stopLiveNotCloseStream on the caller's thread and polled by both loops in
     * run; once true the decoder is not recreated.
     */
    private boolean exit = false;

    /**
     * Slot index passed to every JniSocket call, so audio, recording, frame fetching and closing
     * all act on the same native stream.
     */
    private int surFaceIndex = -1;

    private Surface surface;

    public ByteBuffer myByteBuffer = null;

    /**
     * Closed and cleared at the end of run when it is non-null.
     */
    private FileOutputStream os;

    private CaptureFrameBuffer captureFrame = new CaptureFrameBuffer();

    /**
     * Capacity of the single reusable frame buffer allocated in run; getFrame writes each frame's
     * bytes into it, and frame.getDataLen() bytes of it are copied to the decoder.
     */
    private static int MAX_FRAME_SIZE = 1024 * 1024;

    /**
     * Receives Success once, on the first surface update; a listener set after that update is
     * never called.
     */
    private SdkChannelController.IPlayChannelResultListener listener;

    /**
     * Set by run from the width of each accepted I-frame (352 → 0, 704 → 1, 1280 → 2) and read on
     * the view's callback thread to size the snapshot; it stays 2 until an I-frame of one of those
     * widths arrives.
     */
    private int resolution = 2;

    /**
     * Stays true until the first onSurfaceTextureUpdated, so the success report and snapshot
     * happen once per player.
     */
    boolean bSnap = true;

    public int getTimeStamp()
    {
        return timeStamp;
    }

    public PlayLive(int surfaceIndex, TextureView textureView, int width, int height)
    {
        this.surFaceIndex = surfaceIndex;
        this.textureView = textureView;
        this.width = width;
        this.height = height;
        Log.d(TAG, "==============>   createPlayer, width = " + this.width + ", height = " + this.height);

        // When the texture is not yet available, no listener is installed, no Surface is created
        // and the native player is not started here.
        if (textureView.isAvailable())
        {
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
            {
                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface)
                {
                    // On the first rendered frame, report success and save a snapshot
                    if (bSnap)
                    {
                        // Success is reported before the snapshot is taken, so a failure while
                        // saving does not hold back the report.
                        if (listener != null)
                        {
                            listener.onResult(SdkErrorCode.ErrorCode.Success);
                        }
                        // Cleared before the bitmap work so later frame updates skip this block
                        // even if the snapshot throws.
                        bSnap = false;

                        // Snapshot size follows the resolution last detected by run: 0 gives
                        // 352x288, 1 gives 704x576, 2 gives 1280x720, and any other value keeps
                        // the 704x576 default.
                        int resWidth, resHeight;
                        resWidth = 704;
                        resHeight = 576;
                        if (resolution == 0)
                        {
                            resWidth = 352;
                            resHeight = 288;
                        }
                        if (resolution == 1)
                        {
                            resWidth = 704;
                            resHeight = 576;
                        }
                        if (resolution == 2)
                        {
                            resWidth = 1280;
                            resHeight = 720;
                        }
                        Bitmap bitmap = Bitmap.createScaledBitmap(textureView.getBitmap(), resWidth, resHeight, true);
                        if(bitmap != null) {
                            // The file is written to the root of external storage and named after
                            // LiveActivity.sn, so each snapshot for the same serial overwrites the
                            // previous one.
                            BitmapUtil.saveBitmap(bitmap, Environment.getExternalStorageDirectory() + File.separator + LiveActivity.sn + ".jpg");
                            Log.e(TAG, "snapTask success");
                            bitmap.recycle();
                        }
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int arg1, int arg2)
                {
                    Log.e("surface", "onSurfaceTextureSizeChanged arg1 = " + arg1 + ", arg2 = " + arg2);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
                {
                    Log.e("surface", "onSurfaceTextureDestroyed()");
                    // Returning false tells TextureView not to release the texture itself, which
                    // is why it is released here.
                    surface.release();
                    return false;
                }

                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int arg1, int arg2)
                {
                    Log.e("surface", "onSurfaceTextureAvailable arg1 = " + arg1 + ", arg2 = " + arg2);
                }
            });

            // The native player and the decoder configured in run both draw into this Surface.
            surface = new Surface(textureView.getSurfaceTexture());
            JniSocket.getInstance().play(surfaceIndex, surface);
        }
    }

    public void setOnPlayChannelResultListener(SdkChannelController.IPlayChannelResultListener listener)
    {
        this.listener = listener;
    }

    public CaptureFrameBuffer getCaptureFrame()
    {
        return captureFrame;
    }

    public int getResolution()
    {
        return resolution;
    }

    /**
     * The native audio player is created before playback starts; stopSound destroys it before
     * stopping playback.
     */
    public void playSound()
    {
        JniSocket.getInstance().createAudioPlayer(surFaceIndex);
        JniSocket.getInstance().playSound(surFaceIndex);
    }

    public void stopSound()
    {
        JniSocket.getInstance().destroyAudioPlayer(surFaceIndex);
        JniSocket.getInstance().stopSound(surFaceIndex);
    }

    public void startRecord(String path)
    {
        JniSocket.getInstance().beginRecord(path, surFaceIndex);
    }

    public void stopRecord()
    {
        JniSocket.getInstance().endRecord(surFaceIndex);
    }

    /**
     * 停止直播后关闭播放器资源
     */
    public  void stopLive(){
        // join waits at most 2000 ms; close runs even if run has not yet finished by then, but it
        // is skipped if the wait is interrupted.
        Log.d(TAG, "==============>   stopLive");
        try
        {
            exit = true;
            join(2000);
            JniSocket.getInstance().close(surFaceIndex);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 停止直播不关闭播放器资源
     */
    public  void stopLiveNotCloseStream(){
        // Same shutdown as stopLive, except the native slot stays open and only its renderer is
        // recreated.
        try
        {
            exit = true;
            join(2000);
            JniSocket.getInstance().recreatrender(surFaceIndex);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void run()
    {
        // Allocated once and reused for every frame, so a frame's bytes must reach the decoder
        // before the next getFrame call overwrites them.
        byte[] fBuffer = new byte[MAX_FRAME_SIZE];
        int ret;

        MediaCodec codec = null;
        MediaFormat format;

        // Counts accepted I-frames and is kept across decoder restarts because it is declared
        // outside the outer loop.
        int pass = 0;
        // Time of the last successful getFrame, used to detect a stalled stream.
        long lastShowTime = System.currentTimeMillis();

        // Each pass creates a fresh decoder, feeds it until exit is set or a codec call throws,
        // then releases it.
        do
        {
            // A new decoder starts by waiting for an I-frame, with no frame held back from a
            // previous decoder.
            boolean bNeedIFrame = true;
            boolean bFrameReady = false;
            try
            {
                Log.d(TAG, "==============>   createDecoderByType");
                codec = MediaCodec.createDecoderByType("video/avc");
                format = MediaFormat.createVideoFormat("video/avc", width, height);
                // Passing the Surface makes the decoder render output directly when buffers are
                // released with render set to true.
                codec.configure(format, surface, null, 0);
                Log.d(TAG, "==============>   createDecoderByType " + format.getInteger("width") + "x" + format.getInteger("height"));
                codec.start();
                codec.getOutputBuffers();
            } catch (Exception e)
            {
                e.printStackTrace();
                if (codec != null)
                {
                    codec.stop();
                    codec.release();
                    codec = null;
                }
                // In a do-while, continue jumps to the exit check, so a failed decoder setup is
                // retried at once until exit is set.
                continue;
            }

            Frame frame = new Frame();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            while (!exit)
            {
                // A new frame is fetched only after the previous one has been queued; otherwise
                // the held frame in fBuffer is retried.
                if (!bFrameReady)
                {
                    ret = JniSocket.getInstance().getFrame(frame, fBuffer, surFaceIndex);
                    long currTime = System.currentTimeMillis();
                    // Once more than 5000 ms pass without a successful getFrame, message 1 is sent
                    // to LiveActivity's handler on every loop iteration until a frame arrives.
                    if (currTime - lastShowTime > 5000) {
                        if (null != LiveActivity.liveHandler) {
                            LiveActivity.liveHandler.sendEmptyMessage(1);
                        }
                    }
                    if (0 == ret)
                    {
                        lastShowTime = currTime;
                        // Only type 2 frames are treated as video; other types are dropped without
                        // reaching the decoder.
                        if (2 == frame.getType())
                        {
                            timeStamp = frame.getTimestamp();
                            if (bNeedIFrame)
                            {
                                // While bNeedIFrame is true, only I-frames are fed. On the first
                                // decoder, the first I-frame finds pass 0 and is fed with gating
                                // still on; the second I-frame finds pass 1 and turns gating off,
                                // after which every video frame is fed.
                                if (1 == frame.getFRAME_I())
                                {
                                    if (pass == 1)
                                    {
                                        bNeedIFrame = false;
                                    }
                                    pass++;
                                    bFrameReady = true;
                                    Log.d(TAG, "-----> width = " + frame.getWidth() + "; height = " + frame.getHeight());
                                    if (frame.getWidth() == 352)
                                    {
                                        resolution = 0;
                                    }
                                    if (frame.getWidth() == 704)
                                    {
                                        resolution = 1;
                                    }
                                    if (frame.getWidth() == 1280)
                                    {
                                        resolution = 2;
                                    }
                                }
                            } else
                            {
                                bFrameReady = true;
                            }
                        }
                    }
                }

                // With nothing to queue, the loop goes straight back to getFrame without touching
                // the codec.
                if (!bFrameReady)
                {
                    continue;
                }

                try
                {
                    ByteBuffer[] inputBuffers = codec.getInputBuffers();
                    // A timeout of 0 means no waiting; if no input buffer is free, bFrameReady
                    // stays true and the same frame is offered on the next iteration.
                    int inputBufferIndex = codec.dequeueInputBuffer(0);
                    if (inputBufferIndex >= 0)
                    {
                        ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                        inputBuffer.put(fBuffer, 0, frame.getDataLen());
                        // Every input is queued with the same presentation time of 1 microsecond
                        // and no flags.
                        codec.queueInputBuffer(inputBufferIndex, 0, frame.getDataLen(), 1, 0);
                        bFrameReady = false;
                    }
                } catch (RuntimeException e)
                {
                    e.printStackTrace();
                    // A codec error ends the inner loop, which releases this decoder and, unless
                    // exit is set, builds a new one.
                    break;
                }

                try
                {
                    // Output is polled without waiting, so each iteration renders whatever is
                    // ready and then returns to input.
                    int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                    while (outputBufferIndex >= 0)
                    {
                        switch (outputBufferIndex)
                        {

                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: // -3
                                Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                                codec.getOutputBuffers();
                                continue;

                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED: // -2
                                Log.d(TAG, "New format " + codec.getOutputFormat());
                                MediaFormat format_ = codec.getOutputFormat();
                                format_.getInteger("width");
                                format_.getInteger("height");
                                continue;

                            case MediaCodec.INFO_TRY_AGAIN_LATER: // -1
                                continue;

                            default:
                                break;
                        }
                        if (outputBufferIndex >= 0)
                        {
                            // Releasing with render set to true sends the decoded frame to the
                            // Surface, and the next ready index is fetched right away.
                            codec.releaseOutputBuffer(outputBufferIndex, true);
                            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                            // Frame interval estimate from frame rate and queued frame count
                            int frameRate = frame.getFrameRate();
                            int sleepTime = 0;
                            // For example, a frame rate of 0 gives 40 ms; 25 fps with fewer than 2
                            // queued frames gives 1000 / 25 + 10 = 50 ms; 8 fps with 9 queued
                            // frames gives 125 - 10 = 115 ms.
                            if (0 == frameRate)
                            {
                                sleepTime = 40;
                            } else
                            {
                                sleepTime = 1000 / frameRate;
                            }

                            int videoNum = frame.getFrameNum();
                            if (frameRate >= 20)
                            {
                                if (videoNum < 2)
                                {
                                    sleepTime += 10;
                                } else if (videoNum > 5)
                                {
                                    sleepTime -= 10;
                                } else if (videoNum > 10)
                                {
                                    sleepTime -= 20;
                                }
                            } else if (frameRate > 10)
                            {
                                if (videoNum < 2)
                                {
                                    sleepTime += 15;
                                } else if (videoNum > 10)
                                {
                                    sleepTime -= 10;
                                } else if (videoNum > 20)
                                {
                                    sleepTime = 10;
                                }
                            } else if (frameRate > 5)
                            {
                                if (videoNum < 2)
                                {
                                    sleepTime += 20;
                                } else if (videoNum > 8)
                                {
                                    sleepTime -= 10;
                                } else if (videoNum > 15)
                                {
                                    sleepTime = 10;
                                }
                            } else
                            {
                                if (videoNum > 5)
                                {
                                    sleepTime -= 30;
                                } else if (videoNum > 10)
                                {
                                    sleepTime -= 50;
                                }
                            }
                        }

                        continue;
                    }
                } catch (RuntimeException eee)
                {
                    Log.d(TAG, "====================5");
                    eee.printStackTrace();
                    break;
                }
            }

            // The body runs at most once: it releases the decoder, sleeps 20 ms, then breaks on
            // either path.
            while (codec != null)
            {
                if (codec != null)
                {
                    codec.stop();
                    codec.release();
                    codec = null;
                    Log.e("LiveActivity", "stop live success");
                }

                try
                {
                    Thread.sleep(20);
                    break;
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                    break;
                }
            }
        } while (!exit);

        // Only closed once both loops have ended, that is after exit has been seen.
        if (os != null)
        {
            try
            {
                os.close();
                os = null;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }


        // Clear the surface to black
        EglCore mEglCore;
        WindowSurface mDisplaySurface;
        mEglCore = new EglCore();
        // The decoder has already been released, so the Surface is free for a temporary EGL
        // surface that clears it to black and presents that, leaving no stale frame on screen.
        mDisplaySurface = new WindowSurface(mEglCore, surface, false);
        mDisplaySurface.makeCurrent();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mDisplaySurface.swapBuffers();

        // The window surface is released before the EGL core that created it.
        mDisplaySurface.release();
        mEglCore.release();
    }

}
