/*
 * Builds one notification at a time, either a plain tappable alert or an ongoing one with a custom
 * layout. It keeps that notification in mNotification and posts it through the system
 * NotificationManager. Call one of the build methods before sendNotify or getNotification, since
 * both use whatever was built last.
 */
package com.garrelor.evtenix.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixrorel.appframe.utils.DeviceUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.AppFrameApplication;

import java.util.Random;

public class NotificationHelperUtil {

    public Random random;
    private NotificationManager mNotificationManager;
    private Context mContext;
    private Notification mNotification;
    private String TAG = "NotificationHelperUtil";

    public NotificationHelperUtil (Context context) {
        random = new Random(System.currentTimeMillis());
        mContext = context;
        mNotificationManager = (NotificationManager)context.getSystemService(Context
            .NOTIFICATION_SERVICE);
    }

    @TargetApi(16)
    public void buildDefaultNoti(String title, String content, PendingIntent pendingIntent) {
        // build() on the platform builder needs API 16, hence the check and @TargetApi; older
        // devices use the support library builder.
        if (DeviceUtil.hasJellyBean()) {
            // DEFAULT_ALL turns on the default sound, vibration and lights; auto-cancel removes
            // the entry once it is tapped.
            mNotification = new Notification.Builder(mContext).setDefaults(Notification
                .DEFAULT_ALL).setContentIntent(pendingIntent).setContentTitle(title)
                .setContentText(content).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).build();
        } else {
            mNotification = new NotificationCompat.Builder(mContext).setDefaults(Notification
                .DEFAULT_ALL).setContentIntent(pendingIntent).setContentTitle(title)
                .setContentText(content).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).build();
        }

        mNotification.icon = R.mipmap.ic_launcher;


    }

    public void buildDownloadFileNoti(String text, int layoutId) {
        if (DeviceUtil.hasJellyBean()) {
            mNotification = new Notification.Builder(mContext).setSmallIcon(R.mipmap
                                  .ic_launcher).setTicker(text).setWhen(System.currentTimeMillis()).build();
        } else {
            mNotification = new NotificationCompat.Builder(mContext).setSmallIcon(R.mipmap
                                  .ic_launcher).setTicker(text).setWhen(System.currentTimeMillis()).build();
        }
        // Assignment replaces all other flags; the ongoing flag keeps the entry from being swiped
        // away.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        // The layout is loaded from the app's own package; its views can be filled through
        // getNotification().contentView before sendNotify.
        RemoteViews remoteViews = new RemoteViews(AppFrameApplication.getInstance().getPackageName
            (), layoutId);
        mNotification.contentView = remoteViews;
    }

    public Notification getNotification() {
       return mNotification;
    }

    public void sendNotify(int notifiId) {
        // Posting again with the same id replaces the shown entry instead of adding another.
        mNotificationManager.notify(notifiId, mNotification);
    }

    public void cancleNotify() {
        // Removes every notification this app has posted, not only the last one.
        mNotificationManager.cancelAll();
    }
}
