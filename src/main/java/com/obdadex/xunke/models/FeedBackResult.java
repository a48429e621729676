package com.obdadex.xunke.models;

/**
 * Payload of the feedback answer; callers read only ret and msg of the answer.
 */
public class FeedBackResult {
}
