/*
 * Holds one record whose three lists form a tree: McoursesEntity items, HonorlistEntity items, and
 * RptidlistEntity items that each carry a further list of XEntity. Every member is a field with a
 * getter and setter that store and return values unchanged, so nothing is computed, validated or
 * ordered here. Unset ints read 0 and unset Strings and Lists read null at every depth, including
 * each RptidlistEntity's inner list. Code walking the tree must check for null at each level
 * before iterating.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 评估家长端首页
 */
public class EvHomeParentBean {

    /**
     * longtime, msgnum and grade are primitive ints, so a value that was never set reads as 0
     * rather than null.
     */
    private int longtime;
    private int msgnum;
    private int grade;
    private String sign;
    private String gradepicpaths;
    /**
     * The field is named mycourses but its element type is McoursesEntity; the accessors follow
     * the field name (getMycourses/setMycourses), not the type name.
     */
    private List<McoursesEntity> mycourses;
    private List<HonorlistEntity> honorlist;
    private List<RptidlistEntity> rptidlist;

    public int getLongtime() {
        return longtime;
    }

    public void setLongtime(int longtime) {
        this.longtime = longtime;
    }

    public int getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(int msgnum) {
        this.msgnum = msgnum;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGradepicpaths() {
        return gradepicpaths;
    }

    public void setGradepicpaths(String gradepicpaths) {
        this.gradepicpaths = gradepicpaths;
    }

    /**
     * Hands back the stored list itself, so changes made through it are seen by every later caller
     * of this getter.
     */
    public List<McoursesEntity> getMycourses() {
        return mycourses;
    }

    /**
     * Keeps the caller's reference as given, null included; nothing is copied or checked.
     */
    public void setMycourses(List<McoursesEntity> mycourses) {
        this.mycourses = mycourses;
    }

    public List<HonorlistEntity> getHonorlist() {
        return honorlist;
    }

    public void setHonorlist(List<HonorlistEntity> honorlist) {
        this.honorlist = honorlist;
    }

    public List<RptidlistEntity> getRptidlist() {
        return rptidlist;
    }

    public void setRptidlist(List<RptidlistEntity> rptidlist) {
        this.rptidlist = rptidlist;
    }

    /**
     * Its fields are package-private with no initial values. duration is a String, so any
     * arithmetic on it needs the caller to parse it first, while num is an int that reads 0 when
     * unset.
     */
    public static class McoursesEntity {
        int courseid;
        String title;
        String duration;
        String url;
        String picpath;
        String rankname;
        int num;

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPicpath() {
            return picpath;
        }

        public void setPicpath(String picpath) {
            this.picpath = picpath;
        }

        public String getRankname() {
            return rankname;
        }

        public void setRankname(String rankname) {
            this.rankname = rankname;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Shares infotime, content, picname, username, userid and usertypecode, with the same types,
     * with EvFeedBackRspBean.ReviewlistEntity. The two classes are unrelated, though, so an
     * instance of one cannot be used where the other is expected.
     */
    public static class HonorlistEntity {

        int id;
        String infotime;
        String content;
        String picname;
        String username;
        int userid;
        String usertypecode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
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

    /**
     * Unlike the other nested classes here, its fields are private. mingauge1 and maxgauge3 are
     * doubles, whereas EvReportChart2RspBean holds the same names as Strings; ymaxnum is a String
     * in both.
     */
    public static class RptidlistEntity {

        private double mingauge1;
        private double maxgauge3;
        private String ymaxnum;
        /**
         * Null until setX runs. getX returns this exact list, so iterating it requires a null
         * check and mutating it alters this entry.
         */
        private List<XEntity> x;

        public double getMingauge1() {
            return mingauge1;
        }

        public void setMingauge1(double mingauge1) {
            this.mingauge1 = mingauge1;
        }

        public double getMaxgauge3() {
            return maxgauge3;
        }

        public void setMaxgauge3(double maxgauge3) {
            this.maxgauge3 = maxgauge3;
        }

        public String getYmaxnum() {
            return ymaxnum;
        }

        public void setYmaxnum(String ymaxnum) {
            this.ymaxnum = ymaxnum;
        }

        public List<XEntity> getX() {
            return x;
        }

        public void setX(List<XEntity> x) {
            this.x = x;
        }

        /**
         * Reached as EvHomeParentBean.RptidlistEntity.XEntity and distinct from
         * EvReportChart2RspBean.XEntity. rptid is a String here but an int there, so code shared
         * between them cannot rely on one type.
         */
        public static class XEntity {

            private String rptid;
            private String obsvpointname;
            private String obsvpointcode;
            /**
             * answernum is the only numeric field in this class; when unset it reads 0.
             */
            private int answernum;
            private String umark;

            public String getObsvpointname() {
                return obsvpointname;
            }

            public void setObsvpointname(String obsvpointname) {
                this.obsvpointname = obsvpointname;
            }

            public String getUmark() {
                return umark;
            }

            public void setUmark(String umark) {
                this.umark = umark;
            }

            public String getObsvpointcode() {
                return obsvpointcode;
            }

            public void setObsvpointcode(String obsvpointcode) {
                this.obsvpointcode = obsvpointcode;
            }

            public int getAnswernum() {
                return answernum;
            }

            public void setAnswernum(int answernum) {
                this.answernum = answernum;
            }

            public String getRptid() {
                return rptid;
            }

            public void setRptid(String rptid) {
                this.rptid = rptid;
            }
        }
    }
}
