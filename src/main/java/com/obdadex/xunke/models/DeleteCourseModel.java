package com.obdadex.xunke.models;

/**
 * Answer of course delete and order cancel; only ret and msg are read.
 */
public class DeleteCourseModel extends BaseModel {
}
