/*
 * Holds a single record of scalar fields plus a list of ReviewlistEntity items, which callers fill
 * and read through getter/setter pairs. Each setter only stores its argument and each getter only
 * returns it: there is no checking, conversion or derived value. Calls can therefore come in any
 * order. Int fields start at 0 and String and List fields start at null until their setter runs,
 * so readers must allow for unset values at both the outer and the nested level.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class EvFeedBackRspBean {

    private String infotime;
    /**
     * infocode, praisenum and looknum are primitive ints, so a value that was never set reads as 0
     * and looks the same as a real 0.
     */
    private int infocode;
    private int praisenum;
    private String shareurl;
    private String title;
    /**
     * The underscore stays in the property name: the accessors are getSharepic_big and
     * setSharepic_big, separate from the sharepic pair.
     */
    private String sharepic_big;
    private String sharepic;
    /**
     * collect and praise are stored as Strings, not as ints or booleans; the class never parses
     * them, so any numeric or yes/no reading is up to the caller.
     */
    private String collect;
    private int looknum;
    private String praise;

    /**
     * Stays null until setReviewlist is called; the bean never creates an empty list on its own.
     */
    private List<ReviewlistEntity> reviewlist;

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSharepic_big() {
        return sharepic_big;
    }

    public void setSharepic_big(String sharepic_big) {
        this.sharepic_big = sharepic_big;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    /**
     * Returns the stored list reference itself, so adding or removing items through the result
     * changes this bean's contents for every later reader.
     */
    public List<ReviewlistEntity> getReviewlist() {
        return reviewlist;
    }

    /**
     * Stores the given reference without copying it and accepts null, so later edits to the
     * caller's list show through getReviewlist.
     */
    public void setReviewlist(List<ReviewlistEntity> reviewlist) {
        this.reviewlist = reviewlist;
    }

    /**
     * Static nested, so instances exist without any outer EvFeedBackRspBean. Its fields have no
     * access modifier, so code in this package can read or write them directly, bypassing the
     * accessors.
     */
    public static class ReviewlistEntity {
        int reviewid;
        /**
         * rplreviewid is a String here, while reviewid is an int. The same-named field in
         * EvStoryBean.ReviewListEntity and in EvStoryChatBean's nested ReviewlistEntity is an int,
         * so values cannot move between these types without conversion.
         */
        String rplreviewid;
        String rplusername;
        int rpluserid;
        String rplusertypecode;
        String infotime;
        String content;
        String username;
        int userid;
        String usertypecode;
        String picname;

        public int getReviewid() {
            return reviewid;
        }

        public void setReviewid(int reviewid) {
            this.reviewid = reviewid;
        }

        public String getRplreviewid() {
            return rplreviewid;
        }

        public void setRplreviewid(String rplreviewid) {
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
