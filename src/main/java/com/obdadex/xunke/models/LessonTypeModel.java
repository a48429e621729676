/*
 * Wraps an ArrayList of LessonTypeItem in data on top of BaseModel; the setter stores the caller's
 * list itself, so outside edits show through getData.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.LessonTypeItem;

import java.util.ArrayList;

public class LessonTypeModel extends BaseModel {
    public ArrayList<LessonTypeItem> data;

    public ArrayList<LessonTypeItem> getData() {
        return data;
    }

    public void setData(ArrayList<LessonTypeItem> data) {
        this.data = data;
    }
}
