/*
 * Extends BaseModel with a public String data and, unlike most siblings, no accessors.
 */
package com.obdadex.xunke.models;

public class OrderCancelModel extends BaseModel {

    public String data;
}
