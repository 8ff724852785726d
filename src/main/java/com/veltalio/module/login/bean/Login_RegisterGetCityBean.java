/*
 * List of id/name pairs; each entry supplies its name as the label shown by the picker view.
 */
package com.veltalio.module.login.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class Login_RegisterGetCityBean {
    public List<CityBean> city;
    public class CityBean implements IPickerViewData{
        public String id;
        public String name;

        @Override
        public String getPickerViewText() {
            return this.name;
        }
    }
}
