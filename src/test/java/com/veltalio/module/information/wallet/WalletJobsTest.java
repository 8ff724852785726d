/*
 * Robolectric tests of the wallet, covering adding, editing and deleting a bank card, the card
 * form's refusals, and the money-log tab's paging, refresh and row labels. Each test logs in a
 * fixed account and drives the screens. It then checks the list rows and, through blocking
 * ServerApi calls, the server's data. The helpers find a page's fragment among the activity's
 * support fragments and pass a finished child's result to its parent by hand, since the test
 * drives both activities itself.
 */
package com.veltalio.module.information.wallet;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.information.wallet.view.BankcardFragment;
import com.veltalio.module.information.wallet.view.IncomeFragment;
import com.veltalio.net.ServerApi;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletJobsTest extends AppTest {

    /**
     * Returns the first attached support fragment that is an instance of type, subclasses
     * included. When there is none, the test fails with an AssertionError naming the class instead
     * of getting null.
     */
    static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list of the wallet's page that holds the given fragment class. */
    public static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // getView() is null until the fragment has created its view, so this throws if called too
        // early. Each wallet page must hold a view with id recyclerView.
        return (RecyclerView) page(activity, type).getView().findViewById(R.id.recyclerView);
    }

    /** The child finished: its result goes back to the parent that started it. */
    public static void back(Activity child, Activity parent) {
        // The result is read only once the child is finishing, after it has set its code and
        // intent. The child's launch intent tells the parent's shadow which startActivityForResult
        // call is being answered.
        waitUntil("finish", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        pass(0);
    }

    /**
     * Every call types all four fields and then submits, so a reused form is overwritten field by
     * field. An empty string leaves exactly that field blank.
     */
    static void fill(Activity add, String holder, String card, String bank, String phone) {
        type(add, R.id.rCardholderEditText, holder);
        type(add, R.id.rCardEditText, card);
        type(add, R.id.rbankEditText, bank);
        type(add, R.id.rPhoneEditText, phone);
        click(add, R.id.sureButton);
    }

    /** The wallet's money-log page, opened by its tab. */
    static RecyclerView moneyLog(WalletActivity wallet) {
        ((SmartTabLayout) wallet.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        return list(wallet, IncomeFragment.class);
    }

    @Test
    public void bankCardsAddEditDelete() {
        logIn("13800000001", "123456");
        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView cards = list(wallet, BankcardFragment.class);
        // This account starts with no cards, so the only row is the add-card footer, and every
        // count below includes it.
        waitUntil("empty list with footer", () -> texts(cards).contains("+ 添加银行卡"));

        click(cards, R.id.addCardLayout);
        AddBankCardActivity add = next(wallet, AddBankCardActivity.class);
        fill(add, "张三", "6217000010012345678", "中国银行", "13800000001");
        back(add, wallet);
        // The 19-digit number is listed masked as its first six digits, nine asterisks and its
        // last four (6 + 9 + 4 = 19).
        waitUntil("added card", () -> texts(cards).contains("621700*********5678"));
        assertTrue(texts(cards).contains("中国银行"));

        click(cards, R.id.rBtnEdit);
        AddBankCardActivity edit = next(wallet, AddBankCardActivity.class);
        assertEquals("张三", text(edit, R.id.rCardholderEditText));
        assertEquals("6217000010012345678", text(edit, R.id.rCardEditText));
        assertEquals("13800000001", text(edit, R.id.rPhoneEditText));
        fill(edit, "张三", "6217000010012345678", "招商银行", "13800000001");
        back(edit, wallet);
        waitUntil("edited card", () -> texts(cards).contains("招商银行"));
        // Two rows (the card and the footer) show that the edit replaced the card rather than
        // adding a second one.
        assertEquals(2, cards.getAdapter().getItemCount());

        click(cards, R.id.rBtnDelete);
        waitUntil("deleted card", () -> cards.getAdapter().getItemCount() == 1);
        // Checked on the server as well, so the delete is not only a change to the local list.
        assertTrue(ServerApi.getBean_get_bank_card().toBlocking().single().data.bank_card.isEmpty());
    }

    @Test
    public void addCardRefusesEmptyFieldsAndShortPhone() {
        logIn("13800000001", "123456");
        AddBankCardActivity add = start(AddBankCardActivity.class);
        // Each submission has exactly one bad field, in the form's field order; the last phone has
        // 10 digits instead of 11.
        fill(add, "", "6217000010012345678", "中国银行", "13800000001");
        assertEquals("请输入持卡人姓名", toast());
        fill(add, "张三", "", "中国银行", "13800000001");
        assertEquals("请输入卡号", toast());
        fill(add, "张三", "6217000010012345678", "", "13800000001");
        assertEquals("请输入所属银行", toast());
        fill(add, "张三", "6217000010012345678", "中国银行", "1380000000");
        assertEquals("输入的手机号必须是11位", toast());
        // After a second the form is still open and the server holds no card, so none of the four
        // refused submissions reached it.
        pass(1000);
        assertTrue(!add.isFinishing());
        assertTrue(ServerApi.getBean_get_bank_card().toBlocking().single().data.bank_card.isEmpty());
    }

    @Test
    public void moneyLogPagesAndRefreshes() {
        // Twenty-one withdrawals of 1 are made before the wallet opens. The log ends at 23 rows,
        // so the account already held two entries, one of them the 96 income checked below.
        logIn("13900000001", "123456");
        for (int i = 0; i < 21; i++) {
            ServerApi.sGetMoneyToCardtModel("1", 1).toBlocking().single();
        }
        WalletActivity wallet = start(WalletActivity.class);
        ((SmartTabLayout) wallet.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        RecyclerView log = list(wallet, IncomeFragment.class);
        waitUntil("page 1", () -> log.getAdapter().getItemCount() >= 20);
        assertTrue(texts(log).contains("-1\n提现"));

        // Scrolling to the last row asks for page 2. Page 1 was 20 entries plus the load-more row
        // (21); page 2 adds 3 entries and drops that row (23).
        log.scrollToPosition(log.getAdapter().getItemCount() - 1);
        waitUntil("page 2", () -> log.getAdapter().getItemCount() == 23);
        log.scrollToPosition(22);
        pass(1000);
        assertEquals("the end: no footer, no more pages", 23, log.getAdapter().getItemCount());
        assertTrue(texts(log).contains("96\n视频问诊收入"));

        // A new withdrawal of 7 becomes the newest entry. Refresh reloads only page 1, so the list
        // falls back to at most 20 entries plus the load-more row.
        ServerApi.sGetMoneyToCardtModel("7", 1).toBlocking().single();
        page(wallet, IncomeFragment.class).onRefresh();
        log.scrollToPosition(0);
        waitUntil("refreshed page 1", () -> texts(log).contains("-7\n提现"));
        assertTrue(log.getAdapter().getItemCount() <= 21);
    }

    @Test
    public void failedNextPageIsLoadedOnTheNextTry() {
        logIn("13800000003", "123456");
        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView log = moneyLog(wallet);
        waitUntil("page 1 and the load-more row", () -> log.getAdapter().getItemCount() == 21);
        loadMoreFailsOnce(log);
        waitUntil("page 2", () -> texts(log).contains("-1\n视频问诊消费"));
        // Still 21 after the retry: one entry was added and the load-more row removed, so the
        // failed attempt added no rows twice.
        assertEquals(21, log.getAdapter().getItemCount());
    }

    @Test
    public void rowOfStatusTwoKeepsNoLabelOfAnotherRow() {
        logIn("13800000300", "123456");
        WalletActivity wallet = start(WalletActivity.class);
        RecyclerView log = moneyLog(wallet);
        waitUntil("the log", () -> texts(log).contains("成功"));
        ServerApi.sGetMoneyToCardtModel("100", 300).toBlocking().single();
        page(wallet, IncomeFragment.class).onRefresh();
        waitUntil("the new row, no more pages", () -> texts(log).contains("未审核") && log.getAdapter().getItemCount() == 3);
        // Only one row may show 成功, so a row bound into a reused holder must not keep a label an
        // earlier row set.
        assertEquals("only the status-3 row says 成功", 1, Collections.frequency(texts(log), "成功"));
    }
}
