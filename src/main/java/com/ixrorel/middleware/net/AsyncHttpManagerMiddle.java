/*
 * Wraps the appframe AsyncHttpManager for GET, POST, evaluation POST and multipart file uploads.
 * It turns each raw string response into a ResponseMessage using the caller's getType. Each
 * success path checks the business response code: "1005" sends a single-login broadcast before the
 * caller's onSuccess runs. Errors and cancellations are logged or normalised and then passed to
 * the caller. Upload methods also forward progress and return a handle that can cancel the
 * request.
 */
package com.ixrorel.middleware.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixrorel.appframe.net.AsyncHttpManager;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;

/**
 * Xutils3请求管理类
 */

public class AsyncHttpManagerMiddle {

    /**
     * All transport work is delegated to this instance.
     */
    private AsyncHttpManager mAsyncHttpManager;
    /**
     * Used only to read resource strings and send the single-login broadcast.
     */
    private Context mContext;

    public AsyncHttpManagerMiddle(Context mContext) {
        mAsyncHttpManager = new AsyncHttpManager(mContext);
        this.mContext = mContext;
    }

    /**
     * get method
     */
    public <T> void getHttp(final String server_url, Map<String, String> params, final String tag,
                            final ResultCallback<T> callback) {

        // The tag is passed through to the underlying manager unchanged.
        mAsyncHttpManager.getHttp(server_url, params, tag, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("response", server_url + "服务器返回的结果:" + result);
                // getType must describe the whole ResponseMessage<T> type, not only T, because the
                // full envelope is deserialised.
                ResponseMessage<T> response = JsonUtil.deserialize(result, callback.getType());
                // If deserialisation returns null, no callback method is called for this response.
                if (response != null) {
                    // The constant is written first, so a null response code simply fails the
                    // match; getMsgHead itself is expected to be non-null.
                    if ("1005".equals(response.getMsgHead().getRspcode())) {
                        sendSingleBroad(response.getMsgHead());
                    }
                    // Runs after any broadcast, so receivers are notified before the caller
                    // handles the response.
                    callback.onSuccess(response.getHead(), response.getMsgHead(), response.getDeal());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (null != ex) {
                    Log.e("error", "服务器请求错误:" + ex.getMessage());
                }
                // Called even when ex is null, so implementations must accept a null throwable.
                callback.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (null != cex) {
                    // A cancellation reports its message, or null when no exception object was
                    // supplied.
                    callback.onCancelled(cex.getMessage());
                } else {
                    callback.onCancelled(null);
                }
            }

            // Nothing happens on finish; callers needing cleanup must do it in onSuccess, onError
            // and onCancelled.
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * post method
     */
    public <T> void postHttp(String server_url, Map<String, String> params, final String tag,
                             final ResultCallback<T> callback) {
        // Same parsing and 1005 handling as getHttp, except the URL is not included in the log
        // line.
        mAsyncHttpManager.postHttp(server_url, params, tag, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("response", "服务器返回的结果:" + result);
                ResponseMessage<T> response = JsonUtil.deserialize(result, callback.getType());
                if (response != null) {
                    if ("1005".equals(response.getMsgHead().getRspcode())) {
                        sendSingleBroad(response.getMsgHead());
                    }
                    callback.onSuccess(response.getHead(), response.getMsgHead(), response.getDeal());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (null != ex) {
                    Log.e("error", "服务器请求错误:" + ex.getMessage());
                }
                callback.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (null != cex) {
                    callback.onCancelled(cex.getMessage());
                } else {
                    callback.onCancelled(null);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 评价时使用的post请求
     */
    public <T> void postHttpForEvaluate(String server_url, Map<String, String> params, final String tag,
                             final ResultCallback<T> callback) {
        // Differs from postHttp only in the underlying manager method it calls.
        mAsyncHttpManager.postHttpForEvaluate(server_url, params, tag, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("response", "服务器返回的结果:" + result);
                ResponseMessage<T> response = JsonUtil.deserialize(result, callback.getType());
                if (response != null) {
                    if ("1005".equals(response.getMsgHead().getRspcode())) {
                        sendSingleBroad(response.getMsgHead());
                    }
                    callback.onSuccess(response.getHead(), response.getMsgHead(), response.getDeal());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (null != ex) {
                    Log.e("error", "服务器请求错误:" + ex.getMessage());
                }
                callback.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (null != cex) {
                    callback.onCancelled(cex.getMessage());
                } else {
                    callback.onCancelled(null);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each map entry sends one file under its key; the returned Cancelable can stop the upload.
     */
    public <T> Callback.Cancelable postFiles(String server_url, Map<String, String> params, Map<String, File> filesMap, final String tag,
                                             final ResultProgressCallback<T> callback) {
        return mAsyncHttpManager.postFiles(server_url, params, filesMap, tag, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("response", "服务器返回的结果:" + result);
                ResponseMessage<T> response = JsonUtil.deserialize(result, callback.getType());
                if (response != null) {
                    if ("1005".equals(response.getMsgHead().getRspcode())) {
                        sendSingleBroad(response.getMsgHead());
                    }
                    callback.onSuccess(response.getHead(), response.getMsgHead(), response.getDeal());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (null != ex) {
                    Log.e("error", "服务器请求错误:" + ex.getMessage());
                }
                callback.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (null != cex) {
                    callback.onCancelled(cex.getMessage());
                } else {
                    callback.onCancelled(null);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
                // Waiting, start and progress events are forwarded unchanged to the caller.
                callback.onWaiting();
            }

            @Override
            public void onStarted() {
                callback.onStarted();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // total and current come straight from the transport, so the caller derives any
                // percentage.
                callback.onLoading(total, current, isDownloading);
            }
        });
    }


    /**
     * Like postFiles, but each key can carry several files.
     */
    public <T> Callback.Cancelable postFileList(String server_url, Map<String, String> params, Map<String, List<File>> filesMap, final String tag,
                                                final ResultProgressCallback<T> callback) {
        return mAsyncHttpManager.postFileList(server_url, params, filesMap, tag, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("response", "服务器返回的结果:" + result);
                ResponseMessage<T> response = JsonUtil.deserialize(result, callback.getType());
                if (response != null) {
                    if ("1005".equals(response.getMsgHead().getRspcode())) {
                        sendSingleBroad(response.getMsgHead());
                    }
                    callback.onSuccess(response.getHead(), response.getMsgHead(), response.getDeal());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (null != ex) {
                    Log.e("error", "服务器请求错误:" + ex.getMessage());
                }
                callback.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                if (null != cex) {
                    callback.onCancelled(cex.getMessage());
                } else {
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
                callback.onLoading(total, current, isDownloading);
            }
        });
    }

    /**
     * Appends each entry as "&key=value" in the map's iteration order; both branches add "&", so
     * "a?x=1" with {k=v} becomes "a?x=1&k=v". Keys and values are not URL-encoded, and the
     * mContext parameter is not read.
     */
    public String getRequestUrl(String url, Map<String, String> params, Context mContext) {
        // A null map returns the URL unchanged.
        if (params != null) {
            boolean isFirst = false;
            Set<String> keyset = params.keySet();
            for (String key : keyset) {
                if (isFirst) {
                    url += ("&" + key + "=" + params.get(key));
                } else {
                    url += ("&" + key + "=" + params.get(key));
                    isFirst = true;
                }
            }
        }

        return url;
    }

    /**
     * Receives the split envelope: transport header, business header and typed payload.
     */
    public interface ResultCallback<T> {
        void onSuccess(Header head, ResponseBusinessHeader msgHead, T deal);

        void onError(Throwable ex);

        void onCancelled(String info);

        /**
         * Supplies the reflective type used to deserialise the full response envelope.
         */
        Type getType();
    }

    /**
     * Adds upload lifecycle and byte-progress events for the file methods.
     */
    public interface ResultProgressCallback<T> extends ResultCallback<T> {

        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    /*
    * 单点登录广播
    * */
    private void sendSingleBroad(ResponseBusinessHeader msgHead) {
        // The action and extra key are read from string resources, so receivers must register for
        // the same action string.
        Intent intent = new Intent(mContext.getString(R.string.single_login_action));
        // The business header is attached whole, so ResponseBusinessHeader must be a type that an
        // Intent extra can carry.
        intent.putExtra(mContext.getString(R.string.single_mghead_key), msgHead);
        mContext.sendBroadcast(intent);
    }
}
