/*
 * Holds one reply's text and added date as strings; Serializable so it can travel inside an Intent
 * or Bundle.
 */
package com.obdadex.xunke.models;

import java.io.Serializable;

/**
 * The teacher's reply to an appraisal.
 */
public class ReplyItemModel implements Serializable {
    public String content;
    public String date_added;

    public String getContent() {
        return content;
    }

    public String getDate_added() {
        return date_added;
    }
}
