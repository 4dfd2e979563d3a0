package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import com.garrelor.evtenix.global.Constants;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;


/**
 * Downloads a picture of the photo pool to the picture cache, so that it can be cropped locally.
 */
public class BitmapUtil {

    public static Callback.Cancelable downloadImagesByUrl(String url, String fileName, Callback.CommonCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + fileName);
        return x.http().get(params, callback);
    }
}
