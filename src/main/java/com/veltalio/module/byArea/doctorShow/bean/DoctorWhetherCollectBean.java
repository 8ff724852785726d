/*
 * Holds one boolean, collects, which is false until it is set.
 */
package com.veltalio.module.byArea.doctorShow.bean;

public class DoctorWhetherCollectBean {

    public boolean collects;
}
