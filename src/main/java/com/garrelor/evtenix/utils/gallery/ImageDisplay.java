/*
 * Loads images from a URL into ImageViews through Glide, with a fallback drawable for each kind of
 * image.
 */
package com.garrelor.evtenix.utils.gallery;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.AppFrameApplication;

public class ImageDisplay {

    public static void displayUserImage(String url,ImageView imageView){
        // Animation is turned off, and the default head image shows while loading and also
        // replaces a failed load.
        Glide.with(AppFrameApplication.getInstance().getApplicationContext()).load(url).dontAnimate().placeholder(R.mipmap.head_image_default).error(R.mipmap.head_image_default).into(imageView);
    }
    public static void displayImage(String url,ImageView imageView){

        Glide.with(AppFrameApplication.getInstance().getApplicationContext()).load(url)
                .centerCrop()
                .error(R.mipmap.default_pic).into(imageView);
    }
}
