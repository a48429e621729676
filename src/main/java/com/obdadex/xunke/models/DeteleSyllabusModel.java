package com.obdadex.xunke.models;

/**
 * Answer of the syllabus delete call; only ret and msg are read.
 */
public class DeteleSyllabusModel extends BaseModel {
}
