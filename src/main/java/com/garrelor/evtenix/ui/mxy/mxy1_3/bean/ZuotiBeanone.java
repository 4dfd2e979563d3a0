/*
 * Groups a list of ZuotiBean entries with a num count and two strings, correctmusic and
 * errormusic. Num is stored on its own and is not derived from the size of detail, so the two
 * values can differ.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

import java.util.List;

public class ZuotiBeanone {

    private int num;
    private String correctmusic;
    private String errormusic;
    /**
     * Detail is null until setDetail is called, and getDetail returns the same list reference it
     * stores.
     */
    private List<ZuotiBean> detail;

    public String getErrormusic() {
        return errormusic;
    }

    public void setErrormusic(String errormusic) {
        this.errormusic = errormusic;
    }

    public String getCorrectmusic() {
        return correctmusic;
    }

    public void setCorrectmusic(String correctmusic) {
        this.correctmusic = correctmusic;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<ZuotiBean> getDetail() {
        return detail;
    }

    public void setDetail(List<ZuotiBean> detail) {
        this.detail = detail;
    }
}
