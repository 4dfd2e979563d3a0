/*
 * Plain stand-in for the EGL helper (display, context) of the live player's GL surface: the
 * renderer is a device this host does not have, so it holds nothing and does nothing.
 */
package com.zalderen.gles;

public class EglCore {

    public void release() {
    }
}
