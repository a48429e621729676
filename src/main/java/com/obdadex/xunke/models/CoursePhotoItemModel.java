/*
 * Holds one course photo's image address, filled from JSON by field name.
 */
package com.obdadex.xunke.models;

public class CoursePhotoItemModel {
    public String image_url;

    public String getImage_url() {
        return image_url;
    }
}
