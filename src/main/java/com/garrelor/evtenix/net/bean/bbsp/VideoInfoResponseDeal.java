/*
 * Carries one video record as received, with its id, title, text, creation time, thumbnail, file
 * path and length, the tagged student codes and the uploader's id and name. It implements
 * Serializable, so a record can be passed around by Java serialization. Every accessor is a plain
 * read or write of a String field.
 */
package com.garrelor.evtenix.net.bean.bbsp;

import java.io.Serializable;

/**
 * One uploaded video of the video list: title, text, upload time, thumbnail, file path and length.
 */
public class VideoInfoResponseDeal implements Serializable {
    private String videoid;
    private String title;
    private String content;
    /**
     * The creation time is text; it sorts lexically and is not parsed here.
     */
    private String crttime;
    private String thumb;
    private String videopath;
    /**
     * The length is a String, so any arithmetic or formatting needs parsing by the caller.
     */
    private String videotime;
    /**
     * A single String even though the name is plural; no separator is parsed here, so a caller
     * splitting it must already know the format used.
     */
    private String studentCodes;
    /**
     * userid and username hold the uploader as given, and nothing here links them to a student
     * code.
     */
    private String userid;
    private String username;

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

    public String getCrttime() {
        return crttime;
    }

    public void setCrttime(String crttime) {
        this.crttime = crttime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }
    public String getStudentCodes() {
        return studentCodes;
    }
    public void setStudentCodes(String studentCodes) {
        this.studentCodes = studentCodes;
    }
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}
