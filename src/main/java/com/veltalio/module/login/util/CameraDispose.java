/*
 * Takes photos or picks gallery images through the TakePhoto library on behalf of an activity.
 * getPhoto builds an InvokeParam and has invoke check permissions. When they are granted it runs
 * at once; when the check has to wait, the param is kept for the activity's permission handling to
 * use later. Results come back through takeSuccess, takeFail or takeCancel, and only takeSuccess
 * reaches the registered ImageGetSucceet.
 */
package com.veltalio.module.login.util;

import android.app.Activity;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;

import java.util.ArrayList;

/**
 * 拍照/相册选图。The activity forwards onCreate, onSaveInstanceState, onActivityResult and the permission
 * result; the images arrive later through the ImageGetSucceet set after getPhoto.
 */
public class CameraDispose implements TakePhoto.TakeResultListener, InvokeListener {

    public interface ImageGetSucceet {
        void getTakePhotoImageList(ArrayList<TImage> images);
    }

    private Activity activity;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private ImageGetSucceet imageGetSucceet;

    public CameraDispose(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created lazily once and reused, with this object as the result listener, so every call
     * shares one TakePhoto.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(activity, this);
        }
        return takePhoto;
    }

    public InvokeParam getInvokeParam() {
        return invokeParam;
    }

    /**
     * fromCapture: camera, else gallery (up to limit images).
     */
    public void getPhoto(boolean fromCapture, int limit) {
        InvokeParam param = new InvokeParam(getTakePhoto(), fromCapture, limit);
        if (invoke(param) == PermissionManager.TPermissionType.GRANTED) {
            param.invoke();
        }
    }

    public void getImageGetSucceet(ImageGetSucceet imageGetSucceet) {
        this.imageGetSucceet = imageGetSucceet;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(activity, invokeParam);
        // Kept only for WAIT; getInvokeParam then hands it to the code that handles the permission
        // answer.
        if (type == PermissionManager.TPermissionType.WAIT) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Images are dropped when no listener was registered before the result arrives.
        if (imageGetSucceet != null) {
            imageGetSucceet.getTakePhotoImageList(result.getImages());
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failure only shows the library's message as a short toast.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }
}
