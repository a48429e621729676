/*
 * Despite the Item in its name, data is an ArrayList of SubjectDetailResult, and it has no
 * accessors.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.SubjectDetailResult;

import java.util.ArrayList;

public class SubjectItemModel extends BaseModel{
    public ArrayList<SubjectDetailResult> data;
}
