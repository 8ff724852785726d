/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.veltalio.module.byArea.doctorShow.bean;

public class DoctorEndBean {
}
