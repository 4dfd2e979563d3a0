/*
 * Holds one kind as a Serializable object: kindname, kindcode, a picpath, an int imgRes and a
 * boolean isCheck.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

import java.io.Serializable;

public class TeachClassifyResponse implements Serializable {

    private String kindname;
    private String kindcode;
    private String picpath;
    /**
     * An int that is 0 when never set.
     */
    private int imgRes;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    /**
     * Defaults to false; its getter is isCheck(), and its setter, setIsCheck, takes the value as
     * check.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getKindcode() {
        return kindcode;
    }

    public void setKindcode(String kindcode) {
        this.kindcode = kindcode;
    }


    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    /**
     * Prints only kindname, kindcode and isCheck; picpath and imgRes are left out.
     */
    @Override
    public String toString() {
        return "TeachClassifyResponse{" +
                "kindname='" + kindname + '\'' +
                ", kindcode='" + kindcode + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
