/*
 * Wraps a data object whose DataBean type declares no fields.
 */
package com.veltalio.module.byArea.doctorShow.bean;

public class DoctorCollectBean {

    public DataBean data;
    public class DataBean {
    }
}
