package com.garrelor.evtenix.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.bbsp.pay.OrderActivity;
import com.garrelor.evtenix.ui.bbsp.pay.PaymentActivity;
import com.garrelor.evtenix.ui.bbsp.pay.bean.OrderListResponseBean;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.unionpay.uppay.PayActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the wallet and order tests: the personal centre's rows, the screens they start, lists. */
public final class WalletTesting {
    private WalletTesting() {
    }

    /** Signs in, opens the personal centre and taps its row of that label; builds the screen it starts. */
    public static <T extends Activity> T openFromMine(String mobile, String label, Class<T> screen) throws Exception {
        return openFromMine((AppMainTActivity) HomeScreensTest.signInToHome(mobile), label, screen);
    }

    /** Opens the home's personal centre and taps its row of that label; builds the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromMine(AppMainTActivity home, String label, Class<T> screen) {
        click(home, R.id.ll_mine);
        Fragment mine = home.mFragments.get(3);
        RecyclerView rows = (RecyclerView) mine.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        List<MineBean> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (label.equals(items.get(i).getLabel())) {
                adapter.getOnItemClickListener().onItemClick(adapter, null, i);
                return open(screen);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Builds the screen the last tap started, checking it is the one expected. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent started = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps a view and builds the screen it starts. */
    public static <T extends Activity> T tap(Activity a, int id, Class<T> screen) {
        click(a, id);
        return open(screen);
    }

    /** Waits until the text view shows that text; returns what it shows. */
    public static String waitText(Activity a, int id, String expected) {
        TextView v = (TextView) a.findViewById(id);
        idleUntil(() -> expected.equals(v.getText().toString()));
        return v.getText().toString();
    }

    /** The rows of a BaseQuickAdapter list once the server's answer has filled it. */
    @SuppressWarnings("unchecked")
    public static <R> List<R> rows(View root, int listId) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** Taps the grid list's row at that position, as MyRecyclerViewItemTouchListener reports a tap. */
    public static void tapRow(Activity a, int listId, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 1;
        float y = row.getTop() + 1;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> true);
    }

    /** Types digits into the screen's password grid (its entry field holds what is typed). */
    public static void typePassword(Activity a, String digits) {
        GridPasswordView grid = (GridPasswordView) a.findViewById(R.id.gpv_length);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof EditText) {
                ((EditText) grid.getChildAt(i)).setText(digits);
            }
        }
    }

    /** The points the server holds for a user (its credits rows added up). */
    public static int points(BackendServer server, String userid) {
        int total = 0;
        for (JsonElement e : server.select("credits", "userid", userid)) {
            total += Integer.parseInt(e.getAsJsonObject().get("credits").getAsString());
        }
        return total;
    }

    /** The fee list's row at that position: taps its pay button and builds the order screen once priced. */
    public static CreateOrderActivity orderFee(PaymentActivity fees, int row) {
        ListView list = (ListView) ((PullToRefreshListView) fees.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + row);
        View shown = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        shown.findViewById(R.id.pay_payment_btn).performClick();
        CreateOrderActivity order = open(CreateOrderActivity.class);
        TextView price = (TextView) order.findViewById(R.id.order_cast_value);
        idleUntil(() -> !"¥0".equals(price.getText().toString()) && price.getText().toString().startsWith("¥"));
        return order;
    }

    /**
     * Pays on the checkout screen with UnionPay, whose stand-in answers the given result
     * ("cancel" unless a test says otherwise); returns the message the screen then shows.
     */
    public static String payWithUnionPay(Activity checkout, int unionTab, String result) {
        PayActivity.setPayResultForTests(result);
        try {
            click(checkout, unionTab);
            Intent union = nextStarted();
            assertEquals(PayActivity.class.getName(), union.getComponent().getClassName());
            PayActivity plugin = Robolectric.buildActivity(PayActivity.class, union).setup().get();
            shadowOf(checkout).receiveResult(union, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        } finally {
            PayActivity.setPayResultForTests("cancel");
        }
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The payment channel's notice to the backend that it took the rest of the order (what only a test sends). */
    public static void channelConfirms(BackendServer server, String orderid) {
        String transno = server.find("orders", "orderid", orderid).get("transno").getAsString();
        JsonObject notice = JsonParser.parseString("{\"deal\":[{\"transno\":\"" + transno + "\"}]}").getAsJsonObject();
        assertTrue(server.dispatch("mobile/payment.do?payNoticet", notice.toString()).contains("\"rspcode\":\"0000\""));
    }

    /** Opens a page of the order screen (its tab's id) and returns the orders it lists once loaded. */
    public static List<OrderListResponseBean> orders(OrderActivity screen, int tab) {
        click(screen, tab);
        idleUntil(() -> true);
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.order_framelayout);
        ListView list = (ListView) ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        List<OrderListResponseBean> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add((OrderListResponseBean) list.getAdapter().getItem(i));
        }
        return out;
    }

    /** Taps the row at that position on the order screen's open page. */
    public static void tapOrder(OrderActivity screen, int row) {
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.order_framelayout);
        ListView list = (ListView) ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).performClick();
    }

    /** The order ids of a list. */
    public static List<String> ids(List<OrderListResponseBean> orders) {
        List<String> out = new ArrayList<>();
        for (OrderListResponseBean o : orders) {
            out.add(o.getOrderid());
        }
        return out;
    }

    /** The newest order the server holds. */
    public static String newestOrder(BackendServer server) {
        JsonArray all = server.table("orders");
        return all.get(all.size() - 1).getAsJsonObject().get("orderid").getAsString();
    }
}
