/*
 * Builds a title-less dialog pinned to the bottom of the screen at full width; its content is a
 * RankingRollView that setData fills.
 */
package com.veltalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

/**
 * A bottom dialog holding a RankingRollView: a wheel of department names with cancel and confirm.
 */
public class DepartmentDialog extends Dialog {

    private RankingRollView rollView;

    public DepartmentDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        rollView = new RankingRollView(context);
        setContentView(rollView);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width, with the height wrapped to the wheel's content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fills the wheel and sets the callback; call once per dialog.
     */
    public void setData(List<String> names, RankingRollView.Dialogcallback callback) {
        rollView.initUI(names, callback);
    }
}
