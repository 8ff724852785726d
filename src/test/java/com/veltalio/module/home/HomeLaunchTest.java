/*
 * Checks the home screen's launch. A start layout covers home and is gone after three seconds, and
 * then a notice dialog appears, followed by the area wheels and tabs. A second test closes home
 * before the three seconds end and expects no dialog at all.
 */
package com.veltalio.module.home;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.veltalio.AppTest;
import com.veltalio.R;
import com.veltalio.app.MyApp;
import com.veltalio.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeLaunchTest extends AppTest {

    @Test
    public void startsWithSplashNoticeAndTabs() {
        HomeActivity home = start(HomeActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rStartLayout).getVisibility());

        pass(3000);
        // After three seconds the start layout is gone and the notice is the latest dialog.
        assertEquals(View.GONE, home.findViewById(R.id.rStartLayout).getVisibility());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).toString().contains("急救状态不得使用本平台"));
        notice.dismiss();

        NumberPicker provinces = wheels(home.findViewById(R.id.rollView)).get(0);
        assertNotNull(provinces);
        assertTrue(Arrays.asList(provinces.getDisplayedValues()).contains("广东省"));

        click(home, R.id.tab_nearby);
        waitUntil("ranked doctors", () -> texts(home.findViewById(R.id.mainLayout)).toString().contains("杨丽"));

        click(home, R.id.tab_friends);
        // The friends tab starts the login screen when no one is logged in, and next() takes it.
        next(home, LoginActivity.class);
    }

    @Test
    public void closedBeforeTheSplashEndsShowsNoNotice() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        pass(1000);
        // Home is destroyed at one second, so the notice must never appear once the splash time
        // has passed, and getLatestDialog stays null.
        home.pause().stop().destroy();
        pass(3000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
