/*
 * Robolectric tests of signing in, auto-login from a saved account, resetting a forgotten
 * password, and registering patients and doctors. Each test drives the screens by typing and
 * clicking, then checks toasts, the session held by SingletionRegister, the saved TAG_account
 * preference and the chat client's connection. Verification codes are read back from the test
 * server, so forms are filled as a user would fill them. A new or changed account is proven by
 * logging in with it afterwards. The private helpers turn picker-dialog wheels, tap grid cells and
 * answer the register screen's photo requests.
 */
package com.veltalio.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.chat.EMClient;
import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.login.FeeActivity.FeeActivity;
import com.veltalio.module.login.bean.LoginBean;
import com.veltalio.module.login.speciality.SpecialityActivity;
import com.veltalio.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobsTest extends AppTest {

    /**
     * Null until a login succeeds, so the tests read null as logged out.
     */
    private static LoginBean session() {
        return SingletionRegister.getInstance().getData();
    }

    private static String saved(String key) {
        // Reads a saved string preference with an empty default. The refusal tests call contains
        // instead, so that an absent key is told apart from a stored empty value.
        return (String) SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Waits for the picker dialog, turns its wheels to the given items and confirms. */
    private static void pick(String... items) {
        // Waits until the latest dialog both shows and contains a NumberPicker, so a dialog that
        // is open but holds no wheels yet is never used.
        waitUntil("picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(dialog.getWindow().getDecorView());
        // items[i] goes to the i-th wheel found. For example, pick("内科", "心血管内科") sets the first
        // wheel to 内科 and the second to 心血管内科.
        for (int i = 0; i < items.length; i++) {
            // Items are matched by their displayed text; a missing one fails with its name below
            // instead of passing -1 on.
            int index = Arrays.asList(wheels.get(i).getDisplayedValues()).indexOf(items[i]);
            assertTrue(items[i] + " offered", index >= 0);
            // setValue is given the position in the displayed values, which picks the right item
            // only while the wheel's minimum value is 0.
            wheels.get(i).setValue(index);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirm posted, so the screen has taken the
        // choice before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric (SDK 35) leaves the window app-invisible, which keeps a Chronometer from ticking: show it as the system does. */
    private static void showWindow(Activity activity) {
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid cell showing the text. */
    private static void tapCell(Activity activity, String text) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Idled first so the grid has laid out its cells. Only attached children are searched, so
        // a cell scrolled out of view is not found.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(text)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no cell " + text);
    }

    /** Answers the picture request that the register screen sent (gallery or camera). */
    private static void answerPhoto(Login_RegisterActivity reg, Intent result) {
        // Takes one started intent off the shadow's list and answers it with RESULT_OK, so each
        // photo slot must have sent its request before this runs.
        Intent request = shadowOf(reg).getNextStartedActivity();
        shadowOf(reg).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * Types the phone and asks for a code, then waits until the test server has issued a code for
     * that phone and types it. It also types the password twice and the name. It does not submit,
     * and it returns the phone for a later logIn.
     */
    private static String fillCodeAndPasswords(Login_RegisterActivity reg, String phone, String password, String name) {
        type(reg, R.id.rPhoneEditText, phone);
        click(reg, R.id.getSureButton);
        waitUntil("code", () -> server.lastCode(phone) != null);
        type(reg, R.id.rCheckEditText, server.lastCode(phone));
        type(reg, R.id.rResetEditText, password);
        type(reg, R.id.rSureEditText, password);
        type(reg, R.id.rNameEditText, name);
        return phone;
    }

    @Test
    public void logInFromInfoTab() {
        HomeActivity home = start(HomeActivity.class);
        // Tapping the info tab while logged out opens LoginActivity.
        click(home, R.id.tab_friends);
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.rPhoneEdit, "13800000001");
        type(login, R.id.rPasswordEdit, "123456");
        EditText password = login.findViewById(R.id.rPasswordEdit);
        // The show-password button toggles the field between visible and hidden password input
        // types; a second tap restores the hidden one.
        click(login, R.id.rShowPassword);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.rShowPassword);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // On this screen the id registerButton is the login button.
        click(login, R.id.registerButton);
        // The login counts as done only once the session is set and the chat client has connected.
        waitUntil("session", () -> session() != null && EMClient.getInstance().isConnected());
        assertEquals("登录成功", toast());
        assertEquals(1, session().user.id);
        // The saved account is the user id, a comma and a key; autoLogsInWithSavedAccount seeds a
        // string of the same shape.
        assertEquals("1,p1key7f3a9c21", saved("TAG_account"));
        assertEquals("patient1", EMClient.getInstance().getCurrentUser());
        assertTrue(login.isFinishing());

        // Earlier starts are cleared so that the null below proves a logged-in tap opens no login
        // screen.
        shadowOf(home).clearNextStartedActivities();
        click(home, R.id.tab_friends);
        assertNull(shadowOf(home).getNextStartedActivity());
        waitUntil("info tab", () -> texts(home.findViewById(R.id.mainLayout)).contains("张三"));
    }

    @Test
    public void autoLogsInWithSavedAccount() {
        // Seeded before HomeActivity starts, since the auto-login runs at start.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "TAG_account", "2,p2key4b8e1d07");
        HomeActivity home = start(HomeActivity.class);
        waitUntil("auto-login", () -> session() != null && EMClient.getInstance().isConnected());
        assertEquals("自动登录成功", toast());
        assertEquals("李四", session().user.actual_name);
        assertEquals("patient2", EMClient.getInstance().getCurrentUser());
        click(home, R.id.tab_friends);
        // No wait is needed here, because the session was already awaited above.
        assertTrue(texts(home.findViewById(R.id.mainLayout)).contains("李四"));
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.rPhoneEdit, "13800000001");
        type(login, R.id.rPasswordEdit, "654321");
        click(login, R.id.registerButton);
        // A wrong password leaves no session, nothing saved and the login screen open.
        waitUntil("refusal", () -> "手机号或密码错误".equals(toast()));
        assertNull(session());
        assertFalse(SharedPreferencesUtils.contains(login, "TAG_account"));
        assertFalse(login.isFinishing());

        // a saved account that the server no longer accepts is dropped at start
        SharedPreferencesUtils.put(login, "TAG_account", "1,stalekey");
        start(HomeActivity.class);
        waitUntil("auto-login refusal", () -> "登录已失效，请重新登录".equals(toast()));
        // The refused account is removed from the preferences and no session is set.
        assertFalse(SharedPreferencesUtils.contains(login, "TAG_account"));
        assertNull(session());
    }

    @Test
    public void resetsForgottenPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_password_textView);
        Login_forgetActivity forget = next(login, Login_forgetActivity.class);
        showWindow(forget);
        type(forget, R.id.rPhoneEditText, "13800000002");
        click(forget, R.id.getSureButton);
        // Asking for a code hides the button and shows the countdown. It is still hidden after 30
        // s and back after 60 s, so the countdown ends between those two marks.
        assertEquals(View.GONE, forget.findViewById(R.id.getSureButton).getVisibility());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.chronometer).getVisibility());
        waitUntil("code", () -> server.lastCode("13800000002") != null);
        pass(30000);
        assertEquals(View.GONE, forget.findViewById(R.id.getSureButton).getVisibility());
        pass(30000);
        assertEquals(View.VISIBLE, forget.findViewById(R.id.getSureButton).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.chronometer).getVisibility());

        type(forget, R.id.rCheckCode, server.lastCode("13800000002"));
        type(forget, R.id.rResetPassword, "654321");
        type(forget, R.id.rSureEditText, "654321");
        click(forget, R.id.sureButton);
        waitUntil("reset", forget::isFinishing);

        // The new password now signs in the same account, id 2.
        logIn("13800000002", "654321");
        assertEquals(2, session().user.id);
    }

    @Test
    public void forgetPasswordRefusals() {
        Login_forgetActivity forget = start(Login_forgetActivity.class);
        // A 10-digit phone is refused both when asking for a code and when submitting, and the
        // code button stays.
        type(forget, R.id.rPhoneEditText, "1380000000");
        click(forget, R.id.getSureButton);
        assertEquals("输入的手机号必须是11位", toast());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.getSureButton).getVisibility());
        click(forget, R.id.sureButton);
        assertEquals("输入的手机号必须是11位", toast());

        type(forget, R.id.rPhoneEditText, "13800000002");
        // The checks run in order (phone length, empty code, matching passwords), each with an
        // immediate toast. Only the wrong code is refused after a server round trip, hence the
        // wait below.
        click(forget, R.id.sureButton);
        assertEquals("手机验证码为空", toast());
        click(forget, R.id.getSureButton);
        waitUntil("code", () -> server.lastCode("13800000002") != null);
        String code = server.lastCode("13800000002");
        // Any value other than the issued code, so the server must refuse it.
        type(forget, R.id.rCheckCode, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.rResetPassword, "654321");
        type(forget, R.id.rSureEditText, "654322");
        click(forget, R.id.sureButton);
        assertEquals("2次密码不一样", toast());

        type(forget, R.id.rSureEditText, "654321");
        click(forget, R.id.sureButton);
        waitUntil("wrong code", () -> "验证码错误".equals(toast()));
        assertFalse(forget.isFinishing());
        // The refused reset left the old password valid.
        logIn("13800000002", "123456");
    }

    @Test
    public void registersPatient() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register_account_textView);
        RegisterAgreementActivity agreement = next(login, RegisterAgreementActivity.class);
        // The agreement screen must show the bundled asset's whole text unchanged.
        try (InputStream in = agreement.getAssets().open("user_agreement.txt")) {
            String asset = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(asset.contains("用户协议"));
            assertEquals(asset, text(agreement, R.id.rShowTextView));
        }
        click(agreement, R.id.rSureButton);
        Login_RegisterActivity reg = next(agreement, Login_RegisterActivity.class);
        // Accepting opens the register screen and closes the agreement.
        assertTrue(agreement.isFinishing());

        fillCodeAndPasswords(reg, "13700000001", "abc123", "王小明");
        click(reg, R.id.registerButton);
        waitUntil("registered", reg::isFinishing);
        assertEquals("注册成功", toast());

        logIn("13700000001", "abc123");
        assertEquals("王小明", session().user.actual_name);
        // user_type 1 marks a patient; the doctor test expects 2.
        assertEquals(1, session().user.user_type);
    }

    @Test
    public void registersDoctor() throws Exception {
        Login_RegisterActivity reg = start(Login_RegisterActivity.class);
        // The doctor form is used only after the register data, seen through positionBean, has
        // loaded.
        waitUntil("register data", () -> reg.positionBean != null);
        click(reg, R.id.doctorLayout);
        // Choosing doctor shows the doctor-only fields.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.doctorNeedLayout).getVisibility());
        String phone = fillCodeAndPasswords(reg, "13700000002", "doc123", "周医生");

        // The last of the 18 digits is a check digit. The first 17, weighted 7, 9, 10, 5, 8, 4, 2,
        // 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, sum to 216, and 216 mod 11 = 7, which maps to 5. So an
        // ending of 6 is refused and an ending of 5 passes.
        type(reg, R.id.rIdentityCardEditText, "440106198503120016");
        click(reg, R.id.registerButton);
        assertEquals("身份证校验码错误", toast());
        type(reg, R.id.rIdentityCardEditText, "440106198503120015");

        click(reg, R.id.positionLayout);
        pick("主治医师");
        click(reg, R.id.stateLayout);
        pick("广东省");
        click(reg, R.id.cityLayout);
        pick("广州市");
        click(reg, R.id.rHospitalLayout);
        // The hospital list is awaited on its own; its third entry is then picked by its shown
        // name, whatever that is.
        waitUntil("hospitals", () -> ShadowDialog.getLatestDialog().isShowing()
                && !wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty());
        String hospital = wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .get(0).getDisplayedValues()[2];
        pick(hospital);
        assertEquals(Arrays.asList("主治医师", "广东省", "广州市", hospital), Arrays.asList(text(reg, R.id.positionTextView),
                text(reg, R.id.stateTextView), text(reg, R.id.cityTextView), text(reg, R.id.hospitalTextView)));

        // the office pick fetches its specialities and opens the speciality screen: at most 3 stay chosen
        click(reg, R.id.rOfficeLayout);
        pick("内科", "心血管内科");
        forResult(reg, SpecialityActivity.class, sp -> {
            // Four cells are tapped but only the first three stay chosen; the fourth tap leaves
            // the choice as it was.
            for (String name : new String[]{"高血压", "冠心病", "心律失常", "心力衰竭"}) {
                tapCell(sp, name);
            }
            click(sp, R.id.sureButton);
        });
        assertEquals("高血压,冠心病,心律失常", text(reg, R.id.rSpecialityTextView));

        click(reg, R.id.rfeesLayout);
        forResult(reg, FeeActivity.class, fee -> {
            // The fee screen opens at 48.00. Tapping the 60.00 cell changes it, and the register
            // screen then shows the choice per minute.
            assertEquals("48.00", text(fee, R.id.feeTextView));
            tapCell(fee, "60.00");
            assertEquals("60.00", text(fee, R.id.feeTextView));
            click(fee, R.id.sureButton);
        });
        assertEquals("60.00元/分钟", text(reg, R.id.rfeesTextView));

        click(reg, R.id.uploadLayout);
        // A small PNG in the cache dir; its file Uri answers each gallery request below.
        File card = new File(reg.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] slots = {R.id.rChooserPhoto1, R.id.rChooserPhoto2, R.id.rChooserPhoto3};
        for (int i = 0; i < 3; i++) {
            click(reg, slots[i]);
            MaterialDialog way = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Slot 2 takes the camera path, answered with a bitmap in the "data" extra. Slots 1
            // and 3 take the gallery path with a file Uri, so both paths are covered.
            boolean camera = i == 1;
            way.getActionButton(camera ? DialogAction.POSITIVE : DialogAction.NEGATIVE).performClick();
            answerPhoto(reg, camera ? new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888))
                    : new Intent().setData(Uri.fromFile(card)));
        }
        // All three answers were kept on the doctor model.
        assertEquals(3, reg.login_registerDoctorModel.images.size());

        click(reg, R.id.registerButton);
        waitUntil("registered", reg::isFinishing);
        assertEquals("注册成功", toast());

        logIn(phone, "doc123");
        LoginBean.DoctorsBean doctor = session().doctors.get(0);
        assertEquals(2, session().user.user_type);
        assertEquals(0, doctor.status);
        // The server holds the job title, the picked hospital and the office. It also holds the
        // three specialities as 1,2,3 and the fee without decimals. A new doctor has status 0.
        assertEquals(Arrays.asList("主治医师", hospital, "心血管内科", "1,2,3", "60"),
                Arrays.asList(doctor.doctor_job_title, doctor.hospital_name, doctor.department_name, doctor.expertise, doctor.fees));
        // The three pictures are stored as three comma-separated document entries.
        assertEquals(3, doctor.documents.split(",").length);
    }

    @Test
    public void anotherOfficeDropsTheSpecialities() {
        Login_RegisterActivity reg = start(Login_RegisterActivity.class);
        waitUntil("register data", () -> reg.positionBean != null);
        click(reg, R.id.doctorLayout);
        click(reg, R.id.rOfficeLayout);
        pick("内科", "心血管内科");
        forResult(reg, SpecialityActivity.class, sp -> {
            tapCell(sp, "高血压");
            click(sp, R.id.sureButton);
        });
        assertEquals("高血压", text(reg, R.id.rSpecialityTextView));

        // another office, and its speciality screen closed without a choice
        click(reg, R.id.rOfficeLayout);
        pick("内科", "呼吸内科");
        // The second office's speciality screen is closed with back, choosing nothing.
        forResult(reg, SpecialityActivity.class, Activity::onBackPressed);
        // Changing the office dropped the earlier speciality even though nothing replaced it: the
        // prompt text is back and specialityID is null.
        assertEquals("请选择专长", text(reg, R.id.rSpecialityTextView));
        assertNull(reg.login_registerDoctorModel.specialityID);
    }
}
