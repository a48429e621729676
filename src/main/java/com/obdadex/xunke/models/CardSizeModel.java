package com.obdadex.xunke.models;

public class CardSizeModel extends BaseModel {
    /**
     * Number of bank cards.
     */
    public int data;

    public int getData() {
        return data;
    }
}
