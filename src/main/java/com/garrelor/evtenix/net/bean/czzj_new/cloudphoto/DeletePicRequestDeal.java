package com.garrelor.evtenix.net.bean.czzj_new.cloudphoto;

/**
 * Request to delete cloud-album pictures: their ids (dataid) and the album type.
 */
public class DeletePicRequestDeal {
    private String dataid;
    private String type;

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
