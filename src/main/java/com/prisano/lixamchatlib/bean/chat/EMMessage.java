/*
 * Models one chat message: sender and receiver contacts, its conversation, delivery flags,
 * timestamp and a MessageBody subclass holding text, voice or image content. The static factories
 * are the usual entry point. createSendMessage and createReceiveMessage fill in the direction,
 * contacts and conversation id from the user profile provider of IxrorelChatInit, and the typed
 * factories built on them attach the matching body. Direction, status, chat type and message type
 * are stored as int ordinals of the nested enums, so the order of enum constants is part of what
 * the stored numbers mean.
 */
package com.prisano.lixamchatlib.bean.chat;

import android.text.TextUtils;
import android.util.Log;

import com.prisano.lixamchatlib.chat.EMCallBack;
import com.prisano.lixamchatlib.controller.IxrorelChatInit;

import java.io.File;

/**
 * message instance  消息实体
 */
public class EMMessage implements Cloneable {
    /**
     * Log tag used when a voice or image factory finds that its file is missing.
     */
    private static final String TAG = "msg";
    /**
     * Whether a listening view has been attached; it starts false and changes only through
     * setIsListened.
     */
    private boolean isListened;
    /**
     * Holds Direct.SEND.ordinal() (0) or Direct.RECEIVE.ordinal() (1); the factories assign it
     * directly rather than through setDirect.
     */
    public int direct;//是发送的，还是接收的 收或发：（SEND，RECEIVE）对应0和1
    /**
     * message status: success, fail, in progress or created
     */
    public int status;//消息状态，0代表成功
    /**
     * chat type: single chat or group chat
     */
    public int chatType;//聊天类型：single chat or group chat
    /**
     * Ordinal of the Type enum, for example 0 for TXT and 2 for VIDEO; it stays 0 unless a factory
     * or setType assigns it, so an unset message reads as TXT.
     */
    public int type;
    private String msgId;//消息ID
    private EMContact fromContact;//消息来源
    private EMContact toContact;//消息接收方
    /**
     * The factories fill this with the peer's uid in both directions, so sent and received
     * messages with the same contact share one id.
     */
    private String conversationId;//会话表对应的UID
    private boolean isAcked;//是否被确认了
    private boolean isDelivered;//是否被派送了
    private boolean unread;//是否未读
    /**
     * Marked transient so serializers that honor the modifier skip it; every new instance starts
     * at 0.
     */
    private transient int progress = 0;//消息进度
    /**
     * Null until a factory or setBody assigns a MessageBody subclass; readers cast it according to
     * type.
     */
    private MessageBody body;//消息内容，接聊天内容模型类
    //消息更新状态的回调
    private EMCallBack messageStatusCallBack;
    /**
     * Set to System.currentTimeMillis() in the constructor, so it records the creation time until
     * setMsgTime overwrites it.
     */
    private long msgTime;//消息发送时间

    //以下信息是头像信息
    private String nickname;//昵称
    private String avator;//头像url
    private String studentid;//学生id

    /**
     * Every message starts as CREATE (ordinal 3) in a single chat (ordinal 0) with both
     * acknowledgement flags false. Direct, type, contacts and body stay unset until a factory or
     * setter fills them.
     */
    public EMMessage() {
        this.status = Status.CREATE.ordinal();
        this.chatType = ChatType.Chat.ordinal();
		this.isAcked = false;
		this.isDelivered = false;
        this.msgTime = System.currentTimeMillis();
    }

    /**
     * @return 获取回话ID
     */
    public String getConversationId() {
        return conversationId;
    }

    /**
     * 设置回话ID
     *
     * @param conversationId
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * @return 获取消息ID
     */
    public String getMsgId() {
        return msgId;
    }

    /**
     * 设置消息id
     *
     * @param msgId 消息id
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * @return 消息状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置消息状态
     *
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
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

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * 获取消息发送时间
     *
     * @return
     */
    public long getMsgTime() {
        return msgTime;
    }

    /**
     * 设置发送时间
     *
     * @param msgTime
     */
    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 设置消息回头回调
     *
     * @param messageCallback
     */
    public void setMessageStatusCallback(EMCallBack messageCallback) {
        // Has the same effect as setMessageStatusCallBack; either spelling replaces any earlier
        // callback.
        this.messageStatusCallBack = messageCallback;
    }

    public EMCallBack getMessageStatusCallBack() {
        return messageStatusCallBack;
    }

