/*
 * Holds one school's live-video figures: its code and name, a count and a ratio, all as strings.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 园视频直播统计
 */
public class VideoLiveResponse {
    private String schoolcode;
    private String schoolname;
    /**
     * Count and ratio are text, so both must be parsed before any arithmetic or numeric sorting.
     */
    private String cmnum;
    private String paytatio;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getCmnum() {
        return cmnum;
    }

    public void setCmnum(String cmnum) {
        this.cmnum = cmnum;
    }

    public String getPaytatio() {
        return paytatio;
    }

    public void setPaytatio(String paytatio) {
        this.paytatio = paytatio;
    }
}
