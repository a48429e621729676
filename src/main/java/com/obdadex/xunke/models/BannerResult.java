package com.obdadex.xunke.models;

/**
 * A banner of the home page; nothing reads its fields yet.
 */
public class BannerResult {
}
