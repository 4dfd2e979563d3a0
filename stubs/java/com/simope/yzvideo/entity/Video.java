// Plain stand-in for the Simope player SDK (com.simope.yzvideo.entity): the video the app hands the
// player screen in an intent.
package com.simope.yzvideo.entity;

import java.io.Serializable;

public class Video implements Serializable {
    private int id;
    private String title;
    private String playAddress;
    private boolean native_video;
    private long playedTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public void setNative_video(boolean native_video) {
        this.native_video = native_video;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }
}