    /**
     * 设置消息的回调
     *
     * @param messageStatusCallBack
     */
    public void setMessageStatusCallBack(EMCallBack messageStatusCallBack) {
        this.messageStatusCallBack = messageStatusCallBack;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the body, contacts and callback
     * objects with this message, and a change to the shared body shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * @return 判断消息是否被确认了
     */
    public boolean isAcked() {
        return isAcked;
    }

    public void setAcked(boolean isAcked) {
        this.isAcked = isAcked;
    }

    /**
     * @return 是否被派送
     */
    public boolean isDelivered() {
        return isDelivered;
    }

    public void setDelivered(boolean isDelivered) {
        this.isDelivered = isDelivered;
    }

    /**
     * @return 获取此条消息的bodyMessage
     */
    public MessageBody getBody() {
        return body;
    }

    /**
     * Writes the same field as setAcked; the two are interchangeable.
     */
    public void setIsAcked(boolean isAcked) {
        this.isAcked = isAcked;
    }

    /**
     * Writes the same field as setDelivered.
     */
    public void setIsDelivered(boolean isDelivered) {
        this.isDelivered = isDelivered;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }

    /**
     * 获取发送方的联系人
     *
     * @return
     */
    public EMContact getFromContact() {
        return fromContact;
    }

    /**
     * 设置发送方的联系人
     *
     * @param from
     */
    public void setFromContact(EMContact from) {
        this.fromContact = from;
    }

    /**
     * 消息接收方的联系人
     *
     * @return
     */
    public EMContact getToContact() {
        return toContact;
    }

    public void setToContact(EMContact to) {
        this.toContact = to;
    }

    /**
     * 是否有了监听控件
     *
     * @return
     */
    public boolean isListened() {
        return isListened;
    }


    public void setIsListened(boolean isListened) {
        this.isListened = isListened;
    }

    /**
     * 是否未读
     *
     * @return
     */
    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }


    /**
     * Only a constant's ordinal is stored in type, so inserting or reordering constants changes
     * the meaning of values that already exist.
     */
    public enum Type {
        TXT,//典型for文本
        IMAGE,//典型for图片
        VIDEO,//typical for video
        LOCATION,//典型地点
        VOICE,//典型for音频
        FILE,//典型for正常文件
        CMD;//命令
    }

    /**
     * 消息的状态
     */
    public enum Status {
        /**
         * SUCCESS is 0, as the comment on the status field says; new messages start at CREATE,
         * which is 3.
         */
        SUCCESS,//成功
        FAIL,//失败
        INPROGRESS,//正在进展
        CREATE;//创建
    }

    /**
     * 消息的方向
     */
    public enum Direct {
        /**
         * SEND is 0 and RECEIVE is 1, matching the comment on direct.
         */
        SEND,//发送
        RECEIVE;//接收
    }

    /**
     * 聊天类型
     */
    public enum ChatType {
        /**
         * Chat, ordinal 0, is the constructor's default.
         */
        Chat,//单聊
        GroupChat,//群聊
        ChatRoom;//聊天室
    }

    /**
     * 获取用户的头像
     *
     * @return
     */
    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    /*------------------------------------------创建消息------------------------------------------*/


    /**
     * 创建发送信息
     *
     * @param type
     * @param chatType
     * @return
     */
    public static EMMessage createSendMessage(Type type, ChatType chatType) {
        //先创建EMMessage对象，用于传输消息的发送
        EMMessage message = new EMMessage();
        //设置消息的发送状态
        message.direct = Direct.SEND.ordinal();
        //获取自己的对象
        EMContact from = IxrorelChatInit.getInstance().getUserProfileProvider().getCurrUser();
        //获取对方的对象
        EMContact to = IxrorelChatInit.getInstance().getUserProfileProvider().getTo();
        // Both contacts come from the profile provider of the IxrorelChatInit singleton, so a
        // provider must be present before any factory runs.
        message.setFromContact(from);
        message.setToContact(to);
        // For a sent message the peer is the recipient, so the recipient's uid names the
        // conversation. For example, with a peer uid of 42, both this message and one built by
        // createReceiveMessage for that peer get conversation id 42.
        message.setConversationId(to.getUid());
        message.setAcked(false);
        message.setUnread(true);
        // Stores ordinals; for example, Type.IMAGE becomes 1 and ChatType.GroupChat becomes 1.
        message.setType(type.ordinal());
        message.setChatType(chatType.ordinal());
        return message;
    }

