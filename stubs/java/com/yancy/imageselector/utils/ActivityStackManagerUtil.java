// Small working replacement of ImageSelector's ActivityStackManagerUtil: only the members this app calls.
package com.yancy.imageselector.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open picker screens so that a finished pick can close them all at once. */
public class ActivityStackManagerUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
