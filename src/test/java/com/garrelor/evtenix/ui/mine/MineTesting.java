package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garrelor.evtenix.cache.UserInfoStatic;
import com.ixrorel.appframe.base.activity.AppStatusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the personal-centre tests: the signed-in user's state and waiting for xUtils' callbacks. */
public final class MineTesting {
    private MineTesting() {
    }

    /** The state the start and sign-in leave for the seed's parent 王爸爸 (user 2001, child 300001). */
    public static void signedInAsParent() {
        AppStatusManager.getInstance().setAppStatus(1);
        UserInfoStatic.userid = "2001";
        UserInfoStatic.username = "王爸爸";
        UserInfoStatic.studentcode = "300001";
        UserInfoStatic.studentIndex = 0;
    }

    /** Idles the main looper until the condition holds (bounded: about 10 s). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data rows a list shows (headers and footers left out). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(ListView list, Class<T> type) {
        List<T> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (type.isInstance(a.getItem(i))) {
                out.add((T) a.getItem(i));
            }
        }
        return out;
    }

    public static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
