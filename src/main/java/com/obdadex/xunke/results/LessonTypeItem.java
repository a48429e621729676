package com.obdadex.xunke.results;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A node of the subject category tree.
 */
public class LessonTypeItem implements Serializable {
    public String subject_id;
    public String subject_name;
    /**
     * Sub-categories; null for a leaf.
     */
    public ArrayList<LessonTypeItem> child;

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public ArrayList<LessonTypeItem> getChild() {
        return child;
    }
}
