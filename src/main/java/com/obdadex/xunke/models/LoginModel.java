/*
 * Carries one LoginResult as data beside BaseModel; it is null until set or assigned through the
 * public field.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.LoginResult;

public class LoginModel extends BaseModel {
    public LoginResult data;

    public LoginResult getData() {
        return data;
    }

    public void setData(LoginResult data) {
        this.data = data;
    }
}
