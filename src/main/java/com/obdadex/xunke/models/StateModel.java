package com.obdadex.xunke.models;

/**
 * Answer of the delete and logout calls; data is a text message.
 */
public class StateModel extends BaseModel {
    public String data;

    public String getData() {
        return data;
    }
}
