package com.obdadex.xunke.models;

public class BankListModel extends BaseModel {
    /**
     * Names of the banks a card can be added for.
     */
    public String[] data;

    public String[] getData() {
        return data;
    }
}
