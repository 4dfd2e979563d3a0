/*
 * Pairs a MyListView with a QuickBaseAdapter whose row layout and binding come from a
 * QuickAdapterImp, and can cache the list as JSON in ACache under a mark id. setBaseAdapter builds
 * the adapter, attaches it to the list view and fills it from the cache. The other list methods
 * delegate to that adapter and throw NullPointerException until it exists. Call setCacheEnable
 * first for the cached rows to load.
 */
package com.ixrorel.middleware.view.MyListView;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.QuickBaseAdapter;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.net.AsyncHttpManager;
import com.ixrorel.appframe.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MyListViewAdapterContent<T> {

	protected Context context;
	protected MyListView lv;
	private QuickAdapterImp<T> adapterImp;
	protected QuickBaseAdapter<T> quickAdapter;

	private boolean mIsEnableCache = false;
	private Class<T> mClazz;
	private String mMarkId;
	@SuppressWarnings("unused")
	private AsyncHttpManager mAsyncHttpManager;
	
	public MyListViewAdapterContent(Context mContext, Class<T> clazz, MyListView lv) {
		super();
		this.context = mContext;
		this.lv = lv;
		this.mClazz = clazz;
	}

	public void setBaseAdapter(QuickAdapterImp<T> adapterImp) {

		this.adapterImp = adapterImp;
		initDate();
		// Each new adapter starts with the cached rows, or with an empty list when no mark id is
		// set yet.
		updateItems(getDataFromCache());
	}

	private void initDate() {
		// The anonymous adapter forwards each row's binding to adapterImp, read at call time
		// through the outer instance.
		this.quickAdapter = new QuickBaseAdapter<T>(context,adapterImp.getBaseItemResource()) {

			@Override
			protected void convert(ViewHolder helper, T item, int position) {
				MyListViewAdapterContent.this.adapterImp.convert(helper, item, position);
			}
		};

		if(isAnimation){
			lv.setAdapter(quickAdapter);
		}else{
			lv.setAdapter(quickAdapter);
		}
	}


	
	public void setData(Object obj) {
		quickAdapter.setList((List<T>) obj);	
	}


	public List<T> getListData() {
		return quickAdapter.getList();
	}

	
	public T getItem(int position) {
		return quickAdapter.getItem(position);
	}

	public void updateItem(int position, T item) {
		quickAdapter.updateItem(position, item);
	}


	public void updateItems(List<T> listData) {
		quickAdapter.updateItems(listData);
	}
	public void removeItem(int position) {
		quickAdapter.removeItem(position);
	}

	public void addData(List<T> listData) {
		quickAdapter.addAll(listData);
		
	}
	public void notifyDataSetChanged() {
		quickAdapter.notifyDataSetChanged();
	}

	public void clearAdapter() {
		quickAdapter.clear();
	}


	public void setItemClick(final ItemCLickImp<T> itemclick) {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the AdapterView rather than from quickAdapter directly, and
				// is cast unchecked to T.
				T modle = (T) parent.getItemAtPosition(position);
				itemclick.itemCLick(modle,position);
			}
		});

	}
	private boolean isAnimation = false;
	@Deprecated
	public void setIsAnimation(boolean ss){
		isAnimation = ss;
	}



	private List<T> getDataFromCache() {
		List<T> list;
		// Reads whenever a mark id is set, whatever the cache flag says.
		if (mMarkId != null && !TextUtils.isEmpty(mMarkId)) {
			String json = ACache.get(context).getAsString(mMarkId);
			list = JsonUtil.deserializeList(json, mClazz);
		} else {
			list = new ArrayList<T>();
		}
		return list;
	}

	public void setCacheEnable(boolean enableCache, String markid) {
		mIsEnableCache = enableCache;
		mMarkId = markid;
	}

	public boolean getCacheEnable() {
		return mIsEnableCache;
	}

	public void updateDataFromServer(List<T> object) {
		if (getCacheEnable()) {
			// With caching on, a null or empty response is ignored so the shown rows stay; with
			// caching off it goes straight to updateItems.
			if (object != null && object.size() > 0) {
				updateItems(object);
				saveToCache(object);
			}
		} else {
			updateItems(object);
		}
	}

	private void saveToCache(List<T> list) {
		String json = JsonUtil.serialize(list);
		// Without a mark id nothing is stored and only a log line is written.
		if (mMarkId != null && !TextUtils.isEmpty(mMarkId)) {
			ACache.get(context).put(mMarkId, json);
		} else {
			Log.i("", "列表数据缓存标记不能为null或者空");
		}
	}
	

}
