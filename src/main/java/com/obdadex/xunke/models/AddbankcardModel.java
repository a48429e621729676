/*
 * Holds a single AddbankcardResult as data beside the BaseModel state; the field is public, so
 * callers can also bypass the accessors.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.AddbankcardResult;

public class AddbankcardModel extends BaseModel {
    public AddbankcardResult data;

    public AddbankcardResult getData() {
        return data;
    }

    public void setData(AddbankcardResult data) {
        this.data = data;
    }
}
