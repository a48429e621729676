/*
 * Wraps one ImageItemResult in data on top of BaseModel, the same payload shape as AddImageModel.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.ImageItemResult;

public class SubjectPicItemModel extends BaseModel{
    public ImageItemResult data;

    public ImageItemResult getData() {
        return data;
    }

    public void setData(ImageItemResult data) {
        this.data = data;
    }
}
