/*
 * Wraps one RegisterResult in data on top of BaseModel; FindPasswordModel uses the same
 * RegisterResult payload type.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.RegisterResult;

public class RegisterModel extends BaseModel {
    public RegisterResult data;

    public RegisterResult getData() {
        return data;
    }

    public void setData(RegisterResult data) {
        this.data = data;
    }
}
