/*
 * Plain stand-in for the EGL window surface the live player clears when it stops: the renderer
 * is a device this host does not have, so drawing on it does nothing.
 */
package com.zalderen.gles;

public class WindowSurface {

    public WindowSurface(EglCore eglCore, Object surface, boolean releaseSurface) {
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void release() {
    }
}
