/*
 * Wraps xUtils HTTP calls so pages build requests in one place. Each public method copies a string
 * map into RequestParams (the query string for GET, form fields for the POST variants, multipart
 * parts for uploads), sets a connect timeout, logs the assembled URL through logServerUrl, then
 * hands the request and the caller's callback to x.http(). Results arrive only through that
 * callback, and exceptions raised while dispatching are logged and swallowed. While DEBUG_SLL is
 * set, getHttp and postHttp first get a TLS context from getSSLContext and return without sending
 * anything if none can be built.
 */
package com.ixrorel.appframe.net;

import android.content.Context;
import android.util.Log;

import com.ixrorel.appframe.R;

import java.io.File;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 服务器访问类，该类对服务器Get,Post请求进行单独封装，
 * 避免在多个页面程序内部对服务器访问进行重复查找，修改，增加
 */
public class AsyncHttpManager {
	private static final String TAG = "AsyncHttpManager";
	/**
	 * Read only by getHttp and postHttp; while true they install the socket factory of a freshly
	 * built TLS context, and no setter is shown, so it stays true for each instance.
	 */
	private boolean DEBUG_SLL = true;
	private Context mContext;

    private static SSLContext mSSLContext = null;
    /**
     * Static, so shared by all instances; getSSLContext replaces it on every call rather than
     * reusing it.
     */
    private static SSLContext s_sSLContext = null;

	public AsyncHttpManager(Context context) {
		mContext = context;
	}


    /**
     * 从服务器中获取数据的方式，包括：Get请求
     *
     * @param params
     * @param response_id
     */
    public void getHttp(String server_url, Map<String, String> params, String response_id, Callback.CommonCallback<String> callback) {
        RequestParams reqParams = new RequestParams(server_url);
        // Connect timeout of 60 * 1000 = 60000 ms; postHttpForEvaluate uses twice this.
        reqParams.setConnectTimeout(60 * 1000);

        //设置参数
        if (params != null) {
            Set<String> keyset = params.keySet();
            for (String key : keyset) {
                // Values go into the URL query string; a null map sends the bare URL.
                reqParams.addQueryStringParameter(key, params.get(key));
            }
        }
        //日志打印调试使用
        logServerUrl(server_url, params, response_id);

        if (DEBUG_SLL) {
            SSLContext sSLContext = getSSLContext(mContext);
            if (sSLContext == null) {
                Log.e(TAG, "getHttp()Error:Can't Get SSLContext!");
                // Returning here means the request is never sent and the callback is never
                // invoked, so a caller waiting on it gets no signal.
                return;
            }
            reqParams.setSslSocketFactory(sSLContext.getSocketFactory());
        }
        try {
            // This only schedules the request; the response or failure is delivered to callback,
            // while the catch covers exceptions raised during scheduling.
            x.http().get(reqParams, callback);
        } catch (Exception e) {
            Log.e(TAG, "getHttp()" + e.toString());
        }
    }



	/**
	 * 向服务器提交数据的方式，包括：Post请求
     *
	 * @param params
	 * @param response_id
	 */
	public void postHttp(String server_url, Map<String, String> params, String response_id, Callback.CommonCallback<String> callback) {
        RequestParams reqParams = new RequestParams(server_url);
        reqParams.setConnectTimeout(60 * 1000);
		//设置参数
		if (params != null) {
			Set<String> keyset = params.keySet();
			for (String key : keyset) {
                // Same flow as getHttp, except the pairs become form body fields of a POST.
                reqParams.addBodyParameter(key, params.get(key));
            }
		}
        //日志打印调试使用
        logServerUrl(server_url, params, response_id);

        if (DEBUG_SLL) {
            SSLContext sSLContext = getSSLContext(mContext);
            if (sSLContext == null) {
                Log.e(TAG, "getHttp()Error:Can't Get SSLContext!");
                return;
            }
            reqParams.setSslSocketFactory(sSLContext.getSocketFactory());
        }
        try {
            x.http().post(reqParams, callback);
        } catch (Exception e) {
            Log.e(TAG, "getHttp()" + e.toString());
        }
    }
    public void postHttpForEvaluate(String server_url, Map<String, String> params, String response_id, Callback.CommonCallback<String> callback) {
        RequestParams reqParams = new RequestParams(server_url);
        // Longer 120000 ms connect timeout, and unlike postHttp no socket factory is attached, so
        // DEBUG_SLL has no effect here.
        reqParams.setConnectTimeout(120 * 1000);
        //设置参数
        if (params != null) {
            Set<String> keyset = params.keySet();
            for (String key : keyset) {
                reqParams.addBodyParameter(key, params.get(key));
            }
        }
        //日志打印调试使用
        logServerUrl(server_url, params, response_id);

        try {
            x.http().post(reqParams, callback);
        } catch (Exception e) {
            Log.e(TAG, "getHttp()" + e.toString());
        }
    }
    /**
     * 上传多份文件和参数到服务器
     *
     * @param params
     * @param fileMap
     * @param response_id
     */
    public Callback.Cancelable postFiles(String server_url, Map<String, String> params, Map<String, File> fileMap, String response_id, Callback.CommonCallback<String> callback) {
        RequestParams reqParams = new RequestParams(server_url);
        reqParams.setConnectTimeout(60 * 1000);
        reqParams.setMultipart(true);// 有上传文件时使用multipart表单, 否则上传原始文件流.

        //设置参数
        if (params != null) {
            Set<String> keyset = params.keySet();
            for (String key : keyset) {
                // Each text field becomes its own multipart part with content type text/plain.
                reqParams.addBodyParameter(key, params.get(key), "text/plain");
            }
        }
        if (fileMap != null) {
            //设置文件列表
            Set<String> keyset = fileMap.keySet();
            for (String key : keyset) {
                // One file is added per map key, as a file part named by that key.
                reqParams.addBodyParameter(key, fileMap.get(key));
            }
        }
        //日志打印调试使用
        logServerUrl(server_url, params, response_id);
        Callback.Cancelable cancelable = null;
        try {
            cancelable = x.http().post(reqParams, callback);
        } catch (Exception e) {
            Log.e(TAG, "postFiles()" + e.toString());
        }
        // Null when dispatch threw, so callers must check before cancelling.
        return cancelable;
    }

