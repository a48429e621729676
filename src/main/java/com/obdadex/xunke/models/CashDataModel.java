/*
 * Pairs BaseModel with one CashModel; unlike most sibling wrappers its data field is private, so
 * only the accessors reach it.
 */
package com.obdadex.xunke.models;

public class CashDataModel extends BaseModel {
    private CashModel data;

    public CashModel getData() {
        return data;
    }

    public void setData(CashModel data) {
        this.data = data;
    }
}
