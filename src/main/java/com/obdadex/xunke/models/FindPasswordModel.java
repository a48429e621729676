/*
 * Wraps one RegisterResult in data on top of BaseModel, the same payload type that RegisterModel
 * carries.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.RegisterResult;

public class FindPasswordModel extends BaseModel{
    public RegisterResult data;

    public RegisterResult getData() {
        return data;
    }

    public void setData(RegisterResult data) {
        this.data = data;
    }
}
