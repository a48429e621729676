/*
 * Carries one ResetPasswordResult as data beside the BaseModel state; the field is public as well
 * as exposed through accessors.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.ResetPasswordResult;

public class ResetPasswordModel extends BaseModel{
    public ResetPasswordResult data;

    public ResetPasswordResult getData() {
        return data;
    }

    public void setData(ResetPasswordResult data) {
        this.data = data;
    }
}
