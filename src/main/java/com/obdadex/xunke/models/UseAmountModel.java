package com.obdadex.xunke.models;

public class UseAmountModel extends BaseModel {
    /**
     * Amount that can be withdrawn.
     */
    public float data;

    public float getData() {
        return data;
    }
}
