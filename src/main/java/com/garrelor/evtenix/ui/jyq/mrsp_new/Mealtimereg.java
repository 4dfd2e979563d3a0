/*
 * Serializable, cloneable list-item bean for one meal time, holding its flag, code, name, food
 * composition text and its list of foods.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;
import java.util.List;

public class Mealtimereg extends BaseMultiListViewItemBean implements Serializable ,Cloneable{
   /**
    * The string fields start empty, while foods stays null until setFoods is called.
    */
   private String mealflag="";
   private String mealtimecode="";
   private String mealname="";
   private String foodcomp="";
   private List<Foods> foods;

    /**
     * The copy from super.clone is shallow: the clone and the original share the same foods list
     * object, so adding or removing a food through one shows up in the other; only the field
     * references are duplicated.
     */
    @Override
    protected Mealtimereg clone() {
        try {
            // 直接调用super.clone()
            Mealtimereg o = (Mealtimereg) super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException(e); // 把异常转为运行时异常抛出，这样我们在调用这个方法的时就不需要检查异常了。
        }
    }

    public String getMealflag() {
        return mealflag;
    }

    public void setMealflag(String mealflag) {
        this.mealflag = mealflag;
    }

    public String getMealtimecode() {
        return mealtimecode;
    }

    public void setMealtimecode(String mealtimecode) {
        this.mealtimecode = mealtimecode;
    }

    public String getMealname() {
        return mealname;
    }

    public void setMealname(String mealname) {
        this.mealname = mealname;
    }

    public String getFoodcomp() {
        return foodcomp;
    }

    public void setFoodcomp(String foodcomp) {
        this.foodcomp = foodcomp;
    }

    public List<Foods> getFoods() {
        return foods;
    }

    public void setFoods(List<Foods> foods) {
        this.foods = foods;
    }
}
