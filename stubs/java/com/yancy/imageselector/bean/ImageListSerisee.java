// Small working replacement of ImageSelector's ImageListSerisee: only the members this app calls.
package com.yancy.imageselector.bean;

import java.io.Serializable;
import java.util.List;

/** Carries a list of pictures (with their selected flags) through an Intent. */
public class ImageListSerisee implements Serializable {
    private List<Image> imageList;

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }
}
