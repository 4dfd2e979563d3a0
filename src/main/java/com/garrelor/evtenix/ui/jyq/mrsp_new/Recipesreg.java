/*
 * Serializable per-day recipe item holding the weekday, the recipe date and a list of meal
 * entries; it extends the multi-adapter list item base class.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;
import java.util.List;

public class Recipesreg extends BaseMultiListViewItemBean implements Serializable {
    private String weeks=""; //周几
    private String recipesdate=""; //食谱日期
    /**
     * The string fields default to empty strings, but this list stays null until it is set.
     */
    private List<Mealtimereg> mealtimereg; // 餐别信息

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getRecipesdate() {
        return recipesdate;
    }

    public void setRecipesdate(String recipesdate) {
        this.recipesdate = recipesdate;
    }

    public List<Mealtimereg> getMealtimereg() {
        return mealtimereg;
    }

    public void setMealtimereg(List<Mealtimereg> mealtimereg) {
        this.mealtimereg = mealtimereg;
    }
}
