// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView 3.x): an AlertDialog with one or two
// linked wheels (the jeesoft CharacterPickerView stand-in) and 取消 / 确定; 确定 reports the wheel indices.
// Items are shown by getPickerViewText() when they are IPickerViewData, else by String.valueOf.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

import cn.jeesoft.widget.pickerview.CharacterPickerView;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final CharacterPickerView pickerView;
    private final AlertDialog dialog;

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        pickerView = new CharacterPickerView(builder.context);
        dialog = new AlertDialog.Builder(builder.context)
                .setView(pickerView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        int[] items = pickerView.getCurrentItems();
                        builder.listener.onOptionsSelect(items[0], items[1], items[2],
                                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
                    }
                })
                .create();
    }

    public void setPicker(List options1) {
        setPicker(options1, null);
    }

    public void setPicker(List options1, List options2) {
        List<List<String>> texts2 = null;
        if (options2 != null) {
            texts2 = new ArrayList<>();
            for (Object column : options2) {
                texts2.add(texts((List) column));
            }
        }
        pickerView.setPicker(texts(options1), texts2, null);
        pickerView.setSelectOptions(builder.option1, builder.option2, 0);
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(Color.alpha(builder.backgroundId) / 255f);
        }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
    }

    private static List<String> texts(List items) {
        if (items == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int option1, option2;
        private int cancelColor = Color.BLUE, submitColor = Color.BLUE;
        private int backgroundId = 0x66000000;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** NumberPicker has no public divider colour; kept for the call only. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** The wheels carry no unit labels, so there is nothing to centre. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        /** The colour of the mask outside the dialog; its alpha sets the dim. */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
