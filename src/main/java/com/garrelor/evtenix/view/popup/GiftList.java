/*
 * Plain data holder for one item with a name, a picture string, a float value and an int code.
 * Each is exposed through an unchecked getter and setter.
 */
package com.garrelor.evtenix.view.popup;

public class GiftList {
    private String growname;
    private String growpic;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Both numeric fields stay 0 when never set, while the strings stay null.
     */
    private float value;
    private int growcode;

    public String getGrowname() {
        return growname;
    }

    public void setGrowname(String growname) {
        this.growname = growname;
    }

    public String getGrowpic() {
        return growpic;
    }

    public void setGrowpic(String growpic) {
        this.growpic = growpic;
    }

    public int getGrowcode() {
        return growcode;
    }

    public void setGrowcode(int growcode) {
        this.growcode = growcode;
    }
}
