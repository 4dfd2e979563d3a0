package com.ixrorel.appframe.net.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds the app-wide download manager.
 */
public class DownloadService extends Service {
    private static DownloadManager DOWNLOAD_MANAGER;

    public static synchronized DownloadManager getDownloadManager() {
        if (DOWNLOAD_MANAGER == null) {
            DOWNLOAD_MANAGER = new DownloadManager();
        }
        return DOWNLOAD_MANAGER;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
