package com.obdadex.xunke.constants;

/**
 * 常量
 */
public class Constant {

    /**
     * App key sent as token_key when asking the server for an SMS code.
     */
    public static final String SMS_KEY = "xunke_teacher_sms";
}
