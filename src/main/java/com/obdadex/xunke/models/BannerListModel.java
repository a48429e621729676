/*
 * Holds an ArrayList of BannerResult as data beside BaseModel; the list is null until set, so
 * check it before iterating.
 */
package com.obdadex.xunke.models;

import java.util.ArrayList;

public class BannerListModel extends BaseModel {
    public ArrayList<BannerResult> data;

    public ArrayList<BannerResult> getData() {
        return data;
    }

    public void setData(ArrayList<BannerResult> data) {
        this.data = data;
    }
}
