/*
 * Holds a single record of title, time, text, student, rank and picture fields plus a list of
 * review entries, with no logic beyond getters and setters. Every field except reviewlist is
 * package-private. The reviewlist field and its accessors use AccompanyRspBean.ReviewlistEnity as
 * the element type, so a review list taken from an AccompanyRspBean can be stored here as is.
 * Unset Strings read as null and finishid reads as 0.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class CheckFinshRspBean {
    String finishtitle;
    String infotime;
    String conclusion;
    String experience;
    String url;
    int finishid;
    String studentname;
    String picname;
    String rankname;
    /**
     * num is a String, so arithmetic on it needs parsing first. For example,
     * Integer.parseInt("15") gives 15, and a non-numeric value throws NumberFormatException.
     */
    String num;
    /**
     * AccompanyRspBean stores time as an int, so moving the value between the two classes needs
     * String.valueOf in one direction and parsing in the other.
     */
    String time;
    String title;
    String gradepicpaths;

    public String getGradepicpaths() {
        return gradepicpaths;
    }

    public void setGradepicpaths(String gradepicpaths) {
        this.gradepicpaths = gradepicpaths;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getFinishtitle() {
        return finishtitle;
    }

    public void setFinishtitle(String finishtitle) {
        this.finishtitle = finishtitle;
    }

    public int getFinishid() {
        return finishid;
    }

    public void setFinishid(int finishid) {
        this.finishid = finishid;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    /**
     * Returns the stored list reference, so a caller that adds to it changes this bean's review
     * list; it stays null until setReviewlist runs.
     */
    public List<AccompanyRspBean.ReviewlistEnity> getReviewlist() {
        return reviewlist;
    }

    public void setReviewlist(List<AccompanyRspBean.ReviewlistEnity> reviewlist) {
        this.reviewlist = reviewlist;
    }
    /**
     * Declared after its accessors. Java lets methods use a field declared later in the class
     * body, so the order has no effect.
     */
    private List<AccompanyRspBean.ReviewlistEnity> reviewlist;


    /**
     * A static nested type with the same fields and accessors as AccompanyRspBean.ReviewlistEnity
     * but a distinct class, so instances of one cannot go into a list typed for the other.
     */
    public static class ReviewlistEnity {
        int reviewid;
        /**
         * The rpl-prefixed fields form a second id, name, user id and type code set on each entry;
         * rplreviewid and rpluserid read 0 when never set.
         */
        int rplreviewid;
        String rplusername;
        int rpluserid;
        String rplusertypecode;
        String infotime;
        String content;
        String username;
        /**
         * userid is an int, matching AccompanyRspBean.ReviewlistEnity but not the String userid of
         * AccompanyRspBean.UsernamesEnity.
         */
        int userid;
        String usertypecode;
        String picname;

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

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }
    }

}
