/*
 * Combines a cover PhotoInfo, the CloudPhotoListBean holding the photos for one date, and an
 * uploading counter, all set and read from outside. uploadingNum starts at 0, and its setter
 * accepts any int, including negatives, with no tie to the list's contents.
 */
package com.garrelor.evtenix.net.bean.czzj_new.cloudphoto;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * Class Describe :云相册home外层新建bean，含有日期的List
 */

public class CloudPhotoHomeBeanNew extends BaseMultiListViewItemBean {

    private PhotoInfo coverImage;//云相册封面图片
    private CloudPhotoListBean cloudPhotoListBean;//同一日期所有云相册
    private int uploadingNum=0;//正在上传数

    public PhotoInfo getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(PhotoInfo coverImage) {
        this.coverImage = coverImage;
    }

    public CloudPhotoListBean getCloudPhotoListBean() {
        return cloudPhotoListBean;
    }

    public void setCloudPhotoListBean(CloudPhotoListBean cloudPhotoListBean) {
        this.cloudPhotoListBean = cloudPhotoListBean;
    }

    public int getUploadingNum() {
        return uploadingNum;
    }

    public void setUploadingNum(int uploadingNum) {
        this.uploadingNum = uploadingNum;
    }
}
