/*
 * Mutable holder that collects a person's profile choices in one object: identity, heardString,
 * nameString and phoneSting text, plus selected beans for position filter, job title, fees,
 * medicine department entry, hospital list and hospital, and province with sub-city. Expertise is
 * stored twice, as a display name and a separate id. Every field is public and starts as null, so
 * readers must handle fields that were never set.
 */
package com.veltalio.module.information.setting.model;

import com.veltalio.module.byArea.areaHome.model.AreaProvinceModel;
import com.veltalio.module.login.bean.Login_RegisterGetHospitalBean;
import com.veltalio.module.login.bean.Login_RegisterPositionBean;

public class PeopleInformationModel {
    public String identity;

    public String heardString;
    public String nameString;
    public Login_RegisterPositionBean filterModel;
    public Login_RegisterPositionBean.DoctorsJobTitleBean doctorsJobTitleBean;



//    医生专长
    public String doctorsExpertiseName;
    public String doctorsExpertiseid;

    public Login_RegisterGetHospitalBean hospitalListBean;
    public Login_RegisterGetHospitalBean.DoctorsHospitalBean hospitalBean;


    public Login_RegisterPositionBean.DoctorsFeesBean doctorsFeesBean;
    public Login_RegisterPositionBean.DoctorsDepartmentBean.MedicineBean medicineBean;


    public String phoneSting;
    public AreaProvinceModel.ProvinceBean provinceBean;
    public AreaProvinceModel.ProvinceBean.SubCityBean subCityBean;
}
