/*
 * Response bean for the recipe editor: a show flag, composition text, picture path URL and recipe
 * id, plus a nested list of food entries, each with its own id, name, thumbnail, meal time, week
 * and composition.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import java.util.List;

public class MrspEditorRspone {
    /**
     * The string fields default to empty strings, while foods stays null until set, so callers
     * must check it before iterating.
     */
    private String showflag="";
    private String foodcomp="";
    private String picpathurl="";
    private String rcpid="";
    private List<mFoods> foods;

    /**
     * Static nested class, so entries can be created on their own without an outer
     * MrspEditorRspone instance.
     */
    public static class mFoods {
        private String id="";
        private String foodname="";
        private String thumb="";
        private String mealtimecode="";
        private String weeks="";
        private String foodcomp="";
        /**
         * oldthumb has no default and starts null, unlike the other strings of this class.
         */
        private String oldthumb;
        /**
         * Package-private int that starts at 2 for every new entry; isDefaultData reads it and
         * setDefaultData changes it, and both work with an int, not a boolean.
         */
        int isDefaultData = 2;


        public int isDefaultData() {
            return isDefaultData;
        }

        public void setDefaultData(int defaultData) {
            isDefaultData = defaultData;
        }





        public String getOldthumb() {
            return oldthumb;
        }

        public void setOldthumb(String oldthumb) {
            this.oldthumb = oldthumb;
        }

        public String getFoodcomp() {
            return foodcomp;
        }

        public void setFoodcomp(String foodcomp) {
            this.foodcomp = foodcomp;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFoodname() {
            return foodname;
        }

        public void setFoodname(String foodname) {
            this.foodname = foodname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getMealtimecode() {
            return mealtimecode;
        }

        public void setMealtimecode(String mealtimecode) {
            this.mealtimecode = mealtimecode;
        }

        public String getWeeks() {
            return weeks;
        }

        public void setWeeks(String weeks) {
            this.weeks = weeks;
        }
    }

    public String getShowflag() {
        return showflag;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public String getFoodcomp() {
        return foodcomp;
    }

    public void setFoodcomp(String foodcomp) {
        this.foodcomp = foodcomp;
    }

    public String getPicpathurl() {
        return picpathurl;
    }

    public void setPicpathurl(String picpathurl) {
        this.picpathurl = picpathurl;
    }

    public String getRcpid() {
        return rcpid;
    }

    public void setRcpid(String rcpid) {
        this.rcpid = rcpid;
    }

    public List<mFoods> getFoods() {
        return foods;
    }

    public void setFoods(List<mFoods> foods) {
        this.foods = foods;
    }
}
