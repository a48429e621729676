/*
 * Pairs BaseModel with one ReplyMsgModel; data is private, so it is reachable only through getData
 * and setData.
 */
package com.obdadex.xunke.models;

public class ReplayDataModel extends BaseModel {
    private ReplyMsgModel data;

    public ReplyMsgModel getData() {
        return data;
    }

    public void setData(ReplyMsgModel data) {
        this.data = data;
    }
}
