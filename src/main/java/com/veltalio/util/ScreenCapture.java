/*
 * Takes a single screenshot through MediaProjection on Huawei devices running API 21 or higher,
 * saves it to the gallery and reports the saved result through a callback. A process-wide
 * singleton holds the projection, an ImageReader and a virtual display; captureBitmap starts the
 * work, and the first capture for an Activity asks the user for permission, so the host Activity
 * must forward onActivityResult here to continue. Once permission is stored, three timed tasks on
 * one Handler create the mirror display, grab the latest frame and release the display. A busy
 * flag, guarded by locking the Handler, keeps captures from overlapping, and stopCapture drops
 * everything so the next capture asks again.
 */
package com.veltalio.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.media.EMCallSurfaceView;

import java.nio.ByteBuffer;

/**
 * 基于 MediaProjection 的截屏工具，仅在 API 21 及以上的华为手机上启用
 */
@TargetApi(21)
public class ScreenCapture {

    private static final String TAG = "ScreenCapture";
    /**
     * Request code for the permission dialog; onActivityResult ignores any other code, so the host
     * must not reuse this value for its own requests.
     */
    private static final int LOCAL_MEDIA_CAPTURE_REQUEST_CODE = 0x10;

    private static Activity mActivity;
    /**
     * Non-null only after the user granted capture for the current Activity; together with
     * mResultCode it lets later captures skip the dialog.
     */
    private Intent mData;

    private int mResultCode;
    private int mWindowWidth, mWindowHeight;
    private int mScreenDensity;

    private MediaProjectionManager mMediaProjectionManager;
    MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;

    /**
     * True from the moment a capture is accepted until mStopVirtual or a failure path clears it;
     * read and written under the mHandler lock.
     */
    private boolean bIsCapturing = false;

    EMCallSurfaceView mVideoSurface;

    Bitmap mBitmap;

    //截图保存完成回调
    VideoGetImageUtil.BitmapReadyCallbacks mBitmapReadyCallbacks;

    private ScreenCapture() {
    }

    /**
     * Created through the holder class on first call; since that construction also builds mHandler
     * with the no-argument Handler constructor, the first call must come from a thread with a
     * Looper, normally the main thread, and all timed tasks then run there.
     */
    public static ScreenCapture sharedInstance() {
        return ScreenCaptureSingleton.instance;
    }

    private static class ScreenCaptureSingleton {
        private static ScreenCapture instance = new ScreenCapture();
    }


    public void captureBitmap(Activity activity, EMCallSurfaceView videoSurface, VideoGetImageUtil.BitmapReadyCallbacks bitmapReadyCallbacks) {

        if (!isLollipopAndHuaweiMobilePhone()) {
            Log.d(TAG, "Android SDK API lower than 21, running SDK_INT=" + Build.VERSION.SDK_INT);
            return;
        }

        // A negative result drops the stored Activity. The callback is assigned after startCapture
        // returns, yet before any timed task runs, because those are posted with delays; a call
        // made while busy returns 0 and replaces the callback, so the running capture reports to
        // the newest caller.
        if (startCapture(activity) < 0) {
            mActivity = null;
            return;
        }
        mVideoSurface = videoSurface;
        mBitmapReadyCallbacks = bitmapReadyCallbacks;

    }


