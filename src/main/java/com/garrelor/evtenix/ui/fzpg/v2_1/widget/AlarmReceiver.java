/*
 * Posts a notification with a fixed title and text when a broadcast arrives whose "alarm" extra
 * equals "yes". The builder is filled in, built, and handed to the system notification service.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.garrelor.evtenix.R;

public class AlarmReceiver extends BroadcastReceiver {
 @Override
 public void onReceive(Context context, Intent intent) {
 	// The intent must carry an "alarm" extra, because contentEquals is called on it directly. Only
 	// the exact value "yes" posts anything.
 	if(intent.getStringExtra("alarm").contentEquals("yes")){
	     NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
	//设置图标,标题,消息等内容
	  builder.setSmallIcon(R.mipmap.ic_launcher);
	  builder.setContentTitle("你有1条新信息");
	  builder.setContentText("请去签到!");
	  Notification notification=builder.build();
	  NotificationManager manager= (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	  // Id 1 is reused, so a later alarm replaces the notification already shown instead of adding
	  // a second one.
	  manager.notify(1,notification);
 	}
 }
}
