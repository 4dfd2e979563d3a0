/*
 * Holds one entry of the video upload list: the server's video fields as text, plus two int flags
 * the list uses to pick how each row looks and whether it is marked for deletion. Setters store
 * their values unchecked, so the row state is whatever the last caller set.
 */
package com.garrelor.evtenix.net.bean.bbsp;

/**
 * One video of my upload list (flag: 1 the add button, 2 uploading, 3 just uploaded, 4 listed; deleteFlag: 5 selectable, 6 selected for delete).
 */
public class MyVideoUploadItemDeal {
    private String videoid;
    private String title;
    private String content;
    private String videopath;
    private String videoThumb;
    /**
     * Duration and add time are Strings, shown as received; any sorting or arithmetic needs
     * parsing first.
     */
    private String videoDuration;
    private String addTime;
    /**
     * State is free text, separate from the int flag below.
     */
    private String state;
    /**
     * A primitive int, so a new item reads 0, which is none of the flag values 1 to 4 until a
     * setter assigns one.
     */
    private int flag;
    /**
     * Also 0 on a new item, which is neither 5 nor 6, so rows must be given a delete flag before
     * delete selection can read it.
     */
    private int deleteFlag;

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
