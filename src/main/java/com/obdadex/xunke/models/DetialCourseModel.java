/*
 * Wraps one DetialCourseItemModel in data on top of BaseModel; it is null until set or assigned
 * directly.
 */
package com.obdadex.xunke.models;

public class DetialCourseModel extends BaseModel {
    public DetialCourseItemModel data;

    public DetialCourseItemModel getData() {
        return data;
    }

    public void setData(DetialCourseItemModel data) {
        this.data = data;
    }

}
