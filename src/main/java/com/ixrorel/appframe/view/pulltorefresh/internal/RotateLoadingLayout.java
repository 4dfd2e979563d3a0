/*
 * Icon behaviour for a pull-to-refresh header or footer: the icon turns in step with the pull,
 * spins endlessly while refreshing, and returns to rest on reset.
 */
package com.ixrorel.appframe.view.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

/**
 * Loading layout whose icon turns with the pull and spins while refreshing.
 */
public class RotateLoadingLayout extends LoadingLayout {

	private final RotateAnimation mRotateAnimation;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		// Two full turns about the icon's centre every 1200 ms at a steady speed, repeating until
		// cleared.
		mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setDuration(1200);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		// A quarter turn per full content size pulled, e.g. scale 1.5 gives 135 degrees.
		mHeaderImage.setRotation(scaleOfLayout * 90);
	}

	@Override
	protected void refreshingImpl() {
		mHeaderImage.startAnimation(mRotateAnimation);
	}

	@Override
	protected void resetImpl() {
		// The spin must be cleared as well as the rotation zeroed, or the animation would keep
		// running after the refresh ends.
		mHeaderImage.clearAnimation();
		mHeaderImage.setRotation(0);
	}
}
