/*
 * Carries one integer count, contentsnum, which reads 0 until the setter assigns another value.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

public class AboutMeBean {

    private int contentsnum;

    public int getContentsnum() {
        return contentsnum;
    }

    public void setContentsnum(int contentsnum) {
        this.contentsnum = contentsnum;
    }
}
