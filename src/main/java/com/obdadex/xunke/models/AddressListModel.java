/*
 * Holds an ArrayList of AddressResult as data on top of BaseModel; the setter keeps the given list
 * itself, so later changes to that list show through getData.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.AddressResult;

import java.util.ArrayList;

public class AddressListModel extends BaseModel {
    public ArrayList<AddressResult> data;

    public ArrayList<AddressResult> getData() {
        return data;
    }

    public void setData(ArrayList<AddressResult> data) {
        this.data = data;
    }
}
