/*
 * Body for a generic file message, adding the file size to the shared file fields.
 */
package com.prisano.lixamchatlib.bean.chat;

import java.io.File;

/**
 * 文件消息的模型类
 */

public class NormalFileMessageBody extends FileMessageBody{
    long fileSize;	// 文件大小

    public NormalFileMessageBody(){
        super();
    }

    public NormalFileMessageBody(File file) {
        super();
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
        // File.length() returns 0 for a missing file, so fileSize is 0 in that case.
        this.fileSize = file.length();
    }

    /**
     * Builds an incoming file body; fileSize stays 0 until setFileSize is called.
     */
    NormalFileMessageBody(String displayName, String remoteUrl) {
        super();
        this.fileName = displayName;
        this.remoteUrl = remoteUrl;
    }

    /**
     * 文件大小
     * @return
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

}
