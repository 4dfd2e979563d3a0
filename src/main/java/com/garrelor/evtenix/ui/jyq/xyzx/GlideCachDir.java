/*
 * Glide bitmap transformation that writes each loaded bitmap to a file named by path and pathName
 * as a side effect, then passes the same bitmap on unchanged.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * Saves the loaded bitmap to the given path and returns it unchanged.
 */
public class GlideCachDir implements Transformation<Bitmap> {
    Context context;
    String path = "";
    String pathName = "";

    public GlideCachDir(Context context,String path,String pathName){
        this.context = context;
        this.path = path;
        this.pathName = pathName;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        try {
            Bitmap bmp = resource.get();
            // A failed write is only logged, and the original resource is returned in both cases,
            // so the image still shows.
            Utils.saveBmpFile(bmp,path,pathName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resource;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so two instances with the same pathName count as
        // the same transformation even when their path values differ.
        return getClass().getName() + pathName;
    }
}
