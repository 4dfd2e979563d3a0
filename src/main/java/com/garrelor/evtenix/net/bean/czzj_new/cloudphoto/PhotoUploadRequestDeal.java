package com.garrelor.evtenix.net.bean.czzj_new.cloudphoto;

/**
 * Tells the server which pictures were stored in the object store: their paths (files, "|"-separated) and the album type.
 */
public class PhotoUploadRequestDeal {
    private String type;
    private String files;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }
}
