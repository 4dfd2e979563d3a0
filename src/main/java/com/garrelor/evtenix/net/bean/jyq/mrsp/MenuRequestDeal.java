/*
 * Carries just recipesdate as a String; the no-argument constructor leaves it null until
 * setRecipesdate is called.
 */
package com.garrelor.evtenix.net.bean.jyq.mrsp;

/**
 * Function:每日食谱列表查询（我的孩子）请求参数
 */
public class MenuRequestDeal {
    private String recipesdate;

    public MenuRequestDeal() {
    }

    public String getRecipesdate() {
        return recipesdate;
    }

    public void setRecipesdate(String recipesdate) {
        this.recipesdate = recipesdate;
    }
}
