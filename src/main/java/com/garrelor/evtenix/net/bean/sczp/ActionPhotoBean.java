/*
 * Bundles a list of WeiduPicManagerBean groups with a list of WeiDuPicInfo pictures, each with a
 * plain getter and setter.
 */
package com.garrelor.evtenix.net.bean.sczp;

import java.io.Serializable;
import java.util.List;

public class ActionPhotoBean implements Serializable {
    /**
     * These fields are package-private, so code in the same package can reach them without the
     * accessors. Java serialization of this object succeeds only if the list objects assigned to
     * them are serializable.
     */
    List<WeiduPicManagerBean> actionInfos;
    List<WeiDuPicInfo> picids;

    public List<WeiDuPicInfo> getPicids() {
        return picids;
    }

    public void setPicids(List<WeiDuPicInfo> picids) {
        this.picids = picids;
    }

    public List<WeiduPicManagerBean> getActionInfos() {
        return actionInfos;
    }

    public void setActionInfos(List<WeiduPicManagerBean> actionInfos) {
        this.actionInfos = actionInfos;
    }
}
