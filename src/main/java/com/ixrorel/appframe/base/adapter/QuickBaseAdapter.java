/*
 * Backs a list adapter with a List. getView gets a recycled or new ViewHolder for layoutResId,
 * passes it with the row's item to the subclass's convert, and returns the row view. Every method
 * that changes the data calls notifyDataSetChanged so the list redraws.
 */
package com.ixrorel.appframe.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list: each row is inflated from one layout and bound in convert.
 */
public abstract class QuickBaseAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final int layoutResId;
	protected List<T> data = new ArrayList<T>();

	public QuickBaseAdapter(Context context, int layoutResId) {
		this.context = context;
		this.layoutResId = layoutResId;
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
		// The row position doubles as the id, so an item's id changes when items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder helper = ViewHolder.get(context, convertView, parent, layoutResId);
		convert(helper, getItem(position), position);
		return helper.getView();
	}

	protected abstract void convert(ViewHolder helper, T item, int position);

	public void setList(List<T> list) {
		// The caller's list itself is kept, so later changes to it are seen here. Null becomes a
		// new empty list.
		data = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return data;
	}

	/**
	 * position must be within 0..size-1. List.set throws otherwise.
	 */
	public void updateItem(int position, T item) {
		data.set(position, item);
		notifyDataSetChanged();
	}

	/** Replaces all items; null leaves the list empty. */
	public void updateItems(List<T> list) {
		// Copies the items into the held list, rather than keeping the caller's list as setList
		// does.
		data.clear();
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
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
