/*
 * Pairs BaseModel with one CourseItemModel in data, which stays null until assigned.
 */
package com.obdadex.xunke.models;

public class AddcourseModel extends BaseModel{
    public CourseItemModel data;

    public CourseItemModel getData() {
        return data;
    }

    public void setData(CourseItemModel data) {
        this.data = data;
    }
}
