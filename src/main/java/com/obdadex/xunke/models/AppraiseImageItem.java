/*
 * One picture attached to an appraisal, given by its url.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

public class AppraiseImageItem implements Serializable {
    public String image_url;

    public String getImage_url() {
        return image_url;
    }
}
