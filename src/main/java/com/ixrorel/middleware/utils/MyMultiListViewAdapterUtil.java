/*
 * Sends a POST request through AsyncHttpManagerMiddle and loads the returned list into a
 * MyMultiListViewAdapterContent bound to the given list view. The constructor builds both helpers
 * and turns caching on only when a page code is given. doHttp registers a callback that reads the
 * response Type from the type field, so setType is expected before results arrive. The optional
 * listener shared with PulltoRefreshAdapterViewUtil gets success and error results after the
 * adapter content is updated, and cancellation is ignored.
 */
package com.ixrorel.middleware.utils;

import android.content.Context;
import android.widget.AbsListView;

import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MyMultiListViewAdapterUtil<T extends BaseMultiListViewItemBean>{
	private MyMultiListViewAdapterContent<T> mMyMultiListViewAdapterContent;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private Context mContext;
	private PulltoRefreshAdapterViewUtil.OnResultListener<T> mOnResultListener;
	/**
	 * Read by the callback's getType when it is asked, not captured when doHttp runs; it stays
	 * null until setType is called.
	 */
	private Type type;

	/**
	 * @param context
	 * @param clazz
	 * @param pagecode 缓存标识 可以为空
	 * @param lv
	 */
	public MyMultiListViewAdapterUtil(Context context, Class<T> clazz, String pagecode, AbsListView lv){
		mMyMultiListViewAdapterContent=new MyMultiListViewAdapterContent<T>(context, clazz, lv);
		mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(context);
		// Only a non-null pagecode turns caching on, and it is passed as the cache identifier.
		if(pagecode!=null){
			mMyMultiListViewAdapterContent.setCacheEnable(true, pagecode);
		}
	}

	public MyMultiListViewAdapterContent getMyMultiListViewAdapterContent()
	{
		return mMyMultiListViewAdapterContent;
	}

	public void doHttp(String url,final Map<String,String> params,String tag){
		mAsyncHttpManagerMiddle.postHttp(url, params, tag, new AsyncHttpManagerMiddle.ResultCallback<List<T>>() {
			@Override
			public void onError(Throwable ex) {
				if(mOnResultListener!=null){
					mOnResultListener.onError(ex);
				}
			}
			@Override
			public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<T> bean) {
				// A null list leaves the adapter content as it was, but the listener below is
				// still told of success with that null list.
				if(bean!=null){
					mMyMultiListViewAdapterContent.updateDataFromServer(bean);
				}
				if(mOnResultListener!=null){
					mOnResultListener.onSuccess(header,responseHeader, bean);
				}
			}
			@Override
			public void onCancelled(String ex) {

			}
			@Override
			public Type getType() {
				return type;
			}
		});
	}

	public void setOnResultListener(PulltoRefreshAdapterViewUtil.OnResultListener onResultListener){
		mOnResultListener=onResultListener;
	}

	public void setType(Type typel){
		this.type=typel;
	}

}
