/*
 * Holds a private ArrayList of CommentItemModel as data on top of BaseModel, reachable only
 * through getData and setData.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

public class CommentListModel extends BaseModel{
    private ArrayList<CommentItemModel> data;

    public ArrayList<CommentItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<CommentItemModel> data) {
        this.data = data;
    }
}
