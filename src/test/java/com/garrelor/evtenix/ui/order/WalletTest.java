package com.garrelor.evtenix.ui.order;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.order.activity.ExchangeActivity;
import com.garrelor.evtenix.ui.order.activity.MyFortuneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.order.WalletTesting.openFromMine;
import static com.garrelor.evtenix.ui.order.WalletTesting.rows;
import static com.garrelor.evtenix.ui.order.WalletTesting.tap;
import static com.garrelor.evtenix.ui.order.WalletTesting.tapRow;
import static com.garrelor.evtenix.ui.order.WalletTesting.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The wallet shows the parent's 萌豆 and points; trading 10 points for 1 萌豆 moves both. */
    @Test
    public void anExchangeMovesTheBalancesTheWalletShows() throws Exception {
        MyFortuneActivity wallet = openFromMine("13800002001", "我的财富", MyFortuneActivity.class);
        assertEquals("30", waitText(wallet, R.id.value1, "30"));
        assertEquals("20", waitText(wallet, R.id.value2, "20"));

        ExchangeActivity exchange = tap(wallet, R.id.action3, ExchangeActivity.class);
        rows(exchange.getWindow().getDecorView(), R.id.recv_exchange_valye);
        tapRow(exchange, R.id.recv_exchange_valye, 0);
        click(exchange, R.id.pay_button);
        assertEquals("兑换成功", toast());
        assertTrue(exchange.isFinishing());

        MyFortuneActivity back = Robolectric.buildActivity(MyFortuneActivity.class, wallet.getIntent()).setup().get();
        assertEquals("31", waitText(back, R.id.value1, "31"));
        assertEquals("10", waitText(back, R.id.value2, "10"));
    }
}
