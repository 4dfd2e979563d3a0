/*
 * Horizontal progress bar using the platform's horizontal style, with its maximum fixed at 100 so
 * progress reads as a percentage.
 */
package com.garrelor.evtenix.view.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 认知领域采集进度条：水平进度条，进度为百分比（0-100）
 */
public class CognizeProgressBar extends ProgressBar {

	public CognizeProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}
}
