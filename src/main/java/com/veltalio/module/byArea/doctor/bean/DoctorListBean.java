/*
 * Holds a response's return_type and its list of doctor entries. DoctorAdapter draws each
 * DoctorBean as one row, and ListShowActivity reads only return_type to choose the next screen.
 */
package com.veltalio.module.byArea.doctor.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorListBean {

    /**
     * ListShowActivity compares this with "hospital_query_find"; any other value, null included,
     * leads to the doctor search screen.
     */
    public String return_type;

    public List<DoctorBean> doctor;

    public class DoctorBean implements Serializable {
        public int id;
        public String key_time;
        public String actual_name;
        public String doctor_job_title;
        public String hospital_name;
        public int hospital;
        public String department_name;
        public int department;
        public String user_avatar;
        public String expertise_name;
        public String expertise;
        public int job_title;
        public int is_online;
        public int user_id;
        public int fees;
        public String praise;
        public String average;
        public String bad_review;
        public String video_id;
        public String documents_urls;
        public String documents;

        private static final long serialVersionUID = -6514056144242472839L;

    }
}
