/*
 * Holds an ArrayList of OrderItemModel as data on top of BaseModel; getData returns the stored
 * list, or null if it was never set.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

public class OrderListModel extends BaseModel {
    public ArrayList<OrderItemModel> data;

    public ArrayList<OrderItemModel> getData() {
        return data;
    }

    public void setData(ArrayList<OrderItemModel> data) {
        this.data = data;
    }
}
