/*
 * Robolectric tests of the wallet's pay password. With none set, the security row asks for the
 * phone's code, then opens the setting screen, which takes six digits twice and closes on success.
 * Once a password exists, the same row asks for the old one, and the right one opens the setting
 * screen again. Another test shows that a mismatched second entry restarts the setting and stores
 * nothing. The last pays a gift to an anecdote with the pay password and checks the balance and
 * reward records. settingFromWallet must run before setTwice, because it is what opens the setting
 * screen.
 */
package com.garrelor.evtenix.ui.order;

import android.content.Intent;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.PasswdFindPhoneActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MineTesting;
import com.garrelor.evtenix.ui.order.activity.GridPasswordActivity;
import com.garrelor.evtenix.ui.order.activity.MyFortuneActivity;
import com.garrelor.evtenix.ui.order.activity.OldPasswordActivity;
import com.garrelor.evtenix.ui.order.activity.PayPasswordActivity;
import com.garrelor.evtenix.view.popup.GiftParmas;
import com.ixrorel.middleware.utils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static com.garrelor.evtenix.ui.order.WalletTesting.open;
import static com.garrelor.evtenix.ui.order.WalletTesting.openFromMine;
import static com.garrelor.evtenix.ui.order.WalletTesting.tap;
import static com.garrelor.evtenix.ui.order.WalletTesting.typePassword;
import static com.garrelor.evtenix.ui.order.WalletTesting.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    /**
     * The parent used by every test; the server's codes and user record are looked up by this
     * mobile.
     */
    private static final String MOBILE = "13800002001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The wallet's security row with no pay password yet: the phone's code, then the setting screen. */
    private GridPasswordActivity settingFromWallet(MyFortuneActivity wallet) {
        // Waits until the wallet shows 30 in value1, meaning its data has loaded, before the
        // security row is tapped.
        idleUntil(() -> "30".equals(((TextView) wallet.findViewById(R.id.value1)).getText().toString()));
        PasswdFindPhoneActivity phone = tap(wallet, R.id.detail3, PasswdFindPhoneActivity.class);
        click(phone, R.id.tv_timer);
        // The code exists only after the timer button asks for one, so the test polls the server
        // for this phone's latest code and types it.
        idleUntil(() -> server.lastCode(MOBILE) != null);
        type(phone, R.id.identify_code, server.lastCode(MOBILE));
        click(phone, R.id.commit);
        return open(GridPasswordActivity.class);
    }

    /** Types the same six digits twice on the setting screen; it closes once the server took them. */
    private static void setTwice(GridPasswordActivity grid, String digits) {
        typePassword(grid, digits);
        typePassword(grid, digits);
        // The success toast comes only after the second matching entry; the reset keeps it from
        // satisfying later toast checks.
        assertEquals("设置成功", toast());
        assertTrue(grid.isFinishing());
        ShadowToast.reset();
    }

    /**
     * With no pay password the wallet's security row asks the phone's code, then sets one; from then
     * on it asks the old password first: a wrong one is refused, the right one lets a new one be set.
     */
    @Test
    public void setCheckAndChangeThePayPassword() throws Exception {
        MyFortuneActivity wallet = openFromMine(MOBILE, "我的财富", MyFortuneActivity.class);
        setTwice(settingFromWallet(wallet), "123456");

        // A fresh wallet built from the same intent loads again, now with a pay password set, so
        // the security row leads to the old-password screen.
        MyFortuneActivity again = Robolectric.buildActivity(MyFortuneActivity.class, wallet.getIntent()).setup().get();
        waitText(again, R.id.value1, "30");
        OldPasswordActivity old = tap(again, R.id.detail3, OldPasswordActivity.class);
        // A wrong old password is refused with a toast, and the screen stays open for another try.
        typePassword(old, "000000");
        assertEquals("密码错误", toast());
        ShadowToast.reset();
        // The right old password opens the setting screen, where 654321 replaces 123456.
        typePassword(old, "123456");
        setTwice(open(GridPasswordActivity.class), "654321");

        // A fresh check screen shows that 123456 no longer matches while 654321 does.
        OldPasswordActivity check = Robolectric.buildActivity(OldPasswordActivity.class).setup().get();
        typePassword(check, "123456");
        assertEquals("密码错误", toast());
        ShadowToast.reset();
        typePassword(check, "654321");
        // The accepted old password starts the setting screen.
        assertEquals(GridPasswordActivity.class.getName(), SignInTesting.nextStarted().getComponent().getClassName());
    }

    /** A second entry that differs from the first starts the setting over; nothing is sent. */
    @Test
    public void aDifferentSecondEntryStartsOver() throws Exception {
        GridPasswordActivity grid = settingFromWallet(openFromMine(MOBILE, "我的财富", MyFortuneActivity.class));
        typePassword(grid, "123456");
        typePassword(grid, "123457");
        // After a mismatch the label goes back to the first-entry prompt.
        assertEquals(grid.getString(R.string.pay_remind_input_password_setting),
                ((TextView) grid.findViewById(R.id.label2)).getText().toString());
        // The server user still has no paypasswd, so neither entry was sent.
        assertNull(server.userByMobile(MOBILE).get("paypasswd"));
        assertTrue(!grid.isFinishing());
    }

    /** A gift to a teacher's anecdote, as the gift popup hands it on: the right pay password pays it in 萌豆. */
    @Test
    public void aGiftIsPaidWithMengdouAfterThePayPassword() {
        MineTesting.signIn(server, MOBILE);
        // Stores the MD5 of the prefixed digits directly, so typing 123456 is accepted without
        // going through the setting flow.
        server.userByMobile(MOBILE).addProperty("paypasswd", MD5Util.getMD5String("gfdgd5454_123456"));
        GiftParmas gift = new GiftParmas();
        gift.setCid(8002);
        gift.setCtype("6");
        gift.setModules("14");
        gift.setFlag1("0");
        gift.setFlag2("1");
        gift.setGrowcode("82");
        gift.setBal("2");
        // The gift travels under the key gift.request, the way the gift popup passes it on.
        Intent pay = new Intent().putExtra("gift.request", gift);
        PayPasswordActivity password = Robolectric.buildActivity(PayPasswordActivity.class, pay).setup().get();
        typePassword(password, "123456");
        assertEquals("打赏成功", toast());
        assertTrue(password.isFinishing());
        // The user's 萌豆 balance, md, reads 20 after paying.
        assertEquals("20", server.userByMobile(MOBILE).get("md").getAsString());
        // Two reward records for anecdote 8002 exist after paying.
        assertEquals(2, server.select("storyrewards", "cid", "8002").size());
    }
}
