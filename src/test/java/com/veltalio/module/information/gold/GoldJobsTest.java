/*
 * Robolectric tests for the gold screen: withdrawing through a MaterialDialog whose card is picked
 * in a separate activity, and topping up through Alipay or WeChat. Each test logs in a seeded
 * account, drives the screens with the AppTest helpers and waits for the toast that ends each
 * asynchronous step. It then checks the balance twice, once in the TextView and once through
 * serverMoney, so the UI and the server must agree. The helpers are static so other tests can
 * reuse them.
 */
package com.veltalio.module.information.gold;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.information.wallet.WalletActivity;
import com.veltalio.module.information.wallet.WalletJobsTest;
import com.veltalio.module.information.wallet.view.IncomeFragment;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.net.ServerApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GoldJobsTest extends AppTest {

    /** The dialog the gold screen opened last (withdraw or pay), shown: its content. */
    static View dialog() {
        // The latest dialog can be an old one that is already dismissed, or a loading dialog, so
        // the assertion fails fast instead of reading the wrong view.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MaterialDialog && d.isShowing());
        return ((MaterialDialog) d).getCustomView();
    }

    /**
     * The balance is compared as text, so callers assert strings such as "850" rather than
     * numbers.
     */
    static String balance(GoldActivity gold) {
        return text(gold, R.id.rHaveGoldTextView);
    }

    static String serverMoney() {
        // Reads id and key from the current session, so a login must come first; after a logout
        // getData() is null and this line throws a NullPointerException.
        LoginBean.UserBean u = SingletionRegister.getInstance().getData().user;
        // single() blocks until the auto-login observable completes, and fails if it emits no item
        // or more than one, so the value is the server's current money field.
        return ServerApi.requestAutoLoginData(String.valueOf(u.id), u.key).toBlocking().single().data.user.money;
    }

    /** Picks the first card in SelectBankcardActivity, started from the withdraw dialog. */
    static void pickCard(GoldActivity gold, View withdraw) {
        click(withdraw, R.id.rSelectCardButton);
        SelectBankcardActivity select = next(gold, SelectBankcardActivity.class);
        RecyclerView cards = (RecyclerView) select.findViewById(R.id.recyclerView);
        // The list loads asynchronously; waiting for more than one item ensures child 0 is a
        // laid-out card before it is clicked.
        waitUntil("cards", () -> cards.getAdapter().getItemCount() > 1);
        cards.getChildAt(0).performClick();
        // Returns to the gold screen, where the withdraw dialog is still shown, so callers can
        // check the chosen card in it.
        WalletJobsTest.back(select, gold);
    }

    /**
     * Only types and submits; callers read the toast themselves, immediately for checks the screen
     * makes itself and through waitUntil for server answers.
     */
    static void withdraw(View withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.rMoneyEditText)).setText(amount);
        click(withdraw, R.id.rSureButton);
    }

    @Test
    public void withdrawFromInfoTab() {
        logIn("13900000001", "123456");
        HomeActivity home = start(HomeActivity.class);
        // Lets 3000 ms of scheduled work run so the dialog the home screen opens at start exists,
        // then dismisses it so the tab clicks reach the screen.
        pass(3000);
        ShadowDialog.getLatestDialog().dismiss();
        click(home, R.id.tab_friends);
        assertEquals("1000", text(home, R.id.goldTextView));
        click(home, R.id.goldLayout);
        GoldActivity gold = next(home, GoldActivity.class);
        assertEquals("1000", balance(gold));

        click(gold, R.id.getMoneyButton);
        View withdraw = dialog();
        assertTrue(texts(withdraw).contains("可用金币:1000"));
        pickCard(gold, withdraw);
        assertTrue(texts(withdraw).contains("622202*********3445"));
        withdraw(withdraw, "150");
        waitUntil("withdrawn", () -> "提现成功".equals(toast()));
        // 1000 minus the 150 withdrawn leaves 850, on screen and on the server alike.
        assertEquals("850", balance(gold));
        assertEquals("850", serverMoney());
        // the dialog, opened again, shows the balance left
        click(gold, R.id.getMoneyButton);
        assertTrue(texts(dialog()).containsAll(Arrays.asList("可用金币:850", "可提现金额:850")));

        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView log = WalletJobsTest.list(wallet, IncomeFragment.class);
        // The income list loads asynchronously, so the test waits for the row showing the -150
        // withdrawal.
        waitUntil("money log", () -> texts(log).contains("-150\n提现"));
    }

    @Test
    public void withdrawRefusals() {
        logIn("13900000001", "123456");
        GoldActivity gold = start(GoldActivity.class);
        click(gold, R.id.getMoneyButton);
        View withdraw = dialog();
        withdraw(withdraw, "99");
        // Checked without waiting: an amount below 100 is refused before any request, and before
        // the card is checked.
        assertEquals("提现金额必须大于等于100", toast());
        withdraw(withdraw, "100");
        // 100 meets the minimum, so the next refusal is the missing card.
        assertEquals("请选择提现银行卡", toast());
        pickCard(gold, withdraw);
        withdraw(withdraw, "1001");
        // 1001 is more than the 1000 held; this refusal comes back asynchronously, so the test
        // waits for it.
        waitUntil("refused", () -> "余额不足".equals(toast()));
        // A refused withdrawal must leave both balances at 1000.
        assertEquals("1000", balance(gold));
        assertEquals("1000", serverMoney());
    }

    @Test
    public void topUpAlipayPaidShowsTheSum() {
        logIn("13800000001", "123456");
        GoldActivity gold = start(GoldActivity.class);
        // Makes the Alipay call report a payment; the finally block turns this off, so later tests
        // see the default failure.
        PayTask.setPaidForTest(true);
        try {
            click(gold, R.id.sureButton);
            ((EditText) dialog().findViewById(R.id.inputEditText)).setText("50");
            click(dialog(), R.id.alipayLayout);
            click(dialog(), R.id.rSureButton);
            waitUntil("alipay answer", () -> "支付成功".equals(toast()));
        } finally {
            PayTask.setPaidForTest(false);
        }
        // 500 plus the 50 paid gives 550.
        assertEquals("550", balance(gold));
    }

    @Test
    public void topUpAlipayFailsAndWeChatPaysNothing() {
        logIn("13800000001", "123456");
        GoldActivity gold = start(GoldActivity.class);
        assertEquals("500", balance(gold));

        click(gold, R.id.sureButton);
        ((EditText) dialog().findViewById(R.id.inputEditText)).setText("50");
        click(dialog(), R.id.alipayLayout);
        click(dialog(), R.id.rSureButton);
        // Without the paid flag the Alipay call fails, and the balance stays at 500.
        waitUntil("alipay answer", () -> "支付失败".equals(toast()));
        assertEquals("500", balance(gold));

        // Clears earlier toasts so the assertNull below only sees toasts from the WeChat attempt.
        ShadowToast.reset();
        click(gold, R.id.sureButton);
        click(dialog(), R.id.wechatLayout);
        click(dialog(), R.id.rSureButton);
        // After confirming, the latest dialog must be the loading ProgressDialog; the cast fails
        // if any other dialog is on top.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The loading dialog hides once the order request is answered; the extra second lets any
        // error toast appear before it is checked.
        waitUntil("wechat order", () -> !loading.isShowing());
        pass(1000);
        assertNull("no error", toast());
        assertTrue("the order reached the WeChat SDK, which finds no WeChat", ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertEquals("500", balance(gold));
        // No payment went through, so the server balance is also unchanged.
        assertEquals("500", serverMoney());
    }
}
