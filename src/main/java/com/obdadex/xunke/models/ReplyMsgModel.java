package com.obdadex.xunke.models;

/**
 * Reply returned by the reply call; callers only check that it is there.
 */
public class ReplyMsgModel {
}
