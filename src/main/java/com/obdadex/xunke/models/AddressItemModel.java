/*
 * Carries one AddressResult as data on top of BaseModel; getData returns null before anything is
 * set.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.AddressResult;

public class AddressItemModel extends BaseModel {
    public AddressResult data;

    public AddressResult getData() {
        return data;
    }

    public void setData(AddressResult data) {
        this.data = data;
    }
}
