/*
 * Carries one VideoItemResult as data beside BaseModel; getData returns it unchanged, or null if
 * it was never set.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.VideoItemResult;

public class EditVideoModel extends BaseModel{
    public VideoItemResult data;

    public VideoItemResult getData() {
        return data;
    }

    public void setData(VideoItemResult data) {
        this.data = data;
    }
}
