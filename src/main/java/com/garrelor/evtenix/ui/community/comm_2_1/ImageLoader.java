/*
 * Adapts NineGridView's image loading to the app: each picture url is handed to ImageDisplay
 * together with its view.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.lzy.ninegrid.NineGridView;

/**
 * Loads the feed's nine-grid pictures through the app's image display.
 */
public class ImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        ImageDisplay.displayImage(url, imageView);
    }

    /**
     * Always returns null, whatever the url: this loader offers no cached bitmap.
     */
    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
