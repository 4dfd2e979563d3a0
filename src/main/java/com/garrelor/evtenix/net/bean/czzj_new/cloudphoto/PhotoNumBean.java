/*
 * Holds two counters, maxpicnum and usepicnum, both 0 until set; nothing here subtracts them or
 * checks that usepicnum stays within maxpicnum.
 */
package com.garrelor.evtenix.net.bean.czzj_new.cloudphoto;

/**
 * Class Describe :云相册已上传数和剩余可上传数实体类
 */

public class PhotoNumBean {

    private int maxpicnum;
    private int usepicnum;

    public int getMaxpicnum() {
        return maxpicnum;
    }

    public void setMaxpicnum(int maxpicnum) {
        this.maxpicnum = maxpicnum;
    }

    public int getUsepicnum() {
        return usepicnum;
    }

    public void setUsepicnum(int usepicnum) {
        this.usepicnum = usepicnum;
    }
}
