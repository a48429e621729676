/*
 * Despite the List in its name, it wraps a single OrderItemModel in data, not a list.
 */
package com.obdadex.xunke.models;

public class OrderDetialListModel extends BaseModel {

    public OrderItemModel data;

    public OrderItemModel getData() {
        return data;
    }

    public void setData(OrderItemModel data) {
        this.data = data;
    }
}
