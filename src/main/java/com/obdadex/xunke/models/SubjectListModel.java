/*
 * Holds an ArrayList of SubjectDetailResult as data beside BaseModel, like SubjectItemModel but
 * with getData and setData; the setter keeps the caller's list itself.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.ArrayList;

public class SubjectListModel extends BaseModel{
    public ArrayList<SubjectDetailResult> data;

    public ArrayList<SubjectDetailResult> getData() {
        return data;
    }

    public void setData(ArrayList<SubjectDetailResult> data) {
        this.data = data;
    }
}
