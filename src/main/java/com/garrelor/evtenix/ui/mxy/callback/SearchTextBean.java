package com.garrelor.evtenix.ui.mxy.callback;

/**
 * Request row carrying a search text.
 */
public class SearchTextBean {
    private String searchtext;

    public SearchTextBean(String searchtext) {
        this.searchtext = searchtext;
    }

    public String getSearchtext() {
        return searchtext;
    }
}
