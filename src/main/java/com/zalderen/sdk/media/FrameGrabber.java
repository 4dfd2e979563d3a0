/*
 * Decodes the stored capture frames onto an offscreen surface and copies the rendered RGBA pixels
 * into the caller's Bitmap. setDataSource must run first with a non-empty path, which is only
 * checked here. Each getFrameAtTime call builds a fresh OutputSurface and VideoDecoder, blocks for
 * a new image, reads it back and releases the surface.
 */
package com.zalderen.sdk.media;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;

public class FrameGrabber {
    static final String TAG = "FrameGrabber";

    private int mWidth = 1920;
    private int mHeight = 1080;

    private String mPath = null;
    private CaptureFrameBuffer mFrameBuffer = null;
    private Bitmap mBitmap = null;

    private OutputSurface mOutputSurface;

    public void setDataSource(String path, Bitmap aBitmap, CaptureFrameBuffer aCaptureBuffer) {
        mPath = path;
        mBitmap = aBitmap;
        mFrameBuffer = aCaptureBuffer;
    }

    public void setTargetSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public Bitmap getFrameAtTime(long frameTime) {
        if (null == mPath || mPath.isEmpty()) {
        	 throw new RuntimeException("Illegal State");
        }
        
        mOutputSurface = new OutputSurface(mWidth, mHeight);
        VideoDecoder vd = new VideoDecoder(mFrameBuffer, mOutputSurface.getSurface());
        vd.prepare(frameTime);
        
        Log.d(TAG, "awaiting frame ");
        
        mOutputSurface.awaitNewImage();
        mOutputSurface.drawImage();
        
        // Four bytes per RGBA pixel, so the default 1920x1080 target needs 8,294,400 bytes.
        ByteBuffer mPixelBuffer  = ByteBuffer.allocateDirect(mWidth * 4 * mHeight);
        mPixelBuffer.position(0);
        GLES20.glReadPixels(0, 
							0, 
							mWidth, 
							mHeight, 
							GLES20.GL_RGBA, 
							GLES20.GL_UNSIGNED_BYTE, 
							mPixelBuffer);
        
        // Rewinds so copyPixelsFromBuffer reads from the first pixel.
        mPixelBuffer.position(0);
        mBitmap.copyPixelsFromBuffer(mPixelBuffer);
        
        mOutputSurface.release();
        
        return mBitmap;
    }
}
