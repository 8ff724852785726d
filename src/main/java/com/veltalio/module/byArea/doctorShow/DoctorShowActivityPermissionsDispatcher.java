/*
 * Checks the camera, audio, storage and phone-state permissions before
 * DoctorShowActivity.sendVideo runs, and requests all five together when any one is missing. In
 * that case sendVideo does not run during the call.
 */
package com.veltalio.module.byArea.doctorShow;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Hand-written in place of the PermissionsDispatcher output for DoctorShowActivity's
 * @NeedsPermission.
 */
final class DoctorShowActivityPermissionsDispatcher {

    /**
     * Request code that the activity's permission-result callback receives, so it can tell this
     * request apart from others.
     */
    private static final int REQUEST_SENDVIDEO = 0;
    private static final String[] PERMISSION_SENDVIDEO = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private DoctorShowActivityPermissionsDispatcher() {
    }

    /**
     * Runs sendVideo when every permission is granted, otherwise asks for them.
     */
    static void sendVideoWithCheck(DoctorShowActivity target) {
        // Stops at the first permission that is not granted and requests the whole array,
        // including permissions already held.
        for (String permission : PERMISSION_SENDVIDEO) {
            if (ContextCompat.checkSelfPermission(target, permission) != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous; the outcome arrives at the activity later, tagged
                // with REQUEST_SENDVIDEO.
                ActivityCompat.requestPermissions(target, PERMISSION_SENDVIDEO, REQUEST_SENDVIDEO);
                return;
            }
        }
        target.sendVideo();
    }
}
