/*
 * Extends BaseModel with an ArrayList of VideoItemResult in data; the list is null until set, and
 * the getter hands back that same instance.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.VideoItemResult;

import java.util.ArrayList;

/**
 * @ClassName: VideoListModel
 * @Description: 视频列表Model
 */
public class VideoListModel extends BaseModel {
    public ArrayList<VideoItemResult> data;

    public ArrayList<VideoItemResult> getData() {
        return data;
    }

    public void setData(ArrayList<VideoItemResult> data) {
        this.data = data;
    }

}
