/*
 * Loads a picture from a file at a reduced sample size, shows it fit-centred, and keeps a running
 * rotation on top of the loaded bitmap. setPath resets the rotation to 0. rotate adds to it and
 * shows a rotated copy, which CreatNewPhoto builds from the unrotated bitmap each time.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture from a file path, scaled to fit; rotate turns it by the given degrees (adding
 * up), and CreatNewPhoto gives the picture as now shown, rotation included.
 */
public class TouchImageView extends ImageView {
    private Bitmap bitmap;
    private float degrees;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in the picture's size; no pixels are loaded yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // sample doubles as long as halving the picture again still leaves its longer side at or
        // above the screen's longer side. Example: 4000px on a 1920px screen: 4000/2=2000 ≥ 1920
        // gives 2, then 4000/4=1000 stops, so sample stays 2.
        while (max > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        bitmap = BitmapFactory.decodeFile(path, options);
        degrees = 0;
        setImageBitmap(bitmap);
    }

    public void rotate(float degrees) {
        // The remainder keeps the angle within ±360: 270 plus 180 gives 90, and turns to the left
        // stay negative, such as -90.
        this.degrees = (this.degrees + degrees) % 360;
        setImageBitmap(CreatNewPhoto());
    }

    public Bitmap CreatNewPhoto() {
        // With no rotation, the loaded bitmap itself is returned, not a copy.
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The copy is made from the unrotated original each time, so repeated turns always start
        // from the same pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
