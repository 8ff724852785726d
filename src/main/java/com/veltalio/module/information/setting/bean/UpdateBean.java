/*
 * Gson-mapped description of an available app update: whether one exists and how it must be
 * handled (automatic install, forced, ignorable), plus the package's md5, size, download url,
 * version number and release text.
 */
package com.veltalio.module.information.setting.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateBean {

    @SerializedName("has_update")
    public boolean hasUpdate;
    @SerializedName("is_auto_install")
    public boolean isAutoInstall;
    @SerializedName("is_force")
    public boolean isForce;
    @SerializedName("is_ignorable")
    public boolean isIgnorable;
    public String md5;
    public long size;
    @SerializedName("update_content")
    public String updateContent;
    public String url;
    @SerializedName("version_code")
    public int versionCode;
    @SerializedName("version_name")
    public String versionName;
}
