package com.obdadex.xunke.models;

/**
 * A web page set up on the server (agreement, help).
 */
public class Configuration {
    public String configuration_title;
    /**
     * Address of the page to show.
     */
    public String configuration_value;

    public String getConfiguration_title() {
        return configuration_title;
    }

    public String getConfiguration_value() {
        return configuration_value;
    }
}
