/*
 * Pairs BaseModel with one FeedBackResult in data, exposed both as a public field and through
 * accessors.
 */
package com.obdadex.xunke.models;

public class FeedBackModel extends BaseModel{
    public FeedBackResult data;

    public FeedBackResult getData() {
        return data;
    }

    public void setData(FeedBackResult data) {
        this.data = data;
    }
}
