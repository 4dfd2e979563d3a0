/*
 * Holds two int counters and a list of RewardlistEntity items, each carrying its own list of
 * ReviewlistEntity. Readers walk the outer list first, then each item's nested list. Every member
 * is a field with a getter and setter that store and return values unchanged, so nothing here
 * validates, sorts or links items to each other. Unset ints read 0 and unset Strings and Lists
 * read null at both levels, so each item's nested list needs its own null check.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class EvStoryChatBean {

    private int rewardnum;
    private int praisenum;
    /**
     * Null until setRewardlist runs; the getter returns this exact reference, not a copy.
     */
    private List<RewardlistEntity> rewardlist;

    public int getRewardnum() {
        return rewardnum;
    }

    public void setRewardnum(int rewardnum) {
        this.rewardnum = rewardnum;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public List<RewardlistEntity> getRewardlist() {
        return rewardlist;
    }

    public void setRewardlist(List<RewardlistEntity> rewardlist) {
        this.rewardlist = rewardlist;
    }

    /**
     * All fields are private except flag, which has no modifier, so code in this package can reach
     * flag directly without getFlag or setFlag.
     */
    public static class RewardlistEntity {
        private String studentname;
        private int rewardid;
        private String infotime;
        private String content;
        private String picname;
        private int studentcode;
        private String username;
        private int userid;
        private String usertypecode;
        /**
         * ctype and type are separate String fields with separate accessors, so setting one leaves
         * the other unchanged.
         */
        private String ctype;
        private  String growname;
        private String type;
        /**
         * rolecode and cid are primitive ints, so unset values read 0.
         */
        private int rolecode;
        String flag;
        private int cid;
        /**
         * Each item owns its own nested list, which is null until setReviewlist is called on that
         * item.
         */
        private List<ReviewlistEntity> reviewlist;
        /**
         * tks is stored and returned as given; nothing in this class reads or interprets it.
         */
        private String tks;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }

        /**
         * Returns this item's own list reference, so two items share a list only if the same
         * reference was passed to both setters.
         */
        public List<ReviewlistEntity> getReviewlist() {
            return reviewlist;
        }

        public void setReviewlist(List<ReviewlistEntity> reviewlist) {
            this.reviewlist = reviewlist;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public int getRewardid() {
            return rewardid;
        }

        public void setRewardid(int rewardid) {
            this.rewardid = rewardid;
        }

        public String getInfotime() {
            return infotime;
        }

        public void setInfotime(String infotime) {
            this.infotime = infotime;
        }

        public int getStudentcode() {
            return studentcode;
        }

        public void setStudentcode(int studentcode) {
            this.studentcode = studentcode;
        }

        public String getCtype() {
            return ctype;
        }

        public void setCtype(String ctype) {
            this.ctype = ctype;
        }

        public String getGrowname() {
            return growname;
        }

        public void setGrowname(String growname) {
            this.growname = growname;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getTks() {
            return tks;
        }

        public void setTks(String tks) {
            this.tks = tks;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * A separate type from EvFeedBackRspBean.ReviewlistEntity despite the same simple name and
         * nearly the same fields, so references must name the right outer class. rplreviewid is an
         * int here and a String there.
         */
        public static class ReviewlistEntity {

            int reviewid;
            /**
             * As an int, an unset rplreviewid reads 0, the same as a stored 0.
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
            /**
             * picname exists here but not in EvStoryBean.ReviewListEntity, so the two review types
             * are not interchangeable field for field.
             */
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
}
