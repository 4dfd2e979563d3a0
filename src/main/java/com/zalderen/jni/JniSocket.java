/*
 * Exposes the native bs_frame library to Java as one shared object whose native methods open,
 * play, record, capture and control audio for numbered channels. Callers reach it through
 * getInstance, and the controller treats 0 from open as success.
 */
package com.zalderen.jni;

import android.view.Surface;

import com.zalderen.sdk.bean.Frame;

import java.nio.ByteBuffer;

public class JniSocket {
    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static JniSocket manager = null;

    public static JniSocket getInstance() {
        if (manager == null) {
            manager = new JniSocket();
        }
        return manager;
    }

    public native int beginRecord(String path, int channel);

    public native int capBmp(int channel, String path);

    public native int close(int channel);

    public native int closeSpeech(int channel);

    public native int createAudioPlayer(int channel);

    public native int destroyAudioPlayer(int channel);

    public native int endRecord(int channel);

    public native int getFileEndTime(int channel);

    public native int getFileStartTime(int channel);

    public native int getFrame(Frame frame, byte[] data, int length);

    public native int getLocalPlayPos(int channel);

    public native int getVolume(int channel);

    public native int init();

    public native int localPlaySeek(int channel, int position);

    public native int open(int channel, String url, String streamUid);

    public native int openSpeech(int channel, String url, String streamUid);

    public native int pause(int channel);

    public native int play(int channel, Surface surface);

    public native int playSound(int channel);

    public native int pushMicDataSpeech(int channel, byte[] data, int length);

    public native int recreatrender(int channel);

    public native int setAudioFrame(int channel, byte[] data, int length);

    public native int setVideoDecFrame(int channel, ByteBuffer buffer, int length, int width, int height);

    public native int setVolume(int channel, int volume);

    public native int stopSound(int channel);

    public native int unInit();

    static {
        // Runs once when the class is first loaded, so the library is bound before any native
        // method is invoked.
        System.loadLibrary("bs_frame");
    }
}
