/*
 * A top-level Serializable record whose fields match, by name and type, a subset of
 * DoctorListBean.DoctorBean's fields. It lacks hospital, department, expertise, job_title and the
 * two document fields.
 */
package com.veltalio.module.byArea.doctorShow.model;

import java.io.Serializable;

public class DoctorModel implements Serializable {
    public int id;
    public String key_time;
    public String actual_name;
    public String doctor_job_title;
    public String hospital_name;
    public String department_name;
    public String user_avatar;
    public String expertise_name;
    public int is_online;
    public int user_id;
    public int fees;
    public String praise;
    public String average;
    public String bad_review;
    public String video_id;

}
