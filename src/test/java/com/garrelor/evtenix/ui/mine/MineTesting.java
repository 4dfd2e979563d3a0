package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.base.activity.AppStatusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the personal-centre tests: the signed-in user's state and waiting for xUtils' callbacks. */
public final class MineTesting {
    private MineTesting() {
    }

    /**
     * The state the start and sign-in leave: the server's sign-in answer for the seed account of
     * that mobile, kept by the app's own LoginHelperUtil as the login screen does.
     */
    public static void signIn(BackendServer server, String mobile) {
        AppStatusManager.getInstance().setAppStatus(1);
        JsonObject item = new JsonObject();
        item.addProperty("username", mobile);
        item.addProperty("passwd", BackendServer.str(server.userByMobile(mobile), "passwd"));
        JsonArray deal = new JsonArray();
        deal.add(item);
        JsonObject envelope = new JsonObject();
        envelope.add("deal", deal);
        JsonObject answer = JsonParser.parseString(server.dispatch("mobile/userreg.do?checkLogin", envelope.toString())).getAsJsonObject();
        LoginDeal login = new Gson().fromJson(answer.getAsJsonArray("deal").get(0), LoginDeal.class);
        LoginHelperUtil.saveLoginData(login);
        LoginHelperUtil.initOneCache(login);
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
