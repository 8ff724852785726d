/*
 * Robolectric tests for the Info tab of the home screen and the pages it opens. They cover the
 * summary for a patient, a doctor under review and an approved doctor, and the doctor's online
 * toggle as seen by the chat client and the server. They also cover incoming-call notifications,
 * messages with read colours and paging, feedback, consult history and collected doctors,
 * including retrying a failed page, plus the share and must-read pages. infoTab resets the session
 * and waits for auto-login, so every check starts from a known login. list waits until rows are
 * both loaded and laid out. Server state is read back with blocking ServerApi calls after each UI
 * action.
 */
package com.veltalio.module.information.home;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMClient;
import com.jph.takephoto.model.TImage;
import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.byArea.doctorShow.DoctorShowActivity;
import com.veltalio.module.byArea.doctorShow.model.DoctorModel;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.huanxin.telephone.VideoCallActivity;
import com.veltalio.module.information.collect.CollectActivity;
import com.veltalio.module.information.collect.bean.CollectBean;
import com.veltalio.module.information.collect.view.CollectAdapter;
import com.veltalio.module.information.consult.ConsultActivity;
import com.veltalio.module.information.feedback.FeedbackActivity;
import com.veltalio.module.information.message.InformActivity;
import com.veltalio.module.information.message.InformDetailActivity;
import com.veltalio.module.information.setting.AboutUsActivity;
import com.veltalio.net.ServerApi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoTabJobsTest extends AppTest {

    /** Logs in and opens the Info tab of the home screen. */
    private static HomeActivity infoTab(String phone) {
        // Drops any earlier session so a test can call infoTab several times with different
        // accounts; the summary test does this three times.
        SingletionRegister.getInstance().removeData();
        logIn(phone, "123456");
        HomeActivity home = start(HomeActivity.class);
        // the saved account logs in again at start; let that answer arrive before going on
        waitUntil("auto-login", () -> "自动登录成功".equals(toast()));
        click(home, R.id.tab_friends);
        return home;
    }

    /**
     * Shared by several screens, which all use R.id.recyclerView for their list.
     */
    private static RecyclerView list(Activity activity, String what, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Both counts are needed: the adapter can hold data before layout creates child views, and
        // getChildAt(n) returns null for a row that is not laid out.
        waitUntil(what, () -> list.getAdapter().getItemCount() >= rows && list.getChildCount() >= rows);
        return list;
    }

    private static String onlineOnServer(String videoId) {
        // first() blocks for the first answer; isOnline is compared as the text "online" or
        // "offline".
        return ServerApi.requestDoctroWhetherOnline(videoId).toBlocking().first().data.isOnline;
    }

    @Test
    public void summaryShowsNameGoldAndDoctorState() {
        HomeActivity home = infoTab("13800000001");
        assertEquals("张三", text(home, R.id.rNameTextView));
        assertEquals("500", text(home, R.id.goldTextView));
        // A patient account sees neither the doctor online row nor the review row.
        assertEquals(View.GONE, home.findViewById(R.id.rOnlineLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rCheckIngLayout).getVisibility());

        // a doctor still under review sees the review state, not the online row
        String phone = "13900000099";
        // A freshly registered doctor has not been reviewed, unlike the seeded doctors.
        registerDoctor(phone);
        home = infoTab(phone);
        assertEquals("新医生", text(home, R.id.rNameTextView));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rCheckIngLayout).getVisibility());
        assertEquals("未审核", text(home, R.id.rStateTextView));
        assertEquals(View.GONE, home.findViewById(R.id.rOnlineLayout).getVisibility());

        home = infoTab("13900000001");
        assertEquals("1000", text(home, R.id.goldTextView));
        // An approved doctor sees the online row and no review state.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rOnlineLayout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rCheckIngLayout).getVisibility());
    }

    @Test
    public void doctorGoesOfflineAndOnline() {
        HomeActivity home = infoTab("13900000001");
        // The button names the action it offers, so "我要下线" means the doctor is online once the
        // video login finishes.
        waitUntil("video login", () -> "我要下线".equals(text(home, R.id.onlineButton)));

        click(home, R.id.onlineButton);
        waitUntil("offline", () -> "我要上线".equals(text(home, R.id.onlineButton)));
        // Going offline also disconnects the chat client, checked right after the label changes.
        assertFalse(EMClient.getInstance().isConnected());
        // The server's state changes asynchronously, so the test polls it.
        waitUntil("offline on server", () -> "offline".equals(onlineOnServer("doctor1")));

        click(home, R.id.onlineButton);
        waitUntil("online", () -> "我要下线".equals(text(home, R.id.onlineButton)));
        assertTrue(EMClient.getInstance().isConnected());
        waitUntil("online on server", () -> "online".equals(onlineOnServer("doctor1")));
        // listening: a call now arrives as the full-screen notification
        assertTrue(EMCallManager.simulateIncomingCall(home, "patient1"));
        waitUntil("call notification", () -> callNotification() != null);
    }

    private static Notification callNotification() {
        // Reads notifications through the shadow NotificationManager, which records what the app
        // posts.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the notification posted under id 273, or null when none is posted or it has been
        // cancelled.
        return shadowOf(nm).getNotification(273);
    }

    @Test
    public void incomingCallIsAnsweredAndHungUp() {
        HomeActivity home = infoTab("13900000001");
        waitUntil("online", () -> "我要下线".equals(text(home, R.id.onlineButton)));

        assertTrue(EMCallManager.simulateIncomingCall(home, "patient1"));
        waitUntil("call notification", () -> callNotification() != null);
        // The full-screen PendingIntent keeps the Intent it was built with, so the test can start
        // the same activity the system would.
        Intent intent = shadowOf(callNotification().fullScreenIntent).getSavedIntent();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        // The isComingCall flag makes the call screen open as an incoming call.
        assertTrue(intent.getBooleanExtra("isComingCall", false));

        VideoCallActivity call = start(VideoCallActivity.class, intent);
        assertEquals("patient1", text(call, R.id.nameTextView));
        // Opening the call screen cancels the call notification.
        assertNull(callNotification());
        click(call, R.id.answerButton);
        // After answering, the status shows the call in progress and the answer button is hidden,
        // so it cannot be pressed twice.
        assertEquals("通话中", text(call, R.id.chargeTextView));
        assertEquals(View.GONE, call.findViewById(R.id.answerButton).getVisibility());
        click(call, R.id.hangupButton);
        // Hanging up finishes the call activity.
        assertTrue(call.isFinishing());
    }

    @Test
    public void messageOpensDetailAndIsMarkedRead() {
        HomeActivity home = infoTab("13800000001");
        click(home, R.id.messageButton);
        InformActivity inform = next(home, InformActivity.class);
        // newest first: 3, 2, 1
        assertTrue(list(inform, "messages", 3).getChildAt(1).performClick());
        InformDetailActivity detail = next(inform, InformDetailActivity.class);
        assertEquals("问诊提醒", text(detail, R.id.titleTextView));
        assertEquals("2024-05-02 10:00:00", text(detail, R.id.rTimeTextView));
        assertEquals("您收藏的医生陈明已上线。", text(detail, R.id.rContentTextView));
        // The server marks the opened message read asynchronously; item 1 of page 1 is the same
        // message as row 1 on screen.
        waitUntil("read on server", () -> ServerApi.getMessageListModel(1).toBlocking().first().data.user_msg.get(1).read == 1);
    }

    @Test
    public void messagesPageToTheEnd() {
        // This account holds 22 messages, so with 20 per page the second page holds 2.
        HomeActivity home = infoTab("13800000003");
        click(home, R.id.messageButton);
        RecyclerView rows = list(next(home, InformActivity.class), "page 1", 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitUntil("page 1", () -> adapter.getData().size() == 20);
        // Scrolling to the last row triggers loading the next page.
        rows.scrollToPosition(adapter.getItemCount() - 1);
        waitUntil("page 2", () -> adapter.getData().size() == 22);
        // A third scroll after the last page must load nothing: the count stays at 22 and the
        // oldest message is present.
        rows.scrollToPosition(adapter.getItemCount() - 1);
        pass(1000);
        assertTrue(texts(rows).contains("健康提示1"));
        assertEquals(22, adapter.getData().size());
    }

    @Test
    public void feedbackIsSent() {
        HomeActivity home = infoTab("13800000001");
        click(home, R.id.feedbackLayout);
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        type(feedback, R.id.rEditText, "希望增加夜间医生");
        click(feedback, R.id.sureButton);
        // The feedback screen finishes once the server accepts the text.
        waitUntil("feedback sent", feedback::isFinishing);
        assertEquals("修改成功", toast());
    }

    /**
     * Reads the colour the row's TextView is drawn with, which is how read state is shown.
     */
    private static int colour(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void emptyFeedbackSendsNothingAndReadStateHasItsColour() {
        HomeActivity home = infoTab("13800000001");
        click(home, R.id.feedbackLayout);
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        // The auto-login toast may come after this screen opens; waiting for it and then resetting
        // keeps it out of the assertNull below.
        waitUntil("auto login", () -> "自动登录成功".equals(toast()));
        ShadowToast.reset();
        click(feedback, R.id.sureButton);
        pass(1000);
        // An empty submission sends nothing: no toast, and the screen stays open.
        assertNull(toast());
        assertFalse(feedback.isFinishing());

        click(home, R.id.messageButton);
        InformActivity inform = next(home, InformActivity.class);
        RecyclerView rows = list(inform, "messages", 3);
        int unread = inform.getResources().getColor(R.color.color5), read = inform.getResources().getColor(R.color.color4);
        // The two colours must differ, or the read/unread checks below would prove nothing.
        assertNotEquals(unread, read);
        assertEquals(unread, colour(rows, 0, R.id.textView));
        assertEquals(unread, colour(rows, 1, R.id.contentTextView));
        // Row 2 starts read in the seeded data; rows 0 and 1 start unread.
        assertEquals(read, colour(rows, 2, R.id.textView));
        assertEquals(read, colour(rows, 2, R.id.contentTextView));
        rows.getChildAt(1).performClick();
        // Opening row 1 marks it read and the list repaints it; row 0 keeps the unread colour.
        waitUntil("repainted as read", () -> colour(rows, 1, R.id.textView) == read);
        assertEquals(unread, colour(rows, 0, R.id.textView));
    }

    @Test
    public void consultHistoryRowOpensDoctor() {
        HomeActivity home = infoTab("13800000001");
        click(home, R.id.consultLayout);
        ConsultActivity consult = next(home, ConsultActivity.class);
        View row = list(consult, "call records", 1).getChildAt(0);
        assertEquals("王建国 主任医师", ((TextView) row.findViewById(R.id.title1)).getText().toString());
        // The consult row shows its third title line.
        assertEquals(View.VISIBLE, row.findViewById(R.id.title3).getVisibility());
        assertTrue(row.performClick());
        Intent show = shadowOf(consult).getNextStartedActivity();
        assertEquals(DoctorShowActivity.class.getName(), show.getComponent().getClassName());
        // The doctor passes to DoctorShowActivity as a Serializable under "KEY_doctorShowData".
        DoctorModel doctor = (DoctorModel) show.getSerializableExtra("KEY_doctorShowData");
        assertEquals(1, doctor.id);
        assertEquals("王建国", doctor.actual_name);
    }

    @Test
    public void collectedDoctorOpensAndIsCancelled() {
        HomeActivity home = infoTab("13800000001");
        click(home, R.id.collectionLayout);
        CollectActivity collect = next(home, CollectActivity.class);
        RecyclerView rows = list(collect, "collected doctors", 1);
        View row = rows.getChildAt(0);
        // startsWith is used because title1 holds more than the doctor's name.
        assertTrue(((TextView) row.findViewById(R.id.title1)).getText().toString().startsWith("陈明"));
        assertTrue(row.performClick());
        Intent show = shadowOf(collect).getNextStartedActivity();
        assertEquals(DoctorShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(3, ((DoctorModel) show.getSerializableExtra("KEY_doctorShowData")).id);

        // The cancel button sits inside the row; the row leaves the list and the server's collect
        // list becomes empty.
        click(row, R.id.rCancelCollect);
        waitUntil("row removed", () -> rows.getAdapter().getItemCount() == 0);
        assertTrue(ServerApi.sGetCollectDoctorListModel(1).toBlocking().first().data.doctor.isEmpty());
    }

    /** Fails the list's second page once with the server down, then pages on: all rows arrive. */
    private static void pagesOnAfterAFailedPage(Activity screen, int total) {
        RecyclerView rows = list(screen, "page 1", 1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The first page is full at 20 rows before the failure is set up, so the failing request
        // is always the second page.
        waitUntil("page 1", () -> adapter.getData().size() == 20);
        // The second page's request fails once; the list must ask again on its own for the total
        // to be reached.
        loadMoreFailsOnce(rows);
        waitUntil("page 2", () -> adapter.getData().size() == total);
    }

    @Test
    public void failedPageIsAskedForAgain() {
        // This patient has 22 messages, 21 consult records and 21 collected doctors, so each list
        // has a second page.
        HomeActivity home = infoTab("13800000003");
        click(home, R.id.messageButton);
        pagesOnAfterAFailedPage(next(home, InformActivity.class), 22);
        click(home, R.id.consultLayout);
        pagesOnAfterAFailedPage(next(home, ConsultActivity.class), 21);
        click(home, R.id.collectionLayout);
        pagesOnAfterAFailedPage(next(home, CollectActivity.class), 21);
    }

    @Test
    public void collectedDoctorWithoutPhotoShowsNoOtherPhoto() throws Exception {
        // doctor 7, the first of patient 3's collects, has a photo; the other 20 have none
        SingletionRegister.getInstance().setData(ServerApi.requestLoginData("13900000101", "123456").toBlocking().first().data);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doctor7.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 40x30 PNG to the cache directory to use as the avatar file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Uploads the file as the doctor's avatar and blocks until the server answers.
        ServerApi.requestChangeOwnessageData(null, null, new TImage(photo.getPath()), null, null).toBlocking().first();

        // infoTab removes the doctor's session before logging in the patient.
        HomeActivity home = infoTab("13800000003");
        click(home, R.id.collectionLayout);
        RecyclerView rows = list(next(home, CollectActivity.class), "collected doctors", 1);
        List<CollectBean.DoctorBean> doctors = ((CollectAdapter) rows.getAdapter()).getData();
        // The first row's photo must load first, so a row view holding a photo exists to be
        // reused.
        waitUntil("photo shown", () -> showsPhoto(rows.getChildAt(0)));
        // Twenty scrolls of one row height each move rows off screen, so their views are reused
        // for doctors without a photo.
        for (int step = 0; step < 20; step++) {
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
            // Runs the main-thread work the scroll posted, including image binding, before rows
            // are checked.
            pass(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                int position = rows.getChildAdapterPosition(rows.getChildAt(i));
                // Only positions inside the data list are checked, and only doctors with no
                // avatar; a reused view must not keep another doctor's photo.
                if (position < doctors.size() && doctors.get(position).user_avatar == null) {
                    assertFalse(doctors.get(position).actual_name, showsPhoto(rows.getChildAt(i)));
                }
            }
        }
    }

    /** The row's image is a loaded photo (faded in over the placeholder), not the placeholder. */
    private static boolean showsPhoto(View row) {
        Drawable image = ((ImageView) row.findViewById(R.id.rHeadImageView)).getDrawable();
        // Glide fades a loaded image in through a TransitionDrawable whose layer 1 is the
        // GlideDrawable; the placeholder alone is not a TransitionDrawable.
        return image instanceof TransitionDrawable && ((TransitionDrawable) image).getDrawable(1) instanceof GlideDrawable;
    }

    @Test
    public void shareOpensChooserWithSharePage() {
        HomeActivity home = infoTab("13800000001");
        click(home, R.id.recommendLayout);
        // Share starts a chooser rather than a fixed app, and the actual ACTION_SEND intent is
        // wrapped in EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("小小医", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("小小医是当前成熟的语音视频平台"));
        // The body must end with the share page link.
        assertTrue(body.endsWith("http://www.app.example/index/index/share"));
    }

    @Test
    public void mustReadOpensTheReadingPage() {
        HomeActivity home = infoTab("13800000001");
        click(home, R.id.rUserRead);
        AboutUsActivity page = next(home, AboutUsActivity.class);
        assertEquals("咨询者使用前必读", text(page, R.id.toolbarTitle));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page type depends on the role: a patient gets user_reading.
        assertTrue(url, url.startsWith("http://www.app.example/api/User/gethtml?") && url.endsWith("type=user_reading"));

        home = infoTab("13900000001");
        click(home, R.id.rUserRead);
        page = next(home, AboutUsActivity.class);
        assertEquals("医生使用前必读", text(page, R.id.toolbarTitle));
        // A doctor gets doctors_read, with a doctor's title.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("type=doctors_read"));
    }
}
