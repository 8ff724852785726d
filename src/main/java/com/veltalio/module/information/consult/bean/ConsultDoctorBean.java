/*
 * Holds one parsed page of the consult list response. video carries the records, and each
 * VideoBean is one consultation with its doctor and call fields, read by the activity and the
 * adapter. Records with a null or empty video_id are dropped by the activity and skipped by the
 * adapter.
 */
package com.veltalio.module.information.consult.bean;

import java.util.List;

public class ConsultDoctorBean {


    public List<VideoBean> video;

    public class VideoBean {
        public String documents_urls;
        public String video_id;
        public String end_time;
        public String praise;
        public int fees;
        public String user_avatar;
        public int id;
        public int status;
        public String average;
        public int call_id;
        public String start_time;
        public int consume;
        public String actual_name;
        public int uid;
        public String department_name;
        public int minute;
        public int bout;
        public int is_online;
        public String hospital_name;
        public String expertise_name;
        public String doctor_job_title;
        public String bad_review;

    }
}