    /**
     * 上传多份文件和参数到服务器
     *
     * @param params
     * @param fileMap
     * @param response_id
     */
    public Callback.Cancelable postFileList(String server_url, Map<String, String> params, Map<String, List<File>> fileMap, String response_id, Callback.CommonCallback<String> callback) {
        RequestParams reqParams = new RequestParams(server_url);
        reqParams.setConnectTimeout(60 * 1000);
        reqParams.setMultipart(true); //有上传文件时使用multipart表单, 否则上传原始文件流.

        //设置参数
        if (params != null) {
            Set<String> keyset = params.keySet();
            for (String key : keyset) {
                reqParams.addBodyParameter(key, params.get(key), "text/plain");
            }
        }
        if (fileMap != null) {
            //设置文件列表
            Set<String> keyset = fileMap.keySet();
            for (String key : keyset) {
                List<File> fileList = fileMap.get(key);
                // Every file of a list is added under the same key, giving repeated parts with one
                // name; each list must be non-null because this loop runs outside the try.
                for (File file : fileList) {
                    reqParams.addBodyParameter(key, file);
                }
            }
        }
        //日志打印调试使用
        logServerUrl(server_url, params, response_id);
        Callback.Cancelable cancelable = null;
        try {
            cancelable = x.http().post(reqParams, callback);
        } catch (Exception e) {
            Log.e(TAG, "postFiles()" + e.toString());
        }
        return cancelable;
    }

	/**
	 * 将服务器请求地址及参数拼接后打印出来
	 * @param params
	 */
	public void logServerUrl(String server_url, Map<String, String> params, String response_id){
		//从Resource中获取当前是否打开该模式
		 if(!mContext.getResources().getBoolean(R.bool.EnableOutputUrlPost)){
			 return;
		 }
		 
		 // Without params nothing is logged, not even the bare URL.
		 if(params == null){
			 return;
		 }
		 
		 String mServerUrl = server_url;
		 Set<String> keyset = params.keySet();
		 // i works as a first-item flag: it becomes 1 after the first key and never changes again,
		 // so only the first pair gets '?'. Example: server_url "/api/list" with k1=v1 and k2=v2
		 // logs "/api/list?k1=v1&k2=v2", with pairs in the map's iteration order.
		 int i = 0;
		 for (String key : keyset) {
			 if(i != 0){
				 mServerUrl += "&";
				 mServerUrl += key;
				 mServerUrl += "=";
				 mServerUrl += params.get(key);
			 }else{
				 mServerUrl += "?";
				 mServerUrl += key;
				 mServerUrl += "=";
				 mServerUrl += params.get(key);
				 i++;
			 }
		 }

		 // response_id serves as the log tag and is also prefixed to the message.
		 Log.i(response_id,response_id + mServerUrl);
	}


    private static SSLContext getSSLContext(Context context) {
        SSLContext sSLContext = null;
        try {
            // A new TLS context is created and initialised on every call; none is cached between
            // requests.
            s_sSLContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            s_sSLContext.init(null, null, new SecureRandom());
            sSLContext = s_sSLContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when getInstance or init throws; getHttp and postHttp then skip the request.
        return sSLContext;
    }


}
