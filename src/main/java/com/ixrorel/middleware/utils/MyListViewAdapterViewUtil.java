/*
 * Connects a MyListView to server data. MyListViewAdapterContent owns the list, adapter, click
 * handling and optional cache. doHttp posts a request through AsyncHttpManagerMiddle and hands a
 * non-null parsed list to updateDataFromServer. setType must be called before doHttp, since the
 * response callback supplies the stored type for parsing. The other methods forward straight to
 * the content object.
 */
package com.ixrorel.middleware.utils;

import android.content.Context;

import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.view.MyListView.MyListView;
import com.ixrorel.middleware.view.MyListView.MyListViewAdapterContent;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MyListViewAdapterViewUtil<T> {

	/** listView上下文 **/
	private Context mContext;
	/** listView数据类型 **/
	private Type type;
	/** 异步请求网络 **/
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/** 管理myListView&BaseAdapter **/
	private MyListViewAdapterContent mMyListViewAdapterContent;

	/**
	 * @param context  listView上下文
	 * @param clazz    接口返回集合类型
	 * @param pagecode 页面代码
	 * @param lv 	       listView
	 */
	public MyListViewAdapterViewUtil(Context context, Class<T> clazz,String pagecode,MyListView lv) {
		this.mMyListViewAdapterContent = new MyListViewAdapterContent<T>(context, clazz,lv);
		this.mAsyncHttpManagerMiddle  = new AsyncHttpManagerMiddle(context);
		// Caching is enabled only for a non-null pagecode, which is handed to setCacheEnable.
		if(pagecode!=null){
			mMyListViewAdapterContent.setCacheEnable(true, pagecode);
		}
	}

	public MyListViewAdapterContent getMyListViewAdapterContent() {
		return mMyListViewAdapterContent;
	}

	/**
	 * 执行网络请求数据
	 * @param url 
	 * @param params
	 * @param tag
	 */
	public void doHttp(String url,Map<String, String> params,final String tag) {
		// The header arguments are ignored. Only a non-null list reaches the adapter content, so a
		// null body leaves the current items in place.
		mAsyncHttpManagerMiddle.postHttp(url,params, tag, new AsyncHttpManagerMiddle.ResultCallback<List<T>>() {

			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<T> bean) {
				if(bean!=null){
					//接口映射实体
					mMyListViewAdapterContent.updateDataFromServer(bean);
				}
			}

			// Cancellation and errors are ignored, which leaves the list unchanged and gives the
			// caller no signal.
			@Override
			public void onCancelled(String ex) {
			}

			@Override
			public void onError(Throwable ex) {
			}

			@Override
			public Type getType() {
				// Returns whatever setType last stored, or null if setType was never called.
				return type;
			}
		});

	}
    /**
     * 设置适配器
     * @param adapterImp
     */
	public void setBaseAdapter(QuickAdapterImp<T> adapterImp) {
		this.mMyListViewAdapterContent.setBaseAdapter(adapterImp);
	}
    /**
     * 数据填充
     * @param obj
     */
	public void setData(Object obj) {
		mMyListViewAdapterContent.setData(obj);
	}

	/**
	 * 设置type
	 * 
	 * @param newType
	 */
	public void setType(Type newType) {
		// The value is read on each doHttp response, so a change affects every response that
		// arrives afterwards.
		this.type = newType;
	}

	/**
	 * item 点击事件
	 * 
	 * @param itemclick
	 */
	public void setItemClick(ItemCLickImp<T> itemclick) {
		this.mMyListViewAdapterContent.setItemClick(itemclick);
	}

	/**
	 * 分批次add
	 * 
	 * @param listData
	 */
	public void updateItems(List<T> listData) {
		this.mMyListViewAdapterContent.updateItems(listData);
	}

	/**
	 * 获得myListView的全部数据
	 * 
	 * @return
	 */
	public List<T> getListData() {
		return mMyListViewAdapterContent.getListData();
	}

}
