package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibration feedback, e.g. when a page starts being dragged.
 */
public class VibrationUtils {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
