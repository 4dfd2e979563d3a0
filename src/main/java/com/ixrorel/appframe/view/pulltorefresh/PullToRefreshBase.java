package com.ixrorel.appframe.view.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrorel.appframe.view.pulltorefresh.internal.LoadingLayout;
import com.ixrorel.appframe.view.pulltorefresh.internal.RotateLoadingLayout;

/**
 * Wraps a scrolling view T: pulling it down past its top shows the header and refreshes, pulling it
 * up past its bottom shows the footer and loads more, as the mode allows. The refresh lasts until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Pulled distance is divided by this before it moves the view. */
	private static final float FRICTION = 2.0f;

	public enum Mode {
		/** No pulling at all. */
		DISABLED,
		/** Pull down from the top to refresh. */
		PULL_FROM_START,
		/** Pull up from the bottom to refresh (load more). */
		PULL_FROM_END,
		/** Both directions. */
		BOTH;

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum Orientation {
		VERTICAL
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		/** Called once a pull is released far enough, in either direction the mode allows. */
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private Mode mMode = Mode.PULL_FROM_START;
	/** The direction of the pull in progress or the refresh it started. */
	private Mode mCurrentMode;
	private State mState = State.RESET;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private OnRefreshListener<T> mOnRefreshListener;

	private boolean mLayoutBuilt;
	private final int mTouchSlop;
	private float mInitialY;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
		mFooterLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, Orientation.VERTICAL, null);
		mRefreshableView = createRefreshableView(context, attrs);

		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// header and footer sit just outside the visible area until pulled in
		setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());
		mLayoutBuilt = true;
	}

	/** Children given in a layout file go into the wrapped view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (mLayoutBuilt) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	/** Builds the wrapped view; attrs are the ones this view was inflated with. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the wrapped view is scrolled to its top, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the wrapped view is scrolled to its end, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING;
	}

	/** The header is pulled in or refreshing. */
	public final boolean isHeaderShown() {
		return mState != State.RESET && mCurrentMode == Mode.PULL_FROM_START;
	}

	/** The footer is pulled in or loading. */
	public final boolean isFooterShown() {
		return mState != State.RESET && mCurrentMode == Mode.PULL_FROM_END;
	}

	/** Ends the refresh and hides the header or footer again. */
	public final void onRefreshComplete() {
		if (mState != State.RESET) {
			setState(State.RESET);
		}
	}

	/** Labels of the header and/or footer, set together. */
	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				if (includeStart) mHeaderLayout.setLastUpdatedLabel(label);
				if (includeEnd) mFooterLayout.setLastUpdatedLabel(label);
			}

			@Override
			public void setLoadingDrawable(Drawable drawable) {
				if (includeStart) mHeaderLayout.setLoadingDrawable(drawable);
				if (includeEnd) mFooterLayout.setLoadingDrawable(drawable);
			}

			@Override
			public void setPullLabel(CharSequence pullLabel) {
				if (includeStart) mHeaderLayout.setPullLabel(pullLabel);
				if (includeEnd) mFooterLayout.setPullLabel(pullLabel);
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				if (includeStart) mHeaderLayout.setRefreshingLabel(refreshingLabel);
				if (includeEnd) mFooterLayout.setRefreshingLabel(refreshingLabel);
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				if (includeStart) mHeaderLayout.setReleaseLabel(releaseLabel);
				if (includeEnd) mFooterLayout.setReleaseLabel(releaseLabel);
			}

			@Override
			public void setTextTypeface(Typeface tf) {
				if (includeStart) mHeaderLayout.setTextTypeface(tf);
				if (includeEnd) mFooterLayout.setTextTypeface(tf);
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mIsBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				checkStartDrag(event.getY() - mInitialY);
				break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// the wrapped view took no touch: follow the gesture here
				mInitialY = event.getY();
				mIsBeingDragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					checkStartDrag(event.getY() - mInitialY);
				}
				if (mIsBeingDragged) {
					pullEvent(event.getY() - mInitialY);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!mIsBeingDragged) {
					return false;
				}
				mIsBeingDragged = false;
				if (mState == State.RELEASE_TO_REFRESH) {
					setState(State.REFRESHING);
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh(this);
					}
				} else {
					setState(State.RESET);
				}
				return true;
		}
		return false;
	}

	/** A pull starts past the touch slop, in a direction the mode allows, from the matching edge. */
	private void checkStartDrag(float diff) {
		if (diff > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
			mIsBeingDragged = true;
		} else if (diff < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
			mIsBeingDragged = true;
		}
	}

	/** Moves the header or footer in by the pulled distance (diff > 0: down). */
	private void pullEvent(float diff) {
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
		int distance = mCurrentMode == Mode.PULL_FROM_START
				? Math.round(Math.max(diff, 0) / FRICTION) : Math.round(Math.max(-diff, 0) / FRICTION);
		scrollTo(0, mCurrentMode == Mode.PULL_FROM_START ? -distance : distance);
		int size = layout.getContentSize();
		layout.onPull(distance / (float) size);
		setState(distance >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
	}

	private void setState(State state) {
		if (mState == state) {
			return;
		}
		mState = state;
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		switch (state) {
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
				layout.refreshing();
				scrollTo(0, mCurrentMode == Mode.PULL_FROM_START ? -layout.getContentSize() : layout.getContentSize());
				break;
			case RESET:
				mHeaderLayout.reset();
				mFooterLayout.reset();
				scrollTo(0, 0);
				break;
		}
	}
}
