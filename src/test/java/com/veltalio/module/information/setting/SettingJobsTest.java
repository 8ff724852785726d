/*
 * Robolectric tests for the settings screen and the personal-information editor. The static
 * helpers click list rows, find the dialog on screen and confirm it, type into input dialogs and
 * take photos through the camera intent, so each test reads as a sequence of user steps. Each test
 * checks both the screen and the server: the version check, logout, password and phone changes,
 * editing a doctor's profile field by field, and the refusal of bad input. fromServer reloads the
 * session by auto-login, so saved edits are compared against what the server stores.
 */
package com.veltalio.module.information.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.hyphenate.chat.EMClient;
import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.information.setting.SettingChangePhone.SettingChangePhoneActivity;
import com.veltalio.module.login.FeeActivity.FeeActivity;
import com.veltalio.module.login.LoginActivity;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.speciality.SpecialityActivity;
import com.veltalio.net.ServerApi;
import com.veltalio.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingJobsTest extends AppTest {

    /** Clicks row n of the activity's RecyclerView (scrolled into view first) and returns its texts. */
    static List<String> clickRow(Activity activity, int n) {
        // Rows off screen have no view holder, so the list is scrolled to row n first.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(n);
        waitUntil("row " + n, () -> {
            pass(20); // a frame: the list lays out again after a change
            return list.findViewHolderForAdapterPosition(n) != null;
        });
        // Safe to dereference after the wait, which only ends once the holder exists.
        View row = list.findViewHolderForAdapterPosition(n).itemView;
        row.performClick();
        // Runs the work the click posted, such as starting an activity or opening a dialog, before
        // the caller checks it.
        pass(0);
        // Returns the row's texts so callers can assert they clicked the intended row.
        return texts(row);
    }

    /** The dialog on screen (not the loading one). */
    static Dialog dialog() {
        // Loading dialogs are skipped, so callers get the dialog that needs input, and only once
        // it is showing.
        waitUntil("a dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    static void confirm(Dialog d) {
        // MaterialDialog and AlertDialog expose their positive buttons differently; any other
        // dialog type fails the AlertDialog cast.
        if (d instanceof MaterialDialog) {
            ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        } else {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs the work the click posted before the caller checks the result.
        pass(0);
    }

    static void input(String text) {
        // Only input MaterialDialogs are supported; the cast fails for any other dialog.
        MaterialDialog d = (MaterialDialog) dialog();
        d.getInputEditText().setText(text);
        confirm(d);
    }

    /** Takes a photo through the camera choice of the photo dialog (the TakePhoto stand-in). */
    static void takePhoto(Activity activity, int id) {
        click(activity, id);
        // Confirming the photo dialog chooses the camera.
        confirm(dialog());
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // Hands back RESULT_OK with a 40x30 bitmap in the "data" extra, as a camera returns a
        // thumbnail.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    static LoginBean fromServer(LoginBean session) {
        // Auto-login with the session's id and key returns the server's current copy of the
        // account, independent of the in-memory session.
        return ServerApi.requestAutoLoginData(String.valueOf(session.user.id), session.user.key).toBlocking().first().data;
    }

    /** A doctor still under review (seeded doctors are approved, which locks their profile), logged in. */
    static void registerDoctorAndLogIn() {
        registerDoctor("13700000001");
        logIn("13700000001", "123456");
    }

    @Test
    public void settingsListOpensItsPages() {
        logIn("13800000001", "123456");
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("v1.0", text(setting, R.id.versionTextView));
        // The list has 7 rows: personal info, password, the four web pages and the version check.
        assertEquals(7, ((RecyclerView) setting.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        assertTrue(clickRow(setting, 0).contains("个人信息"));
        next(setting, PeopleInformationActivity.class);
        assertTrue(clickRow(setting, 1).contains("修改密码"));
        next(setting, ChangePasswordActivity.class);
        // Each entry holds the page type in the URL, the toolbar title and the row label; rows 2
        // to 5 open them in this order.
        String[][] pages = {{"about_us", "关于我们", "关于我们"}, {"user_reading", "用户使用前必读", "咨询者使用前阅读"},
                {"doctors_read", "医生使用前必读", "医生使用前必读"}, {"user_agreement", "用户协议", "用户协议"}};
        for (int i = 0; i < pages.length; i++) {
            assertTrue(clickRow(setting, 2 + i).contains(pages[i][2]));
            AboutUsActivity page = next(setting, AboutUsActivity.class);
            assertEquals(pages[i][1], text(page, R.id.toolbarTitle));
            String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://www.app.example/api/User/gethtml?")
                    && url.endsWith("type=" + pages[i][0]));
            // Only the first page (i == 0) must carry the user's id and key in its URL.
            assertTrue(i > 0 || url.contains("id=1&key=p1key7f3a9c21"));
        }
    }

    @Test
    public void checkForNewVersion() {
        logIn("13800000001", "123456");
        SettingActivity setting = start(SettingActivity.class);
        assertTrue(clickRow(setting, 6).contains("检查新版本"));
        waitUntil("no update", () -> "暂时没有更新".equals(toast()));

        // The server now reports a higher version code, so the same row leads to the update
        // prompt.
        server.setVersionCode(2);
        clickRow(setting, 6);
        waitUntil("update", () -> "有新版本更新".equals(toast()));
        AlertDialog prompt = (AlertDialog) dialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("发现新版本 1.1.0"));
        assertEquals("立即更新", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void logOut() {
        logIn("13900000002", "123456");
        // Waits until the doctor is connected and online, so the offline check after logout shows
        // logout changed it.
        waitUntil("video login and online", () -> EMClient.getInstance().isConnected() && "online".equals(
                ServerApi.requestDoctroWhetherOnline("doctor2").toBlocking().first().data.isOnline));
        // A controller is kept so the intent sent back at logout can be delivered to this same
        // HomeActivity.
        ActivityController<HomeActivity> home = home();
        click(home.get(), R.id.tab_friends);
        View row = home.get().findViewById(R.id.settingLayout);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        // Idles the main looper so the scroll requested above is applied before visibility is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        Rect window = new Rect();
        row.getWindowVisibleDisplayFrame(window);
        assertTrue("设置 can be scrolled into view", row.getGlobalVisibleRect(shown)
                && shown.height() == row.getHeight() && window.contains(shown));
        click(home.get(), R.id.settingLayout);
        SettingActivity setting = next(home.get(), SettingActivity.class);
        click(setting, R.id.outButton);

        // Logout works asynchronously and ends by starting HomeActivity.
        waitUntil("back home", () -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(EMClient.getInstance().isConnected());
        assertNull(SingletionRegister.getInstance().getData());
        // Logout also removes the saved account, so the app cannot log in again automatically.
        assertFalse(SharedPreferencesUtils.contains(setting, "TAG_account"));
        waitUntil("doctor offline", () -> "offline".equals(
                ServerApi.requestDoctroWhetherOnline("doctor2").toBlocking().first().data.isOnline));

        // Delivers the intent to the existing home screen, which must switch back to the favorites
        // tab without starting anything.
        home.newIntent(back);
        pass(0);
        assertTrue(home.get().findViewById(R.id.tab_favorites).isSelected());
        assertTrue(home.get().findViewById(R.id.rollView).isShown());
        assertNull(shadowOf(home.get()).peekNextStartedActivity());
        click(home.get(), R.id.tab_friends);
        // With no session, the Info tab now leads to the login screen.
        next(home.get(), LoginActivity.class);
    }

    @Test
    public void changePassword() {
        logIn("13800000001", "123456");
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        click(screen, R.id.getSureButton);
        // The code is sent asynchronously; the chronometer shown right after is the resend
        // countdown.
        waitUntil("code sent", () -> server.lastCode("13800000001") != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chronometer).getVisibility());
        type(screen, R.id.rBeginEditText, "123456");
        type(screen, R.id.rResetPassword, "654321");
        type(screen, R.id.rSureEditText, "654321");
        // The code comes from the test server's record of the last code sent to this phone.
        type(screen, R.id.rCheckCode, server.lastCode("13800000001"));
        click(screen, R.id.sureButton);
        // The screen finishes only after the server accepts the change.
        waitUntil("changed", screen::isFinishing);
        assertEquals("修改成功", toast());

        SingletionRegister.getInstance().removeData();
        // The session is cleared so the login uses the new password.
        logIn("13800000001", "654321");
    }

    @Test
    public void changePhoneFromPersonalInformation() {
        logIn("13800000001", "123456");
        ActivityController<HomeActivity> home = home();
        click(home.get(), R.id.tab_friends);
        // The image at the top of the Info tab opens personal information.
        click(home.get(), R.id.showImage);
        PeopleInformationActivity info = next(home.get(), PeopleInformationActivity.class);
        assertEquals("13800000001", text(info, R.id.rPhoneTextView));
        click(info, R.id.rPhoneLayout);
        SettingChangePhoneActivity phone = next(info, SettingChangePhoneActivity.class);
        type(phone, R.id.rPhoneEditText, "13800000009");
        click(phone, R.id.getSureButton);
        waitUntil("code sent", () -> server.lastCode("13800000009") != null);
        type(phone, R.id.rCheckCode, server.lastCode("13800000009"));
        type(phone, R.id.rResetPassword, "123456");
        type(phone, R.id.rSureEditText, "123456");
        click(phone, R.id.sureButton);

        // Changing the phone ends the session and sends the app back to the home screen.
        waitUntil("session gone", () -> SingletionRegister.getInstance().getData() == null);
        Intent back = shadowOf(phone).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        home.newIntent(back);
        pass(0);
        LoginActivity login = next(home.get(), LoginActivity.class);
        type(login, R.id.rPhoneEdit, "13800000009");
        type(login, R.id.rPasswordEdit, "123456");
        // On the login screen, registerButton submits the login.
        click(login, R.id.registerButton);
        waitUntil("login with the new phone", () -> SingletionRegister.getInstance().getData() != null);
        // The new phone logs in to the same account.
        assertEquals("张三", SingletionRegister.getInstance().getData().user.actual_name);
    }

    @Test
    public void editPersonalInformationOfADoctor() {
        registerDoctorAndLogIn();
        PeopleInformationActivity info = start(PeopleInformationActivity.class);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rDoctorLayout).getVisibility());
        LoginBean session = SingletionRegister.getInstance().getData();

        takePhoto(info, R.id.rHeardLayout);
        // The session object is updated in place once the upload returns a URL.
        waitUntil("avatar", () -> session.user.user_avatar != null);
        assertTrue(session.user.user_avatar.startsWith("http://www.clinic-api.example/uploads/"));
        // Waits for the uploaded avatar to be loaded by Glide and shown.
        waitUntil("avatar shown", () -> ((ImageView) info.findViewById(R.id.rHeardImage)).getDrawable() instanceof GlideDrawable);

        click(info, R.id.rNameLayout);
        input("王医生");
        waitUntil("name", () -> "王医生".equals(text(info, R.id.rNameTextView)));
        click(info, R.id.rUserCardIdentity);
        input("11010519491231002X");
        waitUntil("id card", () -> "11010519491231002X".equals(text(info, R.id.rUserCardIdentityTextView)));
        // The name and ID card edits change the same session object.
        assertEquals("11010519491231002X", session.user.id_card);
        assertEquals("王医生", session.user.actual_name);

        // certificate slots: 3 (first, goes to slot 1), 3 again (slot 2), then 1 replaced
        takePhoto(info, R.id.rChooserPhoto3);
        // documents_urls is one comma-separated string; the first photo makes it non-empty.
        waitUntil("photo 1", () -> !session.doctors.get(0).documents_urls.isEmpty());
        String first = session.doctors.get(0).documents_urls;
        takePhoto(info, R.id.rChooserPhoto3);
        waitUntil("photo 2", () -> session.doctors.get(0).documents_urls.contains(","));
        String second = session.doctors.get(0).documents_urls.split(",")[1];
        takePhoto(info, R.id.rChooserPhoto1);
        // Replacing slot 1 changes the first URL; the wait ends once it differs from before.
        waitUntil("photo 1 replaced", () -> !session.doctors.get(0).documents_urls.startsWith(first));
        String[] urls = session.doctors.get(0).documents_urls.split(",");
        assertEquals(2, urls.length);
        // Replacing slot 1 must keep two photos, with slot 2 untouched.
        assertEquals(second, urls[1]);

        click(info, R.id.rAreaLayout);
        // Confirming the region dialog accepts its default selection.
        confirm(dialog());
        assertEquals("广东省 深圳市", text(info, R.id.rAreaTextView));
        click(info, R.id.rHospitalLayout);
        confirm(dialog());
        // The hospital list for the chosen city loads asynchronously, so the test waits for it.
        waitUntil("hospital", () -> "深圳市人民医院".equals(text(info, R.id.rHospitalTextView)));

        click(info, R.id.rDepartmentLayout);
        confirm(dialog());
        assertEquals("呼吸内科", text(info, R.id.rDepartmentTextView));
        // In the speciality screen, rows 0 and 2 are picked and confirmed; the picks come back
        // joined by a comma.
        forResult(info, SpecialityActivity.class, speciality -> {
            clickRow(speciality, 0);
            clickRow(speciality, 2);
            click(speciality, R.id.sureButton);
        });
        waitUntil("expertise", () -> "哮喘,肺炎".equals(text(info, R.id.rExpertiseNameTextView1)));

        click(info, R.id.rDoctorobLayout);
        Dialog jobs = dialog();
        // Sets the first wheel of the job-title dialog to value 2 before confirming.
        wheels(jobs.getWindow().getDecorView()).get(0).setValue(2);
        confirm(jobs);
        waitUntil("job title", () -> "主治医师".equals(text(info, R.id.rDoctorJobTextView)));

        // The fee starts at 48.00 per minute; fee row 3 changes it to 10.00.
        assertEquals("48.00/每分钟", text(info, R.id.rFeesTextView));
        click(info, R.id.rFeesLayout);
        forResult(info, FeeActivity.class, fee -> {
            clickRow(fee, 3);
            click(fee, R.id.sureButton);
        });
        waitUntil("fee", () -> "10.00/每分钟".equals(text(info, R.id.rFeesTextView)));

        // Reloading from the server proves every edit was saved, not just shown.
        LoginBean saved = fromServer(session);
        assertEquals("王医生", saved.user.actual_name);
        assertEquals("11010519491231002X", saved.user.id_card);
        assertEquals(session.user.user_avatar, saved.user.user_avatar);
        LoginBean.DoctorsBean doctor = saved.doctors.get(0);
        assertEquals("深圳市人民医院", doctor.hospital_name);
        assertEquals("呼吸内科", doctor.department_name);
        assertEquals("哮喘,肺炎", doctor.expertise_name);
        assertEquals("主治医师", doctor.doctor_job_title);
        // The server stores the fee as "10", while the screen formats it as 10.00.
        assertEquals("10", doctor.fees);
        // Certificate URLs must be saved in the same order as in the session.
        assertEquals(String.join(",", urls), doctor.documents_urls);
    }

    @Test
    public void wrongCodeWrongOldPasswordAndInvalidIdCardAreRefused() {
        registerDoctorAndLogIn();
        ChangePasswordActivity screen = start(ChangePasswordActivity.class);
        click(screen, R.id.getSureButton);
        waitUntil("code sent", () -> server.lastCode("13700000001") != null);
        String code = server.lastCode("13700000001");
        type(screen, R.id.rResetPassword, "654321");
        type(screen, R.id.rSureEditText, "654321");
        // The real code is sent, but the old password is wrong, so only that error shows.
        type(screen, R.id.rBeginEditText, "111111");
        type(screen, R.id.rCheckCode, code);
        click(screen, R.id.sureButton);
        waitUntil("wrong old password", () -> "原密码错误".equals(toast()));
        type(screen, R.id.rBeginEditText, "123456");
        // Any code that differs from the sent one gives the wrong-code refusal; choosing between
        // two values guarantees a mismatch.
        type(screen, R.id.rCheckCode, code.equals("000000") ? "000001" : "000000");
        click(screen, R.id.sureButton);
        waitUntil("wrong code", () -> "验证码错误".equals(toast()));
        // Neither refusal closes the screen.
        assertFalse(screen.isFinishing());

        PeopleInformationActivity info = start(PeopleInformationActivity.class);
        click(info, R.id.rUserCardIdentity);
        input("110105194912310021");
        // Checked right away: the ID card's check digit is refused before any request.
        assertEquals("身份证校验码错误", toast());
        assertEquals("440101198506151237", text(info, R.id.rUserCardIdentityTextView));
        // The refused number changes neither the screen nor the server; both keep the ID card from
        // registration.
        assertEquals("440101198506151237", fromServer(SingletionRegister.getInstance().getData()).user.id_card);
    }
}
