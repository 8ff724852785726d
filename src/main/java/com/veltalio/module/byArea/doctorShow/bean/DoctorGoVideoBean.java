/*
 * Holds two int fields, count and money, with no behaviour.
 */
package com.veltalio.module.byArea.doctorShow.bean;

public class DoctorGoVideoBean {

    public int count;
    public int money;
}
