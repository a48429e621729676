/*
 * Carries a single SubjectDetailResult as data on top of BaseModel; SubjectListModel holds a list
 * of the same type.
 */
package com.obdadex.xunke.models;

import com.obdadex.xunke.results.SubjectDetailResult;

public class SubjectAddModel extends BaseModel{
    public SubjectDetailResult data;

    public SubjectDetailResult getData() {
        return data;
    }

    public void setData(SubjectDetailResult data) {
        this.data = data;
    }
}
