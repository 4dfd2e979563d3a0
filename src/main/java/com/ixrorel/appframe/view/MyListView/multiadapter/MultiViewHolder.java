/*
 * Holds one inflated list row and caches its child views by id, so each id is looked up with
 * findViewById only the first time it is asked for. The holder is stored as the row's tag, which
 * is how get reuses it for a recycled row. Each setter fetches a child through retrieveView,
 * changes it and returns this so that calls can be chained.
 */
package com.ixrorel.appframe.view.MyListView.multiadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.appframe.utils.GlideRoundTransformUtil;

public class MultiViewHolder {
	/**
	 * Child views found so far, keyed by view id and filled lazily by retrieveView.
	 */
	private final SparseArray<View> views;
	private final Context context;
	
	private	View convertView;
 
	/**
	 * Inflates the layout at index viewtype of layoutId, so viewtype must be a valid index; for
	 * example, 1 picks the second layout. Passing false leaves attaching the row to the list.
	 */
	public MultiViewHolder(Context context, ViewGroup parent,int[] layoutId,int viewtype) {
		this.context = context;
		views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId[viewtype], parent, false);
		convertView.setTag(this);
	}

	/**
	 * A null convertView means there is no recycled row, so a new one is inflated. Otherwise the
	 * holder stored as its tag is returned, and layoutId and viewtype are not used.
	 */
	public static MultiViewHolder get(Context context, View convertView,ViewGroup parent,int[] layoutId,int viewtype) {
		if (convertView == null) {
			return new MultiViewHolder(context, parent, layoutId,viewtype);
		}
		return (MultiViewHolder) convertView.getTag();
	}

	public <T extends View> T getView(int viewId) {
		return retrieveView(viewId);
	}

	public MultiViewHolder setText(int viewId, String value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
		return this;
	}

	public MultiViewHolder setVisibility(int viewId, int value) {
		View view = retrieveView(viewId);
		view.setVisibility(value);
		return this;
	}

	public MultiViewHolder setImageResource(int viewId, int imageResId) {
		ImageView view = retrieveView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public MultiViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = retrieveView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	/**
	 * The same resource is shown while the image loads and when the load fails.
	 */
	public MultiViewHolder setImageUrl(int viewId, String imageUrl,int defualtRes) {
		ImageView view = retrieveView(viewId);
		Glide.with(context).load(imageUrl).placeholder(defualtRes)
				.error(defualtRes).into(view);
		return this;
	}
	
	public MultiViewHolder setImageUrl(int viewId, String imageUrl,int holderDefualtRes,int errDefualtRes) {
		ImageView view = retrieveView(viewId);
		Glide.with(context).load(imageUrl)
				.error(errDefualtRes).into(view);
		return this;
	}
	
	/**
	 * dp is passed to GlideRoundTransformUtil for the rounded corners. Only the error image is
	 * set, with no placeholder.
	 */
	public MultiViewHolder setRoundImageUrl(int viewId, String imageUrl,int dp,int defualtRes) {
		ImageView view = retrieveView(viewId);
		Glide.with(context).load(imageUrl)
				.transform(new GlideRoundTransformUtil(context,dp))
				.error(defualtRes).into(view);
		return this;
	}

	public MultiViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = retrieveView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	public MultiViewHolder setBackgroundColorRes(int viewId, int colorRes) {
		View view = retrieveView(viewId);
		// colorRes is a resource id and is resolved to a color here, whereas setBackgroundColor
		// takes the color value itself.
		int color = context.getResources().getColor(colorRes);
		view.setBackgroundColor(color);
		return this;
	}
	
	public MultiViewHolder setBackgroundColor(int viewId, int colorRes) {
		View view = retrieveView(viewId);
		view.setBackgroundColor(colorRes);
		return this;
	}

	public MultiViewHolder setBackgroundRes(int viewId, int drawableRes) {
		View view = retrieveView(viewId);
		view.setBackgroundResource(drawableRes);
		return this;
	}

	public MultiViewHolder setClickLisenter(int viewId, View.OnClickListener listener) {
		View view = retrieveView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	@SuppressLint("NewApi")
	public MultiViewHolder setAlpha(int viewId, float value) {
		// View.setAlpha exists from API 11. Older devices get a zero-length AlphaAnimation that
		// keeps its final alpha, which is the value given.
		if (Build.VERSION.SDK_INT >= 11) {
			retrieveView(viewId).setAlpha(value);
		} else {
			AlphaAnimation alpha = new AlphaAnimation(value, value);
			alpha.setDuration(0); // Make animation instant
			alpha.setFillAfter(true); // Tell it to persist after the animation
										// ends
			View view = retrieveView(viewId);
			view.startAnimation(alpha);
		}
		return this;
	}

	public MultiViewHolder setVisible(int viewId, boolean visible) {
		View view = retrieveView(viewId);
		// false hides the view with GONE, so it also gives up its space in the layout.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public MultiViewHolder linkify(int viewId) {
		TextView view = retrieveView(viewId);
		// Turns every kind of link Linkify knows, such as web and email addresses, into clickable
		// links.
		Linkify.addLinks(view, Linkify.ALL);
		return this;
	}

	public View getView() {
		return convertView;
	}

	// Looks the view up once and caches it by id
	public <T extends View> T retrieveView(int viewId) {
		// A miss also happens when an earlier lookup stored null, so an id that is absent from the
		// row is searched again on each call. The cast is unchecked, so a wrong T fails with
		// ClassCastException at the caller.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

}
