/*
 * Carries a single video_id string and has no behaviour.
 */
package com.veltalio.module.byArea.doctorShow.bean;

public class DoctorCreateVideoBean {

    public String video_id;

}
