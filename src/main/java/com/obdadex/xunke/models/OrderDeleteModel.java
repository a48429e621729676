/*
 * Same shape as OrderCancelModel: BaseModel plus a public String data with no accessors.
 */
package com.obdadex.xunke.models;

public class OrderDeleteModel extends BaseModel {

    public String data;
}
