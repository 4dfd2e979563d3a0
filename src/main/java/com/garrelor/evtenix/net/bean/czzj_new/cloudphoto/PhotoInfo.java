/*
 * Describes one picture with the ccpmxid string, two paths (picpath_big and picpath) and two
 * boolean flags, all read and written through plain accessors.
 */
package com.garrelor.evtenix.net.bean.czzj_new.cloudphoto;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * Class Describe :云相册图片信息
 */

public class PhotoInfo extends BaseMultiListViewItemBean {

    private String ccpmxid;    //云相册fileid
    private String picpath_big;//原图路径
    private String picpath;    //缩略图路径

    /**
     * Both flags start false for every new instance and are independent, so
     * setIsSelectDelete(true) works even while isShowDelete is false. Neither setter updates the
     * owning CloudPhotoListBean's selectedNum.
     */
    private boolean isShowDelete=false;//是否显示删除按钮
    private boolean isSelectDelete=false;//是否选中删除

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getPicpath_big() {
        return picpath_big;
    }

    public void setPicpath_big(String picpath_big) {
        this.picpath_big = picpath_big;
    }

    public String getCcpmxid() {
        return ccpmxid;
    }

    public void setCcpmxid(String ccpmxid) {
        this.ccpmxid = ccpmxid;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setIsShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    public boolean isSelectDelete() {
        return isSelectDelete;
    }

    public void setIsSelectDelete(boolean isSelectDelete) {
        this.isSelectDelete = isSelectDelete;
    }
}
