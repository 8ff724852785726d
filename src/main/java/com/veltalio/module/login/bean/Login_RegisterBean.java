/*
 * Plain holder of three string identifiers, with public fields and no behaviour.
 */
package com.veltalio.module.login.bean;

public class Login_RegisterBean {
    public String id;
    public String user_id;
    public String doctors_id;
}
