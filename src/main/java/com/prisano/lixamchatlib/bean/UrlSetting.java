/*
 * Groups the local cache directories for images, thumbnails, voice, video and files. Each defaults
 * to a path from ChatConstants.CACHEURL_CONFIG, and the public fields can be reassigned on any
 * instance.
 */
package com.prisano.lixamchatlib.bean;

import com.prisano.lixamchatlib.global.ChatConstants;

public class UrlSetting {
    //图片存储路径
    public String imageUrl = ChatConstants.CACHEURL_CONFIG.PICTURE_CACHE_PATH;
    //缩略图存储路径
    public String thumbnailUrl = ChatConstants.CACHEURL_CONFIG.THUMBNAIL_CACHE_PATH;
    //录音/音频存储路径
    public String voiceUrl = ChatConstants.CACHEURL_CONFIG.VOICE_CACHE_PATH;
    //视频存储路径
    public String videoUrl = ChatConstants.CACHEURL_CONFIG.VIDEO_CACHE_PATH;
    //文件存储路径
    public String fileUrl = ChatConstants.CACHEURL_CONFIG.FILE_CACHE_PATH;
}
