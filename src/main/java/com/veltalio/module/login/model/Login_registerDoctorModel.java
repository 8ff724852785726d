/*
 * Mutable holder collecting chosen ids, an identity card string, a fee's text and id, and picked
 * TImage photos; images starts as an empty list rather than null.
 */
package com.veltalio.module.login.model;

import com.jph.takephoto.model.TImage;

import java.util.ArrayList;

public class Login_registerDoctorModel {
    public int postionID;
    public String identity_card;
    public String cityID;
    public String provinceID;
    public String hospitalID;
    public String officeID;
    public String specialityID;
    public String feesString;
    public String feesID;
    public ArrayList<TImage> images = new ArrayList<>();
}
