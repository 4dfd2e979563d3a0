/*
 * Teacher attendance answer: two int totals and a list of per-person DataEnityBean entries, each a
 * plain holder with getters and setters.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

import java.util.List;

/**
 * 出勤记录-老师：未打卡与已打卡人数，及每人的打卡
 */
public class AtdTeacherRspBean {
    /**
     * Both totals are taken as given, 0 when absent, and are not counted from dataEnity here.
     */
    private int nonum;
    private int usernum;
    /**
     * Null, not empty, when never set; check for null before iterating.
     */
    private List<DataEnityBean> dataEnity;

    public int getNonum() {
        return nonum;
    }

    public void setNonum(int nonum) {
        this.nonum = nonum;
    }

    public int getUsernum() {
        return usernum;
    }

    public void setUsernum(int usernum) {
        this.usernum = usernum;
    }

    public List<DataEnityBean> getDataEnity() {
        return dataEnity;
    }

    public void setDataEnity(List<DataEnityBean> dataEnity) {
        this.dataEnity = dataEnity;
    }

    /**
     * Static nested, so each entry stands alone without a reference to the enclosing response.
     */
    public static class DataEnityBean {
        private String username;
        private String picname;
        private String rolecode;
        /**
         * time is kept as text as received; nothing here parses it.
         */
        private String time;
        private int num;
        /**
         * num and issign are ints, 0 when absent, so an absent value and a 0 look the same.
         */
        private int issign;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getRolecode() {
            return rolecode;
        }

        public void setRolecode(String rolecode) {
            this.rolecode = rolecode;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getIssign() {
            return issign;
        }

        public void setIssign(int issign) {
            this.issign = issign;
        }
    }
}
