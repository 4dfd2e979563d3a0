/*
 * Holds three public string constants whose values equal their own names, usable as shared keys.
 */
package com.yancy.imageselector.ZoomWidget;

public class ImageUtils {
    public static final String IMG_GALLERY_URL = "IMG_GALLERY_URL";
    public static final String IMG_GALLERY_POSITION = "IMG_GALLERY_POSITION";
    public static final String TALK_CONTENT_KEY ="TALK_CONTENT_KEY";
}
