// Small working replacement of ImageSelector's CloudPhotoImageSelectorActivity: the picker for the
// cloud album, whose limit is also bound by the album's room (extras totalNum minus haveNum).
package com.yancy.imageselector;

public class CloudPhotoImageSelectorActivity extends ImageSelectorActivity {

    @Override
    protected int getSelectLimit() {
        int limit = super.getSelectLimit();
        int totalNum = getIntent().getIntExtra("totalNum", 0);
        if (totalNum > 0) {
            limit = Math.min(limit, totalNum - getIntent().getIntExtra("haveNum", 0));
        }
        return limit;
    }
}
