/*
 * Tests the doctor detail screen's collect toggle, paid video calls, rating, and the login and
 * online checks. The detail is reached by tapping a doctor in a list screen and building
 * DoctorShowActivity from the intent that tap started. It is kept as an ActivityController, so a
 * test can pause it behind the call screen and resume it after hang-up, which is when the rating
 * dialog appears. Balances are read back by clearing the shared login data and logging in again.
 * The wallet is opened and destroyed to check the doctor's income.
 */
package com.veltalio.module.byArea.doctorShow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.byArea.category.model.DoctorFindModel;
import com.veltalio.module.byArea.doctor.DoctorListActivity;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.huanxin.telephone.VideoCallActivity;
import com.veltalio.module.information.collect.CollectActivity;
import com.veltalio.module.information.wallet.WalletActivity;
import com.veltalio.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoctorShowJobsTest extends AppTest {

    private static View row(RecyclerView rows, String name) {
        // Only rows currently attached as children are searched, so a doctor scrolled off screen
        // is not found and null comes back; the match is a substring test on all of the row's
        // texts joined.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).toString().contains(name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the doctor's row of a list screen and opens the detail it starts (kept as a controller to pause/resume it). */
    private static ActivityController<DoctorShowActivity> tapDoctor(android.app.Activity list, String name) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitUntil(name + " listed", () -> row(rows, name) != null);
        // The row is looked up again for the click, because the earlier lookup ran inside the
        // wait.
        row(rows, name).performClick();
        // setup() runs the detail through create, start and resume, and the returned controller
        // lets callers pause or resume it later.
        return Robolectric.buildActivity(DoctorShowActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    /** The doctor list of a hospital and department, as the department screen starts it. */
    private static ActivityController<DoctorShowActivity> openDoctor(String hospital, String department, String name) {
        DoctorFindModel find = new DoctorFindModel();
        find.hosptial = hospital;
        find.departmentId = department;
        return tapDoctor(start(DoctorListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DoctorListActivity.class).putExtra(DoctorListActivity.KEY_modelData, find)), name);
    }

    /** Logs in again through the login screen and returns the gold the server reports. */
    private static String goldOf(String phone) {
        // Clearing the singleton's data first means getData() below holds what this login
        // returned, not an earlier user's data.
        SingletionRegister.getInstance().removeData();
        logIn(phone, "123456");
        return SingletionRegister.getInstance().getData().user.money;
    }

    /** Opens the wallet until the income is logged, then closes it, so that none of its requests answers into the next test. */
    private static void walletShows(Predicate<List<String>> logged) {
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        // The predicate sees every text in the wallet window, so an amount and its label in one
        // view arrive as one string joined by a newline, which is the form the callers match.
        waitUntil("income logged", () -> logged.test(texts(wallet.get().getWindow().getDecorView())));
        wallet.pause().stop().destroy();
    }

    /** Taps 视频咨询 and opens the call screen it starts; the detail is paused behind it as on a device. */
    private static VideoCallActivity call(ActivityController<DoctorShowActivity> show) {
        click(show.get(), R.id.rVideoAsk);
        // The call screen starts only after the server answers, so the test waits for the intent
        // before pausing the detail.
        waitUntil("call screen started", () -> shadowOf(show.get()).peekNextStartedActivity() != null);
        show.pause();
        return next(show.get(), VideoCallActivity.class);
    }

    @Test
    public void collectAndUncollectChangeTheCollectionList() {
        logIn("13800000001", "123456");
        DoctorShowActivity show = tapDoctor(start(CollectActivity.class), "陈明").get();
        // The logged-in user's collection already holds this doctor, so the detail opened from it
        // shows the collected label once its state loads.
        waitUntil("collected label", () -> text(show, R.id.rCollectTextView).equals("已收藏"));

        click(show, R.id.rClickCollectButtonLayout);
        waitUntil("uncollected", () -> text(show, R.id.rCollectTextView).equals("未收藏"));
        CollectActivity list = start(CollectActivity.class);
        // A fresh collection screen is loaded after uncollecting, and once its loading dialog
        // closes the doctor must be missing.
        waitUntil("list loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(row((RecyclerView) list.findViewById(R.id.recyclerView), "陈明"));

        click(show, R.id.rClickCollectButtonLayout);
        waitUntil("collected again", () -> text(show, R.id.rCollectTextView).equals("已收藏"));
        // Collecting again puts the doctor back, which tapDoctor proves by waiting until the row
        // is listed.
        tapDoctor(start(CollectActivity.class), "陈明");
    }

    @Test
    public void videoConsultationChargesEachMinuteThenRates() {
        logIn("13800000001", "123456");
        ActivityController<DoctorShowActivity> show = openDoctor("1", "1", "王建国");
        VideoCallActivity call = call(show);
        assertEquals("王建国", text(call, R.id.nameTextView));
        // Each minute charges the doctor's fee of 48: the balance is 452 after the first minute
        // and 404 after the second, so it began at 500. pass(60000) moves the call timer one
        // minute on.
        waitUntil("first minute", () -> text(call, R.id.chargeTextView).equals("已通话1分钟，余额452金币"));
        pass(60000);
        waitUntil("second minute", () -> text(call, R.id.chargeTextView).equals("已通话2分钟，余额404金币"));

        click(call, R.id.hangupButton);
        // Hanging up finishes the call screen, and resuming the detail then shows the rating
        // dialog, where the second praise option is chosen and confirmed.
        assertTrue(call.isFinishing());
        show.resume();
        MaterialDialog rating = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        click(rating.getCustomView(), R.id.rPraiseLayout2);
        click(rating.getCustomView(), R.id.rSureButton);
        waitUntil("rating sent", () -> !rating.isShowing());

        // Reopening the same doctor shows the second praise counter at 4 after this rating.
        assertEquals("4", text(openDoctor("1", "1", "王建国").get(), R.id.praise2));
        // The two-minute call moves 2 × 48 = 96 gold, leaving the caller at 404 and crediting the
        // doctor's account.
        assertEquals("404", goldOf("13800000001"));
        assertEquals("1096", goldOf("13900000001"));
        // the income is logged when end_video closes the call: the seed's earlier call + this one
        walletShows(shown -> Collections.frequency(shown, "96\n视频问诊收入") == 2);
    }

    @Test
    public void hangUpDeliveredAfterTheDetailResumesStillEndsTheCall() {
        logIn("13800000001", "123456");
        ActivityController<DoctorShowActivity> show = openDoctor("1", "1", "王建国");
        VideoCallActivity call = call(show);
        waitUntil("first minute", () -> text(call, R.id.chargeTextView).equals("已通话1分钟，余额452金币"));
        // performClick skips the helper's own pass, so the hang-up is handled only by pass(0)
        // after the detail has resumed. The call must still finish and report its end.
        call.findViewById(R.id.hangupButton).performClick(); // its hang-up event is still queued
        show.resume();
        pass(0);
        assertTrue(call.isFinishing());
        waitUntil("end reported", () -> !ShadowDialog.getLatestDialog().isShowing());
        show.pause().stop().destroy(); // the user leaves the detail

        goldOf("13900000001");
        // goldOf logs in as the doctor so that the wallet shows that account, where this
        // one-minute call logs 48.
        walletShows(shown -> shown.contains("48\n视频问诊收入")); // logged when end_video closes the call
    }

    @Test
    public void noGoldLeftEndsTheCall() {
        logIn("13800000002", "123456"); // 10 gold, 陈明 takes 10 a minute
        ActivityController<DoctorShowActivity> show = openDoctor("2", "2", "陈明");
        VideoCallActivity call = call(show);
        // The one paid minute leaves exactly 0, so the next minute cannot be paid: the call
        // finishes with a recharge toast and the balance stays 0.
        waitUntil("first minute", () -> text(call, R.id.chargeTextView).equals("已通话1分钟，余额0金币"));
        pass(60000);
        waitUntil("call ended", call::isFinishing);
        assertEquals("金币不足，请先充值", toast());
        assertEquals("0", goldOf("13800000002"));
    }

    @Test
    public void offlineDoctorAndLoggedOutUser() {
        DoctorShowActivity show = openDoctor("1", "1", "王建国").get();
        // With no login, collecting and calling each show a login toast and start the login
        // screen, which next() consumes.
        click(show, R.id.rClickCollectButtonLayout);
        assertEquals("请先登录", toast());
        next(show, LoginActivity.class);
        click(show, R.id.rVideoAsk);
        assertEquals("请先登录", toast());
        next(show, LoginActivity.class);

        logIn("13800000001", "123456");
        DoctorShowActivity offline = openDoctor("1", "5", "刘芳").get();
        // An offline doctor refuses a call with a toast and starts no screen, and the detail does
        // not show the online label.
        click(offline, R.id.rVideoAsk);
        assertEquals("医生不在线", toast());
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(text(offline, R.id.docText2).equals("当前在线"));
    }
}
