/*
 * Holds a request for one item by infocode. Platecode is a boxed Integer and can stay null, while
 * infocode reads back as 0 if never set.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

public class CommentBeanRequest {

    private Integer platecode;


    private int infocode;

    public Integer getPlatecode() {
        return platecode;
    }

    public void setPlatecode(Integer platecode) {
        this.platecode = platecode;
    }

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }
}
