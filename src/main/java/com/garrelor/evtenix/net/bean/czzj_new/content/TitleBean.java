package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * A ready-made title offered when writing a growth story.
 */
public class TitleBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
