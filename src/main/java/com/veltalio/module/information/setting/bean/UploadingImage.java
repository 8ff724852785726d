/*
 * Pairs an image's identifier with its source string, both kept as text.
 */
package com.veltalio.module.information.setting.bean;

public class UploadingImage {
    public String image_id;
    public String image_src;
}
