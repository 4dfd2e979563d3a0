/*
 * Plain request holder naming a recipe entry by school, class, school year, term, week, flag,
 * recipe date, meal time code and id; it has no logic beyond getters and setters.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

public class MrspDeleteRequest {
 /**
  * All fields start null with no defaults, unlike the empty-string fields of BaseInfo and
  * Mealtimereg, so callers must set every value they mean to send.
  */
 private String schoolcode;
 private String classcode;
 private String schoolyear;
 private String term;
 private String weeknum;
 private String flag;
 private String recipesdate;
 private String mealtimecode;
 /**
  * id is held as a String, not a number, so it is carried exactly as given.
  */
 private String id;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getSchoolyear() {
        return schoolyear;
    }

    public void setSchoolyear(String schoolyear) {
        this.schoolyear = schoolyear;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
