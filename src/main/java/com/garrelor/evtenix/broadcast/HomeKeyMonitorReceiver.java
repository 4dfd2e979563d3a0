/*
 * Listens for the system-dialog-close broadcast and ends the analytics session only when its
 * reason extra is "homekey".
 */
package com.garrelor.evtenix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 监听Home键：应用退到后台时结束本次统计
 */
public class HomeKeyMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action or missing reason extra from
        // throwing; any other reason is ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            EvtenixAnalysis.onApplicationEnd(context);
        }
    }
}
