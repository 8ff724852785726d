/*
 * Data holder for a ranking response: a list of doctor entries whose public fields the ranking
 * list adapter reads directly. The adapter shows fees as a whole-number per-minute charge and
 * treats is_online value 1 as online.
 */
package com.veltalio.module.byRanking.rankHome.bean;

import java.io.Serializable;
import java.util.List;

public class RankingBean {
    public List<DoctorBean> doctor;

    public class DoctorBean  implements Serializable  {
        private static final long serialVersionUID = 6850344546387865953L;
        public String actual_name;
        public String user_avatar;
        public int user_id;
        public String expertise;
        public String expertise_name;
        public String bad_review;
        public String average;
        public String praise;
        public int id;
        public int hospital;
        public int department;
        public String doctor_job_title;
        public String documents_urls;
        public int fees;
        public int user_type;
        public String documents;
        public int level;
        public String hospital_name;
        public String department_name;
        public String mobile_phone;
        public String key_time;
        public String user_name;
        public String video_id;
        /**
         * The adapter compares this with 1; any other value shows the offline cover.
         */
        public int is_online;
    }

}
