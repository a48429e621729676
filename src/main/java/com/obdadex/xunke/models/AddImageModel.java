/*
 * Wraps one ImageItemResult in the data field on top of BaseModel; data stays null until set.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.ImageItemResult;

public class AddImageModel extends BaseModel{
    public ImageItemResult data;

    public ImageItemResult getData() {
        return data;
    }

    public void setData(ImageItemResult data) {
        this.data = data;
    }
}
