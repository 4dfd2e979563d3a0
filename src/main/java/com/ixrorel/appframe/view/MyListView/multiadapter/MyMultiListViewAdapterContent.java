/*
 * Wires a multi-type list view to a MultiQuickBaseAdapter, an optional pull-to-refresh view and an
 * optional JSON cache kept in ACache. setBaseAdapter builds the adapter from the given
 * MultiQuickAdapterImp, sets it on the list and fills it from the cache. It must therefore come
 * before any data method, and setCacheEnable must come before it for cached rows to show. Pull
 * gestures are routed to an OnRefresh listener as a refresh or a load more, depending on which end
 * of the list is shown.
 */
package com.ixrorel.appframe.view.MyListView.multiadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import com.ixrorel.appframe.view.pulltorefresh.ILoadingLayout;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class MyMultiListViewAdapterContent <T extends BaseMultiListViewItemBean> {

	protected MultiQuickBaseAdapter<T> quickAdapter;
	private MultiQuickAdapterImp<T> adapterImp;
	private	PullToRefreshBase pv;
	/**
	 * Public copy of the mode; setRefreshType also applies it to the pull view.
	 */
	public PullToRefreshBase.Mode refreshType = PullToRefreshBase.Mode.DISABLED;
	private OnRefresh mOnRefreshListener;
	private List<T> list;
	private final int NONE_STATE = 1;
	private final int REFRESH_STATE = 2;
	private final int LOADMORE_STATE = 3;
	private boolean mIsEnableCache = false;
	/**
	 * Cache key for this list; null or empty turns off both reading and writing the cache.
	 */
	private String mMarkId;
	private int mState = NONE_STATE;
	protected Context context;
	protected AbsListView lv;
	private Class<T> mClazz;

	public MyMultiListViewAdapterContent(Context mContext, Class<T> clazz,
			AbsListView lv) {
		super();
		this.context = mContext;
		this.lv = lv;
		mClazz = clazz;
	}
	
	public MyMultiListViewAdapterContent(Context mContext, Class<T> clazz,PullToRefreshBase pullview,
			AbsListView lv) {
		super();
		this.context = mContext;
		this.lv = lv;
		this.pv = pullview;
		mClazz = clazz;
	}

	public void setPullToRefreshBase(PullToRefreshBase pullview){
		this.pv = pullview;
	}
	
	public void setRefreshType(PullToRefreshBase.Mode refreshType){
		this.refreshType = refreshType;
		// pv must already be set, either by the four-argument constructor or by
		// setPullToRefreshBase.
		pv.setMode(refreshType);
	}
	
	public void setOnRefreshListener(OnRefresh listener) {
		this.mOnRefreshListener = listener;
		// Registers the internal listener, which forwards to the listener stored above.
		pv.setOnRefreshListener(onRefreshListener);
	}
	
	public void setBaseAdapter(MultiQuickAdapterImp<T> adapterImp){
		this.adapterImp = adapterImp;
		//判断缓存
		initDate();
		// With no cache key this is an empty list, so the adapter starts out empty.
		List<T> list = getDataFromCache();
		updateItems(list);
	}
	
	/**
	 * 数据由外部传入获取，
	 * 
	 * 此adapter只管缓存特定数据
	 */
	private List<T> getDataFromCache() {
		List<T> list = null;
		// Reading depends only on the key, not on mIsEnableCache.
		if (mMarkId != null && !TextUtils.isEmpty(mMarkId)) {
			ACache mACache = ACache.get(context);
			String JsonArray = mACache.getAsString(mMarkId);
			list = JsonUtil.deserializeList(JsonArray, mClazz);
		} else {
			list = new ArrayList<T>();
		}
		return list;
	}

	/**
	 * 更新listView数据
	 * 
	 * @param object
	 */
	public void updateDataFromServer(List<T> object) {
		// With caching on, a null list is ignored, so the shown rows and the cache stay as they
		// were. With caching off, the list is passed on as given, null included.
		if (getCacheEnable()) {
			if (object != null) {
				updateItems(object);
				saveToCache(object);
			}
		} else {
			updateItems(object);
		}
	}

	/**
	 * 存缓存
	 * 
	 * @param object
	 */
	private void saveToCache(List<T> object) {
		// Serializes before checking the key, so without a key the work is still done and only a
		// log line results.
		String serialize = JsonUtil.serialize(object);
		if (mMarkId != null && !TextUtils.isEmpty(mMarkId)) {
			ACache mACache = ACache.get(context);
			mACache.put(mMarkId, serialize);
		} else {
			Log.i("", "列表数据缓存标记不能为null或者空");
		}
	}

	/**
	 * 缓存
	 * 
	 * @return 是否有缓存数据
	 */
	public boolean isHasdataInCache() {
		List<T> list = getDataFromCache();
		// True only when the cache gives a non-null list with at least one item.
		if (list != null && list.size() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置是否缓存
	 * 
	 * @param isEnable
	 *            开启缓存
	 * @param mMarkId
	 *            该列表数据相应的缓存标记位
	 */
	public void setCacheEnable(boolean isEnable, String mMarkId) {
		mIsEnableCache = isEnable;
		this.mMarkId = mMarkId;
	}

	/**
	 * 获取是否缓存
	 * 
	 * @return
	 */
	public boolean getCacheEnable() {
		return mIsEnableCache;
	}

	private void initDate() {
		// The anonymous subclass forwards each bind to adapterImp, so the caller's convert runs
		// for every row with its view type.
		quickAdapter = new MultiQuickBaseAdapter<T>(context,adapterImp.getBaseItemResource()) {
			@Override
			protected void convert(MultiViewHolder holder, T item, int position,int viewtype) {
					MyMultiListViewAdapterContent.this.adapterImp.convert(holder, item, position,viewtype);
			}

		};
		lv.setAdapter(quickAdapter);
	}
	
	public void setData(Object obj){
		// Unchecked cast: anything that is not a List fails here with ClassCastException.
		quickAdapter.setList((List<T>) obj);
	}
	
	public List<T> getListData(){
		return quickAdapter.getList();
	}
	
	public T getItem(int position){
		return quickAdapter.getItem(position);
	}
	
	public void updateItem(int position,T item){
		quickAdapter.updateItem(position, item);
	}

	public void updateItems(List<T> listData) {
		quickAdapter.updateItems(listData);
	}
	
	public void removeItem(int position){
		quickAdapter.removeItem(position);
	}
	
	public void addData(List<T> listData){
		quickAdapter.addAll(listData);
	}
	
	public void notifyDataSetChanged(){
		quickAdapter.notifyDataSetChanged();
	}
	
	public void clearAdapter(){
		quickAdapter.clear();
	}

	private PullToRefreshBase.OnRefreshListener<AbsListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<AbsListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
			// Which end is showing decides the call: the header gives onRefresh, the footer gives
			// onLoadmore, and neither does nothing. mOnRefreshListener is set before this listener
			// is registered.
			if (pv.isHeaderShown()) {
				// 下拉刷新操作
				mState = REFRESH_STATE;
				mOnRefreshListener.onRefresh(refreshView);
			} else if (pv.isFooterShown()) {
				// 加载更多操作
				mState = LOADMORE_STATE;
				mOnRefreshListener.onLoadmore(refreshView);
			}

		}

	};

	public void setItemClick(final MultiItemCLickImp<T> itemclick) {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the list view, while the view type is read from the
				// adapter's list at the same position.
				T modle = (T) parent.getItemAtPosition(position);

				itemclick.itemCLick(modle, position,  getListData().get(position).getViewtype());

			}
		});
	}
	
	public void setPullText(String PullLabel,String RefreshingLabel,String ReleaseLabel,boolean isheader,boolean isfooter ){
		// The flags pick whether the header, the footer or both loading layouts get these labels.
		ILoadingLayout startLabels = pv.getLoadingLayoutProxy(isheader,isfooter);
		startLabels.setPullLabel(PullLabel);// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(RefreshingLabel);// 刷新时
		startLabels.setReleaseLabel(ReleaseLabel);// 下来达到一定距离时，显示的提示
	}
	
	public void setRefreshComplete(){
		// Ends the pull view's refreshing state; call it once the data for a refresh or load more
		// has been handled.
		pv.onRefreshComplete();
	}
}
