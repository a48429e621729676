/*
 * Same shape as AddcourseModel: BaseModel plus a single CourseItemModel in data.
 */
package com.obdadex.xunke.models;

public class EditCourseModel extends BaseModel{
    public CourseItemModel data;

    public CourseItemModel getData() {
        return data;
    }

    public void setData(CourseItemModel data) {
        this.data = data;
    }
}
