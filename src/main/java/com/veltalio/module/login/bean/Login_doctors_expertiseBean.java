/*
 * List of id/name entries; SpecialityActivity reads and returns lists of these through Intent
 * extras as Serializable values.
 */
package com.veltalio.module.login.bean;

import java.io.Serializable;
import java.util.List;

public class Login_doctors_expertiseBean {
    public List<DoctorsExpertiseBean> doctors_expertise;

    public class DoctorsExpertiseBean implements Serializable {
        private static final long serialVersionUID = -1980681825491576252L;
        public String id;
        public String name;
    }
}
