/*
 * Holds one video's id, name and address as text; Serializable so it can travel between screens.
 */
package com.obdadex.xunke.results;

import java.io.Serializable;

public class VideoItemResult implements Serializable {
    public String video_id;
    public String name;
    public String video_url;

    public String getVideo_id() {
        return video_id;
    }

    public String getName() {
        return name;
    }

    public String getVideo_url() {
        return video_url;
    }
}
