/*
 * Plain stand-in for the off-screen GL decoder output that FrameGrabber reads frames from: the
 * renderer is a device this host does not have. Its Surface takes the decoder's frames and
 * drawing does nothing.
 */
package com.zalderen.sdk.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class OutputSurface {

    private final SurfaceTexture mSurfaceTexture;
    private final Surface mSurface;

    public OutputSurface(int width, int height) {
        mSurfaceTexture = new SurfaceTexture(0);
        mSurfaceTexture.setDefaultBufferSize(width, height);
        mSurface = new Surface(mSurfaceTexture);
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void awaitNewImage() {
    }

    public void drawImage() {
    }

    public void release() {
        mSurface.release();
        mSurfaceTexture.release();
    }
}
