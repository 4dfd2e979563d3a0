package com.garrelor.evtenix.ui.mine.teacher.bean;

import java.io.Serializable;

/**
 * A medal a child has earned: its icon.
 */
public class MedalBean implements Serializable {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
