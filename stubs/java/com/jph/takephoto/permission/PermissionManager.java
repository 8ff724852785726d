// Stand-in for TakePhoto's PermissionManager (com.jph.takephoto): the camera permission a capture needs (the gallery needs none).
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;

public class PermissionManager {
    public static final int REQUEST_PERMISSION = 0x3eb; // 1003

    public enum TPermissionType {
        /** granted: go on */
        GRANTED,
        /** refused */
        DENIED,
        /** asked, the answer comes in onRequestPermissionsResult */
        WAIT,
        /** not a request of TakePhoto */
        NONE
    }

    /** GRANTED when the pick may run now; otherwise asks for the camera permission and answers WAIT. */
    public static TPermissionType checkPermission(Activity activity, InvokeParam invokeParam) {
        if (!invokeParam.isFromCapture()
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return TPermissionType.NONE;
        }
        if (grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /** Runs the held pick once granted; a refusal is reported as a failure. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED && invokeParam != null) {
            invokeParam.invoke();
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(null, "没有相机权限");
        }
    }
}
