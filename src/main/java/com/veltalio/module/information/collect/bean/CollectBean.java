/*
 * Holds the parsed collected-doctor response: doctor carries one DoctorBean per doctor, as plain
 * public fields that CollectActivity and CollectAdapter read directly.
 */
package com.veltalio.module.information.collect.bean;

import java.util.List;

public class CollectBean {

    /**
     * Rows of one page, unfiltered; CollectActivity keeps only those with a non-empty video_id.
     */
    public List<DoctorBean> doctor;

    public class DoctorBean {
        public int department;
        public int hospital;
        public String key_time;
        public String user_avatar;
        public String money;
        public String actual_name;
        public int user_type;
        public int id;
        public String bad_review;
        public String expertise;
        public int user_id;
        public String score;
        public String department_name;
        public String doctor_job_title;
        public String id_card;
        public int is_online;
        public String average;
        public int fees;
        public String hospital_name;
        public int status;
        public int job_title;
        public String praise;
        public String name;
        public String documents;
        public String documents_urls;
        /**
         * Rows where this is null or empty are never shown.
         */
        public String video_id;
        public String expertise_name;
    }
}
