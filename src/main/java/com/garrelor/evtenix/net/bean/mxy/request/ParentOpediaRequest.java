package com.garrelor.evtenix.net.bean.mxy.request;

/**
 * Search request for parenting articles: the title text to look for.
 */
public class ParentOpediaRequest {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
