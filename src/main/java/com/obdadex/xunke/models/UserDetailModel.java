/*
 * Pairs BaseModel's fields with a single UserResult in data, which stays null until setData is
 * called.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.UserResult;

/**
 * @ClassName: UserDetailModel
 * @Description: 用户信息Model
 */
public class UserDetailModel extends BaseModel {
    public UserResult data;

    public UserResult getData() {
        return data;
    }

    public void setData(UserResult data) {
        this.data = data;
    }
}
