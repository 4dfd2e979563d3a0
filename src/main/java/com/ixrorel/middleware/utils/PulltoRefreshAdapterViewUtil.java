/*
 * Wraps an AdapterViewContent that drives a pull-to-refresh list view, and loads it from a POST
 * request made through AsyncHttpManagerMiddle. doHttp's callback ends the refresh indicator on
 * error, success and cancel before doing anything else. It then passes a non-null result list to
 * the content and forwards success or error to the optional OnResultListener. The response Type
 * comes from the type field through getType, so setType is expected before results arrive. Most
 * other public methods hand their arguments straight to the wrapped AdapterViewContent.
 */
package com.ixrorel.middleware.utils;

import android.content.Context;
import android.widget.AbsListView;

import com.ixrorel.appframe.base.adapter.AdapterViewContent;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**对PullToRefresh的adapterview封闭的工具类*/
public class PulltoRefreshAdapterViewUtil<T> {
	private AdapterViewContent mAdapterViewContent;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private Context mContext;
	private OnResultListener<T> mOnResultListener;
	/**
	 * Left null until setType and read by the callback's getType, so a later setType call affects
	 * requests already in flight.
	 */
	private Type type;

	/**
	 * @param context
	 * @param clazz
	 * @param pagecode 缓存标识 可以为空
	 * @param pullview
	 * @param lv
	 */
	public PulltoRefreshAdapterViewUtil(Context context, Class<T> clazz, String pagecode, PullToRefreshBase pullview, AbsListView lv){
		mAdapterViewContent=new AdapterViewContent<T>(context, clazz, pullview, lv);
		mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(context);
		// Only a non-null pagecode turns caching on, and it is passed to the content as the cache
		// identifier.
		if(pagecode!=null){
			mAdapterViewContent.setCacheEnable(true, pagecode);
		}
	}

	public AdapterViewContent getAdapterViewContent()
	{
		return mAdapterViewContent;
	}

	public void doHttp(String url,final Map<String,String> params,String tag){
		mAsyncHttpManagerMiddle.postHttp(url, params, tag, new AsyncHttpManagerMiddle.ResultCallback<List<T>>() {
			@Override
			public void onError(Throwable ex) {
				// Refresh is closed before the listener runs, so the pull view leaves its
				// refreshing state even if the listener throws.
				mAdapterViewContent.setRefreshComplete();
				if(mOnResultListener!=null){
					mOnResultListener.onError(ex);
				}
			}

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<T> bean) {
				mAdapterViewContent.setRefreshComplete();
				// A null list does not touch the shown data, yet the listener below still receives
				// onSuccess with null.
				if(bean!=null){
					mAdapterViewContent.updateDataFromServer(bean);
				}
				if(mOnResultListener!=null){
					mOnResultListener.onSuccess(header,responseHeader, bean);
				}
			}

			@Override
			public void onCancelled(String ex) {
				// Cancel only ends the refresh; the result listener has no cancel callback and is
				// not told.
				mAdapterViewContent.setRefreshComplete();
			}

			@Override
			public Type getType() {
				return type;
			}
		});
	}

	/**
	 * 设置刷新的类型，并设置上拉、下拉的提示文字
	 * @param refreshType
	 */
	public void setRefreshType(PullToRefreshBase.Mode refreshType){
		mAdapterViewContent.setRefreshType(refreshType);
		// Both label sets are applied whatever mode was chosen. The pull-down refresh texts go
		// with flags true,false and the pull-up load texts with flags false,true.
		mAdapterViewContent.setPullText("下拉刷新", "正在刷新...", "释放刷新", true, false);
		mAdapterViewContent.setPullText("上拉加载", "正在加载...", "释放加载", false, true);
	}

	public void setBaseAdapter(QuickAdapterImp<T> adapterImp){
		mAdapterViewContent.setBaseAdapter(adapterImp);
	}

	public void setData(Object obj){
		mAdapterViewContent.setData(obj);
	}

	public void setOnRefreshListener(OnRefresh listener){
		mAdapterViewContent.setOnRefreshListener(listener);
	}

	public void setType(Type typel){
		this.type=typel;
	}

	public void setItemClick(ItemCLickImp<T> itemclick){
		mAdapterViewContent.setItemClick(itemclick);
	}

	public void updateItems(List<T> listData){
		mAdapterViewContent.updateItems(listData);
	}

	public List<T> getListData(){
		return mAdapterViewContent.getListData();
	}

	public void notifyDataSetChanged(){
		mAdapterViewContent.notifyDataSetChanged();
	}

	/**
	 * Holds one listener at a time: a new call replaces the old one, and null stops the callbacks.
	 */
	public void setOnResultListener(OnResultListener onResultListener){
		mOnResultListener=onResultListener;
	}

	public boolean isHasdataInCache(){
		return mAdapterViewContent.isHasdataInCache();
	}

	public void updateDataFromServer(List<T> object){
		mAdapterViewContent.updateDataFromServer(object);
	}
	
	public void resetState()
	{
		mAdapterViewContent.resetState();
	}

	/**
	 * Also used by MyMultiListViewAdapterUtil. onSuccess may receive a null list, and there is no
	 * method for cancellation.
	 */
	public interface OnResultListener<T>{
		public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<T> bean);
		public void onError(Throwable ex);
	}

}
