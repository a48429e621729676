package com.obdadex.xunke.models;

/**
 * Answer of the SMS code request; only ret and msg are read.
 */
public class SmsModel extends BaseModel {
}
