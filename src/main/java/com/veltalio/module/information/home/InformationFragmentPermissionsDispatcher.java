/*
 * Gates InformationFragment.loginVideo behind five runtime permissions. It runs at once when all
 * are held; otherwise the fragment asks for the whole set, and loginVideo is not called here.
 */
package com.veltalio.module.information.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Hand-written in place of the PermissionsDispatcher output for InformationFragment's
 * @NeedsPermission.
 */
final class InformationFragmentPermissionsDispatcher {

    /**
     * Request code sent with the ask, so the answer can be matched to this set.
     */
    private static final int REQUEST_LOGINVIDEO = 0;
    private static final String[] PERMISSION_LOGINVIDEO = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private InformationFragmentPermissionsDispatcher() {
    }

    /**
     * Runs loginVideo when every permission is granted, otherwise asks for them (runtime requests
     * exist from API 23; below it the manifest grants them all).
     */
    static void loginVideoWithCheck(InformationFragment target) {
        for (String permission : PERMISSION_LOGINVIDEO) {
            // The first missing permission ends the loop; the whole array is then requested, not
            // only that one.
            if (ContextCompat.checkSelfPermission(target.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 nothing is asked and loginVideo is skipped.
                    target.requestPermissions(PERMISSION_LOGINVIDEO, REQUEST_LOGINVIDEO);
                }
                return;
            }
        }
        target.loginVideo();
    }
}
