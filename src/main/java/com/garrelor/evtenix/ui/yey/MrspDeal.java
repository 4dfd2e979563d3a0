/*
 * Carries one list row made of a flag name, a flag string, two int values and a list of Food
 * entries, each Food holding a thumbnail string and a food name.
 */
package com.garrelor.evtenix.ui.yey;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

public class MrspDeal extends BaseMultiListViewItemBean {

    /**
     * recipesflagname and recipesflag start as empty strings, while foodnames stays null until
     * setFoodnames is called, so readers of the list must handle null.
     */
    private String recipesflagname = "";
    private int line;
    private int draw;
    private String recipesflag = "";
    private List<Food> foodnames;

    /**
     * Food is itself a multi-type list item, so each entry of foodnames is the same base type as
     * its parent row.
     */
    public static class Food extends BaseMultiListViewItemBean {
        private String thumb;
        private String foodname;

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
    }

    public String getRecipesflagname() {
        return recipesflagname;
    }

    public void setRecipesflagname(String recipesflagname) {
        this.recipesflagname = recipesflagname;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public String getRecipesflag() {
        return recipesflag;
    }

    public void setRecipesflag(String recipesflag) {
        this.recipesflag = recipesflag;
    }

    public List<Food> getFoodnames() {
        return foodnames;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getFoodnames.
     */
    public void setFoodnames(List<Food> foodnames) {
        this.foodnames = foodnames;
    }
}
