/*
 * Holds an integer behaviour code, its name, a percentage kept as a string and a nested list of
 * CollectSubitemReturnBean entries.
 */
package com.garrelor.evtenix.bean.evaluate;

import java.util.List;

public class CollectReturnBean {

    /**
     * An int, unlike the string codes in the sibling beans, so it reads zero when never set.
     */
    private int obsvtbehvcode;
    private String obsvtbehvname;
    private String percentage;
    private List<CollectSubitemReturnBean> obsvpointcodes;

    public int getObsvtbehvcode() {
        return obsvtbehvcode;
    }

    public void setObsvtbehvcode(int obsvtbehvcode) {
        this.obsvtbehvcode = obsvtbehvcode;
    }

    public String getObsvtbehvname() {
        return obsvtbehvname;
    }

    public void setObsvtbehvname(String obsvtbehvname) {
        this.obsvtbehvname = obsvtbehvname;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    /**
     * Returns the stored list itself; it is null until setObsvpointcodes is called.
     */
    public List<CollectSubitemReturnBean> getObsvpointcodes() {
        return obsvpointcodes;
    }

    public void setObsvpointcodes(List<CollectSubitemReturnBean> obsvpointcodes) {
        this.obsvpointcodes = obsvpointcodes;
    }
}
