/*
 * Groups the PhotoInfo entries in picmx under one storagedate string and adds two boolean flags
 * and a selectedNum counter, which start as false and 0.
 */
package com.garrelor.evtenix.net.bean.czzj_new.cloudphoto;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

/**
 * Class Describe :根据日期聚合的List集合的bean
 */

public class CloudPhotoListBean extends BaseMultiListViewItemBean {

    private String storagedate;//云相册时间
    private List<PhotoInfo> picmx;//对应日期的云相册list

    private boolean isShowDelete=false;//是否显示删除按钮
    private boolean isSelectDelete=false;//是否选中删除
    /**
     * selectedNum is stored apart from the isSelectDelete flags of the PhotoInfo items in picmx,
     * and nothing here recounts them. Code that toggles an item's flag must also update this
     * count; for example, selecting two of five items should leave it at 2.
     */
    private int selectedNum=0;//选中的相册数量

    public String getStoragedate() {
        return storagedate;
    }

    public void setStoragedate(String storagedate) {
        this.storagedate = storagedate;
    }

    public List<PhotoInfo> getPicmx() {
        return picmx;
    }

    public void setPicmx(List<PhotoInfo> picmx) {
        this.picmx = picmx;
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

    public int getSelectedNum() {
        return selectedNum;
    }

    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }
}
