/*
 * Holds an ArrayList of ImageItemResult as data on top of BaseModel; AddImageModel and
 * SubjectPicItemModel each carry a single item of this type.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.ImageItemResult;

import java.util.ArrayList;

public class ImageListModel extends BaseModel {
    public ArrayList<ImageItemResult> data;

    public ArrayList<ImageItemResult> getData() {
        return data;
    }

    public void setData(ArrayList<ImageItemResult> data) {
        this.data = data;
    }

}
