/*
 * Maps one chat message to a row of runm_TalkNotes through xUtils annotations. Picture, voice and
 * video each have a server URL field and a local path field, so a message can point to the remote
 * copy, the cached file, or both, with any unused pair left null. Times are kept as strings and
 * the read flag as a nullable Boolean. Apart from plain accessors, only toString has code, and it
 * builds a debug string.
 */
package com.garrelor.evtenix.db.bean.lyb;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "runm_TalkNotes")
public class TalkNotes{
    /**
     * The row's primary key, separate from messageId; the two need not hold the same value.
     */
    @Column(name = "id", isId = true)
    private int id;//主键ID

    /**
     * Field and column names differ here, so where clauses must use "message_id", not "messageId".
     */
    @Column(name = "message_id")
    private int messageId;//消息id唯一标识

    @Column(name = "from_id")
    private String from_id;//发送者的id、来源
    @Column(name = "to_id")
    private String to_id;//发送到哪里
    @Column(name = "content")
    private String content;//内容
    @Column(name = "picture_server_url")
    private String picture_server_url;//图片服务器URL路径

    @Column(name = "picture_local_url")
    private String picture_local_url;//图片本地路径

    @Column(name = "voice_server_url")
    private String voice_server_url;

    @Column(name = "voice_local_url")
    private String voice_local_url;

    /**
     * Stored as text, so its unit and format come from whatever code fills it, and SQL cannot sum
     * or compare it numerically without a cast.
     */
    @Column(name = "voice_time")
    private String voice_time;

    @Column(name = "video_server_url")
    private String video_server_url;

    @Column(name = "video_local_url")
    private String video_local_url;

    /**
     * A string timestamp; ordering by it in SQL is lexical, which matches time order only if every
     * value has the same fixed-width format.
     */
    @Column(name = "addtime")
    private String addtime;

    /**
     * A boxed Boolean, so a row may hold null as a third state besides true and false.
     */
    @Column(name = "isread")
    private Boolean isread;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture_server_url() {
        return picture_server_url;
    }

    public void setPicture_server_url(String picture_server_url) {
        this.picture_server_url = picture_server_url;
    }

    public String getPicture_local_url() {
        return picture_local_url;
    }

    public void setPicture_local_url(String picture_local_url) {
        this.picture_local_url = picture_local_url;
    }

    public String getVoice_server_url() {
        return voice_server_url;
    }

    public void setVoice_server_url(String voice_server_url) {
        this.voice_server_url = voice_server_url;
    }

    public String getVoice_local_url() {
        return voice_local_url;
    }

    public void setVoice_local_url(String voice_local_url) {
        this.voice_local_url = voice_local_url;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getVideo_server_url() {
        return video_server_url;
    }

    public void setVideo_server_url(String video_server_url) {
        this.video_server_url = video_server_url;
    }

    public String getVideo_local_url() {
        return video_local_url;
    }

    public void setVideo_local_url(String video_local_url) {
        this.video_local_url = video_local_url;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * Can return null; writing if (note.getIsread()) then unboxes null and throws
     * NullPointerException.
     */
    public Boolean getIsread() {
        return isread;
    }

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }

    @Override
    public String toString() {
        // Leaves out messageId, and null fields print as the text null, so two notes that differ
        // only in messageId print the same.
        return "TalkNotes{" +
                "id=" + id +
                ", from_id='" + from_id + '\'' +
                ", to_id='" + to_id + '\'' +
                ", content='" + content + '\'' +
                ", picture_server_url='" + picture_server_url + '\'' +
                ", picture_local_url='" + picture_local_url + '\'' +
                ", voice_server_url='" + voice_server_url + '\'' +
                ", voice_local_url='" + voice_local_url + '\'' +
                ", voice_time='" + voice_time + '\'' +
                ", video_server_url='" + video_server_url + '\'' +
                ", video_local_url='" + video_local_url + '\'' +
                ", addtime='" + addtime + '\'' +
                ", isread=" + isread +
                '}';
    }


}
