/*
 * Holds an ArrayList of DetialCourseItemModel as data on top of BaseModel; DetialCourseModel
 * carries a single item of this same type.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

public class ShowCourseListModel extends BaseModel{

    public ArrayList<DetialCourseItemModel> data;

    public ArrayList<DetialCourseItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<DetialCourseItemModel> data) {
        this.data = data;
    }
}