    private int startCapture(Activity activity) {
        if (null == activity) {
            Log.e(TAG, "invalid activity, null");
            return -1;
        }

        // Checked and set as one step so two quick calls cannot both start; a second call within
        // the capture window only shows a busy toast.
        synchronized (mHandler) {
            if (bIsCapturing) {
                Log.d(TAG, "screen image capture has been started");
                Toast.makeText(activity, "正在截图...", Toast.LENGTH_SHORT).show();
                return 0;
            }
            bIsCapturing = true;
        }

        /**
         * Restart a new capture
         */
        if (getActivity() != activity || null == mMediaProjectionManager || null == mData) {

            // A different Activity, no manager or no saved grant forces a fresh start: old grant
            // data is dropped, screen size and density are re-read, and the old reader is closed
            // so setupMediaProjection rebuilds it at the new size after the dialog returns.
            mActivity = activity;
            mResultCode = 0;
            mData = null;

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mScreenDensity = metrics.densityDpi;

            mWindowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            mWindowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }

            Log.d(TAG, String.format("Width=%d, height=%d, Density=%d", mWindowWidth, mWindowHeight, mScreenDensity));

            mMediaProjectionManager = (MediaProjectionManager) getActivity().getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // Returns at once; the capture resumes only in onActivityResult, with bIsCapturing
            // left set until then.
            getActivity().startActivityForResult(mMediaProjectionManager.createScreenCaptureIntent(), LOCAL_MEDIA_CAPTURE_REQUEST_CODE);

        } else {
            /**
             * Restart capture directly with the saved projection data
             */
            if (setupMediaProjection() < 0) {
                Toast.makeText(getActivity(), " 无法截屏", Toast.LENGTH_SHORT).show();
                synchronized (mHandler) {
                    bIsCapturing = false;
                }
                return -2;
            }

            this.doCapture();
        }

