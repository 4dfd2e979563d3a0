/*
 * Drives the wallet screens under Robolectric against a stub backend that each test launches and
 * then stops. Every test signs in as the same parent and walks from the personal centre into a
 * screen. It waits for the views the server fills, acts through real clicks and touches, then
 * checks both what the screens show and what the server's tables hold. Balances after a change are
 * read from a fresh wallet screen built from the first one's intent, so they come from a new load.
 */
package com.garrelor.evtenix.ui.order;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jfsc.JFDetails;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.bbsp.pay.PayMainActivity;
import com.garrelor.evtenix.ui.bbsp.pay.PaymentActivity;
import com.garrelor.evtenix.ui.bbsp.pay.bean.PaymentListResponseBean;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.jfsc.JifenActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.order.activity.ChargeDetailAcitivity;
import com.garrelor.evtenix.ui.order.activity.ExchangeActivity;
import com.garrelor.evtenix.ui.order.activity.MengdouChargeDetailActivity;
import com.garrelor.evtenix.ui.order.activity.MyFortuneActivity;
import com.garrelor.evtenix.ui.order.activity.RechargeActivity;
import com.garrelor.evtenix.ui.order.bean.BalanceAndInvalids;
import com.garrelor.evtenix.ui.order.bean.UseDetail;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.order.WalletTesting.channelConfirms;
import static com.garrelor.evtenix.ui.order.WalletTesting.newestOrder;
import static com.garrelor.evtenix.ui.order.WalletTesting.openFromMine;
import static com.garrelor.evtenix.ui.order.WalletTesting.payWithUnionPay;
import static com.garrelor.evtenix.ui.order.WalletTesting.rows;
import static com.garrelor.evtenix.ui.order.WalletTesting.tap;
import static com.garrelor.evtenix.ui.order.WalletTesting.tapRow;
import static com.garrelor.evtenix.ui.order.WalletTesting.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android framework on the JVM, so activities, fragments, dialogs and
 * toasts here run as shadows on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The stub backend the app talks to; tests seed and read its tables directly as well as
     * through the screens.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own launched server, so one test's trades and recharges are not seen
        // by the next.
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        // Stops this test's server so the next test can launch its own.
        server.stop();
    }

    /** The wallet shows the parent's 萌豆 and points; trading 10 points for 1 萌豆 moves both. */
    @Test
    public void anExchangeMovesTheBalancesTheWalletShows() throws Exception {
        // The seeded parent starts with 30 萌豆 in value1 and 20 points in value2.
        MyFortuneActivity wallet = openFromMine("13800002001", "我的财富", MyFortuneActivity.class);
        assertEquals("30", waitText(wallet, R.id.value1, "30"));
        assertEquals("20", waitText(wallet, R.id.value2, "20"));

        ExchangeActivity exchange = tap(wallet, R.id.action3, ExchangeActivity.class);
        // Waits until the exchange choices have arrived from the server; before that there is no
        // row to tap.
        rows(exchange.getWindow().getDecorView(), R.id.recv_exchange_valye);
        // Row 0 trades 10 points for 1 萌豆: 20 − 10 leaves 10 points and 30 + 1 gives 31 萌豆, the
        // values checked below.
        tapRow(exchange, R.id.recv_exchange_valye, 0);
        click(exchange, R.id.pay_button);
        assertEquals("兑换成功", toast());
        // A successful exchange closes the exchange screen.
        assertTrue(exchange.isFinishing());

        // Building a new wallet screen from the same intent makes it load the balances again,
        // after the trade.
        MyFortuneActivity back = Robolectric.buildActivity(MyFortuneActivity.class, wallet.getIntent()).setup().get();
        assertEquals("31", waitText(back, R.id.value1, "31"));
        assertEquals("10", waitText(back, R.id.value2, "10"));
    }

    /** Trading needs a choice (nothing is sent without one) and enough points; the wallet stays as it was. */
    @Test
    public void anExchangeNeedsAChoiceAndEnoughPoints() throws Exception {
        MyFortuneActivity wallet = openFromMine("13800002001", "我的财富", MyFortuneActivity.class);
        ExchangeActivity exchange = tap(wallet, R.id.action3, ExchangeActivity.class);
        rows(exchange.getWindow().getDecorView(), R.id.recv_exchange_valye);
        // Pay with no row chosen must raise no toast at all, neither success nor an error.
        click(exchange, R.id.pay_button);
        idleUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Row 1 is a trade the 20 points can't pay for, so the server refuses it.
        tapRow(exchange, R.id.recv_exchange_valye, 1);
        click(exchange, R.id.pay_button);
        assertEquals("积分不足", toast());
        // On a refused trade the screen stays open for another choice.
        assertFalse(exchange.isFinishing());
        // Sums the server's credits rows for the user, so this checks the server-side total rather
        // than a view.
        assertEquals("20", String.valueOf(WalletTesting.points(server, "2001")));
    }

    /** The detail rows show what the balances are made of: points earned, 萌豆 to use, expired and moved. */
    @Test
    public void detailsShowWhatTheBalancesAreMadeOf() throws Exception {
        MyFortuneActivity wallet = openFromMine("13800002001", "我的财富", MyFortuneActivity.class);
        // detail2 opens the points history, newest row first.
        ChargeDetailAcitivity points = tap(wallet, R.id.detail2, ChargeDetailAcitivity.class);
        List<UseDetail> earned = rows(points.getWindow().getDecorView(), R.id.rec_detail);
        assertEquals("每日签到", earned.get(0).getTypename());
        // On this screen the mengdou_value view shows the points total, 20, matching the wallet.
        assertEquals("20", ((TextView) points.findViewById(R.id.mengdou_value)).getText().toString());

        MengdouChargeDetailActivity md = tap(wallet, R.id.detail1, MengdouChargeDetailActivity.class);
        // The 萌豆 detail screen holds three tab fragments, in order: usable batches, expired
        // batches and moves.
        List<Fragment> tabs = md.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        // Each tab has its own rec_list, so rows are read from that fragment's view rather than
        // the activity's.
        List<BalanceAndInvalids> usable = rows(tabs.get(0).getView(), R.id.rec_list);
        List<BalanceAndInvalids> expired = rows(tabs.get(1).getView(), R.id.rec_list);
        List<UseDetail> moves = rows(tabs.get(2).getView(), R.id.rec_list);
        // The usable batch of 30 matches the wallet's 萌豆 balance; the expired 20 is not counted in
        // it.
        assertEquals("30", usable.get(0).getBal());
        assertEquals("20", expired.get(0).getBal());
        assertEquals("+30", moves.get(0).getBal());
    }

    /** Each 萌豆 detail tab lists its batch once (a short first page ends the list); a full first page still loads the next. */
    @Test
    public void detailTabsListEachRowOnce() throws Exception {
        MyFortuneActivity wallet = openFromMine("13800002001", "我的财富", MyFortuneActivity.class);
        List<Fragment> tabs = tap(wallet, R.id.detail1, MengdouChargeDetailActivity.class).getSupportFragmentManager().getFragments();
        // The usable and expired tabs each hold one seeded batch, and it must not appear twice
        // after the list ends.
        assertEquals(1, untilEnd(tabs.get(0)).size());
        assertEquals(1, untilEnd(tabs.get(1)).size());

        // Twenty new spending moves plus the one seeded move make 21, so the count reaches 21 only
        // if the tab loads beyond its first page.
        for (int i = 0; i < 20; i++) {
            server.table("mdlogs").add(JsonParser.parseString(
                    "{userid:'2001',typename:'消费',memo:'送礼',bal:'-1',infotime:'2026-02-01 09:00:00'}"));
        }
        // Opens the detail screen again so its tabs read the table with the new rows.
        tabs = tap(wallet, R.id.detail1, MengdouChargeDetailActivity.class).getSupportFragmentManager().getFragments();
        assertEquals(21, untilEnd(tabs.get(2)).size());
    }

    /** Shows a detail tab's last row (its load-more row, which asks for the next page) until it says the list has ended; the tab's rows. */
    @SuppressWarnings("unchecked")
    private static List<?> untilEnd(Fragment tab) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rec_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Each pass creates and binds a holder for the last position, as scrolling to the end
        // would; binding the load-more row makes it ask for the next page, and the wait ends once
        // that row reads 没有更多数据.
        idleUntil(() -> {
            // An empty list means the first page hasn't arrived, and its last position would not
            // be the load-more row yet.
            if (adapter.getData().isEmpty()) {
                return false;
            }
            int last = adapter.getItemCount() - 1;
            // The holder is created detached from the list, so no layout is needed to bind it.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(last));
            adapter.bindViewHolder(row, last);
            return row.itemView instanceof TextView && "没有更多数据".equals(((TextView) row.itemView).getText().toString());
        });
        // Returns the adapter's data, which holds the loaded rows without the load-more row.
        return adapter.getData();
    }

    /** The fee list holds the current child's fees under its name: after switching to 王小红 on the first tab, hers alone. */
    @Test
    public void feesAreTheCurrentChilds() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800002001");
        // Fragment 0 is the home's first tab, whose head image opens the child chooser.
        View evaluation = home.mFragments.get(0).getView();
        // Gives the tab's views real bounds at a phone-sized 1080×1920 before clicking in it.
        evaluation.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        evaluation.layout(0, 0, 1080, 1920);
        evaluation.findViewById(R.id.head_iv).performClick();
        BaseQuickAdapter children = (BaseQuickAdapter) ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog)).getAdapter();
        // Chooses the dialog's second child, position 1, the one the fee list is then checked
        // against.
        children.getOnItemClickListener().onItemClick(children, null, 1);

        // Reuses the signed-in home, so the child choice just made carries into the fee list.
        PaymentActivity fees = openFromMine(home, "缴费", PaymentActivity.class);
        ListView list = (ListView) ((PullToRefreshListView) fees.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits for more items than header views, that is, at least one fee row.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        List<String> shown = new java.util.ArrayList<>();
        // Skips header and footer views; each entry pairs the row's bean name with the name its
        // rendered view shows, so both the data and the drawn row are checked.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            PaymentListResponseBean fee = (PaymentListResponseBean) list.getAdapter().getItem(i);
            shown.add(fee.getStudentname() + " " + ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.pay_for_children_view)).getText());
        }
        // Two fees, both for the chosen child, in data and on screen.
        assertEquals("[王小红 王小红, 王小红 王小红]", shown.toString());
    }

    /** The points mall row lists the points history, newest first. */
    @Test
    public void pointsMallListsThePointsHistory() throws Exception {
        JifenActivity mall = openFromMine("13800002001", "积分商城", JifenActivity.class);
        ListView list = (ListView) ((PullToRefreshListView) mall.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // The first item after the headers is the newest points record.
        JFDetails first = (JFDetails) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("每日签到", first.getExplain());
    }

    /** Recharge needs a choice; the 萌豆 bought come once the payment channel confirms the payment. */
    @Test
    public void aRechargeAddsItsMengdouOnceTheChannelConfirms() throws Exception {
        MyFortuneActivity wallet = openFromMine("13800002001", "我的财富", MyFortuneActivity.class);
        RechargeActivity recharge = tap(wallet, R.id.action1, RechargeActivity.class);
        rows(recharge.getWindow().getDecorView(), R.id.recv_mengdou_tag);
        // Pay with no package chosen must start no screen.
        click(recharge, R.id.pay_button);
        idleUntil(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Package row 1 costs 5.0, the price the checkout must show.
        tapRow(recharge, R.id.recv_mengdou_tag, 1);
        PayMainActivity checkout = tap(recharge, R.id.pay_button, PayMainActivity.class);
        assertEquals("¥ 5.0", ((TextView) checkout.findViewById(R.id.pay_for_price_view)).getText().toString());
        // The UnionPay screen answers success, and the checkout shows its success message.
        assertEquals("支付成功！", payWithUnionPay(checkout, R.id.pay_for_union_tab, "success"));
        // The server's 萌豆 is still 30: the app's own success report credits nothing.
        assertEquals("30", server.userByMobile("13800002001").get("md").getAsString());

        // Only the channel's notice for the newest order credits the purchase.
        channelConfirms(server, newestOrder(server));
        MyFortuneActivity back = Robolectric.buildActivity(MyFortuneActivity.class, wallet.getIntent()).setup().get();
        // 80 is the 30 held before plus the 50 bought with row 1.
        assertEquals("80", waitText(back, R.id.value1, "80"));
    }
}
