/*
 * Holds one dish entry as an int id and seven Strings with plain getters and setters, and
 * implements Serializable; every field is an int or a String, so Java serialization needs no extra
 * code.
 */
package com.garrelor.evtenix.net.bean.jyq.mrsp;

import java.io.Serializable;

/**
 * Function:每日食谱列表查询(我的孩子) 成员实体
 */
public class MenuResponseDeal implements Serializable {
    /**
     * id defaults to 0 when never set, so 0 cannot be told apart from a missing id.
     */
    private int id;
    /**
     * thumb and thumb_big are independent Strings, each null until its own setter runs.
     */
    private String thumb;
    private String thumb_big;
    private String foodname;
    private String recipesflag;
    private String recipesdate;
    private String infodatetime;
    /**
     * recipesflag and recipesflagname are set separately, and nothing here keeps the name in step
     * with the flag.
     */
    private String recipesflagname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_big() {
        return thumb_big;
    }

    public void setThumb_big(String thumb_big) {
        this.thumb_big = thumb_big;
    }

    public String getFoodname() {
        return foodname;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }

    public String getRecipesflag() {
        return recipesflag;
    }

    public void setRecipesflag(String recipesflag) {
        this.recipesflag = recipesflag;
    }

    public String getRecipesdate() {
        return recipesdate;
    }

    public void setRecipesdate(String recipesdate) {
        this.recipesdate = recipesdate;
    }

    public String getInfodatetime() {
        return infodatetime;
    }

    public void setInfodatetime(String infodatetime) {
        this.infodatetime = infodatetime;
    }

    public String getRecipesflagname() {
        return recipesflagname;
    }

    public void setRecipesflagname(String recipesflagname) {
        this.recipesflagname = recipesflagname;
    }
}
