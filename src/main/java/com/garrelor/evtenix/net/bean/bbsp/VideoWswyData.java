package com.garrelor.evtenix.net.bean.bbsp;

/**
 * Answer of the video file host to a file upload: the id it gives the stored video.
 */
public class VideoWswyData {
    private String videoID;

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }
}
