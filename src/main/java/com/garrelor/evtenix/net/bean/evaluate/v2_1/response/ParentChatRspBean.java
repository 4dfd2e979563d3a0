/*
 * Holds the data for one evaluation discussion. It carries cid and text, a praise count and
 * ispraise, identity fields for the current user and the teacher, balnum, zjpagesize, and two
 * lists. Each ReviewlistEntity is one comment. When a comment answers another, its rpl fields name
 * the comment and user being answered. RewardlistEntity pairs a rolecode with growcode and
 * growname. Every member is a plain getter or setter, so nothing ties praisenum to ispraise or the
 * lists to any count.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 响应评价内容bean
 */

public class ParentChatRspBean {
    private String cid;//评价ID
    private String info;//文本
    /**
     * Null until setReviewlist runs; the list keeps its given order, and nothing here sorts
     * comments by infotime.
     */
    private List<ReviewlistEntity> reviewlist;
    /**
     * An int, while tearolecode for the teacher is a String, so comparing the two needs a
     * conversion.
     */
    private int rolecode;
    /**
     * A String, like teausertypecode, so the two can be compared with equals.
     */
    private String usertypecode;
    private String picname_big;
    private int praisenum;
    private String teausertypecode;
    private String teachname;
    /**
     * An int user id; it starts at 0 until set.
     */
    private int teauserid;
    private String picname;//当前用户头像
    /**
     * A String, unlike the int rolecode of the current user.
     */
    private String tearolecode;
    private int balnum;
    private int zjpagesize;
    private List<RewardlistEntity> rewardlist;
    /**
     * A String rather than a boolean, so the show-or-hide choice depends on how callers read its
     * text.
     */
    private String ispraise;//点赞记录,无点赞显示，有点赞不显示

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public int getRolecode() {
        return rolecode;
    }

    public void setRolecode(int rolecode) {
        this.rolecode = rolecode;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public String getPicname_big() {
        return picname_big;
    }

    public void setPicname_big(String picname_big) {
        this.picname_big = picname_big;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public String getTeausertypecode() {
        return teausertypecode;
    }

    public void setTeausertypecode(String teausertypecode) {
        this.teausertypecode = teausertypecode;
    }

    public String getTeachname() {
        return teachname;
    }

    public void setTeachname(String teachname) {
        this.teachname = teachname;
    }

    public int getTeauserid() {
        return teauserid;
    }

    public void setTeauserid(int teauserid) {
        this.teauserid = teauserid;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getTearolecode() {
        return tearolecode;
    }

    public void setTearolecode(String tearolecode) {
        this.tearolecode = tearolecode;
    }

    public int getBalnum() {
        return balnum;
    }

    public void setBalnum(int balnum) {
        this.balnum = balnum;
    }

    public int getZjpagesize() {
        return zjpagesize;
    }

    public void setZjpagesize(int zjpagesize) {
        this.zjpagesize = zjpagesize;
    }




    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ReviewlistEntity> getReviewlist() {
        return reviewlist;
    }

    public void setReviewlist(List<ReviewlistEntity> reviewlist) {
        this.reviewlist = reviewlist;
    }

    public List<RewardlistEntity> getRewardlist() {
        return rewardlist;
    }

    public void setRewardlist(List<RewardlistEntity> rewardlist) {
        this.rewardlist = rewardlist;
    }



    /**
     * One comment in the discussion. A plain comment leaves the rpl fields at their defaults: 0
     * for the ints and null for the strings.
     */
    public static class ReviewlistEntity {
        private int reviewid;//评论ID，唯一标识该条评论
        private int userid;//当前评论用户id
        private int rolecode;
        private String username;//用户名
        private String content;//评论内容
        private String infotime;//评论时间
        private String usertypecode;//用户类型

        /**
         * The user being answered; it stays 0 when the comment answers nobody.
         */
        private int rpluserid;//回复userid
        private String rplusername;//回复用户名
        /**
         * A String, like usertypecode, so compare them with equals.
         */
        private String rplusertypecode;//回复用户类型

        public int getRolecode() {
            return rolecode;
        }

        public void setRolecode(int rolecode) {
            this.rolecode = rolecode;
        }

        public String getInfotime() {
            return infotime;
        }

        public void setInfotime(String infotime) {
            this.infotime = infotime;
        }

        public String getUsertypecode() {
            return usertypecode;
        }

        public void setUsertypecode(String usertypecode) {
            this.usertypecode = usertypecode;
        }

        public int getReviewid() {
            return reviewid;
        }

        public void setReviewid(int reviewid) {
            this.reviewid = reviewid;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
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

        public String getRplusername() {
            return rplusername;
        }

        public void setRplusername(String rplusername) {
            this.rplusername = rplusername;
        }
        /**
         * Declared among the methods; field position has no effect in Java, and the field still
         * starts at 0.
         */
        private int rplreviewid;//被回复的评论ID

        /**
         * An int, like rolecode, so the two compare directly with ==.
         */
        private int rplrolecode;//被回复者rolecode


        public int getRplreviewid() {
            return rplreviewid;
        }

        public void setRplreviewid(int rplreviewid) {
            this.rplreviewid = rplreviewid;
        }

        public String getRplusertypecode() {
            return rplusertypecode;
        }


        public void setRplusertypecode(String rplusertypecode) {
            this.rplusertypecode = rplusertypecode;
        }

        public int getRplrolecode() {
            return rplrolecode;
        }

        public void setRplrolecode(int rplrolecode) {
            this.rplrolecode = rplrolecode;
        }

        public int getRpluserid() {
            return rpluserid;
        }

        public void setRpluserid(int rpluserid) {
            this.rpluserid = rpluserid;
        }
    }

    /**
     * One reward row: rolecode is an int, while growcode and growname are Strings that stay null
     * until set.
     */
    public static class RewardlistEntity {
        private int rolecode;
        /**
         * A String code; compare it with equals, not ==.
         */
        private String growcode;
        private String growname;


        public int getRolecode() {
            return rolecode;
        }

        public void setRolecode(int rolecode) {
            this.rolecode = rolecode;
        }

        public String getGrowcode() {
            return growcode;
        }

        public void setGrowcode(String growcode) {
            this.growcode = growcode;
        }

        public String getGrowname() {
            return growname;
        }

        public void setGrowname(String growname) {
            this.growname = growname;
        }
    }
}
