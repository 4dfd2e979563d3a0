package com.garrelor.evtenix.net.bean.bbsp;

/**
 * Answer of the may-I-watch check for a live camera: status "0" allows it and gives the camera account (vaccount, vpass); mess is the reason otherwise.
 */
public class IsLookBean {
    private String status;
    private String mess;
    private String vaccount;
    private String vpass;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public String getVaccount() {
        return vaccount;
    }

    public void setVaccount(String vaccount) {
        this.vaccount = vaccount;
    }

    public String getVpass() {
        return vpass;
    }

    public void setVpass(String vpass) {
        this.vpass = vpass;
    }
}
