package com.garrelor.evtenix.ui.dzqj;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.cache.UserInfoStatic;
import com.ixrorel.appframe.base.activity.AppStatusManager;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the kindergarten module tests: the session, typing, clicking, waiting for xUtils' callbacks. */
public final class KindTesting {
    private KindTesting() {
    }

    /**
     * The state the launcher (app status) and a sign-in leave for a seed user and, for a parent, the
     * chosen child; stands in for the start chain until ui/main and ui/login are in the build.
     */
    public static void session(BackendServer server, String userid, String studentcode) {
        AppStatusManager.getInstance().setAppStatus(1);
        LoginDeal login = new Gson().fromJson(server.user(userid), LoginDeal.class);
        LoginHelperUtil.saveLoginData(login);
        LoginHelperUtil.initOneCache(login);
        UserInfoStatic.schoolcode = "100001";
        JsonObject s = studentcode == null ? null : server.find("students", "studentcode", studentcode);
        UserInfoStatic.studentcode = s == null ? "" : studentcode;
        UserInfoStatic.studentname = s == null ? "" : s.get("studentname").getAsString();
        UserInfoStatic.classcode = "200001";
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

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The next activity started by anyone, waiting for it; null if none came. */
    public static Intent nextStarted() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first view under v showing exactly this text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the list's rows and returns the text of a view in one of them. */
    public static String rowText(ListView rows, int row, int id) {
        idleUntil(() -> rows.getCount() > rows.getHeaderViewsCount() + row);
        View v = rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows);
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
