// Stand-in for the EaseMob (Hyphenate) SDK's EMCallSurfaceView: the video area (the stand-in sends no video, so it stays empty).
package com.hyphenate.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class EMCallSurfaceView extends SurfaceView {
    public EMCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
