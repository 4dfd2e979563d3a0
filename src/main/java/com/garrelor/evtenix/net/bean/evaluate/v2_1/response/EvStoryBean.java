/*
 * Holds one record of scalar fields plus two independent lists, one of UserNamesEntity and one of
 * ReviewListEntity. Each list and field is reached only through a getter and setter that pass
 * values through unchanged. No field is computed from another: pairs such as zjpagesize and
 * zjmaxpagesize are stored side by side, and any comparison between them is left to callers. Unset
 * ints read 0 and unset Strings and Lists read null.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class EvStoryBean {

    private String info;
    private String picpath;
    private int cid;
    private String semestercode;
    /**
     * year is a primitive int, so an unset year reads 0 and looks the same as an explicit 0.
     */
    private int year;
    private String semestername;
    private int praisenum;
    private int zjmaxpagesize;
    private String infotime;
    private int zjpagesize;
    private int semestercon;
    private int balnum;

    /**
     * The element type is UserNamesEntity with a capital N, while the field and accessors use the
     * lower-case usernames.
     */
    private List<UserNamesEntity> usernames;
    /**
     * The element type is ReviewListEntity with a capital L, a different class from
     * EvFeedBackRspBean.ReviewlistEntity and from the ReviewlistEntity nested in
     * EvStoryChatBean.RewardlistEntity.
     */
    private List<ReviewListEntity> reviewlist;

    public int getSemestercon() {
        return semestercon;
    }

    public void setSemestercon(int semestercon) {
        this.semestercon = semestercon;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public int getZjpagesize() {
        return zjpagesize;
    }

    public void setZjpagesize(int zjpagesize) {
        this.zjpagesize = zjpagesize;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns the stored list reference, so edits through the result change this bean; null comes
     * back if setUsernames was never called.
     */
    public List<UserNamesEntity> getUsernames() {
        return usernames;
    }

    public void setUsernames(List<UserNamesEntity> usernames) {
        this.usernames = usernames;
    }

    public List<ReviewListEntity> getReviewlist() {
        return reviewlist;
    }

    public void setReviewlist(List<ReviewListEntity> reviewlist) {
        this.reviewlist = reviewlist;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getSemestercode() {
        return semestercode;
    }

    public void setSemestercode(String semestercode) {
        this.semestercode = semestercode;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSemestername() {
        return semestername;
    }

    public void setSemestername(String semestername) {
        this.semestername = semestername;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getZjmaxpagesize() {
        return zjmaxpagesize;
    }

    public void setZjmaxpagesize(int zjmaxpagesize) {
        this.zjmaxpagesize = zjmaxpagesize;
    }

    public int getBalnum() {
        return balnum;
    }

    public void setBalnum(int balnum) {
        this.balnum = balnum;
    }

    /**
     * Its fields are package-private with no initial values, so username, usertypecode and content
     * start null and userid starts 0.
     */
    public static class UserNamesEntity {

        String username;
        int userid;
        String usertypecode;
        String content;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsertypecode() {
            return usertypecode;
        }

        public void setUsertypecode(String usertypecode) {
            this.usertypecode = usertypecode;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Carries rolecode on top of the review fields but has no picname. Its rplreviewid is an int,
     * whereas EvFeedBackRspBean.ReviewlistEntity holds that field as a String.
     */
    public static class ReviewListEntity {

        /**
         * rolecode is an int, so an unset value reads 0.
         */
        int rolecode;
        int reviewid;
        /**
         * As an int, an unset rplreviewid reads 0, so readers cannot tell "no value" apart from a
         * stored 0.
         */
        int rplreviewid;
        String rplusername;
        int rpluserid;
        String rplusertypecode;
        String infotime;
        String content;
        String username;
        int userid;
        String usertypecode;

        public int getRolecode() {
            return rolecode;
        }

        public void setRolecode(int rolecode) {
            this.rolecode = rolecode;
        }

        public int getReviewid() {
            return reviewid;
        }

        public void setReviewid(int reviewid) {
            this.reviewid = reviewid;
        }

        public int getRplreviewid() {
            return rplreviewid;
        }

        public void setRplreviewid(int rplreviewid) {
            this.rplreviewid = rplreviewid;
        }

        public String getRplusername() {
            return rplusername;
        }

        public void setRplusername(String rplusername) {
            this.rplusername = rplusername;
        }

        public int getRpluserid() {
            return rpluserid;
        }

        public void setRpluserid(int rpluserid) {
            this.rpluserid = rpluserid;
        }

        public String getRplusertypecode() {
            return rplusertypecode;
        }

        public void setRplusertypecode(String rplusertypecode) {
            this.rplusertypecode = rplusertypecode;
        }

        public String getInfotime() {
            return infotime;
        }

        public void setInfotime(String infotime) {
            this.infotime = infotime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsertypecode() {
            return usertypecode;
        }

        public void setUsertypecode(String usertypecode) {
            this.usertypecode = usertypecode;
        }
    }
}
