// Small working replacement of NineGridView's ImageInfo: only the members this app calls.
package com.lzy.ninegrid;

import java.io.Serializable;

/** One picture of a nine-grid: the thumbnail shown in the grid and the big image shown in preview. */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
