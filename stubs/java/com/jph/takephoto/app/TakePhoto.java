// Stand-in for TakePhoto (com.jph.takephoto): picks images from the gallery or takes one with the camera.
package com.jph.takephoto.app;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    /** Gallery (ACTION_GET_CONTENT, image/*); more than one image may be chosen when limit > 1. */
    void onPickMultiple(int limit);

    /** Camera (ACTION_IMAGE_CAPTURE); the result's thumbnail is used. */
    void onPickFromCapture();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /** Handles only its own request codes; the images go to the TakeResultListener. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
