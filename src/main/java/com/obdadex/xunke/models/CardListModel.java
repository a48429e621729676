/*
 * Wraps an ArrayList of CardItemModel in data on top of BaseModel; getData hands back the stored
 * list itself.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

public class CardListModel extends BaseModel {
    public ArrayList<CardItemModel> data;

    public ArrayList<CardItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<CardItemModel> data) {
        this.data = data;
    }
}
