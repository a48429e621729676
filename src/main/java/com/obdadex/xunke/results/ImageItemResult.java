/*
 * Holds one uploaded picture's id and address; SubjectDetailResult keeps a list of these in its
 * images field.
 */
package com.obdadex.xunke.results;

import java.io.Serializable;

public class ImageItemResult implements Serializable {
    public String image_id;
    public String image_url;

    public String getImage_id() {
        return image_id;
    }

    public String getImage_url() {
        return image_url;
    }
}
