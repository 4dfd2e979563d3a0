/*
 * Handles JPush broadcasts by branching on the intent action. A custom message has its extra JSON
 * logged and deserialized into a Jpushdeal, and a received notification only has its extra logged.
 * An opened notification deserializes the extra and attaches it to a new intent under a key from
 * string resources. It then launches a home screen chosen by the stored login's user type.
 * isInConversiation separately checks whether the conversation activity is on top of a recent
 * task.
 */
package com.garrelor.evtenix.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixrorel.appframe.utils.JsonUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.bean.jpush.Jpushdeal;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NotificationHelperUtil;

import java.util.List;

public class JPushMessageReceiver extends BroadcastReceiver {
    private final String TAG = "JPushMessageReceiver";
    /**
     * Built when the receiver is instantiated, from the application singleton's context, so
     * AppFrameApplication must already be initialised.
     */
    private NotificationHelperUtil mNotificationHelperUtil = new NotificationHelperUtil(AppFrameApplication.getInstance().getApplicationContext());

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.i("", "action:" + intent.getAction());
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i(TAG, "接收到的自定义推送数据为：" + extra);
            Jpushdeal mJpushdeal = JsonUtil.deserialize(extra, Jpushdeal.class);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.i(TAG, "接收到的自定义推送数据为：" + extra);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Jpushdeal mJpushdeal = JsonUtil.deserialize(extra, Jpushdeal.class);
            Intent mIntent = new Intent();
            mIntent.putExtra(context.getString(R.string.jpush_key), mJpushdeal);
            // A receiver's context is not an activity, so startActivity needs NEW_TASK here.
            // CLEAR_TOP finishes any activities above an existing instance of the target.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
            // Without stored login data no screen is opened, and tapping the notification has no
            // visible effect.
            if (mLoginDeal != null ) {
                // A user type code of "2002" routes to PublicHomeActivity, and any other code,
                // including null, goes to AppMainTActivity.
                if ("2002".equals(mLoginDeal.getUsertypecode())) {
                    mIntent.setClass(context, PublicHomeActivity.class);
                } else {
                    mIntent.setClass(context, AppMainTActivity.class);
                }
                context.startActivity(mIntent);
            }
        }
    }

    // 判断是否在聊天界面
    private boolean isInConversiation() {
        ActivityManager act = (ActivityManager) AppFrameApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first ten running tasks are examined, each compared by the full class name of
        // its top activity.
        List<ActivityManager.RunningTaskInfo> taskInfo = act.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo info : taskInfo) {
            if (info.topActivity.getClassName().equals("com.garrelor.evtenix.ui.lyb.IxrorelConversationActivity")) {
                return true;
            }
        }
        return false;
    }
}
