/*
 * Wraps AsyncHttpManager so callers get parsed lists instead of raw response strings. Each request
 * method hands the underlying manager an xUtils callback that logs the body, deserializes it with
 * JsonUtil.deserializeList using the Type from the caller's getType, and passes the resulting
 * List<T> to the caller's onSuccess. Errors and cancellations are relayed as the exception or its
 * message. postFiles also relays upload progress and returns the Cancelable so the caller can stop
 * the transfer.
 */
package com.ixrorel.middleware.net;

import android.content.Context;
import android.util.Log;

import com.ixrorel.appframe.net.AsyncHttpManager;
import com.ixrorel.appframe.utils.JsonUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class HttpManagerMiddle {
    /** 异步请求读服务器数据工具 **/
    private AsyncHttpManager mAsyncHttpManager;

    public HttpManagerMiddle(Context context) {
	// One AsyncHttpManager is built per instance from the given Context and is shared by every
	// request made through this object.
	this.mAsyncHttpManager = new AsyncHttpManager(context);

    }

    public <T> void getHttp(String server_url, Map<String, String> params,final String tag,
	    final ResultCallback<T> callback) {
	mAsyncHttpManager.getHttp(server_url, params,tag, new Callback.CommonCallback<String>() {

	    @Override
	    public void onSuccess(String result) {
		Log.i("response", "服务器返回的结果:"+result);
		// Parsing uses callback.getType(), so the callback must already return the Type that the
		// JSON body maps to when a response arrives.
		List<T> deal= JsonUtil.deserializeList(result, callback.getType());
		callback.onSuccess(deal);
		
	    }

	    @Override
	    public void onError(Throwable ex, boolean isOnCallback) {
		if(ex !=null){
		    Log.e("error", "服务器请求错误:"+ex.getMessage());
		}
		// ex is forwarded even when it is null; the null check above only guards the log call.
		callback.onError(ex);
	    }

	    @Override
	    public void onCancelled(Callback.CancelledException cex){
		// The caller receives the cancellation message, or null when no exception object is
		// supplied.
		if(cex!=null){
		    callback.onCancelled(cex.getMessage());
		}else{
		    callback.onCancelled(null);
		}
	    }

	    // onFinished is left empty, so callers get no single hook that runs after both success and
	    // failure.
	    @Override
	    public void onFinished() {
	    }
	});

    }
    
    public <T> void postHttp(String server_url, Map<String, String> params,final String tag,
	    final ResultCallback<T> callback) {
	// Response handling is the same as in getHttp; only the HTTP method used by the underlying
	// manager differs.
	mAsyncHttpManager.postHttp(server_url, params,tag, new Callback.CommonCallback<String>() {

	    @Override
	    public void onSuccess(String result) {
		Log.i("response", "服务器返回的结果:"+result);
		List<T> deal= JsonUtil.deserializeList(result, callback.getType());
		callback.onSuccess(deal);
		
	    }

	    @Override
	    public void onError(Throwable ex, boolean isOnCallback) {
		if(ex !=null){
		    Log.e("error", "服务器请求错误:"+ex.getMessage());
		}
		callback.onError(ex);
	    }

	    @Override
	    public void onCancelled(Callback.CancelledException cex){
		if(cex!=null){
		    callback.onCancelled(cex.getMessage());
		}else{
		    callback.onCancelled(null);
		}
	    }

	    @Override
	    public void onFinished() {
	    }
	});

    }

    /**
     * 上传文件
     * 
     * @param server_url
     *            要上传到服务器的地址
     * @param params
     *            上传的参数
     * @param fileMap
     *            上传的文件与参数名
     * @param tag
     *            请求标记
     * @param callback
     *            带进度的回调
     */
    public <T> Callback.Cancelable postFiles(String server_url, Map<String, String> params,Map<String, File> fileMap,
	    final String tag,final ResultProgressCallback<T> callback) {
	// The returned Cancelable comes straight from AsyncHttpManager, so the caller can abort the
	// upload with it.
	return mAsyncHttpManager.postFiles(server_url, params, fileMap, tag,new Callback.ProgressCallback<String>() {
	    @Override
	    public void onSuccess(String result) {
		Log.i("response", "服务器返回的结果:"+result);
		List<T> deal= JsonUtil.deserializeList(result, callback.getType());
		callback.onSuccess(deal);
		
	    }

	    @Override
	    public void onError(Throwable ex, boolean isOnCallback) {
		if(ex !=null){
		    Log.e("error", "服务器请求错误:"+ex.getMessage());
		}
		callback.onError(ex);
	    }

	    @Override
	    public void onCancelled(Callback.CancelledException cex){
		if(cex!=null){
		    callback.onCancelled(cex.getMessage());
		}else{
		    callback.onCancelled(null);
		}
	    }

	    @Override
	    public void onFinished() {
	    }
	    @Override
	    public void onWaiting() {
	        callback.onWaiting();
	    }
	    @Override
	    public void onStarted() {
	        callback.onStarted();
	    }
	    @Override
	    public void onLoading(long total, long current, boolean isDownloading) {
	        // total and current are passed through unchanged, so any percentage is left to the
	        // caller to compute.
	        callback.onLoading(total, current, isDownloading);
	    }
	});
    }

    
    // 自定义的 加入了解析功能的回调接口
    public interface ResultCallback<T> {
	public void onSuccess( List<T> deal);

	public void onError(Throwable ex);

	public void onCancelled(String msg);
	
	/**
	 * getType is read on every successful response, and its result is the Type handed to
	 * JsonUtil.deserializeList.
	 */
	public Type getType();
    }


 // 自定义的 加入了解析功能并带进度的回调接口
    public interface ResultProgressCallback<T> extends ResultCallback<T>{
        void onWaiting();
        void onStarted();
        void onLoading(long total, long current, boolean isDownloading);
    }


    
}
