package com.obdadex.xunke.models;

public class TotalAmountModel extends BaseModel {
    /**
     * Amount as the server formats it; only shown as text.
     */
    public String data;

    public String getData() {
        return data;
    }
}
