/*
 * Hosts a wheel picker built from an AreaProvinceModel inside an inflated layout, and forwards
 * wheel changes to an optional callback. Only the attribute-set constructor exists, so the view is
 * created from layout XML. initUI then adds the picker and fills it through OptionsWindowHelper.
 */
package com.veltalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.OnOptionChangedListener;

import com.veltalio.R;
import com.veltalio.module.byArea.areaHome.OptionsWindowHelper;
import com.veltalio.module.byArea.areaHome.model.AreaProvinceModel;

public class RollView extends RelativeLayout {

    Context mContext;

    View view;

    RelativeLayout relativeLayout;

    AreaProvinceModel model;

    Dialogcallback dialogcallback;

    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        view = LayoutInflater.from(mContext).inflate(R.layout.roll_view_layout, this, true);

        relativeLayout = view.findViewById(R.id.contentLayout);

    }

    public interface Dialogcallback {

        void dialogdo(int opt1, int opt2);

    }

    /**
     * Call after inflation; each call adds a new picker to the content layout, and the picker is
     * not kept in a field.
     */
    public void initUI(AreaProvinceModel model) {
        this.model = model;
        addPickerView();
    }

    private void addPickerView() {
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        CharacterPickerView pickerView = new CharacterPickerView(mContext);
        relativeLayout.addView(pickerView, lp);

        OptionsWindowHelper.setPickerData(pickerView, model);

        pickerView.setOnOptionChangedListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int index1, int index2, int index3) {
                // The callback field is read when a change happens, so setDialogCallback works
                // whether it is called before or after initUI; until it is set, changes are
                // ignored.
                if (dialogcallback != null) {
                    dialogcallback.dialogdo(index1, index2);
                }
            }
        });
    }

    public void setDialogCallback(Dialogcallback
                                              dialogcallback) {
        this.dialogcallback = dialogcallback;
    }
}
