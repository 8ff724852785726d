/*
 * Wraps two option pickers with the same styling, both built once in the constructor: one is fed a
 * single list and the other two lists. Each show method first stores the caller's callback in one
 * shared field and then shows its picker. Whichever picker is confirmed reports its first and
 * second chosen indexes through the callback stored most recently.
 */
package com.veltalio.module.login.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.List;

public class ViewModel {


    public interface Dialogcallback {
         void dialogdo(int postion, int postion2);
    }

    private OptionsPickerView pvOptions;
    private OptionsPickerView pvOptions2;
    /**
     * This field is shared by both pickers, and each show method overwrites it. A picker opened
     * earlier therefore reports to the newest caller.
     */
    Dialogcallback dialogcallback;
    Context context;
    public ViewModel(Context context){
        this.context=context;
        // Both pickers are built here, so the context must already be able to host them when the
        // object is created.
        initOptionPicker();
        initOptionPicker2();
    }
    public void setPostionPickerViewData(List data,Dialogcallback call) {
        dialogcallback=null;
        dialogcallback=call;
        // A null list leaves the picker hidden, but the callback has still been replaced.
        if(data!=null){
            pvOptions.setPicker(data);
            pvOptions.show();
        }

    }
    public void setPostionPickerViewData2(List data,List data2,Dialogcallback call) {
        dialogcallback=null;
        dialogcallback=call;
        // Only data is checked; data2 is handed to the picker as it is.
        if(data!=null){
            pvOptions2.setPicker(data,data2);
            pvOptions2.show();
        }

    }
    private void initOptionPicker() {//条件选择器初始化
        //条件选择器

        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The third index, options3, is dropped; callers receive only the first two.
                if (dialogcallback != null) {
                    dialogcallback.dialogdo(options1, option2);
                }

            }
        })
                .setDividerColor(Color.DKGRAY)
                .setSelectOptions(0, 1)
                .setCancelColor(Color.parseColor("#31c4a7"))
                .setSubmitColor(Color.parseColor("#31c4a7"))
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();


    }
    private void initOptionPicker2() {//条件选择器初始化
        //条件选择器

        pvOptions2 = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (dialogcallback != null) {
                    dialogcallback.dialogdo(options1, option2);
                }

            }
        })
                .setDividerColor(Color.DKGRAY)
                .setSelectOptions(0, 1)
                .setCancelColor(Color.parseColor("#31c4a7"))
                .setSubmitColor(Color.parseColor("#31c4a7"))
                .isCenterLabel(false)
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();


    }




}
