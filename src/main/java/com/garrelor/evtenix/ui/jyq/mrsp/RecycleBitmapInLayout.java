/*
 * Walks a list of views. For each ImageView it clears the drawable and, when that drawable is a
 * BitmapDrawable, recycles the bitmap behind it. Other views are skipped.
 */
package com.garrelor.evtenix.ui.jyq.mrsp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * 回收图片: frees the bitmaps the given image views show, when their screen goes away.
 */
public class RecycleBitmapInLayout {

    public void recycle(List<View> views) {
        for (View view : views) {
            if (!(view instanceof ImageView)) {
                continue;
            }
            // The drawable is read and the view cleared before the bitmap is recycled, so the view
            // never draws a recycled bitmap.
            Drawable d = ((ImageView) view).getDrawable();
            ((ImageView) view).setImageDrawable(null);
            if (d instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
                // Skips a bitmap that is already recycled, as happens when two views in the list
                // share one.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
