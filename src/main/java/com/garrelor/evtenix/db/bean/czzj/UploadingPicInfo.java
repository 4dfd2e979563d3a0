package com.garrelor.evtenix.db.bean.czzj;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A picture waiting in the cloud-album upload queue, keyed by its local path.
 */
@Table(name = "czzj_uploadingPicInfo")
public class UploadingPicInfo {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "picurl")
    private String picurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
