/*
 * Holds one timetable lesson as JSON gives it: ids as ints, with subject, times and address as
 * text and getters only.
 */
package com.obdadex.xunke.models;

/**
 * One lesson in the timetable of a course.
 */
public class ShowSyllabusItemModel {
    public int syllabus_id;
    public int course_id;
    public String subject_name;
    /**
     * Start and end times are kept as text; nothing here parses or compares them.
     */
    public String start_time;
    public String end_time;
    public String full_address;

    public int getSyllabus_id() {
        return syllabus_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFull_address() {
        return full_address;
    }
}
