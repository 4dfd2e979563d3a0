/*
 * One row of the dial-out list, read only through the OutCallEnity getters it overrides.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallEnity;

/**
 * 对接服务拨号列表的一行：号码、头像与名字
 */
public class CallRspBean implements OutCallEnity {
    /**
     * This class never assigns these fields, so each getter returns null unless the field is
     * filled from outside these methods.
     */
    private String phoneNum;
    private String headImg;
    private String stuName;

    @Override
    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    public String getHeadImg() {
        return headImg;
    }

    @Override
    public String getStuName() {
        return stuName;
    }
}
