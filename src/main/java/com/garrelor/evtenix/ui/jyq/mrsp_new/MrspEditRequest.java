/*
 * Extends WeekPlanRequestData with the recipe date and meal time code, so an edit request carries
 * the inherited fields plus these two.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import com.garrelor.evtenix.net.bean.jyq.yzjh.WeekPlanRequestData;

public class MrspEditRequest extends WeekPlanRequestData {
    private String recipesdate;
    private String mealtimecode;

    public String getMealtimecode() {
        return mealtimecode;
    }

    public void setMealtimecode(String mealtimecode) {
        this.mealtimecode = mealtimecode;
    }

    public String getRecipesdate() {
        return recipesdate;
    }

    public void setRecipesdate(String recipesdate) {
        this.recipesdate = recipesdate;
    }
}
