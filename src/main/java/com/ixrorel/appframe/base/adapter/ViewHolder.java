/*
 * Builds one list row and binds data to it. The private constructor inflates the row layout and
 * stores the holder in the root view's tag, so get() hands back the same holder when an adapter
 * passes that row again. Each setter finds its child view through retrieveView, which searches the
 * row only on the first request for an id. Every setter returns this, so calls can be chained, and
 * image setters load their urls with Glide.
 */
package com.ixrorel.appframe.base.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.appframe.utils.GlideCircleTransformUtil;

/**
 * Row holder of QuickBaseAdapter: caches the row's views by id and binds values to them.
 */
public class ViewHolder {
	/**
	 * Caches child views by id. An id missing from the layout is stored as null, so it reads as a
	 * miss and is searched again on every call.
	 */
	private final SparseArray<View> views;
	private final Context context;
	private View convertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		views = new SparseArray<View>();
		// Passing attachToRoot false uses the parent's layout params without adding the row to it,
		// because the adapter view adds the row itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * A recycled convertView carries its holder in its tag.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// The convertView must come from this class; a view with no holder in its tag yields null
		// here.
		return (ViewHolder) convertView.getTag();
	}

	public View getView() {
		return convertView;
	}

	/**
	 * The cast is unchecked, so asking for the wrong view type throws ClassCastException at the
	 * caller.
	 */
	public <T extends View> T getView(int viewId) {
		return retrieveView(viewId);
	}

	public ViewHolder setText(int viewId, String value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	public ViewHolder setVisibility(int viewId, int value) {
		View view = retrieveView(viewId);
		view.setVisibility(value);
		return this;
	}

	/**
	 * Hiding uses GONE, so the view gives up its space.
	 */
	public ViewHolder setVisible(int viewId, boolean visible) {
		View view = retrieveView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int imageResId) {
		ImageView view = retrieveView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String imageUrl, int defualtRes) {
		ImageView view = retrieveView(viewId);
		// One resource serves as both the loading placeholder and the failure image.
		Glide.with(context).load(imageUrl).placeholder(defualtRes)
				.error(defualtRes).into(view);
		return this;
	}

	public ViewHolder setImageUrl(int viewId, String imageUrl, int holderDefualtRes, int errDefualtRes) {
		ImageView view = retrieveView(viewId);
		Glide.with(context).load(imageUrl).placeholder(holderDefualtRes)
				.error(errDefualtRes).into(view);
		return this;
	}

	/**
	 * Like setImageUrl, cropped to a circle.
	 */
	public ViewHolder setCircleImageUrl(int viewId, String imageUrl, int defualtRes) {
		ImageView view = retrieveView(viewId);
		Glide.with(context).load(imageUrl).transform(new GlideCircleTransformUtil(context))
				.placeholder(defualtRes).error(defualtRes).into(view);
		return this;
	}

	/**
	 * Takes the ARGB colour value itself.
	 */
	public ViewHolder setBackgroundColor(int viewId, int color) {
		View view = retrieveView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	// Looks the view up once and caches it by id
	public <T extends View> T retrieveView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// This unchecked cast hands the type check to the caller's assignment.
		return (T) view;
	}
}
