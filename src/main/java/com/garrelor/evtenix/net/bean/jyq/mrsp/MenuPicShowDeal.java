/*
 * Holds one dish entry with the same fields as MenuResponseDeal plus an int number; the two
 * classes share no supertype, so moving values between them means copying each field.
 */
package com.garrelor.evtenix.net.bean.jyq.mrsp;

/**
 * Unlike MenuResponseDeal, this class does not implement Serializable.
 */
public class MenuPicShowDeal {
    private int id;
    /**
     * thumb and thumb_big are separate Strings; setting one never changes the other.
     */
    private String thumb;
    private String thumb_big;
    private String foodname;
    private String recipesflag;
    private String recipesflagname;
    /**
     * recipesdate and infodatetime are both Strings, so any date comparison needs parsing first.
     */
    private String recipesdate;
    private String infodatetime;
    /**
     * number defaults to 0 and changes only through setNumber; it has no counterpart in
     * MenuResponseDeal.
     */
    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getRecipesflagname() {
        return recipesflagname;
    }

    public void setRecipesflagname(String recipesflagname) {
        this.recipesflagname = recipesflagname;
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
}
