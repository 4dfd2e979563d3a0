/*
 * Feeds a list rows of several kinds. Each bean's view type picks its layout from the layout id
 * array, MultiViewHolder inflates or reuses the row for that type, and the subclass's convert
 * fills it. One list in data backs every accessor, and each mutator calls notifyDataSetChanged so
 * the list redraws.
 */
package com.ixrorel.appframe.view.MyListView.multiadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over beans of several row types: a bean's viewtype picks its layout from layoutIds.
 */
public abstract class MultiQuickBaseAdapter<T extends BaseMultiListViewItemBean> extends BaseAdapter {

	protected final Context context;
	/**
	 * Android requires each view type to lie in 0..getViewTypeCount()-1, so every bean's viewtype
	 * must be below this array's length.
	 */
	protected final int[] layoutIds;
	protected List<T> data = new ArrayList<T>();

	public MultiQuickBaseAdapter(Context context, int[] layoutIds) {
		this.context = context;
		this.layoutIds = layoutIds;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return layoutIds.length;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getViewtype();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewtype = getItemViewType(position);
		MultiViewHolder holder = MultiViewHolder.get(context, convertView, parent, layoutIds, viewtype);
		convert(holder, getItem(position), position, viewtype);
		return holder.getView();
	}

	protected abstract void convert(MultiViewHolder holder, T item, int position, int viewtype);

	public void setList(List<T> list) {
		// Keeps the caller's list itself rather than a copy, so later changes the caller makes to
		// it show up here. Null becomes an empty list.
		data = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return data;
	}

	public void updateItem(int position, T item) {
		data.set(position, item);
		notifyDataSetChanged();
	}

	/** Replaces all items; null leaves the list empty. */
	public void updateItems(List<T> list) {
		// Unlike setList, this copies into the current list. If the argument is that same list
		// (for example getList()), clear empties it first and nothing is added back.
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// Removes by index; an index outside the list throws.
		data.remove(position);
		notifyDataSetChanged();
	}

	public void addAll(List<T> list) {
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}
}
