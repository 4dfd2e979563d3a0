/*
 * Tracks one upload entry by picpath, a progressText string and an isUploading flag that starts as
 * false. Progress is kept as text rather than a number, so the class does no arithmetic and
 * accepts any string, including null.
 */
package com.garrelor.evtenix.net.bean.czzj_new.cloudphoto;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * Class Describe :上传的照片实体类
 */

public class UploadPhotoInfo extends BaseMultiListViewItemBean {

    private String picpath; //图片路径
    private String progressText;//进度
    private boolean isUploading=false;//是否正在上传

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public void setIsUploading(boolean isUploading) {
        this.isUploading = isUploading;
    }
}
