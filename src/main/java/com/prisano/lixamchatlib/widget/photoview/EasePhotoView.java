/*
 * Both constructors end in the two-argument one, which sets FIT_CENTER after the superclass reads
 * its attributes. The picture then keeps its aspect ratio and fits wholly, centred, in the view.
 */
package com.prisano.lixamchatlib.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a full-screen picture, scaled to fit.
 */
public class EasePhotoView extends ImageView {

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
