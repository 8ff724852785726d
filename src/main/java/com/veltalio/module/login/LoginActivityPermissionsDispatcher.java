/*
 * Gates LoginActivity.touchRegisterButton behind the same five permissions as the video login. If
 * all are granted it runs now; if any one is missing it asks for the whole set and returns.
 */
package com.veltalio.module.login;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Hand-written in place of the PermissionsDispatcher output for LoginActivity's @NeedsPermission.
 */
final class LoginActivityPermissionsDispatcher {

    /**
     * Request code 0 marks the answer to this ask.
     */
    private static final int REQUEST_TOUCHREGISTERBUTTON = 0;
    private static final String[] PERMISSION_TOUCHREGISTERBUTTON = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private LoginActivityPermissionsDispatcher() {
    }

    /**
     * Runs touchRegisterButton when every permission is granted, otherwise asks for them.
     */
    static void touchRegisterButtonWithCheck(LoginActivity target) {
        for (String permission : PERMISSION_TOUCHREGISTERBUTTON) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                // ActivityCompat asks on API 23 and up; on older versions it reports the current
                // grant state to the activity's onRequestPermissionsResult, so no version check is
                // needed here.
                ActivityCompat.requestPermissions(target, PERMISSION_TOUCHREGISTERBUTTON, REQUEST_TOUCHREGISTERBUTTON);
                return;
            }
        }
        target.touchRegisterButton();
    }
}
