package com.obdadex.xunke.models;

/**
 * Common head of every server answer. Each subclass declares its own data field, so none is
 * declared here (Gson rejects a field name declared twice in one class hierarchy).
 */
public class BaseModel {
    /**
     * 1 means success, 0 failure.
     */
    public int ret;
    public String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
