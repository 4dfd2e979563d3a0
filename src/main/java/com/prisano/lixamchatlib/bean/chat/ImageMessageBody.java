/*
 * Holds an image message's content on top of the shared file fields: thumbnail location and
 * secret, pixel size, and whether the original image is sent. A public constructor builds an
 * outgoing body from a local file, and a package-private one builds an incoming body from remote
 * addresses.
 */
package com.prisano.lixamchatlib.bean.chat;

import java.io.File;

/**
 * 图片消息的bodyMessage
 */

public class ImageMessageBody extends FileMessageBody {
    private String thumbnailUrl;
    private String thumbnailSecret;

    /**
     * Both dimensions start at 0 and are filled only by their setters.
     */
    private int width;
    private int height;
    private boolean sendOriginalImage;

    public ImageMessageBody() {
        super();
        thumbnailSecret = null;
    }

    /**
     * 创建要发送的消息
     * @param file
     */
    public ImageMessageBody(File file){
        super();
        // Only the local side is filled here; remoteUrl and the thumbnail fields stay null.
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
    }


    /**
     *创建一个接收的图片消息
     * @param fileName 文件名
     * @param remoteUrl 图片远程地址
     * @param thumbnailUrl 缩略图地址
     */
    ImageMessageBody(String fileName, String remoteUrl, String thumbnailUrl) {
        // Called by EMMessage.createImageReceiveMessage; localUrl stays null.
        super();
        this.fileName = fileName;
        this.remoteUrl = remoteUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
    public void setThumbnailSecret(String thumbnailSecret){
        this.thumbnailSecret = thumbnailSecret;
    }
    public String getThumbnailSecret(){
        return this.thumbnailSecret;
    }
    /**
     * 是否发送原图
     * */
    public void setSendOriginalImage(boolean sendOriginalImage){
        // Only records the flag; the body itself does not resize or copy the file.
        this.sendOriginalImage = sendOriginalImage;
    }
    public boolean isSendOriginalImage(){
        return this.sendOriginalImage;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

}
