package com.obdadex.xunke.controlers;

import retrofit.RestAdapter;

/**
 * The connection to the server: one Retrofit adapter of StApiInterface at SERVER_URL.
 */
public class ServiceApi {

    /**
     * The server's address.
     */
    public static final String SERVER_URL = "http://127.0.0.1:8080";

    private static StApiInterface connection;

    public static StApiInterface getConnection() {
        if (connection == null) {
            connection = new RestAdapter.Builder().setEndpoint(SERVER_URL).build()
                    .create(StApiInterface.class);
        }
        return connection;
    }
}
