/*
 * Holds an ArrayList of CourseItemModel as data on top of BaseModel; AddcourseModel and
 * EditCourseModel each carry a single item of this type.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

public class CourseListModel extends BaseModel {
    public ArrayList<CourseItemModel> data;

    public ArrayList<CourseItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<CourseItemModel> data) {
        this.data = data;
    }
}
