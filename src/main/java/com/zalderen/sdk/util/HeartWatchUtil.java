/*
 * Turns a heartbeat result into user feedback. Type "1" stops channel playback and shows a
 * non-cancelable dialog naming the login time and device; its button opens the "com.login" action
 * in a fresh task and finishes the given activity. Type "2" shows a toast and finishes the
 * activity. The builder field marks a dialog as open, so further type "1" results are ignored
 * until it is confirmed.
 */
package com.zalderen.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.zalderen.sdk.SdkChannelController;
import com.zalderen.sdk.bean.HeartBeatDeal;

/**
 * 监听工具类
 *
 */
public class HeartWatchUtil {

    /**
     * Non-null while a login dialog is showing; cleared in the button handler.
     */
    private AlertDialog.Builder builder;

    /**
     * 错误信息处理
     *
     * @param headBeatDealBean 心跳结果，type 为 "1" 表示在另一台设备上登录，"2" 表示已过观看时间
     */
    public void showDialog(Context context, Activity mActivity, HeartBeatDeal headBeatDealBean, SdkChannelController sccInstance) {
        // Stays empty for src values other than the four listed, which leaves the message without
        // a device name.
        String deviceCode = "";
        // 111、112：iOS 设备；121、122：Android 设备
        if ("111".equals(headBeatDealBean.getSrc())
                || "112".equals(headBeatDealBean.getSrc())) {
            deviceCode = "IOS手机";
        } else if ("121".equals(headBeatDealBean.getSrc())
                || "122".equals(headBeatDealBean.getSrc())) {
            deviceCode = "Android手机";
        }
        String worningStr = "";
        if ("1".equals(headBeatDealBean.getType())) {
            // For example, type "1", src "121" and login time T give the message
            // 你的帐号于T在另一台Android手机上登录.
            worningStr = "你的帐号于" + headBeatDealBean.getLoginTime() + "在另一台" + deviceCode + "上登录";
            initDialog(context, mActivity, worningStr, sccInstance);
        }

        if ("2".equals(headBeatDealBean.getType())) {
            Toast.makeText(context, "已过观看时间", Toast.LENGTH_SHORT).show();
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }

    }

    private void initDialog(Context context, Activity mActivity, String worningStr, SdkChannelController sccInstance) {
        if (builder == null) {
            if (sccInstance != null) {
                sccInstance.StopPlayChannel();
            }
            builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(worningStr);
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent toIntent = new Intent();
                    toIntent.setAction("com.login");
                    // NEW_TASK lets a context that is not an activity start the activity, and
                    // CLEAR_TASK removes the task's existing activities first.
                    toIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(toIntent);
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.finish();
                    }
                    builder = null;
                }
            });
            builder.create().show();
        }
    }

}
