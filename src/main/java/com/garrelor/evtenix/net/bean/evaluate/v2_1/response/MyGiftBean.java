/*
 * Holds a growth response: growsnum, a ruleurl string and growslist, a list of GiftList rows. Each
 * row carries a user's name, picture, user id, user type code, message and time. growsnum is
 * stored apart from the list, so it need not equal growslist.size(), and nothing here keeps the
 * two in step.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

public class MyGiftBean {

    /**
     * growsnum : 1
     * growslist : [{"username":"","picname":"","userid":97,"usertypecode":"1","content":"再接再厉哦","infotime":"2016-09-12 14:32"}]
     * ruleurl :
     */

    private int growsnum;
    /**
     * Kept as a plain string; nothing here checks its form.
     */
    private String ruleurl;
    /**
     * Null until setGrowslist runs. The getter hands back this same list object, not a copy.
     */
    private List<GiftList> growslist;

    public int getGrowsnum() {
        return growsnum;
    }

    public void setGrowsnum(int growsnum) {
        this.growsnum = growsnum;
    }

    public String getRuleurl() {
        return ruleurl;
    }

    public void setRuleurl(String ruleurl) {
        this.ruleurl = ruleurl;
    }

    public List<GiftList> getGrowslist() {
        return growslist;
    }

    public void setGrowslist(List<GiftList> growslist) {
        this.growslist = growslist;
    }

    /**
     * The fields have no access modifier, so classes in this package can read them directly as
     * well as through the accessors.
     */
    public static class GiftList {
        /**
         * username :
         * picname :
         * userid : 97
         * usertypecode : 1
         * content : 再接再厉哦
         * infotime : 2016-09-12 14:32
         */

        String username;
        String picname;
        int userid;
        /**
         * A String even though the sample shows a digit, so compare it as text with equals, not
         * with == and not as a number.
         */
        String usertypecode;
        String content;
        /**
         * Kept as text; nothing here parses the time.
         */
        String infotime;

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

        public String getInfotime() {
            return infotime;
        }

        public void setInfotime(String infotime) {
            this.infotime = infotime;
        }
    }
}
