// Small working replacement of ImageSelector's Image bean: only the members this app calls.
package com.yancy.imageselector.bean;

import java.io.Serializable;

/** One device picture as the picker lists it, with its selected flag. */
public class Image implements Serializable {
    public String path;
    public String name;
    public long time;
    private boolean isSelected;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