        return 0;
    }

    /**
     * register this interface into 'onActivityResult' method of 'Activity'
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (null == activity || activity != getActivity() ||  !isLollipopAndHuaweiMobilePhone()) {
            return;
        }


        if (LOCAL_MEDIA_CAPTURE_REQUEST_CODE != requestCode) {
            return;
        }
        sharedInstance();

        if (!isLollipopAndHuaweiMobilePhone()) {
            return;
        }

        /**
         * Save the procedure capture state, and do capture
         */
        if (Activity.RESULT_OK == resultCode && null != mMediaProjectionManager) {

            mResultCode = resultCode;
            mData = data;

            /**
             * Start capture screen
             */
            if (setupMediaProjection() < 0) {
                Toast.makeText(getActivity(), " 无法截屏", Toast.LENGTH_SHORT).show();
                synchronized (mHandler) {
                    bIsCapturing = false;
                }
                return;
            }

            this.doCapture();
        } else {
            // Cancelling, or a missing manager, clears the busy flag; otherwise every later
            // captureBitmap call would stop at the busy toast.
            Log.d(TAG, "user cancelled");
            Toast.makeText(getActivity(), " 取消截屏", Toast.LENGTH_SHORT).show();
            synchronized (mHandler) {
                bIsCapturing = false;
                return;
            }
        }
    }

    /**
     * Android up 5.0 is OK
     */
    private int setupMediaProjection() {

        // An existing projection and reader are reused; only missing ones are created, the reader
        // with the screen size read at the last fresh start, RGBA_8888 pixels and room for two
        // buffered frames.
        if (null == mMediaProjection) {
            mMediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mData);
            if (null == mMediaProjection) {
                Log.e(TAG, "mMediaProjection is null");
                return -1;
            }
        }


        if (null == mImageReader) {
            mImageReader = ImageReader.newInstance(mWindowWidth, mWindowHeight, PixelFormat.RGBA_8888, 2);
            if (null == mImageReader) {
                mMediaProjection.stop();
                mMediaProjection = null;

                Log.e(TAG, "ImageReader is null");
                return -2;
            }
        }

        return 0;
    }


    private void doCapture() {
        synchronized (mHandler) {
            if (!bIsCapturing) {
                return;
            }
        }

        // The three tasks are posted from a short-lived thread but run on mHandler's thread at
        // 100, 500 and 1000 ms, giving the mirror display time to produce a frame before it is
        // read and a fixed point at which the busy flag is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(mStartVirtual, 100);

                mHandler.postDelayed(mCapture, 500);

                mHandler.postDelayed(mStopVirtual, 1000);
            }
        }).start();
    }

    /**
     * Releases display, reader and projection, each in its own try so one failure does not skip
     * the rest, and forgets the Activity and grant, so the next capture shows the permission
     * dialog again.
     */
    public void stopCapture() {

        if (!isLollipopAndHuaweiMobilePhone()) {
            return;
        }

        mActivity = null;
        mData = null;
        mVideoSurface = null;
        mBitmapReadyCallbacks = null;

        if (null != mVirtualDisplay) {
            try {
                mVirtualDisplay.release();
            } catch (Exception e) {
            }
            mVirtualDisplay = null;
        }

        if (null != mImageReader) {
            try {
                mImageReader.close();
            } catch (Exception e) {
            }
            mImageReader = null;
        }

        if (null != mMediaProjection) {
            try {
                mMediaProjection.stop();
            } catch (Exception e) {
            }
            mMediaProjection = null;
        }


        if (null != mMediaProjectionManager) {
            mMediaProjectionManager = null;
        }

        // 重置标识
        bIsCapturing = false;
    }

    private Handler mHandler = new Handler();

    /**
     * Mirrors the screen into the reader's surface; a failure only shows a toast, and the later
     * tasks still run.
     */
    private Runnable mStartVirtual = new Runnable() {
        @Override
        public void run() {

            try {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenshotCapture",
                        mWindowWidth, mWindowHeight, mScreenDensity,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        mImageReader.getSurface(), null, null);
            } catch (Exception e) {
                Log.e(TAG, e.getStackTrace().toString());
                Toast.makeText(getActivity(), "截图失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private Runnable mStopVirtual = new Runnable() {
        @Override
        public void run() {
            if (mVirtualDisplay != null) {
                try {
                    mVirtualDisplay.release();
                } catch (Exception e) {
                    Log.e(TAG, e.getStackTrace().toString());
                }
                mVirtualDisplay = null;
            }

            synchronized (mHandler) {
                Log.d(TAG, "screen image capture has completed");
                bIsCapturing = false;
            }
        }
    };

    /**
     * really capture image bitmap ready here
     */
    private Runnable mCapture = new Runnable() {

        @Override
        public void run() {
            try {
                Image image = mImageReader.acquireLatestImage();
                if (null == image) {
                    Log.e(TAG, "acquireLatestImage is null");
                    Toast.makeText(getActivity(), "截图失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                int width = image.getWidth();
                int height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows may be wider than the image. With width 1080, pixel stride 4 and row stride
                // 4352, rowPadding is 32 bytes, so the first bitmap is 1088 pixels wide to match
                // the buffer layout and is then cropped back to 1080.
                int rowPadding = rowStride - pixelStride * width;

                // create bitmap
                mBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                mBitmap.copyPixelsFromBuffer(buffer);

                // 去掉行尾填充部分
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, width, height);

                image.close();


                if (null != mBitmap) {
                    save();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getStackTrace().toString());
                Toast.makeText(getActivity(), "截图失败", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Saving runs on mHandler's thread; only the callback is moved to the UI thread, and it
     * receives whatever saveImageToGallery returned, being skipped entirely when that is null.
     */
    private void save() {
        if (null == getActivity() || null == mBitmap)
            return;

        final String savaString = new VideoGetImageUtil(getActivity()).saveImageToGallery(getActivity(), mBitmap);
        if (null == savaString)
            Log.d(TAG, "call saveImageToGallery() failed");
        else {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    if (null != mBitmapReadyCallbacks)
                        mBitmapReadyCallbacks.onBitmapReady(savaString);

                    Log.d(TAG, "screenshot captured done");

                }
            });

        }
    }


    public static void showPhysicalButtonsScreenCaptureInfo() {
        Toast.makeText(getActivity(), "请长按（电源键）+（音量-键)截取屏幕", Toast.LENGTH_SHORT).show();
    }


    public static Activity getActivity() {
        return mActivity;
    }


    /**
     * Gates every public entry point; the brand comparison is case-sensitive against HUAWEI, so
     * any other spelling from AppUtil disables capture.
     */
    public static boolean isLollipopAndHuaweiMobilePhone() {
        return (Build.VERSION.SDK_INT >= 21) && ("HUAWEI".equals(AppUtil.getDeviceBrand()));
    }
}
