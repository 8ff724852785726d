// Stand-in for cn.jeesoft.widget.pickerview.CharacterPickerWindow: a PopupWindow holding a CharacterPickerView
// and a 确定 button; 确定 closes it and reports the selected indices.
package cn.jeesoft.widget.pickerview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class CharacterPickerWindow extends PopupWindow {

    private final CharacterPickerView pickerView;
    private OnOptionChangedListener listener;

    public CharacterPickerWindow(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Button sure = new Button(activity);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    int[] items = pickerView.getCurrentItems();
                    listener.onOptionChanged(items[0], items[1], items[2]);
                }
            }
        });
        content.addView(sure);
        pickerView = new CharacterPickerView(activity);
        content.addView(pickerView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public CharacterPickerView getPickerView() {
        return pickerView;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        pickerView.setSelectOptions(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionChangedListener listener) {
        this.listener = listener;
    }
}
