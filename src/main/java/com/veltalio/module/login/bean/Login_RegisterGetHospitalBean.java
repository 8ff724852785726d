/*
 * List of id/name entries with an integer level; the picker label is the name alone, so level
 * never appears in the picker.
 */
package com.veltalio.module.login.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class Login_RegisterGetHospitalBean  {
    public List<DoctorsHospitalBean> doctors_hospital;

    public class DoctorsHospitalBean implements IPickerViewData {
        public String id;
        public String name;
        public int level;
        @Override
        public String getPickerViewText() {
            return this.name; 
        }
    }
}
