/*
 * Offers a lazily created singleton that starts file downloads through xUtils, plus a static
 * lookup of the external storage root path. downLoadfiles hands a URL and a target path to
 * x.http().get and returns at once. Its callback only logs success or error and then defers to
 * DownloadCallback, whose methods do nothing.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommomUtil {
    public static CommomUtil instance;
    private CommomUtil() {
    }

    public static String getSdPath(){
        File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        return sdDir.getPath();
    }
    /**
     * Double-checked creation: the lock is taken only while instance is still null, so later calls
     * return the cached object without locking.
     */
    public static CommomUtil getInstance(){
        if (instance == null){
            synchronized (CommomUtil.class){
                if (instance == null){
                    instance = new CommomUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 下载文件
     * @param downLoadUrl
     * @param savePath
     */
    public void downLoadfiles(String downLoadUrl , String savePath){
        RequestParams params = new RequestParams(downLoadUrl);
        // With a save path set, xUtils writes the response body to that file and passes the File
        // to onSuccess.
        params.setSaveFilePath(savePath);
        x.http().get(params, new DownloadCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("CommomUtil","onError");
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onSuccess(File file) {
                Log.d("CommomUtil","onSuccess");
                super.onSuccess(file);
            }
        });
    }

    /**
     * No-op base for CommonCallback<File>; because it is an inner class, each instance is tied to
     * a CommomUtil object.
     */
    public class DownloadCallback implements Callback.CommonCallback<File>{
        @Override
        public void onCancelled(CancelledException cex) {
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }
        @Override
        public void onFinished() {
        }
        @Override
        public void onSuccess(File file) {
        }
    }
}
