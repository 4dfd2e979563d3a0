/*
 * Base class for message bodies backed by a file, keeping the local and remote locations, file
 * name, secret and download state. Subclass constructors write the package-private fields
 * directly.
 */
package com.prisano.lixamchatlib.bean.chat;

import com.prisano.lixamchatlib.chat.EMCallBack;

public class FileMessageBody extends MessageBody{
    String localUrl = null;
    String remoteUrl = null;
    String fileName = null;
    String secret = null;
    public transient boolean downloaded = false;//downloaded 用来判断我们的文件是否已经下载到了本地，
    //如果本地已有文件，可以直接进行实现回调
    public transient EMCallBack downloadCallback = null;

    /**
     * If the file is already marked downloaded, the callback fires at once on the calling thread
     * with progress 100 and then success, and it is not stored. Otherwise it is kept in
     * downloadCallback for later use.
     */
    public void setDownloadCallback(EMCallBack callback){
        if(downloaded){
            callback.onProgress(100, null);
            callback.onSuccess();
        }else {
            downloadCallback = callback;
        }
    }

    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getLocalUrl() {
        return localUrl;
    }
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
    public String getRemoteUrl() {
        return remoteUrl;
    }
    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
    public void setSecret(String secret) {
        this.secret = secret;
    }
    public String getSecret() {
        return secret;
    }

}
