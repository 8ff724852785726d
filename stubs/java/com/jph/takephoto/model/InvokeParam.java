// Stand-in for TakePhoto's InvokeParam (com.jph.takephoto): a pick held back until its permission is granted.
package com.jph.takephoto.model;

import com.jph.takephoto.app.TakePhoto;

public class InvokeParam {
    private final TakePhoto takePhoto;
    private final boolean fromCapture;
    private final int limit;

    public InvokeParam(TakePhoto takePhoto, boolean fromCapture, int limit) {
        this.takePhoto = takePhoto;
        this.fromCapture = fromCapture;
        this.limit = limit;
    }

    public boolean isFromCapture() {
        return fromCapture;
    }

    /** Runs the pick. */
    public void invoke() {
        if (fromCapture) {
            takePhoto.onPickFromCapture();
        } else {
            takePhoto.onPickMultiple(limit);
        }
    }
}
