/*
 * Wraps an ArrayList of ShowSyllabusItemModel in data on top of BaseModel; the list is stored by
 * reference and is null until set.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

public class ShowSyllabusModel extends BaseModel {
    public ArrayList<ShowSyllabusItemModel> data;

    public ArrayList<ShowSyllabusItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<ShowSyllabusItemModel> data) {
        this.data = data;
    }
}
