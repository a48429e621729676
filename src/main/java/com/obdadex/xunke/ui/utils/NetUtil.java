/*
 * Reports connectivity as the int code its method documents, from the active network of the
 * platform ConnectivityManager.
 */
package com.obdadex.xunke.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 0: no network, 1: wifi, 2: any other connected network (mobile data etc.).
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only TYPE_WIFI gives 1; mobile, Ethernet or any other connected type gives 2, while a
        // network present but not connected gave 0 above.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
