package com.obdadex.xunke.models;

import java.util.ArrayList;

/**
 * Answer whose data is a list of T.
 */
public class CommonListModel<T> extends BaseModel {
    public ArrayList<T> data;

    public ArrayList<T> getData() {
        return data;
    }
}
