package com.pelnemex.common.network;

import android.content.Context;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static String getIpAddress(Context context) {
        return NetworkUtil.getIpAddress(context);
    }
}