    /**
     *创建接收消息
     * @param type
     * @param chatType
     * @return
     */
    public static EMMessage createReceiveMessage(Type type, ChatType chatType) {
        // Mirrors createSendMessage with the roles swapped: the peer from getTo() is the sender
        // and the current user is the recipient.
        EMMessage message = new EMMessage();
        //设置消息接收状态
        message.direct = Direct.RECEIVE.ordinal();
        //获取对方的对象
        EMContact from = IxrorelChatInit.getInstance().getUserProfileProvider().getTo();
        //获取自己的对象
        EMContact to = IxrorelChatInit.getInstance().getUserProfileProvider().getCurrUser();
        message.setFromContact(from);
        message.setToContact(to);
        // Uses the sender's uid, which is the peer's, so a message later built with
        // createSendMessage for the same peer lands in the same conversation.
        message.setConversationId(from.getUid());
        message.setAcked(false);
        message.setUnread(false);
        message.setType(type.ordinal());
        message.setChatType(chatType.ordinal());
        return message;
    }


    /**
     * 创建发送的TXT消息
     *
     * @param text 内容
     * @param chatType 聊天类型
     * @return
     */
    public static EMMessage createTxtSendMessage(String text, ChatType chatType) {
        // TextUtils.isEmpty is true for null and for zero-length text, so both make this return
        // null; text made only of spaces still produces a message.
        if (!TextUtils.isEmpty(text)) {
            EMMessage message = EMMessage.createSendMessage(Type.TXT,chatType);
            TextMessageBody body = new TextMessageBody();
            body.setMessage(text);
            message.setBody(body);
            return message;
        }
        // Callers must check for null before using the result.
        return null;
    }

    /**
     * 创建发送的录音消息
     *
     * @param path    录音文件的路径
     * @param chatType 聊天类型
     * @param length  录音文件的长度s
     * @return
     */
    public static EMMessage createVoiceSendMessage(String path, ChatType chatType, int length) {
        // A missing file is logged and yields null, and no message or body is created.
        File file = new File(path);
        if(!file.exists()){
            Log.e(TAG, "voice file does not exsit");
            return null;
        }
        EMMessage message = EMMessage.createSendMessage(Type.VOICE,chatType);
        // length is stored unchanged as the duration in seconds; a 5-second recording stores 5.
        VoiceMessageBody body = new VoiceMessageBody(new File(path), length);
        message.setBody(body);
        return message;
    }

    /**
     * 创建一个发送的图片消息
     *
     * @param filePath       图片地址
     * @param chatType       聊天类型
     * @param sendOriImg     是否发送原图
     * @return
     */
    public static EMMessage createImageSendMessage(String filePath, ChatType chatType, boolean sendOriImg){
        File file = new File(filePath);
        if(!file.exists()){
            Log.e(TAG, "image file does not exsit");
            return null;
        }
        EMMessage message = EMMessage.createSendMessage(Type.IMAGE, chatType);
        // The body takes the file's absolute path and name; sendOriImg only sets a flag on the
        // body and leaves the file as it is.
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        body.setSendOriginalImage(sendOriImg);
        message.setBody(body);
        return message;
    }

    //-------------------接收消息------------------------

    /**
     * 创建接收的TXT消息
     *
     * @param text 内容
     * @param chatType 聊天类型
     * @return
     */
    public static EMMessage createTxtReceiveMessage(String text, ChatType chatType) {
        // Follows the same rule as createTxtSendMessage: null or zero-length text gives null.
        if (!TextUtils.isEmpty(text)) {
            EMMessage message = EMMessage.createReceiveMessage(Type.TXT,chatType);
            TextMessageBody body = new TextMessageBody();
            body.setMessage(text);
            message.setBody(body);
            return message;
        }
        return null;
    }

    /**
     * 创建一个接收的录音消息
     *
     * @param remote  服务器地址
     * @param chatType 聊天类型
     * @param length  时长
     * @return
     */
    public static EMMessage createVoiceReceiveMessage(String remote, ChatType chatType, int length) {
        // No file check is made here; the body gets an empty file name and only the remote address
        // and the length.
        EMMessage message = EMMessage.createReceiveMessage(Type.VOICE,chatType);
        VoiceMessageBody body = new VoiceMessageBody("", remote, length);
        message.setBody(body);
        return message;
    }

    /**
     * 创建一个接收的图片消息
     *
     * @param remote  服务器url
     * @param chatType 聊天类型
     * @return
     */
    public static EMMessage createImageReceiveMessage(String remote, ChatType chatType){
        // The body gets the remote url with an empty file name and thumbnail url; width and height
        // stay 0 until they are set.
        EMMessage message = EMMessage.createReceiveMessage(Type.IMAGE,chatType);
        ImageMessageBody body = new ImageMessageBody("", remote, "");
        message.setBody(body);
        return message;
    }
}
