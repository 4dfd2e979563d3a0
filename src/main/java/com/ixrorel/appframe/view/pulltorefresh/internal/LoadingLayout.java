/*
 * Builds the header or footer of a pull-to-refresh view: an icon beside a main label and an
 * optional second label, in a row of fixed height. The owning view calls pullToRefresh,
 * releaseToRefresh, refreshing and reset as its state changes; each swaps the main label.
 * refreshing, reset and onPull also call subclass hooks that move the icon. getContentSize gives
 * the owner the height by which it hides the layout, which is also the pull distance that arms a
 * refresh.
 */
package com.ixrorel.appframe.view.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorel.appframe.R;
import com.ixrorel.appframe.view.pulltorefresh.ILoadingLayout;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

/**
 * Header or footer of a pull-to-refresh view: an icon and a label that follow the pull state.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	/** Fixed height of the layout, in dp; pulling past it arms the refresh. */
	private static final int HEIGHT_DP = 60;

	/**
	 * Protected so subclasses can turn or animate the icon in their hooks.
	 */
	protected final ImageView mHeaderImage;
	private final TextView mHeaderText;
	/**
	 * Second line for the last-updated text. It stays hidden until a non-empty label is set.
	 */
	private final TextView mSubHeaderText;

	private final int mContentSize;

	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
			TypedArray attrs) {
		super(context);
		// HEIGHT_DP is converted to pixels once, e.g. 60 dp at density 2.0 gives 120 px. The int
		// cast drops any fraction.
		mContentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP,
				getResources().getDisplayMetrics());
		LinearLayout inner = new LinearLayout(context);
		inner.setGravity(Gravity.CENTER);
		mHeaderImage = new ImageView(context);
		mHeaderImage.setImageResource(android.R.drawable.ic_popup_sync);
		inner.addView(mHeaderImage);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		mHeaderText = new TextView(context);
		mSubHeaderText = new TextView(context);
		mSubHeaderText.setVisibility(View.GONE);
		texts.addView(mHeaderText);
		texts.addView(mSubHeaderText);
		inner.addView(texts);
		// The inner row gets the fixed pixel height, so the visible content is exactly
		// getContentSize tall.
		addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, mContentSize));

		// A footer gets its own pull-up label; a header uses the pull-down one.
		mPullLabel = context.getString(mode == PullToRefreshBase.Mode.PULL_FROM_END
				? R.string.appframe_pull_up_label : R.string.appframe_pull_label);
		mRefreshingLabel = context.getString(R.string.appframe_refreshing_label);
		mReleaseLabel = context.getString(R.string.appframe_release_label);
		// Shows the pull label and lets the subclass set its idle icon. This runs before any
		// subclass constructor body, so subclass fields are still unset when resetImpl first runs.
		reset();
	}

	/** Height this layout takes when fully shown. */
	public final int getContentSize() {
		return mContentSize;
	}

	/** Called while pulling; scale is pulled distance / content size. */
	public final void onPull(float scale) {
		// Example: a 60 px pull on a 120 px layout passes 0.5; past the full size the scale goes
		// above 1.
		onPullImpl(scale);
	}

	public final void pullToRefresh() {
		mHeaderText.setText(mPullLabel);
	}

	public final void releaseToRefresh() {
		mHeaderText.setText(mReleaseLabel);
	}

	public final void refreshing() {
		mHeaderText.setText(mRefreshingLabel);
		refreshingImpl();
	}

	public final void reset() {
		mHeaderText.setText(mPullLabel);
		resetImpl();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubHeaderText.setText(label);
		// A null or empty label hides the second line so it takes no room.
		mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mHeaderImage.setImageDrawable(drawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		// Applied to the text at once, since the pull label is also the idle text. The refreshing
		// and release setters below only show on the next matching state change.
		mHeaderText.setText(pullLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mHeaderText.setTypeface(tf);
	}

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void refreshingImpl();

	protected abstract void resetImpl();
}
