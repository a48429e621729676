/*
 * Extends BaseModel with one ValidateSmsResult payload in data; getData and setData read and write
 * that public field directly.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.ValidateSmsResult;

/**
 * @ClassName: ValidateSmsModel
 * @Description: 验证码登录Model
 */
public class ValidateSmsModel extends BaseModel {

    public ValidateSmsResult data;

    public ValidateSmsResult getData() {
        return data;
    }

    public void setData(ValidateSmsResult data) {
        this.data = data;
    }


}
