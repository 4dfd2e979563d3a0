/*
 * Describes one chat message as a row of the "MessageTable" database table, using xUtils
 * annotations that map each field to the named column. It holds no logic of its own: it is a plain
 * holder of getters and setters. Code that writes a message fills the fields, and code that loads
 * one reads them back. The chatType value follows the CHATTYPE codes in ChatConstants.CHAT, and
 * each media kind keeps a server URL and a local path side by side.
 */
package com.prisano.lixamchatlib.db.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "MessageTable")
public class MessageTable {
    /**
     * Table primary key, a separate value from messageId; since the field is a primitive int, an
     * unsaved row reads as 0 until the key is set.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Message identifier stored apart from the row key, so a message can be matched by this value
     * whatever key its row received.
     */
    @Column(name = "message_id")
    private long messageId;
    /**
     * Groups messages into one conversation; chatType tells whether that conversation is single or
     * group.
     */
    @Column(name = "conversation_id")
    private String conversation_id;
    @Column(name = "uid")//用户id
    private String uid;
    @Column(name = "from_id")
    private String from_id;
    @Column(name = "to_id")
    private String to_id;
    @Column(name = "content")
    private String content;
    /**
     * Picture, voice, video and file each have a server URL and a local path column, so a row can
     * hold the remote address before the local copy exists, and after it does.
     */
    @Column(name = "picture_server_url")
    private String picture_server_url;
    @Column(name = "picture_local_url")
    private String picture_local_url;
    @Column(name = "voice_server_url")
    private String voice_server_url;
    @Column(name = "voice_local_url")
    private String voice_local_url;
    /**
     * Stored as a plain int next to the voice URLs; the class sets no unit for it.
     */
    @Column(name = "voice_time")
    private int voice_time;
    @Column(name = "video_server_url")
    private String video_server_url;
    @Column(name = "video_local_url")
    private String video_local_url;
    /**
     * A long, so it can hold a full time value that would not fit in an int.
     */
    @Column(name = "addtime")
    private long addtime;
    /**
     * Boxed Boolean rather than boolean, so a row whose column is empty loads as null instead of
     * false.
     */
    @Column(name = "isread")
    private Boolean isread;//是否已读
    /**
     * ChatConstants.CHAT also defines CHATTYPE_CHATROOM = 3, which the comment on this field does
     * not list.
     */
    @Column(name = "chatType")
    private int chatType;//1:个人单聊 2:群聊

    /**
     * type, direct and status are int codes whose values are not defined in this class; they only
     * carry what the caller stores.
     */
    @Column(name = "type")
    private int type; //消息类型
    @Column(name = "direct")
    private int direct; //收或发
    @Column(name = "status")
    private int status; //状态
    @Column(name = "file_local_url")
    private String file_local_url;
    @Column(name = "file_server_url")
    private String file_server_url;
    @Column(name = "studentid")
    private String studentid;
    @Column(name = "avator")
    private String avator;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getConversation_id() {
        return conversation_id;
    }

    public void setConversation_id(String conversation_id) {
        this.conversation_id = conversation_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public int getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(int voice_time) {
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

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    /**
     * Can return null; auto-unboxing the result, for example in if (msg.getIsread()), throws a
     * NullPointerException for such rows.
     */
    public Boolean getIsread() {
        return isread;
    }

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFile_local_url() {
        return file_local_url;
    }

    public void setFile_local_url(String file_local_url) {
        this.file_local_url = file_local_url;
    }

    public String getFile_server_url() {
        return file_server_url;
    }

    public void setFile_server_url(String file_server_url) {
        this.file_server_url = file_server_url;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
