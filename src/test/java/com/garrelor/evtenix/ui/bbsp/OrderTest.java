/*
 * Drives the parent's fee payment screens against a backend server that SignInTesting.launch
 * starts before each test and stopServer stops after it. Each test opens the fee screen with
 * openFromMine and makes an order. It pays for the order or cancels it through the WalletTesting
 * helpers. It then checks both what the screens show and what the backend stored.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.bbsp.pay.OrderActivity;
import com.garrelor.evtenix.ui.bbsp.pay.OrderDetailsActivity;
import com.garrelor.evtenix.ui.bbsp.pay.PayMainActivity;
import com.garrelor.evtenix.ui.bbsp.pay.PaymentActivity;
import com.garrelor.evtenix.ui.bbsp.pay.order.OrderDetailVO;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.order.WalletTesting;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;
import com.garrelor.evtenix.ui.order.activity.PayPasswordActivity;
import com.google.gson.JsonObject;
import com.ixrorel.middleware.utils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.clickInDialog;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.order.WalletTesting.channelConfirms;
import static com.garrelor.evtenix.ui.order.WalletTesting.ids;
import static com.garrelor.evtenix.ui.order.WalletTesting.newestOrder;
import static com.garrelor.evtenix.ui.order.WalletTesting.open;
import static com.garrelor.evtenix.ui.order.WalletTesting.openFromMine;
import static com.garrelor.evtenix.ui.order.WalletTesting.orderFee;
import static com.garrelor.evtenix.ui.order.WalletTesting.orders;
import static com.garrelor.evtenix.ui.order.WalletTesting.payWithUnionPay;
import static com.garrelor.evtenix.ui.order.WalletTesting.tap;
import static com.garrelor.evtenix.ui.order.WalletTesting.tapOrder;
import static com.garrelor.evtenix.ui.order.WalletTesting.typePassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * The rows these tests add for this parent use user id 2001.
     */
    private static final String PARENT = "13800002001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Checks out the fee list's row (0: the first child's live video, 1: its term service) with UnionPay. */
    private String checkout(int row, String union) throws Exception {
        // orderFee picks the fee row and opens the order screen; tapping pay_button moves on to
        // the checkout screen.
        CreateOrderActivity order = orderFee(openFromMine(PARENT, "缴费", PaymentActivity.class), row);
        PayMainActivity checkout = tap(order, R.id.pay_button, PayMainActivity.class);
        // The union argument is handed to payWithUnionPay as the plugin's answer (cancel or
        // success in these tests), and the callers check the message it returns.
        return payWithUnionPay(checkout, R.id.pay_for_union_tab, union);
    }

    /** Confirms the payment dialog, which opens the order screen. */
    private static OrderActivity confirm() {
        // In this dialog the negative button is the one that goes on to the order screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return open(OrderActivity.class);
    }

    /**
     * An order made for a fee waits for payment, its detail says what was bought; cancelled there, it
     * leaves the waiting page.
     */
    @Test
    public void anOrderMadeWaitsAndACancelledOneLeaves() throws Exception {
        assertEquals("用户取消了支付", checkout(1, "cancel"));
        // The order exists on the backend even though payment was cancelled, so newestOrder finds
        // it.
        String id = newestOrder(server);
        OrderActivity screen = confirm();
        // The waiting page holds exactly that one order.
        assertEquals(Collections.singletonList(id), ids(orders(screen, R.id.pay_for_order_no_view)));

        tapOrder(screen, 0);
        OrderDetailsActivity detail = open(OrderDetailsActivity.class);
        List<OrderDetailVO> shown = WalletTesting.rows(detail.getWindow().getDecorView(), R.id.rcv);
        // Row 3 of the detail list is the bought-content row; checkout row 1 shows 发展评估服务 there.
        assertEquals("购买内容：", shown.get(3).getLabel());
        assertEquals("发展评估服务", shown.get(3).getValue());
        click(detail, R.id.pay_for_cancel_btn);
        assertEquals("取消成功", toast());

        // A freshly built screen reloads from the backend, showing the order gone from the waiting
        // page but still on the all-orders page.
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertTrue(orders(again, R.id.pay_for_order_no_view).isEmpty());
        assertTrue(ids(orders(again, R.id.pay_for_order_all_view)).contains(id));
    }

    /**
     * The payment plugin's word alone pays nothing: the order waits until the channel confirms it to
     * the backend, then it is on the paid page, and a refund can be asked from its detail.
     */
    @Test
    public void aPaymentTheChannelConfirmsMovesTheOrderToThePaidPage() throws Exception {
        assertEquals("支付成功！", checkout(0, "success"));
        String id = newestOrder(server);
        OrderActivity screen = confirm();
        // The plugin reported success, yet the order still waits.
        assertEquals(Collections.singletonList(id), ids(orders(screen, R.id.pay_for_order_no_view)));

        channelConfirms(server, id);
        // The same screen, not reopened, is expected to drop the order from the waiting page and
        // list it as paid.
        assertTrue(orders(screen, R.id.pay_for_order_no_view).isEmpty());
        assertTrue(ids(orders(screen, R.id.pay_for_order_yes_view)).contains(id));

        // The order's index on the paid page is looked up, as the page may hold other paid orders
        // too.
        tapOrder(screen, ids(orders(screen, R.id.pay_for_order_yes_view)).indexOf(id));
        OrderDetailsActivity detail = open(OrderDetailsActivity.class);
        // The detail loads asynchronously; the refund button is pressed only once its list adapter
        // is set.
        idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.rcv)).getAdapter() != null);
        click(detail, R.id.pay_for_return_btn);
        // btn_pos confirms the refund dialog.
        clickInDialog(R.id.btn_pos);
        assertEquals("退款成功", toast());
        // Checks the stored order row as well as the toast; the test expects stat 3 after the
        // refund.
        assertEquals("3", server.find("orders", "orderid", id).get("stat").getAsString());
    }

    /** 萌豆 that cover a fee pay it after the pay password: a wrong one is refused, the right one pays. */
    @Test
    public void mengdouThatCoverAFeePayItAfterThePayPassword() throws Exception {
        // Sets the parent's stored pay password hash so that, as the test expects, 000000 is
        // refused and 123456 is accepted.
        server.userByMobile(PARENT).addProperty("paypasswd", MD5Util.getMD5String("gfdgd5454_123456"));
        JsonObject batch = new JsonObject();
        batch.addProperty("userid", "2001");
        // A balance of 100 萌豆 for user 2001, enough to cover the fee at row 0.
        batch.addProperty("bal", 100);
        batch.addProperty("memo", "充值");
        batch.addProperty("starttime", "2026-12-01");
        batch.addProperty("endtime", "0");
        server.table("mdbatches").add(batch);

        CreateOrderActivity order = orderFee(openFromMine(PARENT, "缴费", PaymentActivity.class), 0);
        click(order, R.id.mengdou_deduction);
        // The deduction covers the whole fee, so nothing is left to pay and pay_button opens the
        // pay-password screen instead of checkout.
        assertEquals("¥0", ((TextView) order.findViewById(R.id.need_to_pay_value)).getText().toString());
        PayPasswordActivity password = tap(order, R.id.pay_button, PayPasswordActivity.class);
        typePassword(password, "000000");
        assertEquals("支付密码错误", toast());
        // Cleared so toast() reads the answer to the second password, not the first.
        ShadowToast.reset();
        typePassword(password, "123456");
        assertEquals("支付成功", toast());

        OrderActivity screen = open(OrderActivity.class);
        assertTrue(ids(orders(screen, R.id.pay_for_order_yes_view)).contains(newestOrder(server)));
        // The user's md balance is expected to read 30 after paying.
        assertEquals("30", server.userByMobile(PARENT).get("md").getAsString());
    }

    /** Combo pricing with no combo chosen is refused before anything is sent. */
    @Test
    public void comboPricingNeedsACombo() throws Exception {
        CreateOrderActivity order = orderFee(openFromMine(PARENT, "缴费", PaymentActivity.class), 0);
        // Switches to combo pricing without picking a combo.
        click(order, R.id.combo_label);
        click(order, R.id.pay_button);
        assertEquals("请选择相应套餐", toast());
        assertFalse(order.isFinishing());
        // Still one order, the one the backend starts with, so nothing was sent.
        assertEquals(1, server.table("orders").size());
    }
}
