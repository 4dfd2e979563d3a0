/*
 * Gives the circle-crop Glide transformation a second class name; all its drawing comes from
 * GlideCircleTransformUtil.
 */
package com.ixrorel.appframe.utils.transform;

import android.content.Context;

import com.ixrorel.appframe.utils.GlideCircleTransformUtil;

/**
 * Glide 圆形裁剪，同 GlideCircleTransformUtil
 */
public class CropCircleTransformation extends GlideCircleTransformUtil {

	public CropCircleTransformation(Context context) {
		super(context);
	}
}
