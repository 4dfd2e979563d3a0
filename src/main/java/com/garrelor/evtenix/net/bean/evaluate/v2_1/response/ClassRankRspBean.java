/*
 * Holds a class ranking: the top-level fields describe one user's own entry and share link, and
 * the list holds every ranked entry.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 班级排行：本人的名次与全班名单
 */
public class ClassRankRspBean {
    private int userid;
    /**
     * Rank position as an int; it reads 0 when unset, which no real first place would produce.
     */
    private int no;
    private String picname;
    private String username;
    /**
     * The score is kept as text, so comparing two values as strings sorts "9" after "10"; parse
     * them first to order by number.
     */
    private String value;
    private String shareurl;
    /**
     * Kept in the order it was set; nothing here sorts by rank or value, and it is null until set.
     */
    private List<ListEntity> list;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One ranked entry with the same five fields as the top level but no share link.
     */
    public static class ListEntity {
        /**
         * Compare this against the top-level userid to find the user's own row in the list.
         */
        private int userid;
        private int no;
        private String picname;
        private String username;
        private String value;

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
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

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
