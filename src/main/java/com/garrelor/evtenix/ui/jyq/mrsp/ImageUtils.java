package com.garrelor.evtenix.ui.jyq.mrsp;

/**
 * intent参数key值
 */
public class ImageUtils {
    // 图片集合
    public static final String IMG_GALLERY_URL = "IMG_GALLERY_URL";
    // 选中图片
    public static final String IMG_GALLERY_SELECT = "IMG_GALLERY_SELECT";
    // 图片从0开始
    public static final String IMG_GALLERY_POSITION = "IMG_GALLERY_POSITION";
    //内容备注信息
    public static final String TALK_CONTENT_KEY="TALK_CONTENT_KEY";
}
