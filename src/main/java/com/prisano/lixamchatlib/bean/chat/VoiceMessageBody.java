/*
 * Voice message body that adds the recording length to the shared file fields, with one
 * constructor for a local recording and one for a remote recording.
 */
package com.prisano.lixamchatlib.bean.chat;

import java.io.File;

/**
 * 音频消息的模型类
 */

public class VoiceMessageBody extends FileMessageBody {
    /**
     * Duration in seconds as passed by EMMessage's voice factories; it stays 0 when the
     * no-argument constructor is used.
     */
    int length = 0;//语音的时长
    public VoiceMessageBody(){
        super();
    }
    /**
     * 创建要发送的消息(本地语音消息)
     */
    public VoiceMessageBody(File file, int length){
        super();
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
        this.length = length;
    }
    /***
     * 创建要接收的消息(网络语音消息)
     */
    VoiceMessageBody(String displayName, String remoteUrl, int length){
        super();
        this.fileName = displayName;
        this.remoteUrl = remoteUrl;
        this.length = length;
    }

    /**
     * 获取语音时长
     * @return
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
