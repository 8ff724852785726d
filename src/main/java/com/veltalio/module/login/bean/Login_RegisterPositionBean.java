/*
 * Groups several option lists: job titles, provinces, fees and expertise as lists, and departments
 * as one object holding two lists. Each option type implements IPickerViewData so a picker can
 * label its entries.
 */
package com.veltalio.module.login.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Login_RegisterPositionBean {
    public List<DoctorsJobTitleBean> doctors_job_title;
    public DoctorsDepartmentBean doctors_department;
    public List<ProvinceBean> province;
    public List<DoctorsFeesBean> doctors_fees;
    public List<DoctorsExpertiseBean> doctors_expertise;


    public class ProvinceBean implements IPickerViewData{
        public String id;
        public String name;

        @Override
        public String getPickerViewText() {
            return this.name;
        }
    }
    public class DoctorsExpertiseBean  implements  IPickerViewData, Serializable {
        private static final long serialVersionUID = 5100242335427310763L;
        public String id;
        public String name;

        @Override
        public String getPickerViewText() {
            return this.name;
        }
    }
    /**
     * Static and Serializable, so it can travel on its own in an Intent extra, as FeeActivity
     * does; its picker label is the fees text itself.
     */
    public static class DoctorsFeesBean  implements  IPickerViewData, Serializable {
        private static final long serialVersionUID = -4887619820800169959L;
        public String id;
        public String fees;

        @Override
        public String getPickerViewText() {
            return this.fees;
        }
    }
    public class DoctorsJobTitleBean implements IPickerViewData{
       /**
        * Unlike the other option types, this id is an int.
        */
       public int id;
        public String name;

        @Override
        public String getPickerViewText() {
            return this.name;
        }
    }

    public static class DoctorsDepartmentBean {
            /**
             * Gson's SerializedName maps the JSON keys 外科 and 内科 onto these two fields, so the
             * Java field names play no part in parsing.
             */
            @SerializedName("外科")
            public List<MedicineBean> department;
            @SerializedName("内科")
            public List<MedicineBean> medicicine;

            public static class MedicineBean implements IPickerViewData {
                public String id;
                public String name;
                @Override
               public String getPickerViewText() {
                    return this.name;
                }
            }
    }
}
