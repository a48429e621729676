package com.obdadex.xunke.models;

/**
 * Course returned by the publish call; callers only check that it is there.
 */
public class DetialCourseItemModel {
}
