/*
 * Plain data holder for a single user avatar value, kept as text.
 */
package com.veltalio.module.information.setting.bean;

public class PeopleInformationBean {
    public String user_avatar;
}
