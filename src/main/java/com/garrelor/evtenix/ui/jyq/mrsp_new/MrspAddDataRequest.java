/*
 * Plain request holder for one dish entry: where it sits (no, weeks, recipesdate, mealtimecode),
 * its text (title, foodname, foodcomp) and its images (picpath, thumb, oldthumb), with no logic
 * beyond getters and setters.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

public class MrspAddDataRequest {
  /**
   * Boxed Integer, so no can be left null when it is not set; every field here starts null, unlike
   * the empty-string defaults of BaseInfo and Mealtimereg.
   */
  private Integer  no;
  private String  picpath;
  private String  weeks;
  private String  recipesdate;
  private String  mealtimecode;
  private String  title;
  private String  thumb;
  private String  foodname;
  private String  foodcomp;
    /**
     * Carries a second thumbnail value next to thumb, so one request can hold both.
     */
    private String oldthumb;


    public String getOldthumb() {
        return oldthumb;
    }

    public void setOldthumb(String oldthumb) {
        this.oldthumb = oldthumb;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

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

    public String getMealtimecode() {
        return mealtimecode;
    }

    public void setMealtimecode(String mealtimecode) {
        this.mealtimecode = mealtimecode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getFoodname() {
        return foodname;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }

    public String getFoodcomp() {
        return foodcomp;
    }

    public void setFoodcomp(String foodcomp) {
        this.foodcomp = foodcomp;
    }
}
