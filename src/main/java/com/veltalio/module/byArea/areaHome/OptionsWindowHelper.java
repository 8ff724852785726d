/*
 * Builds a three-level CharacterPickerWindow for province, city and town, and turns its index
 * callbacks into names. The names sit in static lists that setPickerData fills once from an
 * AreaProvinceModel; every later window reuses them. builder passes the stored static model, so
 * setPickerData must first have been called with a non-null model for the wheels to get data. Only
 * the province and city lists are filled. The town list stays empty, so the third wheel gets null
 * and the reported town is null.
 */
package com.veltalio.module.byArea.areaHome;

import android.app.Activity;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.CharacterPickerWindow;
import cn.jeesoft.widget.pickerview.OnOptionChangedListener;

import com.veltalio.module.byArea.areaHome.model.AreaProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class OptionsWindowHelper {
    /**
     * Static cache shared by every window. It is set only on the first call to setPickerData that
     * gets a non-null model.
     */
    private static AreaProvinceModel model;
    private static List<String> options1Items;//省级数据
    private static List<List<String>> options2Items;//市级数据
    private static List<List<List<String>>> options3Items;//镇级数据

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private OptionsWindowHelper() {

    }

    /**
     * 获取省市镇 pickerWindow
     */
    public static CharacterPickerWindow builder(Activity activity, final OnOptionsSelectListener listener) {
        CharacterPickerWindow pwOptions = new CharacterPickerWindow(activity);
        setPickerData(pwOptions.getPickerView(), model);
        // All three wheels start at index 0.
        pwOptions.setSelectOptions(0, 0, 0);

        //选项选择器的选择监听
        pwOptions.setOnoptionsSelectListener(new OnOptionChangedListener() {
            @Override
            public void onOptionChanged(int options1, int option2, int options3) {
                // With no listener, selections are silently dropped.
                if (listener != null) {
                    // The indices go straight into the cached lists, so they only line up if the
                    // picker was fed those same lists.
                    String province = options1Items.get(options1);
                    String city = options2Items.get(options1).get(option2);
                    // 镇级数据未填充时没有第三级选项
                    String town = options3Items.size() > options1
                            ? options3Items.get(options1).get(option2).get(options3) : null;
                    listener.onOptionsSelect(province, city, town);
                }
            }
        });
        return pwOptions;
    }

    public static void setPickerData(CharacterPickerView pickerView, AreaProvinceModel model) {
        // The lists are built once for the life of the process. A later call with a different
        // model keeps the first data, and a null model on the first call leaves the lists null.
        if (options1Items == null && model != null) {
            OptionsWindowHelper.model = model;

            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
            options3Items = new ArrayList<>();
            List<AreaProvinceModel.ProvinceBean> tmpProvince = model.province;
            for (int i = 0; i < tmpProvince.size(); i++) {//遍历省份
                AreaProvinceModel.ProvinceBean tmpModel = tmpProvince.get(i);
                // add(i, …) works as a plain append here because the loop fills the lists in
                // order.
                options1Items.add(i, tmpModel.province_name);
                List<AreaProvinceModel.ProvinceBean.SubCityBean> subCities = tmpModel.sub_city;
                List<String> cityNames = new ArrayList<>();

                for (int cityIndex = 0; cityIndex < subCities.size(); cityIndex++) {//遍历市级
                    cityNames.add(cityIndex, subCities.get(cityIndex).city_name);
                }
                options2Items.add(i, cityNames);
            }
        }
        // Runs on every call, even when the lists were cached earlier. The third level is always
        // passed as null.
        pickerView.setPicker(options1Items, options2Items, null);
    }

    public interface OnOptionsSelectListener {
        /**
         * town is null whenever no third-level data exists, which is always the case with the
         * lists built above.
         */
        void onOptionsSelect(String province, String city, String town);
    }
}
