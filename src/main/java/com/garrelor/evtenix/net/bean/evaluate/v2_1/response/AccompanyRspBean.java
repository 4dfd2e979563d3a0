/*
 * Holds one record with title, student, rank, timing and text fields, plus two lists: review
 * entries and user entries, each a nested static type. There is no logic. Every getter returns the
 * field as stored and every setter replaces it, so a list handed out is the same object later seen
 * here, and changes made to it show up in this bean. Unset object fields read as null and unset
 * int fields as 0.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class AccompanyRspBean {
    /**
     * Fields without a modifier, such as this one, finishid, experience and conclusion, are
     * package-private, so other classes in this package can read or write them directly without
     * the accessors. The private fields are reachable only through their getters and setters.
     */
    String infotime;
    String gradepicpaths;
    int finishid;
    private String finishtitle;
    private String studentname;
    private String picname;
    private String rankname;
    /**
     * Stored as an int here, while the time field of CheckFinshRspBean is a String, so moving a
     * value between the two needs a conversion such as String.valueOf(90) giving "90".
     */
    private int time;
    private String title;
    /**
     * Null until setReviewlist is called, so iterating it before then throws NullPointerException.
     */
    private List<ReviewlistEnity> reviewlist;
    private List<UsernamesEnity> usernames;
    private String url;
    String experience;
    String conclusion;

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getGradepicpaths() {
        return gradepicpaths;
    }

    public void setGradepicpaths(String gradepicpaths) {
        this.gradepicpaths = gradepicpaths;
    }

    public int getFinishid() {
        return finishid;
    }

    public void setFinishid(int finishid) {
        this.finishid = finishid;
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

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFinishtitle() {
        return finishtitle;
    }

    public void setFinishtitle(String finishtitle) {
        this.finishtitle = finishtitle;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this bean's review list.
     */
    public List<ReviewlistEnity> getReviewlist() {
        return reviewlist;
    }

    public void setReviewlist(List<ReviewlistEnity> reviewlist) {
        this.reviewlist = reviewlist;
    }


    public List<UsernamesEnity> getUsernames() {
        return usernames;
    }

    public void setUsernames(List<UsernamesEnity> usernames) {
        this.usernames = usernames;
    }

    /**
     * Static nested type, so instances can be created without an AccompanyRspBean;
     * CheckFinshRspBean also types its reviewlist field with this class.
     */
    public static class ReviewlistEnity {
        int reviewid;
        /**
         * The rpl-prefixed fields form a second id, name, user id and type code set on the same
         * entry, separate from reviewid, username, userid and usertypecode; unset ints read 0 and
         * unset Strings null.
         */
        int rplreviewid;
        String rplusername;
        int rpluserid;
        String rplusertypecode;
        String infotime;
        String content;
        String username;
        /**
         * An int here, while UsernamesEnity.userid is a String, so matching a review author
         * against a listed user needs a conversion, for example Integer.toString(12) to compare
         * with "12".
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

    /**
     * Holds only name, id, type code and picture name for each user, with every field
     * package-private and every value a String.
     */
    public static class UsernamesEnity {
        String username;
        String userid;
        String usertypecode;
        String picname;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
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
