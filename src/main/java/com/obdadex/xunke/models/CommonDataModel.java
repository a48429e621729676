package com.obdadex.xunke.models;

/**
 * Answer whose data is a single object of type T.
 */
public class CommonDataModel<T> extends BaseModel {
    public T data;

    public T getData() {
        return data;
    }
}
