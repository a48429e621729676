/*
 * A serializable record of one student appraisal: who wrote it, when, its text, its star score and
 * its attached pictures, held as public fields with plain getters.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A student's appraisal of a course.
 */
public class AppraiseItemModel implements Serializable {
    public String appraise_id;
    public String real_name;
    public String date_added;
    public String content;
    /**
     * Star count as text: "0.0" to "5.0".
     */
    public String score;
    /**
     * Each item holds one picture url.
     */
    public ArrayList<AppraiseImageItem> images;

    public String getAppraise_id() {
        return appraise_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public ArrayList<AppraiseImageItem> getImages() {
        return images;
    }
}
