/*
 * Base class for the Robolectric tests. Before each test it points the JVM's HTTP proxy at a local
 * ClinicServer, resets that server, clears the stored login and video session, and grants the
 * permissions the app asks for. The helpers drive screens as a user does. waitUntil bridges
 * background HTTP and Robolectric's paused main looper by idling the looper while polling real
 * time.
 */
package com.veltalio;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.chat.EMClient;
import com.veltalio.module.common.SingletionRegister;
import com.veltalio.module.home.HomeActivity;
import com.veltalio.module.login.LoginActivity;
import com.veltalio.module.login.model.Login_registerDoctorModel;
import com.veltalio.net.ServerApi;
import com.veltalio.server.ClinicServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helper: the replacement server behind the JVM proxy, granted permissions, and waits for background HTTP. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so one server, started on a free port (0), serves every test in the JVM.
     */
    protected static ClinicServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new ClinicServer().start(0);
        }
        // Plain-HTTP connections the app opens go through this proxy, so their requests reach the
        // local server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        server.reset();
        // Clearing the stored login makes logIn's wait start from null.
        SingletionRegister.getInstance().removeData();
        // A connected video session from an earlier test is logged out so loginVideo starts fresh.
        if (EMClient.getInstance().isConnected()) {
            EMClient.getInstance().logout(true, null);
        }
        // These are the same five permissions both dispatchers check, so their WithCheck methods
        // run the action at once instead of requesting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Idles the main looper until the condition holds (at most 15 s). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs the tasks that background work posted to the main thread, such as
            // results observed on mainThread, before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked before the deadline, so a condition that holds on the last pass still
            // succeeds.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A short real sleep lets the HTTP threads progress between looper passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the step with the server down, as on a network drop, then starts the server again on its port. */
    protected static void offline(Runnable step) {
        // Read before stop so the server returns on the port the proxy properties still name.
        int port = server.port();
        server.stop();
        try {
            step.run();
        } finally {
            try {
                server.start(port);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Scrolls the list to its end with the server down (the load-more fails and says so), then back up and to the end again. */
    protected static void loadMoreFailsOnce(RecyclerView rows) {
        // Clearing old toasts keeps an earlier message from satisfying the wait.
        ShadowToast.reset();
        offline(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            waitUntil("load-more failed", () -> toast() != null && (toast().equals("请求失败")
                    || toast().equals(rows.getContext().getString(R.string.net_error))));
        });
        // Back online, going to the top and back to the end triggers load-more again, now against
        // a running server.
        rows.scrollToPosition(0);
        pass(0);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
    }

    /** Lets the given time pass on the main looper's clock. */
    protected static void pass(long millis) {
        // Runs the tasks that fall due within that time; 0 runs only what is due now.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible; the idle then runs
        // what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the activity that the given one started last, and checks its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the recorded intent, so a second call sees the start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // The same intent is reused, so its extras reach the new activity.
        return start(type, intent);
    }

    /** Opens the screen the activity started for result, lets `drive` act on it, and hands its result back. */
    protected static <T extends Activity> void forResult(Activity from, Class<T> type, Consumer<T> drive) {
        // Peeking leaves the request in place until the matching class appears; get then consumes
        // it.
        waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivityForResult() != null
                && type.getName().equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        T child = start(type, request.intent);
        drive.accept(child);
        // drive must finish the child, otherwise there is no result to hand back.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and intent to from's onActivityResult.
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        pass(0);
    }

    /** Starts the home screen past its splash: the first-start warning closed, the start-up requests (battery settings) dropped. */
    protected static ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // 3000 ms of looper time let the splash delays elapse before the warning dialog is looked
        // for.
        pass(3000);
        waitUntil("the warning", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // getNextStartedActivity removes one intent per call, so the empty loop drains them all.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            // drops the start-up requests
        }
        return home;
    }

    /**
     * Sets the text directly, without key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        // Idles first so pending layout and posted work settle before the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View view = root.findViewById(id);
        // performClick returns false when the view has no click listener, which also counts as
        // nothing to click.
        if (view == null || !view.performClick()) {
            fail("nothing to click with id " + root.getResources().getResourceEntryName(id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text the view tree shows. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so its children are skipped too; texts are
        // collected depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible wheels under the view, in tree order. */
    protected static List<NumberPicker> wheels(View view) {
        List<NumberPicker> out = new ArrayList<>();
        // Only the picker's own visibility is checked: hidden parents are still searched, and a
        // found picker's children are not.
        if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Turns a wheel as a finger does (the change is reported). */
    protected static void turn(NumberPicker wheel, int value) {
        // The private setValueInternal with true notifies the OnValueChangeListener; the public
        // setValue does not.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Registers a doctor (password 123456, name 新医生) who is still under review: the seeded doctors are all approved. */
    protected static void registerDoctor(String phone) {
        // Asks the server for a check code first so lastCode(phone) has one to return; toBlocking
        // waits on the test thread.
        ServerApi.requestGetCheckCodeData(phone).toBlocking().first();
        Login_registerDoctorModel doctor = new Login_registerDoctorModel();
        // The number passes IDCardUtil's MOD 11-2 rule: its weighted sum 258 leaves 5, which maps
        // to its last character 7.
        doctor.identity_card = "440101198506151237";
        doctor.postionID = 1;
        doctor.hospitalID = "1";
        doctor.officeID = "1";
        doctor.specialityID = "1";
        doctor.feesString = "48";
        ServerApi.requestRegisterData(2, phone, "123456", "新医生", server.lastCode(phone), doctor).toBlocking().first();
    }

    /** Logs in through the login screen, as a user does, and waits for the session. */
    protected static void logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.rPhoneEdit, phone);
        type(login, R.id.rPasswordEdit, password);
        click(login, R.id.registerButton);
        // The session counts as started once SingletionRegister holds data, which startServer
        // cleared.
        waitUntil("login", () -> SingletionRegister.getInstance().getData() != null);
    }
}
