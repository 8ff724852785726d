/*
 * Shows one image file at a time in a full-screen dialog, moves between images with horizontal
 * flings and closes on a single tap. setImageData sets the starting path and index, inflates the
 * content and binds a Dialogcallback that supplies the list size and the path at each index, and
 * performs deletes. The gesture detector is built in the constructor and fed from both the image's
 * touch listener and the dialog's own touch events. It moves mPositionInt within the callback's
 * list, and the delete button removes the item at that index and closes the dialog.
 */
package com.veltalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.veltalio.R;

import java.io.File;

public class VideoDialog extends Dialog {

    private static final String TAG = "VideoDialog";

    private Context context;

    Dialogcallback dialogcallback;

    ImageView mImageView;
    GestureDetector mGesture;
    String mImagePath;
    /**
     * Index into the callback's list of the image on screen; a fling changes it only after a
     * non-null path is found, so it stays in step with mImagePath.
     */
    int mPositionInt;
    /**
     * Minimum horizontal travel, in pixels, between the down and up events of a fling before it
     * changes the image.
     */
    protected static final float FLIP_DISTANCE = 50;

    View view;

    RankingRollView rollView;

    public VideoDialog(@NonNull Context con) {
        super(con, R.style.Dialog1);

        context = con;

        mGesture = new GestureDetector( con, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                // Any single tap on the image or the dialog closes it.
                dismiss();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                String path;
                int position;
                // A finger moving left means the next image: down at x=300 and up at x=200 gives
                // 100 > 50, so with mPositionInt 2 it tries index 3, loading it if the list size
                // is at least 4 and showing a toast otherwise.
                if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
                    position = mPositionInt + 1;
                    // dialogcallback is used here without a null check, so setImageData must have
                    // run with a callback before any fling.
                    if( position < dialogcallback.getScreenshotListSize() ) {
                        path = dialogcallback.getImagePathAt(position);
                        // A null path leaves the position and the image unchanged and shows no
                        // toast.
                        if(path != null) {
                            mPositionInt = position;
                            mImagePath = path;
                            Glide.with(context).load(new File(mImagePath)).into(mImageView);
                        }
                    } else {
                        Toast.makeText(context,"已是最后一张",Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
                    position = mPositionInt - 1;
                    if( position >= 0 ) {
                        path = dialogcallback.getImagePathAt(position);
                        if(path != null) {
                            mPositionInt = position;
                            mImagePath = path;
                            Glide.with(context).load(new File(mImagePath)).into(mImageView);
                        }
                    } else {
                        Toast.makeText(context,"已是第一张",Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }

                // Flings with 50 pixels or less of horizontal travel are not consumed.
                return false;
            }
        });
    }

    public interface Dialogcallback {

        void deleteTo( int position );
        String getImagePathAt( int position );
        int getScreenshotListSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // Stretches the window to fill the screen once the base dialog has set it up.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setImageData( String path, int index, Dialogcallback dc ) {
        dialogcallback = dc;
        mPositionInt = index;
        mImagePath = path;
        Log.d(TAG,String.format("1: position=%d, path=%s", mPositionInt, mImagePath ));
        // Each call inflates and sets a fresh content view, so the image view and the delete
        // button are bound again every time.
        view = LayoutInflater.from(context).inflate(R.layout.screen_shot_to_show_layout, null);
        setContentView(view);
        RelativeLayout shotShowLayout = view.findViewById(R.id.shotShowLayout);

        mImageView = view.findViewById(R.id.showBigImage);
        mImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGesture.onTouchEvent(event);
            }
        });

        if(mImagePath != null) {
            Glide.with(context).load(new File(mImagePath)).into(mImageView);
        }

        Button buttonDelete = view.findViewById(R.id.btn_delete);
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( dialogcallback != null){
                    // Deletes the index currently shown, which after flings may differ from the
                    // index passed to setImageData.
                    dialogcallback.deleteTo(mPositionInt);
                    dismiss();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }
}
