package com.ixrorel.appframe.view.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define the behavior of ILoadingLayout.
 */
public interface ILoadingLayout {

	/**
	 * Set last update label
	 * 
	 * @param label - Label to set
	 */
	void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set loading drawable
	 * 
	 * @param drawable - Drawable to set
	 */
	void setLoadingDrawable(Drawable drawable);

	/**
	 * Set pull label
	 * 
	 * @param pullLabel - Label to set
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * Set refresh label
	 * 
	 * @param refreshingLabel - Label to set
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set release label
	 * 
	 * @param releaseLabel - Label to set
	 */
	void setReleaseLabel(CharSequence releaseLabel);
	/**
	 * Set Typeface
	 * @param tf - Typeface to set
	 */
	void setTextTypeface(Typeface tf);
}
