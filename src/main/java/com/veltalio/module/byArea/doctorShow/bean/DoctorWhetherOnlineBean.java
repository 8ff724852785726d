/*
 * Keeps isOnline as a String, not a number, together with video_id.
 */
package com.veltalio.module.byArea.doctorShow.bean;

public class DoctorWhetherOnlineBean {

    public String isOnline;

    public String video_id;
}
