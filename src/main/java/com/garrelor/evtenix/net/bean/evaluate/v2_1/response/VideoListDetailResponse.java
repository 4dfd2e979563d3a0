/*
 * Wraps one list of VideoBean values under classlist; getClasslist returns null until setClasslist
 * assigns it.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class VideoListDetailResponse {

    private List<VideoBean> classlist;

    public List<VideoBean> getClasslist() {
        return classlist;
    }

    public void setClasslist(List<VideoBean> classlist) {
        this.classlist = classlist;
    }


}
